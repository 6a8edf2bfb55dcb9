// Stand-in for SystemBarTint's SystemBarTintManager: coloured views behind the translucent status
// and navigation bars, shown once they are enabled.
package com.readystatesoftware.systembartint;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SystemBarTintManager {
    public boolean statusBarTintEnabled;
    public boolean navBarTintEnabled;
    public boolean navBarAvailable;
    public final View statusBarTintView;
    public final View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        navBarTintView = new View(activity);
        statusBarTintView.setVisibility(View.GONE);
        navBarTintView.setVisibility(View.GONE);
        // The heights are fixed at 72 and 144 pixels here, while the library reads the device's
        // actual status and navigation bar heights.
        decor.addView(statusBarTintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 72, Gravity.TOP));
        decor.addView(navBarTintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 144, Gravity.BOTTOM));
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navBarTintEnabled = enabled;
        navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
