/*
 * Page container whose two touch hooks turn down every event, so a swipe never starts a drag and
 * the touch is not consumed here.
 */
package caz.birthdayvideomaker.slideshow.videomaker.activity.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores touches, so its page changes only through setCurrentItem.
 */
public class Viewpagernoswipe extends ViewPager {

    public Viewpagernoswipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture with the children instead of taking it over.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
