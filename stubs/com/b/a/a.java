// Stand-in for SystemBarTint's SystemBarTintManager under its shortened name: coloured views behind
// the translucent status (d) and navigation (e) bars, shown once a() and b() enable them.
package com.b.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class a {
    /** status bar tint enabled */
    public boolean a_4;
    /** navigation bar tint enabled */
    public boolean b;
    /** navigation bar available */
    public boolean c;
    public final View d;
    public final View e;

    public a(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        d = new View(activity);
        e = new View(activity);
        d.setVisibility(View.GONE);
        e.setVisibility(View.GONE);
        decor.addView(d, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 72, Gravity.TOP));
        decor.addView(e, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 144, Gravity.BOTTOM));
    }

    /** setStatusBarTintEnabled(true) */
    public void a() {
        a_4 = true;
        d.setVisibility(View.VISIBLE);
    }

    /** setNavigationBarTintEnabled(true) */
    public void b() {
        b = true;
        e.setVisibility(View.VISIBLE);
    }
}
