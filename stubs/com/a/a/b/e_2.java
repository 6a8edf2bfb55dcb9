// Stand-in for Universal Image Loader's ImageLoaderConfiguration under its shortened name: builds
// the real configuration from the fields of its shortened Builder.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

public class e_2 {
    final ImageLoaderConfiguration configuration;

    public e_2(a builder, byte unused) {
        configuration = new ImageLoaderConfiguration.Builder(builder.b)
                .taskExecutor(builder.c)
                .taskExecutorForCachedImages(builder.d)
                .memoryCache(builder.n)
                .diskCache(builder.o)
                .imageDownloader(builder.q)
                .imageDecoder(builder.r)
                .defaultDisplayImageOptions(builder.s.options)
                .build();
    }

    /** Builder: the threads (c, d from g_3 pool size, h priority, j queue order), caches and codecs. */
    public static class a {
        public final Context b;
        public Executor c;
        public Executor d;
        public boolean e;
        public boolean f;
        public int g_3;
        public int h;
        public boolean i;
        public int j;
        public int k;
        public long l;
        public int m;
        public MemoryCache n;
        public DiskCache o;
        public FileNameGenerator p;
        public ImageDownloader q;
        public ImageDecoder r;
        public c_2 s;
        public boolean t;

        public a(Context context) {
            b = context.getApplicationContext();
        }
    }
}
