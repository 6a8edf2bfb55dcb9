// Stand-in for the support ActionBar, over the framework action bar that the toolbar provides.
package android.support.v7.a;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** getTitle */
    public CharSequence a() {
        return bar.getTitle();
    }

    /** setDisplayHomeAsUpEnabled */
    public void a(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setTitle */
    public void a(String title) {
        bar.setTitle(title);
    }

    /** show */
    public void e() {
        bar.show();
    }
}
