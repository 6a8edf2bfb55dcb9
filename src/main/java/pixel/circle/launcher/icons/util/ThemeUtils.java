/*
 * Reads the theme mode, which is stored as a string in the default shared preferences, and returns
 * it as an int.
 */
package pixel.circle.launcher.icons.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The theme setting that SettingsFragment writes: 0 light, 1 dark, 2 follow the system.
 */
public class ThemeUtils {
    public static final String KEY = "theme";

    public static int getThemeMode(Context context) {
        // The value is kept as text and parsed here. When it is absent it reads as 0.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "0"));
    }
}
