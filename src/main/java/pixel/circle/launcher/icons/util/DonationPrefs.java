/*
 * Keeps three boolean flags in one private preferences file named donation_prefs. Each flag has a
 * getter that defaults to false and a setter that writes with apply, so the setters never block on
 * disk.
 */
package pixel.circle.launcher.icons.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across starts: licensed (set only by a licensed answer of the checker), the one-time
 * licence flag that lets MainActivity skip the licence screen, and a billing set-up error that
 * MainActivity reports once.
 */
public class DonationPrefs {
    private static final String LICENSED = "licensed";
    private static final String LICENSE_FLAG = "license_flag";
    private static final String BILLING_ERROR = "billing_error";

    private static SharedPreferences prefs(Context context) {
        // Every call reopens the file by name. The framework hands back one shared instance per
        // name, so a value set here is read back at once in the same process, even before apply
        // has reached disk.
        return context.getSharedPreferences("donation_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isLicensed(Context context) {
        // A flag that was never written reads as false, so a fresh install counts as unlicensed.
        return prefs(context).getBoolean(LICENSED, false);
    }

    public static void setLicensed(Context context, boolean licensed) {
        prefs(context).edit().putBoolean(LICENSED, licensed).apply();
    }

    public static boolean isLicenseFlagSet(Context context) {
        return prefs(context).getBoolean(LICENSE_FLAG, false);
    }

    public static void setLicenseFlag(Context context, boolean set) {
        prefs(context).edit().putBoolean(LICENSE_FLAG, set).apply();
    }

    public static boolean hasBillingError(Context context) {
        return prefs(context).getBoolean(BILLING_ERROR, false);
    }

    public static void setBillingError(Context context, boolean error) {
        prefs(context).edit().putBoolean(BILLING_ERROR, error).apply();
    }
}
