/*
 * checkAccess binds to the Play licensing service with a fresh random nonce, and
 * onServiceConnected asks it to check this package. The reply comes back through answer, which
 * turns the response code into a policy reason. For licensed codes, answer first verifies the
 * signed data against the public key, the nonce, the code and the package name. finish then posts
 * to the main thread, unbinds, feeds the reason to ServerManagedPolicy and calls the callback.
 * Only one check is tracked at a time: each checkAccess overwrites callback, nonce and bound.
 */
package pixel.circle.launcher.icons.licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.ILicensingService;

import java.security.PublicKey;
import java.security.SecureRandom;

import pixel.circle.launcher.icons.util.Security;

/**
 * Asks the Play licensing service about this app, verifies the signed answer with the public key
 * and reports the policy's decision to a LicenseCallback on the main thread.
 */
public class LicenseChecker implements ServiceConnection {
    private final Context context;
    private final ServerManagedPolicy policy;
    private final PublicKey key;
    /**
     * Bound to the main looper, so the callback runs on the main thread whatever thread the
     * service reply arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LicenseCallback callback;
    private long nonce;
    /**
     * The single flag that unbind and onServiceConnected test; it is true only while this object
     * holds a binding.
     */
    private boolean bound;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
        this.context = context;
        this.policy = policy;
        key = Security.generatePublicKey(encodedPublicKey);
    }

    public void checkAccess(LicenseCallback callback) {
        // Drops any binding left from an earlier check before the callback and nonce are replaced.
        unbind();
        this.callback = callback;
        // Ties the signed reply to this request: verified compares it with the nonce inside the
        // signed data.
        nonce = new SecureRandom().nextLong();
        try {
            // bindService returns false when no matching service exists, and setPackage aims the
            // intent at the Play Store package only.
            bound = context.bindService(new Intent("com.android.vending.licensing.ILicensingService")
                    .setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            // Same as a service that is not there.
        }
        // With no connection, RETRY goes through the normal path, so the policy still records the
        // attempt and the callback still fires.
        if (!bound) {
            finish(ServerManagedPolicy.RETRY, false);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A connection that arrives after unbind, for example after onDestroy, is ignored.
        if (!bound) {
            return;
        }
        // Captures the nonce so the reply is checked against the request it answers, even if a
        // later checkAccess replaces the field.
        final long n = nonce;
        try {
            ILicensingService service = binder == null ? null
                    : (ILicensingService) binder.queryLocalInterface(ILicensingService.DESCRIPTOR);
            if (service != null) {
                // The reply may arrive on a binder thread; answer only decides a reason and hands
                // it to finish, which posts to the main thread.
                service.checkLicense(n, context.getPackageName(), new ILicenseResultListener() {
                    @Override
                    public void verifyLicense(int responseCode, String signedData, String signature) {
                        answer(n, responseCode, signedData, signature);
                    }
                });
                return;
            }
        } catch (RemoteException | RuntimeException e) {
            // Falls through to RETRY.
        }
        // Reached when no service interface was obtained or the call threw.
        finish(ServerManagedPolicy.RETRY, false);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    private void answer(long n, int code, String signedData, String signature) {
        // Code 1 always gives NOT_LICENSED; for example, code 0 with a signature that verifies
        // gives LICENSED, while code 0 with a bad signature gives NOT_LICENSED.
        if (code == 0 || code == 1 || code == 2) {
            // 0 and 2 are licensed answers; they count only when signed by the key for this request.
            finish(code != 1 && verified(n, code, signedData, signature)
                    ? ServerManagedPolicy.LICENSED : ServerManagedPolicy.NOT_LICENSED, false);
        } else if (code == 4 || code == 5 || code == 0x101) {
            // Codes 4, 5 and 0x101 are treated as temporary and recorded as RETRY.
            finish(ServerManagedPolicy.RETRY, false);
        } else {
            // Any other code bypasses the policy and reaches the callback unchanged as an
            // application error.
            finish(code, true);
        }
    }

    private boolean verified(long n, int code, String signedData, String signature) {
        try {
            // The signed data is split on '|' into the code, the nonce and the package name;
            // "0|42|" followed by this package passes for code 0 and nonce 42 when the signature
            // also checks.
            String[] f = signedData.split("\\|");
            return Security.verify(key, signedData, signature) && Integer.parseInt(f[0]) == code
                    && Long.parseLong(f[1]) == n && f[2].equals(context.getPackageName());
        } catch (RuntimeException e) {
            // A missing field or a field that is not a number throws above and counts as
            // unverified.
            return false;
        }
    }

    private void finish(final int reason, final boolean error) {
        // Captured now, so a later checkAccess cannot redirect this result to a different
        // callback.
        final LicenseCallback cb = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unbinding before the callbacks lets a callback start a new check at once.
                unbind();
                if (error) {
                    cb.applicationError(reason);
                    return;
                }
                // The policy is updated first, so allowAccess decides from this reason together
                // with the validity already stored.
                policy.processServerResponse(reason);
                if (policy.allowAccess()) {
                    cb.allow(reason);
                } else {
                    cb.dontAllow(reason);
                }
            }
        });
    }

    /**
     * Clearing the flag first makes repeated calls harmless and makes onServiceConnected ignore
     * any late connection.
     */
    private void unbind() {
        if (bound) {
            bound = false;
            context.unbindService(this);
        }
    }

    /**
     * Releases the binding; a result already posted still runs and still calls its callback.
     */
    public void onDestroy() {
        unbind();
    }
}
