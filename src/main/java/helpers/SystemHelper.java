/*
 * Two static helpers: a size count that walks a file tree, and a pass-through to the context's
 * application info.
 */
package helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class SystemHelper {
    /** The length of a file, or the total of a folder's files. */
    public static long getSize(File file) {
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so the recursion stops here with that file's
        // length; an empty folder gives an empty array and a size of 0.
        if (children == null) {
            return file.length();
        }
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }
}
