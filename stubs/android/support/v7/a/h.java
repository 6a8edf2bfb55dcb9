// Stand-in for AppCompatDelegate: the default night mode (0 follow the system, 1 no, 2 yes) that
// AppCompatActivity applies to the activities created after it is set, and the support action bar.
package android.support.v7.a;

import android.app.Activity;

public class h {
    public static int defaultNightMode;
    private final Activity activity;

    public h(Activity activity) {
        this.activity = activity;
    }

    /** setDefaultNightMode */
    public static void d(int mode) {
        defaultNightMode = mode;
    }

    /** getSupportActionBar: null until a toolbar has been set as the action bar. */
    public a a() {
        return activity.getActionBar() == null ? null : new a(activity.getActionBar());
    }
}
