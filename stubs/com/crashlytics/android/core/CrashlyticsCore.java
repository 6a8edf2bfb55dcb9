// Stand-in for Crashlytics' core kit: writes the exceptions it is given to the log.
package com.crashlytics.android.core;

import android.util.Log;

/**
 * Not a Kit here, unlike the real core kit.
 */
public class CrashlyticsCore {
    public void logException(Throwable throwable) {
        Log.w("Crashlytics", "logged exception", throwable);
    }
}
