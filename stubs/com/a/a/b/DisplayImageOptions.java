// Stand-in for Universal Image Loader's DisplayImageOptions and its Builder, with the Builder's
// fields open as the app's image-loader set-up assigns them; build makes the real options.
package com.a.a.b;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * Settings are public fields here rather than the library Builder's chained setters; build
     * copies each one into a library Builder.
     */
    public static class Builder {
        public int imageResOnLoading;
        public int imageResForEmptyUri;
        public int imageResOnFail;
        public boolean resetViewBeforeLoading;
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public final BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

        public DisplayImageOptions build() {
            return new DisplayImageOptions(new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .showImageOnLoading(imageResOnLoading).showImageForEmptyUri(imageResForEmptyUri)
                    .showImageOnFail(imageResOnFail).resetViewBeforeLoading(resetViewBeforeLoading)
                    .cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).imageScaleType(imageScaleType)
                    .decodingOptions(decodingOptions).build());
        }
    }
}
