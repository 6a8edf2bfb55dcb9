// Stand-in for Universal Image Loader's ImageLoadingListener under the shortened name.
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface c {
    /** onLoadingStarted */
    void a(String imageUri);

    /** onLoadingFailed */
    void a(com.a.a.b.a.b failReason);

    /** onLoadingComplete */
    void a(View view, Bitmap loadedImage);
}
