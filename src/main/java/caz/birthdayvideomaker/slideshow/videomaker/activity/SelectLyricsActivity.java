/*
 * Fragment that lists the audio files bundled in the "songs" asset folder. Tapping one copies it
 * to temp.mp3 in AppPaths.musicFolder and opens a preview dialog with a seek bar and time labels.
 * The player, its views, the copied path and the progress handler are static fields shared by all
 * instances. setupViews must create the player before showPlayDialog uses it. While a preview is
 * open, updateProgress reposts itself every 10 ms until releasePlayer stops it when the dialog
 * closes. OK hands the copied file's URI back to the host activity as its result and finishes it.
 */
package caz.birthdayvideomaker.slideshow.videomaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import caz.birthdayvideomaker.slideshow.videomaker.R;

import media.slideshow.maker.core.AppPaths;
import media.slideshow.maker.core.adapter.SongListAdapter;
import media.slideshow.maker.core.model.SongInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SelectLyricsActivity extends Fragment {
    /**
     * Built in onCreateView and dismissed in copyAssetSong once the copy succeeds.
     */
    public static ProgressDialog loadingDialog;
    public ImageView back;
    public SongListAdapter adapter;
    /**
     * Cleared and refilled from songNames on each onCreateView, so rebuilding the view never
     * duplicates entries.
     */
    public ArrayList<String> songList = new ArrayList<>();
    /**
     * List positions index directly into this array, which is how copyAssetSong finds the tapped
     * file name.
     */
    public String[] songNames;
     public ListView lyricList;
    public static MediaPlayer mediaPlayer;
    /**
     * Path of the most recently copied temp file; showPlayDialog plays it and returnSelectedSong
     * returns it.
     */
    public static String musicPath;
    public static TextView endTimeView;
    public static ImageView playPauseButton;
    /**
     * Drives the progress loop by reposting updateProgressRunnable; releasePlayer removes any
     * pending post.
     */
    public static Handler progressHandler = new Handler();
    public static TextView startTimeView;
    public static Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            SelectLyricsActivity.updateProgress();
        }
    };
    public static SeekBar seekBar;

    /**
     * reset puts the player back into the idle state so a new setDataSource is allowed, and
     * removing the callbacks stops the 10 ms refresh loop. When mediaPlayer is null, the callbacks
     * are left in place.
     */
    public static void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            progressHandler.removeCallbacks(updateProgressRunnable);
        }
    }

    /**
     * Formats the duration and the current position as mm:ss using whole minutes plus the
     * remaining seconds. For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown
     * as "02:05". The seek bar is set in milliseconds, which matches the max set in
     * showPlayDialog. The method then reschedules itself every 10 ms.
     */
    public static void updateProgress() {
        int dur = mediaPlayer.getDuration();
        int cur = mediaPlayer.getCurrentPosition();
        String duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(dur), TimeUnit.MILLISECONDS.toSeconds(dur) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(dur)));
        startTimeView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(cur), TimeUnit.MILLISECONDS.toSeconds(cur) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(cur))));
        endTimeView.setText(duration);
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        progressHandler.postDelayed(updateProgressRunnable, 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("loadingfragmentr1", "success");
        // Hides the status bar on the host activity's window, not just on this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        View v = inflater.inflate(R.layout.sel_lyrics, container, false);
        HorizontalScrollView scrollView = (HorizontalScrollView) v.findViewById(R.id.scrollView);
        lyricList = v.findViewById(R.id.lyric_list);
        // Called before the list is filled because it also creates the shared MediaPlayer that
        // later previews use.
        setupViews(v);
        this.songList.clear();
        try {
            // If listing the assets throws, the exception is printed and the list gets no adapter,
            // so nothing can be tapped.
            this.songNames = listSongs();
            for (String name : this.songNames) {
                this.songList.add(name);
            }
            this.adapter = new SongListAdapter(getContext(), this.songList);
            lyricList.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        lyricList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                SelectLyricsActivity.this.copyAssetSong(position);
            }
        });
        return v;
    }

    /**
     * The names that the list shows: the files in the "songs" asset folder.
     */
    public String[] listSongs() throws IOException {
        return getActivity().getAssets().list("songs");
    }

  /**
   * Sets the result data to the URI that MediaStore.Audio.Media.getContentUriForPath gives for
   * musicPath, then finishes the host activity.
   */
  public void returnSelectedSong() {
        getActivity().setResult(Activity.RESULT_OK, new Intent().setData(MediaStore.Audio.Media.getContentUriForPath(musicPath)));
        getActivity().finish();
    }

    /**
     * Copies in 1 KB chunks until read returns -1, writing only the nread bytes actually read so
     * the last partial chunk is not padded. It does not close either stream; the caller must.
     */
    public final void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int nread = in.read(buffer);
            if (nread != -1) {
                out.write(buffer, 0, nread);
            } else {
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new SongEditActivity();
        Log.e("loadingfragmentr", "success");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Does nothing if the asset folder was empty. Every selection overwrites the same temp.mp3, so
     * only the latest song exists on disk. Any failure is reported as a toast of "m" followed by
     * the exception text, and the dialog is then not shown.
     */
    public void copyAssetSong(int position) {
        try {
            AssetManager assets = getActivity().getAssets();
            if (songNames.length != 0) {
                InputStream in = assets.open("songs/" + songNames[position]);
                String tempFilePath = AppPaths.musicFolder;

                File directory = new File(tempFilePath);
                if (!directory.exists()) {
                    // mkdir creates only the last path segment, so the parent of
                    // AppPaths.musicFolder must already exist.
                    directory.mkdir();
                }
               String FileName = "temp.mp3";
                FileOutputStream out = new FileOutputStream(tempFilePath + "/" + FileName);
                copyStream(in, out);
                in.close();
                out.close();
                loadingDialog.dismiss();
                musicPath = tempFilePath + "/" + FileName;
                showPlayDialog(songNames[position]);
            }
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            Toast.makeText(getContext(), "m" + e2, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException ex1) {
            ex1.printStackTrace();
            Toast.makeText(getContext(), "m" + ex1, Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), "m" + ex, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Looks up the back button and forwards its clicks to the host activity's onBackPressed.
     */
    public void setupViews(View v) {
        this.back = v.findViewById(R.id.back);
        TextView title = (TextView) v.findViewById(R.id.title);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectLyricsActivity.this.getActivity().onBackPressed();
            }
        });
        // One player is created per setupViews call and kept in a static field. releasePlayer only
        // resets it, so the same player is reused for each preview.
        // The player it replaces is released first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Points the static view fields at this dialog's views, so updateProgress writes into the
     * dialog that is currently open. releasePlayer must run before setDataSource because the
     * reused player has to be idle. prepare is synchronous, so the duration is known when the seek
     * bar max is set.
     */
    public void showPlayDialog(String songName) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.play_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(inflate);
        final AlertDialog dialog2 = builder.create();
        final ImageView exit = inflate.findViewById(R.id.tvExit);
       final ImageView ok = inflate.findViewById(R.id.tvOk);

        TextView name = inflate.findViewById(R.id.title);

        name.setText("Music " + songName);
        startTimeView = inflate.findViewById(R.id.start_time);
        endTimeView = inflate.findViewById(R.id.end_time);
        playPauseButton = inflate.findViewById(R.id.play_pause);
        seekBar = inflate.findViewById(R.id.player_seek);
        releasePlayer();
        try {
            mediaPlayer.setDataSource(musicPath);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    SelectLyricsActivity.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
                }
            });
            // Max in milliseconds matches the progress values updateProgress writes.
            seekBar.setMax(mediaPlayer.getDuration());
            updateProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
                playPauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            SelectLyricsActivity.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
                        } else {
                            mediaPlayer.start();
                            SelectLyricsActivity.playPauseButton.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
                        }
                    }
                });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        // The play/pause listener is attached above before this call, so the simulated click finds
        // the player not playing and starts the preview at once.
        playPauseButton.performClick();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                SongInfo info = new SongInfo();
                info.path = musicPath;
                mediaPlayer.getDuration();
                returnSelectedSong();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; without this check, the setProgress calls in
                // updateProgress would trigger seekTo every 10 ms.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }
        });
        // Exit, OK or any other dismissal resets the player and stops the refresh loop.
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SelectLyricsActivity.releasePlayer();
            }
        });
        // A transparent window background leaves only the inflated layout visible.
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog2.show();
    }
}
