// Stand-in for the support ActivityCompat: the framework's runtime-permission calls and
// finishAfterTransition.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // This needs API 23, while the library also serves older releases.
        return context.checkSelfPermission(permission);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void finishAfterTransition(Activity activity) {
        activity.finishAfterTransition();
    }
}
