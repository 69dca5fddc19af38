/*
 * Shows a waiting screen while a video is being made: a 30-second countdown text, a loader, and a
 * native ad that is requested in onCreate and bound when it loads. The activity stores itself in
 * the static instance field so code running elsewhere can reach it through getInstance. From
 * there, showCreationDone or showCreationFailed can be called from any thread, since both post
 * their work to the UI thread. Either call hides the loader and countdown and cancels the timer.
 * The back key does nothing until the done image is visible, and onDestroy releases the ad objects
 * and clears instance.
 */
package caz.birthdayvideomaker.slideshow.videomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import caz.birthdayvideomaker.slideshow.videomaker.GlobalClass;
import caz.birthdayvideomaker.slideshow.videomaker.R;
import caz.birthdayvideomaker.slideshow.videomaker.service.Maker_CreateVideoService;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

public class Progress_ActivityNew extends AppCompatActivity implements NativeAdListener {
    /**
     * Started in onCreate and cancelled by showCreationDone or showCreationFailed, so the
     * countdown text stops updating once creation ends.
     */
    public CountDownTimer countDownTimer;
    /**
     * Shown before it is decremented on each tick, so the first tick reads 30, the next 29, and so
     * on; it is never reset within one activity instance.
     */
    public int secondsLeft = 30;
    public ImageView doneImage;
    public TextView tv_click_here;
    public TextView countdownText;
    public TextView messageTitleText;
    /**
     * Static, but reassigned in every onCreate; showCreationFailed makes it visible.
     */
    public static ImageView errorImage;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to the activity being
     * destroyed, so a newer instance's reference survives an older one's destruction.
     */
    public static Progress_ActivityNew instance;
    public NativeAd nativeAd;
    public NativeAdLayout adContainer;
    public AdOptionsView adOptionsView;
    public MediaView mediaView;
    public LinearLayout adChoicesContainer;
    public MKLoader loaderView;

    /**
     * Returns the activity stored last in onCreate, or null before any onCreate has run.
     * It is null again once that activity is destroyed.
     */
    public static Progress_ActivityNew getInstance(){
        return instance;
    }

    /**
     * Builds a new listener on each call that only logs every media event under TAG; bindNativeAd
     * attaches one to the ad's MediaView.
     */
    public static MediaViewListener createMediaViewListener() {
        return new MediaViewListener() {
            @Override
            public void onPause(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Play");
            }

            @Override
            public void onVolumeChange(MediaView mediaView, float volumePercent) {
                Log.i(TAG, "MediaViewEvent: Volume " + volumePercent);
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Completed");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: FullscreenForeground");
            }


            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: ExitFullscreen");
            }
        };
    }
    /**
     * Shared log tag for the ad callbacks and the media listener.
     */
    private static final String TAG = "ProgressActivity";

    /**
     * Both onCreateView overrides only delegate to the superclass and change no behaviour.
     */
    @Override
    public View onCreateView(View view,String name, Context context, AttributeSet attrs) {
        return super.onCreateView(view, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);

    }

    // UI
    public final void bindNativeAd(NativeAd nativeAd, View adView) {
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the MediaView. This is the central visual in the ad - load and display video or images
        mediaView = adView.findViewById(R.id.native_ad_media);
        mediaView.setListener(createMediaViewListener());

        // Setting the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSponsoredLabel.setText(R.string.sponsored);

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);

        clickableViews.add(mediaView);
        clickableViews.add(nativeAdCallToAction);
        // Registration uses the adContainer field rather than the adView parameter; onAdLoaded
        // passes adContainer as adView, so the two are the same view.
        nativeAd.registerViewForInteraction(adContainer, mediaView, nativeAdIcon, clickableViews);

        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        }
    /**
     * adContainer and adChoicesContainer are looked up before loadAd, because onAdLoaded reads
     * both when the ad arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        // Keeps the display on for the whole wait, so the screen does not sleep while the video is
        // created.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GlobalClass.init();
        instance = this;
        Handler uiHandler = new Handler(Looper.getMainLooper());
        adChoicesContainer = findViewById(R.id.ad_choices_container);
        adContainer = findViewById(R.id.native_ad_container);
         // This field is the reference that onAdLoaded and onMediaDownloaded compare incoming ads
         // against.
         nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));

        // Load the native ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(this)
                        .build()
        );


        loaderView = findViewById(R.id.freshDownloadView1);
        tv_click_here = findViewById(R.id.tv_click_here);
        countdownText = findViewById(R.id.tvProgress);
        doneImage = findViewById(R.id.ivDone);
        messageTitleText = findViewById(R.id.tvMsg);
        errorImage = findViewById(R.id.ivError);
        // Opens MyCreation_Activity; showCreationDone is what makes this view visible.
        tv_click_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Progress_ActivityNew.this, MyCreation_Activity.class);
                startActivity(intent);
            }
        });

        // The GIF is loaded into doneImage now, so it can appear immediately when showCreationDone
        // makes the view visible.
        Glide.with(this)
                .asGif()
                .load(R.drawable.donefinal)
                .into(doneImage);
        // 30 s total with a 1 s interval; onFinish only logs, so the text stays at its last value
        // if creation takes longer.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                countdownText.setText("Video created within\n"+secondsLeft+" Seconds...");
                secondsLeft--;
            }

            @Override
            public void onFinish() {
                Log.e("showprogressnew","Finished");

            }
        }.start();
    }


    /**
     * Switches to the finished state: the loader, message and countdown are hidden, and the done
     * GIF and the click-here link are shown. Making doneImage visible is also what enables the
     * back handling in onBackPressed.
     */
    public void showCreationDone() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loaderView.setVisibility(View.GONE);
                getMessageView(Progress_ActivityNew.this).setVisibility(View.GONE);
                doneImage.setVisibility(View.VISIBLE);
                getClickHereView(Progress_ActivityNew.this).setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                countDownTimer.cancel();
            }

        });
    }
    /**
     * Static accessors return the given activity's views; the done and failed handlers call them
     * with the current activity.
     */
    public static TextView getMessageView(Progress_ActivityNew progressActivityNew) {
        return progressActivityNew.messageTitleText;
    }
    public static TextView getClickHereView(Progress_ActivityNew progressActivityNew){
        return progressActivityNew.tv_click_here;
    }
    /**
     * Keeps the message view visible but changes its text, and shows errorImage. doneImage is not
     * touched here, so after a failure the back key is handled exactly as before.
     */
    public void showCreationFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loaderView.setVisibility(View.GONE);
                getMessageView(Progress_ActivityNew.this).setText("Creation Failed!");
                errorImage.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);

                countDownTimer.cancel();

            }
        });
    }
    /**
     * Until doneImage is visible, super is not called, so back presses are swallowed. Once it is
     * visible, the back key opens AfterSplash_Activity with CLEAR_TOP and NEW_TASK and finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        if (this.doneImage.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(this, AfterSplash_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, for example when the user leaves for MyCreation_Activity or puts the
        // app in the background, passing the video service class.
        GlobalClass.checkService(this, Maker_CreateVideoService.class);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A load failure is only logged; the ad container's visibility is left as it was.
        Log.d(TAG, "Ad failed to load: " + adError.getErrorMessage());

    }

    /**
     * Binds the loaded ad into adContainer, but only if the callback is for the ad held in
     * nativeAd.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        adContainer.setVisibility(View.VISIBLE);
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (adContainer == null) {
            return;
        }

        // Unregister last ad
        nativeAd.unregisterView();
        if (adChoicesContainer != null) {
            NativeAdLayout nativeAdLayout = adContainer;
             adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
            // Removing all views first leaves exactly one options view at index 0, even if this
            // callback runs more than once.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

        }
        bindNativeAd(nativeAd,adContainer);

        // Add touch listener
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    String nativeComponent;
                    switch (view.getId()) {
                        case R.id.native_ad_call_to_action:
                            nativeComponent = "Call to action button";
                            break;
                        case R.id.native_ad_media:
                            nativeComponent = "Main image";
                            break;
                        default:
                            // Other component
                            nativeComponent = "Other ad component";
                    }
                    Log.d(TAG, nativeComponent + " clicked");
                }

                // Return false so that the event is not consumed here, registered click listener will trigger
                return false;
            }
        });


    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "onLoggingImpression");

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Logs only for the ad this activity requested.
        if (nativeAd == ad) {
            Log.d(TAG, "onMediaDownloaded");
        }
    }
    @Override
    public void onDestroy() {
        // Ad resources are released before super.onDestroy, while the views still exist.
        if (mediaView != null) {
            mediaView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
