/*
 * Robolectric tests that drive the picker activity, its two pager fragments and the preview
 * dialog, then check the copied file, the player state, toasts and the returned result. The
 * helpers find each page's fragment by the pager's tag, tap a list row and fetch the newest
 * dialog.
 */
package caz.birthdayvideomaker.slideshow.videomaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import caz.birthdayvideomaker.slideshow.videomaker.R;

import com.google.android.material.tabs.TabLayout;

import media.slideshow.maker.core.AppPaths;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The music picker, its Song List and From Storage pages, the preview dialog and the Space key. */
@RunWith(RobolectricTestRunner.class)
public class SongPickerTest {
    private Song_Activity_Main activity;

    @Before
    public void setUp() {
        // The copy is written to temp.mp3 in this folder, so the media entry below has to use the
        // same path or the shadow player cannot prepare it.
        AppPaths.musicFolder = Environment.getExternalStorageDirectory() + "/Music";
        addMedia(AppPaths.musicFolder + "/temp.mp3");
    }

    private static void addMedia(String path) {
        // MediaInfo(1500, 0) means a 1500 ms duration and no preparation delay, so the dialog's
        // end time shows 00:01 (1.5 s in whole seconds).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    private void start() {
        activity = Robolectric.setupActivity(Song_Activity_Main.class);
        // idle() runs queued main-thread work so the pager's fragments are attached before page()
        // looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int position) {
        // FragmentPagerAdapter tags each fragment with "android:switcher:", the pager id and the
        // position. If the page has not been created the lookup returns null and getView throws.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    private AlertDialog tap(int page, int row) {
        ((ListView) page(page).findViewById(R.id.lyric_list)).performItemClick(null, row, 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int image(AlertDialog dialog) {
        // getCreatedFromResId gives the drawable resource behind the icon, which tells the play
        // icon from the pause icon.
        return shadowOf(((ImageView) dialog.findViewById(R.id.play_pause)).getDrawable()).getCreatedFromResId();
    }

    private static boolean playing() {
        // Reads the one static player that both pages share, so this check covers a preview from
        // either page.
        return SelectLyricsActivity.mediaPlayer.isPlaying();
    }

    private void assertReturned(String path) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(MediaStore.Audio.Media.getContentUriForPath(path), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void tabsSelectPagesThatDoNotSwipe() {
        start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("Song List", tabs.getTabAt(0).getText().toString());
        assertEquals("From Storage", tabs.getTabAt(1).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        // The pager must refuse a touch, while selecting a tab still changes the page.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void songListPreviewsACopyThatPlaysPausesAndStopsOnExit() throws Exception {
        start();
        ListView list = page(0).findViewById(R.id.lyric_list);
        assertEquals(Arrays.asList("Birthday Tone.mp3", "Party Tone.mp3"),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));

        AlertDialog dialog = tap(0, 1);
        // Tapping row 1 must copy that asset byte for byte into temp.mp3.
        assertArrayEquals(activity.getAssets().open("songs/Party Tone.mp3").readAllBytes(),
                Files.readAllBytes(new File(AppPaths.musicFolder, "temp.mp3").toPath()));
        assertTrue(dialog.isShowing());
        assertEquals("Music Party Tone.mp3", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("00:01", ((TextView) dialog.findViewById(R.id.end_time)).getText().toString());
        assertTrue(playing());
        assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, image(dialog));
        // Each play/pause click toggles both the player and the icon: the pause icon shows while
        // playing and the play icon while paused.
        dialog.findViewById(R.id.play_pause).performClick();
        assertFalse(playing());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, image(dialog));
        dialog.findViewById(R.id.play_pause).performClick();
        assertTrue(playing());

        dialog.findViewById(R.id.tvExit).performClick();
        // Exit dismisses the dialog through the looper, so idle() must run before the checks, and
        // the preview must have stopped along with it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(playing());
        page(0).findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okReturnsTheCopiedSong() {
        start();
        tap(0, 0).findViewById(R.id.tvOk).performClick();
        assertReturned(AppPaths.musicFolder + "/temp.mp3");
    }

    @Test
    public void failedCopyShowsToastAndNoDialog() {
        // A music folder whose parent does not exist makes the copy fail, which must show a toast
        // of the exception and no dialog.
        AppPaths.musicFolder = Environment.getExternalStorageDirectory() + "/missing/Music";
        start();
        assertNull(tap(0, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("mjava.io.FileNotFoundException"));
    }

    @Test
    public void fromStoragePreviewsDeviceAudioAndSongListTabStopsIt() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, "Local Song");
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, "local.mp3");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Reads back the inserted row's DATA path, which the From Storage page previews and
        // returns.
        Cursor cursor = resolver.query(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        // Registered before start() so the shadow player can prepare this path when it is
        // previewed.
        addMedia(path);
        start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertEquals("Local Song", ((ListView) page(1).findViewById(R.id.lyric_list)).getAdapter().getItem(0));

        AlertDialog dialog = tap(1, 0);
        assertEquals("Music Local Song", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(playing());
        // Selecting the Song List tab must stop a From Storage preview while its dialog stays
        // usable for OK.
        tabs.getTabAt(0).select();
        assertFalse(playing());
        dialog.findViewById(R.id.tvOk).performClick();
        assertReturned(path);
    }

    @Test
    public void spaceKeyPausesAndPlaysTheShownPreviewOnly() {
        start();
        KeyEvent space = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
        AlertDialog dialog = tap(0, 0);
        // onKeyDown must report Space as handled and toggle the player of the shown preview.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SPACE, space));
        assertFalse(playing());
        activity.onKeyDown(KeyEvent.KEYCODE_SPACE, space);
        assertTrue(playing());

        dialog.findViewById(R.id.tvExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the dialog is dismissed, Space must no longer resume playback.
        activity.onKeyDown(KeyEvent.KEYCODE_SPACE, space);
        assertFalse(playing());
    }
}
