// Stand-in for a shortened support-v4 activity helper: b(Activity) is finishAfterTransition.
package android.support.v4.app;

import android.app.Activity;

public class a {
    public static void b(Activity activity) {
        activity.finishAfterTransition();
    }
}
