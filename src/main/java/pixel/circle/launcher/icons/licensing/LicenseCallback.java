package pixel.circle.launcher.icons.licensing;

/** Receives the outcome of LicenseChecker.checkAccess, always on the main thread. */
public interface LicenseCallback {

    /** Access granted; reason is the policy reason (ServerManagedPolicy.LICENSED or RETRY). */
    void allow(int reason);

    /** Access refused; reason is ServerManagedPolicy.NOT_LICENSED or RETRY. */
    void dontAllow(int reason);

    /** The licensing service reported a problem with this app, e.g. 3 not market managed. */
    void applicationError(int errorCode);
}
