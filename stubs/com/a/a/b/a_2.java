// Stand-in for Universal Image Loader's DefaultConfigurationFactory under its shortened name.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public class a_2 {
    /** createExecutor; the order is an index of QueueProcessingType (0 FIFO, 1 LIFO). */
    public static Executor a(int poolSize, int priority, int order) {
        return DefaultConfigurationFactory.createExecutor(poolSize, priority, QueueProcessingType.values()[order]);
    }

    /** createDiskCache */
    public static DiskCache a(Context context, FileNameGenerator generator, long size, int fileCount) {
        return DefaultConfigurationFactory.createDiskCache(context, generator, size, fileCount);
    }
}
