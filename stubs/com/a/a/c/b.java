// Stand-in for Universal Image Loader's IoUtils under the shortened name.
package com.a.a.c;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b {
    /** copyStream */
    public static boolean a(InputStream in, OutputStream out) throws IOException {
        return IoUtils.copyStream(in, out, null);
    }
}
