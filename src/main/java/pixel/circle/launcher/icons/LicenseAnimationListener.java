/*
 * Ends LicenseActivity half a second after one of its fade-out animations finishes, either by
 * closing it together with MainActivity or by sending the user to the app's store page.
 */
package pixel.circle.launcher.icons;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

final class LicenseAnimationListener implements ViewPropertyAnimatorListener {

    final LicenseActivity activity;
    final boolean proceed;

    LicenseAnimationListener(LicenseActivity activity, boolean proceed) {
        this.activity = activity;
        this.proceed = proceed;
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationEnd(View view) {
        // Each ending animation posts its own action 500 ms later. With proceed true it closes
        // MainActivity and the activity. With proceed false it opens the market details page for
        // this package in a viewing app, then closes the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every faded view of the panel reports its end; only the first one acts.
                if (activity.isFinishing()) {
                    return;
                }
                if (proceed) {
                    MainActivity.finishMainActivity();
                    activity.finish();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }, 500);
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
