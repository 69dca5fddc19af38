/*
 * Robolectric tests of the progress screen, plus the My Creation list and the service check, run
 * on the main looper, which the idle helper moves forward in whole seconds. setUp points the video
 * folder under the test's external storage, builds the activity without making it visible and runs
 * the work already due. Each test then drives the screen and reads views, window flags, started
 * intents and log lines.
 */
package caz.birthdayvideomaker.slideshow.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import caz.birthdayvideomaker.slideshow.videomaker.GlobalClass;
import caz.birthdayvideomaker.slideshow.videomaker.R;
import caz.birthdayvideomaker.slideshow.videomaker.service.Maker_CreateVideoService;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;

import media.slideshow.maker.core.AppPaths;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The progress screen: countdown, done and failed states, Back, Click here, the native ad. */
@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {
    private ActivityController<Progress_ActivityNew> controller;
    private Progress_ActivityNew activity;

    @Before
    public void setUp() {
        // Set before the activity is built, so anything that reads the video folder during
        // creation sees the test folder.
        AppPaths.videoFolder = Environment.getExternalStorageDirectory() + "/Videos";
        // Not visible(): drawing the loader's endless animation moves Robolectric's clock on by seconds.
        controller = Robolectric.buildActivity(Progress_ActivityNew.class).create().start().postCreate(null).resume();
        activity = controller.get();
        idle(0);
    }

    /**
     * idleFor moves the looper's clock forward and runs every task that falls due on the way.
     * idle(0) runs only the tasks already due, and idle(1) allows one tick of a one-second
     * countdown.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Matches whole messages under the ProgressActivity tag only. ShadowLog keeps entries until it
     * is cleared, so an earlier message still counts.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("ProgressActivity").stream().anyMatch(item -> item.msg.equals(message));
    }

    /**
     * Records the shown countdown text, lets three seconds pass and expects the same text, which
     * proves no tick is still scheduled; the text and the loader must also be gone.
     */
    private void assertCountdownStopped() {
        String shown = text(R.id.tvProgress);
        idle(3);
        assertEquals(shown, text(R.id.tvProgress));
        assertEquals(View.GONE, visibility(R.id.tvProgress));
        assertEquals(View.GONE, visibility(R.id.freshDownloadView1));
    }

    @Test
    public void countsDownWithLoaderScreenOnAndGlideDoneImage() throws Exception {
        assertSame(activity, Progress_ActivityNew.getInstance());
        // Starts at 30, and after idle(1) it must read 29, so the countdown drops by one each
        // second.
        assertEquals("Video created within\n30 Seconds...", text(R.id.tvProgress));
        idle(1);
        assertEquals("Video created within\n29 Seconds...", text(R.id.tvProgress));
        assertEquals(View.VISIBLE, visibility(R.id.freshDownloadView1));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ImageView done = activity.findViewById(R.id.ivDone);
        // Glide decodes off the main thread, so this polls up to 500 times. Each pass sleeps 10 ms
        // and drains the looper, about five seconds in all, until the done image holds a
        // GifDrawable.
        for (int i = 0; i < 500 && !(done.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void doneShowsImageAndClickHere_BackThenReturnsToStart() {
        // While creation is still running, Back must do nothing: the activity does not finish and
        // no activity is started.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.showCreationDone();
        idle(0);
        assertEquals(View.GONE, visibility(R.id.tvMsg));
        assertEquals(View.VISIBLE, visibility(R.id.ivDone));
        assertEquals(View.VISIBLE, visibility(R.id.tv_click_here));
        assertCountdownStopped();
        activity.findViewById(R.id.tv_click_here).performClick();
        assertEquals(MyCreation_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After completion, Back must start the start screen with exactly NEW_TASK and CLEAR_TOP
        // set, nothing else, and finish this screen.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(AfterSplash_Activity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedShowsMessageAndErrorImage() {
        // Failure path: shows the message and the error image, hides Click here, and stops the
        // countdown as in the done case.
        activity.showCreationFailed();
        idle(0);
        assertEquals("Creation Failed!", text(R.id.tvMsg));
        assertEquals(View.VISIBLE, visibility(R.id.ivError));
        assertEquals(View.GONE, visibility(R.id.tv_click_here));
        assertCountdownStopped();
    }

    @Test
    public void myCreationListsTheMadeVideos() throws Exception {
        // createNewFile throws IOException when the folder is missing and returns false when the
        // file already exists. So this needs the folder to exist without a file of that name.
        assertTrue(new File(AppPaths.videoFolder, "birthday.mp4").createNewFile());
        ListView list = Robolectric.setupActivity(MyCreation_Activity.class).findViewById(R.id.lyric_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("birthday.mp4", list.getAdapter().getItem(0));
    }

    @Test
    public void serviceCheckSeesOnlyARunningService() {
        // With no services set in the shadow ActivityManager the check must be false. setServices
        // then makes the next query report the given service.
        assertFalse(GlobalClass.checkService(activity, Maker_CreateVideoService.class));
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(activity, Maker_CreateVideoService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
        assertTrue(GlobalClass.checkService(activity, Maker_CreateVideoService.class));
    }

    @Test
    public void nativeAdIsShownBoundLoggedAndReleased() {
        assertEquals(View.VISIBLE, visibility(R.id.native_ad_container));
        LinearLayout choices = activity.findViewById(R.id.ad_choices_container);
        assertEquals(1, choices.getChildCount());
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
        assertEquals(activity.getString(R.string.sponsored), text(R.id.native_ad_sponsored_label));
        View callToAction = activity.findViewById(R.id.native_ad_call_to_action);
        // The view is INVISIBLE rather than GONE, so the call to action keeps its space while the
        // loaded ad has none.
        assertEquals(View.INVISIBLE, callToAction.getVisibility());
        // A single ACTION_DOWN at (1,1), not a full click, must be enough to produce the log line.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        callToAction.dispatchTouchEvent(down);
        assertTrue(logged("Call to action button clicked"));

        // An error after a successful load must only be logged: the container and its one
        // AdOptionsView stay as they were.
        activity.onError(activity.nativeAd, new AdError("No fill"));
        assertTrue(logged("Ad failed to load: No fill"));
        assertEquals(View.VISIBLE, visibility(R.id.native_ad_container));
        assertEquals(1, choices.getChildCount());

        // After destroy the registered views must no longer react. The log is cleared first so
        // that an old entry cannot satisfy the final check.
        controller.pause().stop().destroy();
        ShadowLog.clear();
        callToAction.dispatchTouchEvent(down);
        assertFalse(logged("Call to action button clicked"));
    }
}
