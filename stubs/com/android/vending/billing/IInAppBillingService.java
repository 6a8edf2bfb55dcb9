// Stand-in for the Play Store in-app billing service interface, version 3 (normally generated from
// AIDL). Bundles use the keys RESPONSE_CODE, BUY_INTENT, INAPP_PURCHASE_ITEM_LIST,
// INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Lacks getSkuDetails and the nested Stub class that the AIDL tool generates.
 */
public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken)
            throws RemoteException;
}
