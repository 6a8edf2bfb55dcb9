// Stand-in for the Play Store licensing service interface (normally generated from AIDL): the
// call the app makes on the bound service; the answer comes back through ILicenseResultListener.
package com.android.vending.licensing;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * No nested Stub class, unlike the AIDL-generated interface.
 */
public interface ILicensingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.licensing.ILicensingService";

    void checkLicense(long nonce, String packageName, ILicenseResultListener listener)
            throws RemoteException;
}
