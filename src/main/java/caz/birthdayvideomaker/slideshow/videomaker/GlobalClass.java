/*
 * Static helpers with no shared state: one makes the app's two storage folders, the other looks a
 * service up among those the system reports as running.
 */
package caz.birthdayvideomaker.slideshow.videomaker;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;

import media.slideshow.maker.core.AppPaths;

public class GlobalClass {

    /**
     * Makes the app's folders that are missing.
     */
    public static void init() {
        new File(AppPaths.musicFolder).mkdirs();
        new File(AppPaths.videoFolder).mkdirs();
    }

    /**
     * Tells whether a service of the given class is running.
     */
    public static boolean checkService(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The check compares fully qualified class names, so a service with the same simple
            // name in another package does not match.
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
