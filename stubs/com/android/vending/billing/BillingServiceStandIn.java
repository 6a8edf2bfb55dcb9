// Stand-in for the Play Store in-app billing service: billing is supported, the buy intent opens a
// purchase screen that never pays, and only a test's addPurchase call creates an owned item (with
// an empty signature, so the app cannot verify it).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingServiceStandIn extends Binder implements IInAppBillingService {
    private final Context context;
    /** Owned purchases: token to {sku, purchase JSON}. */
    private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
    private int orders;

    public BillingServiceStandIn(Context context) {
        this.context = context;
        attachInterface(this, DESCRIPTOR);
    }

    /** Records an owned, unconsumed purchase of sku. */
    public synchronized void addPurchase(String sku) {
        int n = ++orders;
        String token = "token." + n;
        owned.put(token, new String[]{sku, "{\"orderId\":\"order." + n + "\",\"productId\":"
                + JSONObject.quote(sku) + ",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\"}"});
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Always 0 (OK), whatever the version, package or type, where the Play Store answers an
        // error code for versions it does not support.
        return 0;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending"),
                PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) {
        // Lists every owned purchase in the order added, whatever the type. It never pages: the
        // type and continuation token are ignored and no continuation token is returned, unlike
        // the Play Store, which filters by type and pages long lists.
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String[] p : owned.values()) {
            skus.add(p[0]);
            data.add(p[1]);
            signatures.add("");
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // 8 is ITEM_NOT_OWNED.
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }
}
