package pixel.circle.launcher.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;
import pixel.circle.launcher.icons.licensing.AesObfuscator;
import pixel.circle.launcher.icons.licensing.ServerManagedPolicy;
import pixel.circle.launcher.icons.licensing.ValidationException;
import pixel.circle.launcher.icons.util.DonationPrefs;
import pixel.circle.launcher.icons.util.iab.DonateActivity;
import pixel.circle.launcher.icons.util.iab.IabResult;
import pixel.circle.launcher.icons.util.iab.Purchase;

@RunWith(RobolectricTestRunner.class)
public class LicenseDonateTest extends AppHarness {
    Application app = RuntimeEnvironment.getApplication();
    byte[] salt = new byte[20];

    static void later(int seconds) {
        // idleFor moves virtual time forward and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static LicenseActivity gate() throws Exception {
        LicenseActivity gate = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // The licence reply arrives asynchronously, so the content text stays empty until it does.
        await(() -> text(gate, R.id.content).length() > 0);
        return gate;
    }

    static DonateActivity donate() {
        DonateActivity donate = Robolectric.buildActivity(DonateActivity.class).setup().get();
        // Idling lets the donation dialog appear before tests read it.
        idle();
        return donate;
    }

    List<String> owned() {
        // Reads the purchase data list from the fake billing service; it is empty once every
        // purchase has been consumed.
        return billing.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    }

    @Test
    public void refusedLicenceSendsToTheStoreOnce() throws Exception {
        LicenseActivity gate = gate();
        // With no test setup the licence check is refused, so the body is the unlicensed text and
        // the button reads "Buy".
        assertEquals(gate.getString(R.string.unlicensed_dialog_body), text(gate, R.id.content));
        assertEquals("Buy", text(gate, R.id.btn_connect));
        // After two seconds of animation the content has moved down 50 px and still ends above the
        // button.
        later(2);
        View content = gate.findViewById(R.id.content);
        assertEquals(50f, content.getTranslationY(), 0f);
        assertTrue(content.getBottom() + content.getTranslationY() <= gate.findViewById(R.id.btn_connect).getTop());
        gate.findViewById(R.id.btn_connect).performClick();
        // The store intent is started only after the delay; the gate then finishes without marking
        // the app licensed.
        later(3);
        Intent store = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://market.android.com/details?id=" + gate.getPackageName(), store.getDataString());
        assertTrue(gate.isFinishing());
        assertFalse(DonationPrefs.isLicensed(app));
        // A second null proves the store is opened only once.
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void unreachableServiceOffersRetry() throws Exception {
        // Making bindService throw leaves the check unreachable, which shows the retry text;
        // clearing it before the click lets the retry reach the refusal and its Buy button.
        shadowOf(app).setThrowInBindService(new SecurityException("no store"));
        LicenseActivity gate = gate();
        assertEquals(gate.getString(R.string.unlicensed_dialog_retry_body), text(gate, R.id.content));
        assertEquals("Retry", text(gate, R.id.btn_connect));
        shadowOf(app).setThrowInBindService(null);
        gate.findViewById(R.id.btn_connect).performClick();
        await(() -> text(gate, R.id.btn_connect).equals("Buy"));
        assertFalse(gate.isFinishing());
    }

    @Test
    public void skipClosesMainAndTheGate() throws Exception {
        // MainActivity is started first so that skipping on the gate can be seen to finish it as
        // well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> WallpaperCache.wallpapers != null);
        LicenseActivity gate = gate();
        gate.findViewById(R.id.btn_skip).performClick();
        later(3);
        assertTrue(main.isFinishing());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void policyKeepsWhatALicenceGrants() {
        String pkg = app.getPackageName();
        AesObfuscator device = new AesObfuscator(salt, pkg, "device");
        ServerManagedPolicy policy = new ServerManagedPolicy(app, device);
        // RETRY before any LICENSED reply denies access.
        policy.processServerResponse(ServerManagedPolicy.RETRY);
        assertFalse(policy.allowAccess());
        policy.processServerResponse(ServerManagedPolicy.LICENSED);
        assertTrue(policy.allowAccess());
        // Once LICENSED has been received, a later RETRY keeps access.
        policy.processServerResponse(ServerManagedPolicy.RETRY);
        assertTrue(policy.allowAccess());
        assertTrue(new ServerManagedPolicy(app, device).allowAccess());
        assertFalse(new ServerManagedPolicy(app, new AesObfuscator(salt, pkg, "other")).allowAccess());
        // NOT_LICENSED revokes access previously granted.
        policy.processServerResponse(ServerManagedPolicy.NOT_LICENSED);
        assertFalse(policy.allowAccess());
    }

    @Test
    public void obfuscatedValuesNeedTheSameKey() throws Exception {
        String pkg = app.getPackageName();
        // The same salt, package and device string decode the value back to "256".
        String hidden = new AesObfuscator(salt, pkg, "device").obfuscate("256", "key");
        assertEquals("256", new AesObfuscator(salt, pkg, "device").unobfuscate(hidden, "key"));
        // A clone keeps the shared salt untouched; salt2 differs only in its first byte.
        byte[] salt2 = salt.clone();
        salt2[0] = 1;
        // A mismatch in either salt or device string must throw ValidationException; fail() runs
        // only if decoding returns.
        for (AesObfuscator other : new AesObfuscator[]{new AesObfuscator(salt2, pkg, "device"), new AesObfuscator(salt, pkg, "other")}) {
            try {
                other.unobfuscate(hidden, "key");
                fail();
            } catch (ValidationException expected) {
            }
        }
    }

    @Test
    public void donationStartsPurchaseAndCancelBuysNothing() {
        DonateActivity activity = donate();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.g();
        String[] items = activity.getResources().getStringArray(R.array.donate_items);
        assertEquals(4, list.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(items[i], list.getItemAtPosition(i));
        }
        // Selecting item 1 labels the positive button "Donate".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Donate", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The purchase is launched through an intent sender with request code 10001, and the
        // cancelled result is fed back under that code.
        assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(owned().isEmpty());
        // A cancelled purchase leaves nothing owned and shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedBillingIsReportedOnceByMain() throws Exception {
        // With the billing action unbindable, the donate screen finishes at once and records the
        // billing error.
        shadowOf(app).declareActionUnbindable(BILLING.getAction());
        assertTrue(donate().isFinishing());
        assertTrue(DonationPrefs.hasBillingError(app));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> WallpaperCache.wallpapers != null);
        String error = app.getString(R.string.in_app_bill_error);
        // MainActivity shows the error once and clears the flag, so a pause and resume does not
        // show it again.
        assertEquals(1, Collections.frequency(texts(main.get()), error));
        assertFalse(DonationPrefs.hasBillingError(app));
        main.pause().resume();
        assertEquals(1, Collections.frequency(texts(main.get()), error));
    }

    @Test
    public void reportedPurchaseIsConsumedAndThanked() throws Exception {
        DonateActivity activity = donate();
        billing.addPurchase("donate_small");
        // The purchase data comes from the fake service; handling it consumes the purchase, which
        // empties owned(), finishes the activity and shows the thanks text.
        activity.onIabPurchaseFinished(new IabResult(0, "ok"), new Purchase(owned().get(0), ""));
        await(() -> owned().isEmpty() && activity.isFinishing());
        assertTrue(texts(activity).contains(activity.getString(R.string.donate_thankyou)));
    }
}
