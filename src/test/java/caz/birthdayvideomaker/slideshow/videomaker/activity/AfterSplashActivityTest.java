/*
 * Robolectric check that the package's launch intent resolves to the start screen, and that each
 * of its two buttons starts the expected activity.
 */
package caz.birthdayvideomaker.slideshow.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import caz.birthdayvideomaker.slideshow.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher screen, as the manifest declares it, opens the picker and My Creation. */
@RunWith(RobolectricTestRunner.class)
public class AfterSplashActivityTest {

    @Test
    public void launcherOpensPickerAndMyCreation() {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line would then throw a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("caz.birthdayvideomaker.slideshow.videomaker");
        assertEquals(AfterSplash_Activity.class.getName(), launch.getComponent().getClassName());
        AfterSplash_Activity activity = Robolectric.buildActivity(AfterSplash_Activity.class, launch).setup().get();

        // Robolectric records started activities instead of running them, and
        // getNextStartedActivity takes the oldest recorded one, so each check sees only the click
        // just made.
        activity.findViewById(R.id.btnMusic).performClick();
        assertEquals(Song_Activity_Main.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(MyCreation_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
