// Stand-in for the support library's AppCompatActivity: a framework Activity whose toolbar becomes
// the action bar and whose night mode follows AppCompatDelegate's default (android.support.v7.a.h).
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.a.h;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private h delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Modes 1 (no) and 2 (yes) override the night bits of the configuration; 0 follows the system.
        if (h.defaultNightMode == 1 || h.defaultNightMode == 2) {
            Configuration config = new Configuration();
            config.uiMode = (base.getResources().getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | (h.defaultNightMode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            applyOverrideConfiguration(config);
        }
    }

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getDelegate */
    public h d() {
        if (delegate == null) {
            delegate = new h(this);
        }
        return delegate;
    }
}
