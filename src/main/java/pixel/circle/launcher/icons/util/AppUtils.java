/*
 * Helpers about other apps: whether a package is installed, and sending the icon-pack apply
 * request to a chosen launcher. applyLauncher pairs the launcher titles and packages arrays by
 * index, then builds an intent in the form that launcher expects. The intent is aimed at that
 * launcher's package and started in a new task.
 */
package pixel.circle.launcher.icons.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;

import pixel.circle.launcher.icons.R;

public class AppUtils {
    /** R.string.installed when the package is installed, else R.string.not_installed. */
    public static String getInstallState(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that
            // exception selects the second string.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return context.getString(R.string.installed);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.not_installed);
        }
    }

    /**
     * Sends the public "apply icon pack" request of the launcher titled name in
     * R.array.launcher_titles, naming this pack. A launcher without one is left alone.
     */
    public static void applyLauncher(Context context, String name) {
        String[] packages = context.getResources().getStringArray(R.array.launcher_packages);
        // The two arrays must share order and length; a name missing from the titles gives indexOf
        // -1, and the lookup throws ArrayIndexOutOfBoundsException.
        String launcher = packages[Arrays.asList(context.getResources().getStringArray(R.array.launcher_titles)).indexOf(name)];
        String pack = context.getPackageName();
        Intent intent;
        if ("com.teslacoilsw.launcher".equals(launcher)) {
            intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME")
                    .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
                    .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pack);
        } else if ("com.anddoes.launcher".equals(launcher)) {
            intent = new Intent("com.anddoes.launcher.SET_THEME").putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pack);
        } else if ("org.adw.launcher".equals(launcher)) {
            intent = new Intent("org.adw.launcher.SET_THEME").putExtra("org.adw.launcher.theme.NAME", pack);
        } else if ("org.cyanogenmod.theme.chooser".equals(launcher)) {
            // This branch targets a named activity of the theme chooser instead of a custom
            // action, and passes the pack as pkgName.
            intent = new Intent(Intent.ACTION_MAIN).putExtra("pkgName", pack)
                    .setComponent(new ComponentName(launcher, "org.cyanogenmod.theme.chooser.ChooserActivity"));
        } else {
            return;
        }
        // setPackage restricts delivery to the chosen launcher, and NEW_TASK is needed when
        // context is not an Activity; a launcher that is not installed makes startActivity throw
        // ActivityNotFoundException.
        context.startActivity(intent.setPackage(launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
