// Stand-in for Universal Image Loader's ImageLoader under its shortened name: it hands on to the
// real loader (universal-image-loader 1.9.5) and adapts the shortened listener types.
package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class d_2 {
    private final ImageLoader loader = ImageLoader.getInstance();

    /** getInstance */
    public static d_2 a() {
        return new d_2();
    }

    /** isInited */
    public boolean b() {
        return loader.isInited();
    }

    /** init */
    public void a(e_2 configuration) {
        loader.init(configuration.configuration);
    }

    /** clearMemoryCache */
    public void d() {
        loader.clearMemoryCache();
    }

    /** clearDiskCache */
    public void f() {
        loader.clearDiskCache();
    }

    /** getDiskCache */
    public DiskCacheView e() {
        return new DiskCacheView();
    }

    /** cancelDisplayTask */
    public void a(ImageView imageView) {
        loader.cancelDisplayTask(imageView);
    }

    /** displayImage; options, listener and progress listener may be null. */
    public void a(String uri, ImageAware imageAware, c_2 options, final com.a.a.b.f.c listener, final com.a.a.b.f.b progressListener) {
        loader.displayImage(uri, imageAware, options == null ? null : options.options, listener == null ? null : new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a(imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(new com.a.a.b.a.b(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, progressListener == null ? null : new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                progressListener.a(current, total);
            }
        });
    }

    /** The loader's disk cache, as the shortened code reads it. */
    public final class DiskCacheView {
        /** get: the cached file of that uri, or null. */
        public File a(String uri) {
            return loader.getDiskCache().get(uri);
        }
    }
}
