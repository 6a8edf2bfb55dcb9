// Stand-in for the Play Store licensing callback interface (normally generated from AIDL): the
// service reports a response code, the signed data and its Base64 signature.
package com.android.vending.licensing;

import android.os.RemoteException;

/**
 * Does not extend IInterface and has no Stub, unlike the AIDL-generated interface.
 */
public interface ILicenseResultListener {
    String DESCRIPTOR = "com.android.vending.licensing.ILicenseResultListener";

    void verifyLicense(int responseCode, String signedData, String signature) throws RemoteException;
}
