// Stand-in for Universal Image Loader's StorageUtils.hasExternalStoragePermission, which the
// library keeps private.
package com.a.a.c;

import android.content.Context;
import android.content.pm.PackageManager;

public class StorageUtils {
    public static boolean hasExternalStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
}
