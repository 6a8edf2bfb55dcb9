/*
 * Binds to the Play billing service, checks that inapp billing is supported, and then serves
 * purchase queries, the buy flow and consumption. startSetup must run first: onServiceConnected
 * stores the service and reports through the setup listener, and every later call uses that stored
 * service. Queries and consumes run on a new thread and post their results to the main looper. The
 * buy flow starts an activity, and the host activity must pass that activity's result to
 * handleActivityResult, which matches it by request code and by the pending listener. dispose
 * unbinds and clears all listeners.
 */
package pixel.circle.launcher.icons.util.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.PublicKey;
import java.util.ArrayList;

import pixel.circle.launcher.icons.util.Security;

/**
 * Talks to the Play in-app billing service (API 3, "inapp" items). Purchases count only when
 * their signature verifies with the app's public key.
 */
public class IabHelper implements ServiceConnection {
    private static final int API = 3;
    private static final int REQUEST_CODE = 10001;
    private static final String INAPP = "inapp";
    private static final String TAG = "IabHelper";

    /**
     * True only after the service answered 0 to the support check.
     */
    boolean setupDone;
    private final Context context;
    private final PublicKey key;
    /**
     * Delivers every listener callback on the main thread, whichever thread produced it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;
    /**
     * Records whether bindService succeeded. It guards both onServiceConnected and the unbind in
     * dispose.
     */
    private boolean bound;
    /**
     * Null until connected, and null again after a disconnect or dispose. While it is null,
     * launchPurchaseFlow and consume fail with -1001 through their RuntimeException catch, and
     * refreshAsync returns an empty inventory.
     */
    private IInAppBillingService service;
    private OnIabSetupFinishedListener setupListener;
    /**
     * Set only while a buy flow is in progress.
     */
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(Inventory inv);
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        context = ctx;
        // Null when the text does not decode. Every verification then fails, so queries drop all
        // purchases and buys report -1003.
        key = Security.generatePublicKey(base64PublicKey);
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        setupListener = listener;
        try {
            // Binds explicitly to the Play Store package. BIND_AUTO_CREATE starts the service if
            // it is not already running.
            bound = context.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND")
                    .setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            // Same as a service that is not there.
        }
        // A failed or refused bind reports code 3 through the handler. The listener is therefore
        // never called from inside startSetup, just as in the connected case.
        if (!bound) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setupFinished(3);
                }
            });
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A connection that arrives after dispose has cleared bound is ignored, so the cleared
        // setup listener is never called.
        if (!bound) {
            return;
        }
        // Starts at 3 so that a null binder, a missing interface or a remote failure all report
        // the same way.
        int code = 3;
        try {
            service = binder == null ? null
                    : (IInAppBillingService) binder.queryLocalInterface(IInAppBillingService.DESCRIPTOR);
            if (service != null) {
                // Any non-zero answer is passed on unchanged as the setup code.
                code = service.isBillingSupported(API, context.getPackageName(), INAPP);
            }
        } catch (RemoteException | RuntimeException e) {
            service = null;
        }
        setupFinished(code);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    private void setupFinished(int code) {
        setupDone = code == 0;
        if (debug) {
            Log.d(TAG, "Setup finished, response " + code);
        }
        // The message tells a missing service apart from a live one that answered non-zero. For
        // example, code 3 from a connected service gives "Error checking for billing v3 support.".
        setupListener.onIabSetupFinished(new IabResult(code, setupDone ? "Setup successful."
                : service == null ? "Billing service unavailable on device."
                : "Error checking for billing v3 support."));
    }

    public void refreshAsync(final QueryInventoryFinishedListener listener) {
        // Takes a copy of the service before the thread starts, so a dispose during the query
        // cannot null it underneath. A null copy throws inside the try and yields an empty
        // inventory.
        final IInAppBillingService s = service;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inv = new Inventory();
                try {
                    Bundle b = s.getPurchases(API, context.getPackageName(), INAPP, null);
                    // A non-zero response leaves the inventory empty. An absent RESPONSE_CODE
                    // reads as 0.
                    if (code(b) == 0) {
                        ArrayList<String> data = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        ArrayList<String> signatures = b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        // The data and signature lists are parallel by index. A missing or shorter
                        // signature list throws, which stops the loop but keeps the purchases
                        // already added.
                        for (int i = 0; i < data.size(); i++) {
                            Purchase p = new Purchase(data.get(i), signatures.get(i));
                            // Purchases that fail verification are skipped without notice, so the
                            // listener sees them as not owned.
                            if (verified(p)) {
                                inv.addPurchase(p);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Unreachable service or malformed answer: report what was verified so far.
                }
                // The listener always runs, on the main thread, even after a failure.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(inv);
                    }
                });
            }
        }).start();
    }

    public void launchPurchaseFlow(Activity act, String sku, OnIabPurchaseFinishedListener listener,
            String payload) {
        IabResult result;
        try {
            Bundle b = service.getBuyIntent(API, context.getPackageName(), sku, INAPP, payload);
            int code = code(b);
            // A non-zero answer is reported at once, on the caller's thread, and no listener is
            // kept.
            if (code != 0) {
                listener.onIabPurchaseFinished(new IabResult(code, "Unable to buy item"), null);
                return;
            }
            PendingIntent intent = b.getParcelable("BUY_INTENT");
            // Stored before the intent starts so that handleActivityResult can match the result.
            purchaseListener = listener;
            // The result returns to the calling activity's onActivityResult under request code
            // 10001, and that activity must forward it to handleActivityResult.
            act.startIntentSenderForResult(intent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
            return;
        } catch (IntentSender.SendIntentException e) {
            result = new IabResult(-1004, "Failed to send intent.");
        } catch (RemoteException | RuntimeException e) {
            result = new IabResult(-1001, "Remote exception while starting purchase flow");
        }
        // Every failure path clears the pending listener and reports exactly once, with no
        // purchase.
        purchaseListener = null;
        listener.onIabPurchaseFinished(result, null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Returns false for other request codes, or when no flow is pending, so the activity can
        // handle the result itself. A repeated result for the same flow also lands here.
        if (requestCode != REQUEST_CODE || listener == null) {
            return false;
        }
        // Cleared before the listener runs, so each flow's result is delivered only once.
        purchaseListener = null;
        // A null intent gives code 0 and null extras. Unless the user canceled, that ends in the
        // last branch as -1002.
        int code = code(data == null ? null : data.getExtras());
        String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
        Purchase purchase = null;
        IabResult result;
        // A cancel takes precedence over any code carried in the intent.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(-1005, "User canceled.");
        } else if (resultCode == Activity.RESULT_OK && code == 0 && json != null && signature != null) {
            try {
                purchase = new Purchase(json, signature);
                result = verified(purchase) ? new IabResult(0, "Success")
                        : new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
            } catch (JSONException e) {
                result = new IabResult(-1002, "Failed to parse purchase data.");
            }
        } else {
            // A non-zero service code is kept as is. Otherwise, for example RESULT_OK with a
            // missing signature, the result is -1002.
            result = new IabResult(code != 0 ? code : -1002, "Problem purchasing item.");
        }
        if (debug) {
            Log.d(TAG, "Purchase finished: " + result);
        }
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Blocks on the service on the caller's thread. It throws IabException with -1001 for a remote
     * failure or a null service, and with the service's own code for a non-zero answer.
     */
    public void consume(Purchase purchase) throws IabException {
        int code;
        try {
            // The token is empty when the purchase JSON had no purchaseToken.
            code = service.consumePurchase(API, context.getPackageName(), purchase.getToken());
        } catch (RemoteException | RuntimeException e) {
            throw new IabException(-1001, "Remote exception while consuming sku " + purchase.getSku(), e);
        }
        if (code != 0) {
            throw new IabException(code, "Error consuming sku " + purchase.getSku());
        }
    }

    /**
     * Runs consume on a new thread and posts either its success or the result carried by the
     * exception to the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult r;
                try {
                    consume(purchase);
                    r = new IabResult(0, "Successful consume of sku " + purchase.getSku());
                } catch (IabException e) {
                    r = e.result;
                }
                final IabResult result = r;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    public void dispose() {
        // bound is cleared before unbinding, so a late onServiceConnected is ignored. A second
        // call only clears fields that are already null.
        if (bound) {
            bound = false;
            context.unbindService(this);
        }
        setupDone = false;
        service = null;
        setupListener = null;
        purchaseListener = null;
    }

    /** RESPONSE_CODE of a bundle, which the service may send as an int or a long; 0 when absent. */
    private static int code(Bundle b) {
        // A null bundle and a non-numeric value both read as 0, which callers treat as success.
        Object o = b == null ? null : b.get("RESPONSE_CODE");
        // Integer and Long both reach intValue, so 7L reads as 7.
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    private boolean verified(Purchase p) {
        // Checks the signature against the exact JSON text the service sent.
        return Security.verify(key, p.toString(), p.signature);
    }
}
