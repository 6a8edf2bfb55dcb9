/*
 * One static flag, false until some code sets it.
 */
package pixel.circle.launcher.icons.core.wallpaper;

/**
 * True while the wallpapers are shown for a system "set wallpaper" request.
 */
public class WallpaperState {
    public static boolean pickerMode;
}
