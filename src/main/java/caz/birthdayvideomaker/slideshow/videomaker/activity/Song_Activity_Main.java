/*
 * Hosts the song picker as two tabs, "Song List" and "From Storage", kept in step with a pager
 * whose adapter is sized from the tab count. Page swipes update the tabs and tab taps move the
 * pager. Selecting the first tab notifies the SongEditActivity returned by getInstance, and the
 * space key is forwarded to handleKeyDown.
 */
package caz.birthdayvideomaker.slideshow.videomaker.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import caz.birthdayvideomaker.slideshow.videomaker.R;
import caz.birthdayvideomaker.slideshow.videomaker.activity.ui.main.Viewpagernoswipe;

import com.google.android.material.tabs.TabLayout;

import media.slideshow.maker.core.adapter.pager.main.SectionsPagerAdapter;

public class Song_Activity_Main extends AppCompatActivity {

    /**
     * Created with new in onCreate. The tab callback uses it only as a non-null guard and then
     * calls SongEditActivity.getInstance(); the space key calls it directly.
     */
    public SongEditActivity songEditActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.song__activity__main);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Order matters: "Song List" is created first and "From Storage" second. The callback
        // below reacts only when tab.getPosition() is 0.
        TabLayout.Tab tabItem = tabLayout.newTab();
        tabItem.setText("Song List");
        tabLayout.addTab(tabItem);
        TabLayout.Tab tabItem2 = tabLayout.newTab();
        tabItem2.setText("From Storage");
        tabLayout.addTab(tabItem2);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        Viewpagernoswipe viewPager = findViewById(R.id.view_pager);
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(this.getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        songEditActivity = new SongEditActivity();
        // Syncs the pager to the tabs; the listener below handles the opposite direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (songEditActivity != null)
                    if (tab.getPosition() == 0) {
                        SongEditActivity.getInstance().onSongListTabSelected();
                        Log.e("tabselectedclick", "" + tab.getPosition());
                    }
            }
        });
    }
    /**
     * Space is consumed here and never reaches the superclass; all other keys pass through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_SPACE == keyCode) {
            songEditActivity.handleKeyDown(KeyEvent.KEYCODE_SPACE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
