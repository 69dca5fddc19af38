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

    public SongEditActivity songEditActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.song__activity__main);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Order matters: "Song List" is created first and "From Storage" second. The callback
        // below reacts only when tab.g() is 0.
        TabLayout.g_2 tabItem = tabLayout.x();
        tabItem.r("Song List");
        tabLayout.d(tabItem);
        TabLayout.g_2 tabItem2 = tabLayout.x();
        tabItem2.r("From Storage");
        tabLayout.d(tabItem2);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        Viewpagernoswipe viewPager = findViewById(R.id.view_pager);
        // getTabCount is read after both tabs above, so the adapter is built with that count.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(this.B(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        songEditActivity = new SongEditActivity();
        viewPager.c(new TabLayout.h_2(tabLayout));
        tabLayout.c(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {

            }

            @Override
            public void b(TabLayout.g_2 tab) {

            }

            @Override
            public void c(TabLayout.g_2 tab) {
                viewPager.setCurrentItem(tab.g());
                // The local songEditActivity only gates the call. The refresh goes to
                // SongEditActivity.getInstance(), which must be non-null by then.
                if (songEditActivity != null)
                    if (tab.g() == 0) {
                        SongEditActivity.getInstance().onSongListTabSelected();
                        Log.e("tabselectedclick", "" + tab.g());
                    }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Space is consumed here and passed to songEditActivity; every other key falls through to
        // the default handling.
        if (KeyEvent.KEYCODE_SPACE == keyCode) {
            songEditActivity.handleKeyDown(KeyEvent.KEYCODE_SPACE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
