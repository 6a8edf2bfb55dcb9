// Stand-in for the Play Store licensing service: a local Binder that always answers "not licensed"
// (response code 1) without a signature, since it holds no private key.
package com.android.vending.licensing;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public class LicensingServiceStandIn extends Binder implements ILicensingService {

    public LicensingServiceStandIn() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void checkLicense(long nonce, String packageName, ILicenseResultListener listener)
            throws RemoteException {
        // responseCode|nonce|packageName|versionCode|userId|timestamp
        listener.verifyLicense(1, "1|" + nonce + "|" + packageName + "|1|0|"
                + System.currentTimeMillis(), "");
    }
}
