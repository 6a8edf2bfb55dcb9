// Stand-in for Universal Image Loader's DisplayImageOptions under its shortened name.
package com.a.a.b;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** Builder: a, b, c the images on loading, for an empty uri and on failure; g reset before
     * loading; h cache in memory; i cache on disk; j scale type; k decoding options. */
    public static class a {
        public int a;
        public int b;
        public int c;
        public boolean g;
        public boolean h;
        public boolean i;
        public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public final BitmapFactory.Options k = new BitmapFactory.Options();

        /** build */
        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder().showImageOnLoading(a).showImageForEmptyUri(b)
                    .showImageOnFail(c).resetViewBeforeLoading(g).cacheInMemory(h).cacheOnDisk(i)
                    .imageScaleType(j).decodingOptions(k).build());
        }
    }
}
