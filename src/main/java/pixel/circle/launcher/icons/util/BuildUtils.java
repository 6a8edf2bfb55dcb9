/*
 * Reports whether the running platform's API level is Lollipop or newer.
 */
package pixel.circle.launcher.icons.util;

import android.os.Build;

public class BuildUtils {
    public static boolean isLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
