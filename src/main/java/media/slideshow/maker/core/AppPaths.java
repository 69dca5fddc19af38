package media.slideshow.maker.core;

import android.os.Environment;

/**
 * The app's folders on external storage.
 */
public class AppPaths {
    /** Where a chosen song is copied; the public Music folder, whose parent exists on a device. */
    public static String musicFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();
    /** The made videos that My Creation lists. */
    public static String videoFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() + "/Birthday Video Maker";
}
