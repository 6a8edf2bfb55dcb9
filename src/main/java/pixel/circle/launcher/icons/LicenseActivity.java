/*
 * Shows a full-screen splash that either closes itself or runs a license check, and reveals an
 * unlicensed panel when the check fails. onCreate picks the path from two integer resources and a
 * stored licensed flag. A passing check records the flag and opens MainActivity. A failing one
 * animates the panel in and wires its two buttons, which fade the panel out with a
 * LicenseAnimationListener that ends the screen; when the failure code was 291, the connect button
 * restarts the check instead. The checker made by checkLicense is kept in a field so onDestroy can
 * release it.
 */
package pixel.circle.launcher.icons;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.Theme;

import pixel.circle.launcher.icons.licensing.LicenseCallback;
import pixel.circle.launcher.icons.licensing.LicenseChecker;
import pixel.circle.launcher.icons.licensing.ServerManagedPolicy;
import pixel.circle.launcher.icons.util.BuildUtils;
import pixel.circle.launcher.icons.util.DonationPrefs;
import pixel.circle.launcher.icons.util.ThemeUtils;

public class LicenseActivity extends Activity implements pixel.circle.launcher.icons.licensing.LicenseCallback {

    /**
     * Bound in onCreate after setContentView; showLicenseResult and its click handlers use them,
     * so they need onCreate to have run.
     */
    ImageView logoView;
    ViewGroup container;
    Button connectButton;
    Button skipButton;
    TextView titleView;
    TextView contentView;

    /**
     * LIGHT when ThemeUtils reports mode 0, DARK for any other mode.
     */
    int dialogTheme;

    // Salt for the license response obfuscator
    private static final byte[] salt = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * Null until the first checkLicense call, which is why onDestroy tests it; each call to
     * checkLicense replaces it with a new checker.
     */
    private pixel.circle.launcher.icons.licensing.LicenseChecker licenseChecker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades the window in on entry and out on return, and lets the return fade overlap the
        // screen underneath.
        if (BuildUtils.isLollipopOrHigher()) {
            Transition enterTransition = new Fade(Fade.IN);
            getWindow().setEnterTransition(enterTransition);
            Transition returnTransition = new Fade(Fade.OUT);
            getWindow().setReturnTransition(returnTransition);
            getWindow().setAllowReturnTransitionOverlap(true);
        }

        // From KitKat on, both system bars are hidden in immersive mode and the layout runs behind
        // them; older versions can only hide the status bar with the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_license);

        logoView = (ImageView) findViewById(R.id.img_logo);
        container = (ViewGroup) findViewById(R.id.container);
        connectButton = (Button) findViewById(R.id.btn_connect);
        skipButton = (Button) findViewById(R.id.btn_skip);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);

        if (ThemeUtils.getThemeMode(this) == 0) {
            dialogTheme = Theme.LIGHT;
        } else {
            dialogTheme = Theme.DARK;
        }

        // With the license resource at 1 and no stored license, the check runs. Otherwise a splash
        // resource of 1 keeps the screen up for three seconds, and any other value closes it at
        // once. Example: license 1, already licensed, splash 0 calls finish immediately.
        Boolean donated = DonationPrefs.isLicensed(this);
        if (getResources().getInteger(R.integer.license) == 1) {
            if (!donated)
                checkLicense();
            else if (getResources().getInteger(R.integer.splash) == 1) {
                finishAfterDelay();
            } else
                finish();

        } else {
            if (getResources().getInteger(R.integer.splash) == 1) {
                finishAfterDelay();
            } else
                finish();
        }
    }

    /**
     * The Handler is created on the main thread during onCreate, so finish runs there 3000 ms
     * later.
     */
    private void finishAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                finish();
            }
        }, 3000);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.getInstance().getTracker(Analytics.AnalyticsScope.APP)
                .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder("UI", "Open")
                        .setLabel("license")
                        .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (licenseChecker != null)
            licenseChecker.onDestroy();
    }

    private void checkLicense() {
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        licenseChecker = new pixel.circle.launcher.icons.licensing.LicenseChecker(
                this, new ServerManagedPolicy(this,
                new pixel.circle.launcher.icons.licensing.AesObfuscator(salt, getPackageName(), android_id)),
                // Base64-encoded public key for verifying license responses
                "BASE64_PUBLIC_KEY_PLACEHOLDER");

        licenseChecker.checkAccess(this);
    }

    @Override
    public final void allow(final int policyReason) {
        Integer.toString(policyReason);
        if (isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }

        // The stored flag makes the next onCreate skip the check. CLEAR_TOP closes any activities
        // above an existing MainActivity in the task, and MainActivity then receives the LICENSED
        // extra.
        DonationPrefs.setLicensed(this, true);

        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("LICENSED", 1);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public final void dontAllow(final int policyReason) {
        Integer.toString(policyReason);
        if (isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }
        // A reason code of 291 selects the retry text and makes the connect button check again;
        // every other code selects the buy text.
        showLicenseResult(policyReason == 291);
    }

    @Override
    public final void applicationError(final int errorCode) {

        Integer.toString(errorCode);
        if (isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }
        // Errors take the same path, with 291 compared against the error code.
        showLicenseResult(errorCode == 291);

    }

    /**
     * Builds the failure panel: the text, the entry animations and the connect label are applied
     * through runOnUiThread, while both click listeners are set right away on the calling thread.
     */
    private void showLicenseResult(final boolean retry) {
        new Thread() {
            @Override
            public final void run() {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ViewCompat.animate(logoView).c(-550f).b(300).a(1000).setInterpolator(new DecelerateInterpolator(1.2f)).b();

                        // Buttons and other children get different animation chains, each passed
                        // 500 + i * 300: 500 for the first child, 800 for the second, 1100 for the
                        // third.
                        for (int i = 0; i < container.getChildCount(); i++) {
                            View v = container.getChildAt(i);
                            ViewPropertyAnimatorCompat vp;
                            if (v instanceof Button) {
                                vp = ViewCompat.animate(v).f(1.0f).e(1.0f).b(500 + i * 300).a(500);
                            } else {
                                vp = ViewCompat.animate(v).c(50.0f).a(1f).b(500 + i * 300).a(1000);
                            }
                            vp.setInterpolator(new DecelerateInterpolator()).b();
                            contentView.setText(retry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body);
                            connectButton.setText(retry ? R.string.retry : R.string.buy);
                        }
                    }
                });
            }
        }.start();

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts a new checkLicense and leaves the panel showing; the callbacks
                // decide what appears next.
                if (retry) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkLicense();
                        }
                    });
                } else {
                    // Otherwise the panel fades out, and each child's animation carries a listener
                    // with proceed false, which opens the store page.
                    ViewCompat.animate(logoView).a(0.0f).b(300).a(1000).b();

                    for (int i = 0; i < container.getChildCount(); i++) {
                        View child = container.getChildAt(i);
                        ViewPropertyAnimatorCompat vp;
                        if (child instanceof Button) {
                            vp = ViewCompat.animate(child).f(0.0f).e(0.0f).b(500 + i * 300).a(500);
                        } else {
                            vp = ViewCompat.animate(child).a(0.0f).b(500 + i * 300).a(1000);
                        }
                        vp.setInterpolator(new DecelerateInterpolator()).b();
                        vp.setListener(new LicenseAnimationListener(LicenseActivity.this, false));
                    }
                }
            }
        });

        // Skip fades the panel the same way but with proceed true, so the listener closes
        // MainActivity and this screen.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewCompat.animate(logoView).a(0.0f).b(300).a(1000).b();
                for (int i = 0; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    ViewPropertyAnimatorCompat vp;
                    if (child instanceof Button) {
                        vp = ViewCompat.animate(child).f(0.0f).e(0.0f).b(500 + i * 300).a(500);
                    } else {
                        vp = ViewCompat.animate(child).a(0.0f).b(500 + i * 300).a(1000);
                    }
                    vp.setInterpolator(new DecelerateInterpolator()).b();
                    vp.setListener(new LicenseAnimationListener(LicenseActivity.this, true));
                }
            }
        });
    }
}
