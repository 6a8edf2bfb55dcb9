/*
 * Runs a donation purchase with Google Play in-app billing through IabHelper. onCreate builds a
 * single-choice dialog of donation items and starts billing setup. Only after setup succeeds is
 * the dialog shown and the inventory refreshed, so earlier donations still owned get consumed.
 * Choosing an item calls purchaseDonation, which launches the purchase flow for one of four SKUs.
 * The billing result returns through onActivityResult to the helper, which reports to
 * onIabPurchaseFinished; a successful donation is consumed there and the activity closes. A failed
 * setup or a dismissed dialog also finishes the activity.
 */
package pixel.circle.launcher.icons.util.iab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.util.DonationPrefs;

public class DonateActivity extends Activity implements IabHelper.OnIabPurchaseFinishedListener {

    /**
     * Null before onCreate and again after onDestroy disposes it, so every callback checks it and
     * a callback arriving after teardown does nothing.
     */
    IabHelper iabHelper;
    /**
     * Created on the first showToast and then reused, so a new message replaces the text of the
     * toast already shown.
     */
    private Toast toast = null;

    /**
     * Consumes whichever of the four donation SKUs are still owned, so each can be bought again.
     * Each consume is tried on its own, and a failure is only printed, never shown to the user.
     */
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(Inventory inv) {
            if(iabHelper != null) {
                if(inv.hasPurchase("donate_small")) {
                    try {
                        iabHelper.consume(inv.getPurchase("donate_small"));
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
                if(inv.hasPurchase("donate_medium")) {
                    try {
                        iabHelper.consume(inv.getPurchase("donate_medium"));
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
                if(inv.hasPurchase("donate_large")) {
                    try {
                        iabHelper.consume(inv.getPurchase("donate_large"));
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
                if(inv.hasPurchase("donate_xlarge")) {
                    try {
                        iabHelper.consume(inv.getPurchase("donate_xlarge"));
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        final MaterialDialog donationDialog = new MaterialDialog.Builder(this)
                .a(R.string.donate_title)
                .c(getResources().getStringArray(R.array.donate_items))
                .a(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public final boolean a(final MaterialDialog dialog, final int which) {
                        // List positions 0 to 3 map to purchase types 1 to 4, which
                        // purchaseDonation turns into the small, medium, large and extra-large
                        // SKUs; any other position buys nothing.
                        if(which == 0) {
                            purchaseDonation(1);
                        }
                        if(which == 1) {
                            purchaseDonation(2);
                        }
                        if(which == 2) {
                            purchaseDonation(3);
                        }
                        if(which == 3) {
                            purchaseDonation(4);
                        }
                        return true;
                    }
                })
                .a(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(final DialogInterface dialog) {
                        // Dismissing the dialog, for any reason, finishes the activity.
                        finish();
                    }
                })
                .b(R.string.donate)
                .e();

        // Google Play app's base64-encoded public key
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        iabHelper = new IabHelper(this, base64EncodedPublicKey);
        iabHelper.enableDebugLogging(true);
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // On failure the billing error is recorded in DonationPrefs, and the activity
                // closes without showing the dialog.
                if (!result.isSuccess()) {
                    DonationPrefs.setBillingError(DonateActivity.this, true);
                    finish();
                    // Oh noes, there was a problem.
                } else {
                    // Setup finishes asynchronously, so the helper may already have been disposed
                    // and nulled by onDestroy; in that case nothing is shown or refreshed.
                    if(iabHelper != null) {
                        donationDialog.show();
                        iabHelper.refreshAsync(inventoryListener);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal waits for setup to finish, so a helper that is still setting up is neither
        // disposed nor cleared here.
        if(iabHelper != null && iabHelper.setupDone) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Pass on the activity result to the helper for handling
        if (iabHelper != null && !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * type must be 1 to 4; any other value matches no case and launches nothing. Passing this as
     * the listener routes the purchase result to onIabPurchaseFinished.
     */
    public void purchaseDonation(int type) {
        switch (type) {
            case 1:
                iabHelper.launchPurchaseFlow(this, "donate_small",
                        this, "");
                System.out.println("small purchase");
                return;
            case 2:
                iabHelper.launchPurchaseFlow(this, "donate_medium",
                        this, "");
                System.out.println("medium purchase");
                return;
            case 3:
                iabHelper.launchPurchaseFlow(this, "donate_large",
                        this, "");
                System.out.println("large purchase");
                return;
            case 4:
                System.out.println("xl purchase");
                iabHelper.launchPurchaseFlow(this, "donate_xlarge",
                        this, "");
                return;
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, final Purchase info) {
        if(iabHelper != null) {
            // -1005: the user cancelled the purchase
            if (result.getResponse() == -1005) {
            } else if (!result.isSuccess()) {
                showToast("Error purchasing: " + result.getMessage());
            } else {
                // Only the four donation SKUs are consumed; a successful purchase of any other SKU
                // is left as it is.
                if(info.getSku().equals("donate_small") | info.getSku().equals("donate_medium") | info.getSku().equals("donate_large") | info.getSku().equals("donate_xlarge")){
                    iabHelper.consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {
                        @Override
                        public void onConsumeFinished(Purchase purchase, IabResult result) {
                            if(iabHelper != null) {
                                if (result.isSuccess()) {
                                    try {
                                        iabHelper.consume(purchase);
                                    } catch (IabException e) {
                                        e.printStackTrace();
                                    }
                                    // After a successful consume, a short snackbar thanks the user
                                    // and the activity finishes.
                                    Snackbar.make(getWindow().getCurrentFocus(), getString(R.string.donate_thankyou), Snackbar.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    showToast("Error while consuming: " + result);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Work is posted to the UI thread, so this can be called from any thread, including billing
     * callbacks.
     */
    private void showToast(String msg) {
        final String message = msg;
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                }
                toast.setText(message);
                toast.show();
            }
        });
    }
}
