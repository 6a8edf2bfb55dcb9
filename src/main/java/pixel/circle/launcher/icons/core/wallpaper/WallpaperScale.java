/*
 * A process-wide fitting mode; centerCrop is the only mode defined and the default, and current
 * can be reassigned.
 */
package pixel.circle.launcher.icons.core.wallpaper;

public class WallpaperScale {
    /**
     * How a wallpaper is fitted to a resolution tier: centerCrop trims the remainder of the aspect
     * ratio evenly from both sides.
     */
    public static class ScaleMode {
        public static final int centerCrop = 0;
        public static int current = centerCrop;
    }
}
