/*
 * Supplies the picker's fragments by position: any position other than 0 gets a new
 * SongEditActivity. The page count comes from the caller, not from the two fragment kinds.
 */
package media.slideshow.maker.core.adapter.pager.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import caz.birthdayvideomaker.slideshow.videomaker.activity.SelectLyricsActivity;
import caz.birthdayvideomaker.slideshow.videomaker.activity.SongEditActivity;

/**
 * The music picker's pages: 0 is the Song List, 1 is From Storage.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final int count;

    public SectionsPagerAdapter(FragmentManager fm, int count) {
        // With this behavior only the shown page is resumed, and the other pages stay merely
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new SelectLyricsActivity() : new SongEditActivity();
    }

    @Override
    public int getCount() {
        return count;
    }
}
