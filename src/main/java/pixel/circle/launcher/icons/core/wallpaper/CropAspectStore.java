/*
 * Two static ints, both 0 until some code assigns them.
 */
package pixel.circle.launcher.icons.core.wallpaper;

/**
 * The size of the resolution tier that the crop screen is asked for.
 */
public class CropAspectStore {
    public static int aspectX;
    public static int aspectY;
}
