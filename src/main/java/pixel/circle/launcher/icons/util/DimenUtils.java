/*
 * Converts density-independent pixels to physical pixels by the display's density factor, rounding
 * to the nearest whole pixel.
 */
package pixel.circle.launcher.icons.util;

import android.content.Context;

public class DimenUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
