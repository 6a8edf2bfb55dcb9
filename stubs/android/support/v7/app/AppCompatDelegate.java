// Stand-in for AppCompatDelegate: the default night mode (0 follow the system, 1 no, 2 yes) that
// AppCompatActivity applies to the activities created after it is set, and the support action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatDelegate {
    public static int defaultNightMode;
    private final Activity activity;

    public AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
    }

    /** null until a toolbar has been set as the action bar. */
    public ActionBar getSupportActionBar() {
        return activity.getActionBar() == null ? null : new ActionBar(activity.getActionBar());
    }
}
