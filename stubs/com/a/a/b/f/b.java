// Stand-in for Universal Image Loader's ImageLoadingProgressListener under the shortened name.
package com.a.a.b.f;

public interface b {
    /** onProgressUpdate: bytes loaded of the total. */
    void a(int current, int total);
}
