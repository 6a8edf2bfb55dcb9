// Stand-in for Universal Image Loader's StorageUtils under the shortened name.
package com.a.a.c;

import android.content.Context;
import android.content.pm.PackageManager;

public class e {
    /** hasExternalStoragePermission */
    public static boolean a(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
}
