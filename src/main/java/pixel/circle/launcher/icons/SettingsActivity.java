/*
 * Hosts SettingsFragment under a toolbar, closing on the up arrow and fading in and out on
 * Lollipop and later. The toolbar title doubles as navigation state: when it equals the FAQ
 * string, onBackPressed takes that as a FAQ page on the fragment back stack, pops it and restores
 * the settings title.
 */
package pixel.circle.launcher.icons;

import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import pixel.circle.launcher.icons.fragment.SettingsFragment;
import pixel.circle.launcher.icons.util.BuildUtils;

public class SettingsActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (BuildUtils.isLollipopOrHigher()) {
            Transition enterTransition = new Fade(Fade.IN);
            getWindow().setEnterTransition(enterTransition);
            Transition returnTransition = new Fade(Fade.OUT);
            getWindow().setReturnTransition(returnTransition);
            getWindow().setAllowReturnTransitionOverlap(true);
        }

        setContentView(R.layout.activity_settings);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The action bar title is blanked and the toolbar's own title is set to the settings
            // string right after.
            getSupportActionBar().setTitle("   ");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.drawer_settings);

        // On KitKat and earlier, the status bar is made translucent and SystemBarTintManager tints
        // it and the navigation bar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams attr = w.getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(attr);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
        }

        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // existing one, and replacing it would swap in a new instance.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, new SettingsFragment());
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Case is ignored, so any title that matches the FAQ string apart from case also pops the
        // back stack.
        if (toolbar.getTitle().toString().equalsIgnoreCase(getString(R.string.drawer_faq))) {
            getFragmentManager().popBackStack();
            toolbar.setTitle(R.string.drawer_settings);
        } else
            super.onBackPressed();
    }
}
