// Stand-in for Universal Image Loader's ImageLoaderConfiguration and its Builder, with the
// Builder's fields open as the app's image-loader set-up assigns them; it builds the real
// configuration from them.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

public class ImageLoaderConfiguration {
    public final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    /**
     * Only the context, both executors, the caches, downloader, decoder and default display
     * options reach the library's builder. Pool size, priority, queue type, cache sizes, file
     * count, file name generator, the multiple-sizes switch, the custom-executor flags and
     * writeLogs are ignored here.
     */
    public ImageLoaderConfiguration(Builder builder) {
        configuration = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(builder.context)
                .taskExecutor(builder.taskExecutor)
                .taskExecutorForCachedImages(builder.taskExecutorForCachedImages)
                .memoryCache(builder.memoryCache)
                .diskCache(builder.diskCache)
                .imageDownloader(builder.downloader)
                .imageDecoder(builder.decoder)
                .defaultDisplayImageOptions(builder.defaultDisplayImageOptions.options)
                .build();
    }

    public static class Builder {
        public final Context context;
        public Executor taskExecutor;
        public Executor taskExecutorForCachedImages;
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public int threadPoolSize;
        public int threadPriority;
        public boolean denyCacheImageMultipleSizesInMemory;
        public QueueProcessingType tasksProcessingType;
        public int memoryCacheSize;
        public long diskCacheSize;
        public int diskCacheFileCount;
        public MemoryCache memoryCache;
        public DiskCache diskCache;
        public FileNameGenerator diskCacheFileNameGenerator;
        public ImageDownloader downloader;
        public ImageDecoder decoder;
        public DisplayImageOptions defaultDisplayImageOptions;
        public boolean writeLogs;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
