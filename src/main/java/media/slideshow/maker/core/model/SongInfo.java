/*
 * Holds only a song's path, as a mutable public field.
 */
package media.slideshow.maker.core.model;

public class SongInfo {
    public String path;
}
