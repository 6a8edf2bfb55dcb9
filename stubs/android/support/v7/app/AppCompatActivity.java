// Stand-in for the support library's AppCompatActivity: a framework Activity whose toolbar becomes
// the action bar and whose night mode follows AppCompatDelegate's default.
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private AppCompatDelegate delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Modes 1 (no) and 2 (yes) override the night bits of the configuration; 0 follows the system.
        if (AppCompatDelegate.defaultNightMode == 1 || AppCompatDelegate.defaultNightMode == 2) {
            // Only modes 1 and 2 reach this point, so 0 and -1 both follow the system here. In the
            // library, 0 picks night mode by time of day.
            Configuration config = new Configuration();
            config.uiMode = (base.getResources().getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | (AppCompatDelegate.defaultNightMode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            applyOverrideConfiguration(config);
        }
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }
}
