// Stand-in for Universal Image Loader's logger L under the shortened name.
package com.a.a.c;

import com.nostra13.universalimageloader.utils.L;

public class c {
    /** w */
    public static void c(String message) {
        L.w(message);
    }
}
