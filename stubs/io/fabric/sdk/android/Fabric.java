// Stand-in for Fabric: logs the kits it is asked to start.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Kit... kits) {
        // Kits are only logged here, never started as Fabric does.
        for (Kit kit : kits) {
            Log.i("Fabric", "with " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
