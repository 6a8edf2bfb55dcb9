/*
 * Process-wide flags shared by the icon task and the icon screens.
 */
package pixel.circle.launcher.icons.core.icon;

public class IconState {
    /** A launcher asked for an icon: a tap returns it instead of showing it. */
    public static boolean pickerMode;
    /** IconCacheTask is still reading the icon list. */
    public static boolean loading;
}
