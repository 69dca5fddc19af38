package caz.birthdayvideomaker.slideshow.videomaker.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.KeyEvent;

import java.util.ArrayList;

/**
 * The "From Storage" page: the Song List page over the device's audio files instead of the
 * bundled songs. A tap previews the file itself, without a copy.
 */
public class SongEditActivity extends SelectLyricsActivity {
    public static SongEditActivity instance;
    public ArrayList<String> songPaths = new ArrayList<>();

    public SongEditActivity() {
        instance = this;
    }

    public static SongEditActivity getInstance() {
        return instance;
    }

    @Override
    public String[] listSongs() {
        ArrayList<String> titles = new ArrayList<>();
        songPaths.clear();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
                songPaths.add(cursor.getString(1));
            }
            cursor.close();
        }
        return titles.toArray(new String[0]);
    }

    @Override
    public void copyAssetSong(int position) {
        musicPath = songPaths.get(position);
        showPlayDialog(songNames[position]);
    }

    /**
     * Leaving this page for the Song List stops a preview.
     */
    public void onSongListTabSelected() {
        releasePlayer();
    }

    /**
     * Space plays or pauses the preview that the dialog shows, as its play/pause control does.
     */
    public void handleKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_SPACE && playPauseButton != null && playPauseButton.isShown()) {
            playPauseButton.performClick();
        }
    }
}
