/*
 * Sets up process-wide services at start: night mode, crash reporting, analytics, a cache folder,
 * the wallpaper manifest download, a Muzei command, the image loader and the icon cache task. The
 * context stored in the static field during onCreate is read by every static helper except
 * clearCaches, which takes its own, so they need onCreate to have run. Cache sizing and clearing
 * cover the app cache directory, an external cache folder and a wallpaper folder; both folder
 * paths are built from string resources. The manifest request fills WallpaperCache asynchronously,
 * and nothing here waits for it.
 */
package pixel.circle.launcher.icons;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AppCompatDelegate;

import com.a.a.b.DisplayImageOptions;
import com.a.a.b.ImageLoaderConfiguration;
import com.a.a.c.StorageUtils;
import com.crashlytics.android.Crashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import helpers.SystemHelper;

import pixel.circle.launcher.icons.core.icon.IconCache;
import pixel.circle.launcher.icons.core.icon.IconCacheTask;
import pixel.circle.launcher.icons.core.icon.IconDatabase;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperParser;
import pixel.circle.launcher.icons.fragment.adapters.WallpaperItem;
import pixel.circle.launcher.icons.muzei.ArtSource;
import pixel.circle.launcher.icons.util.ThemeUtils;

public class ThemeApp extends Application {
    private final String tag = "ThemeApp";
    /**
     * Application context set at the start of onCreate; it must be set before the static helpers
     * below are called.
     */
    private static Context context;
    /**
     * Shared loader; onCreate configures it once, and clearCaches empties its caches only after
     * that has happened.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    private File cacheDirectory;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // themetype 0 forces night mode 1 and themetype 1 forces mode 2. Any other value follows
        // the user's ThemeUtils mode the same way, and a mode other than 0 or 1 gives night mode
        // 0.
        if (getResources().getInteger(R.integer.themetype) == 0) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else if (getResources().getInteger(R.integer.themetype) == 1) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else if (ThemeUtils.getThemeMode(this) == 0)
            AppCompatDelegate.setDefaultNightMode(1);
        else if (ThemeUtils.getThemeMode(this) == 1)
            AppCompatDelegate.setDefaultNightMode(2);
        else
            AppCompatDelegate.setDefaultNightMode(0);

        Fabric.with(this, new Crashlytics());
        File cacheDir;
        // External storage is used only when its state is "mounted" and the app may write to it.
        if ("mounted".equals(Environment.getExternalStorageState()) && StorageUtils.hasExternalStoragePermission(context))
            cacheDir = new File(Environment.getExternalStorageDirectory(),
                    context.getResources().getString(R.string.main_external_storage_folder) + "/" + context.getResources().getString(R.string.theme_external_storage_folder) + "/"
                            + context.getResources().getString(R.string.cache_external_storage_folder));
        else
            cacheDir = null;

        // Falls back to the internal cache directory when there is no external folder, or when it
        // is missing and cannot be created; && binds tighter than ||, so an existing folder is
        // kept as is.
        if (cacheDir == null || !cacheDir.exists() && !cacheDir.mkdirs())
            cacheDir = context.getCacheDir();

        // Becomes the image loader's disk cache location below.
        cacheDirectory = cacheDir;

        Analytics.init(this);

        // Reads the static context, so it has to follow the assignment at the top of onCreate.
        fetchWallpaperManifest();
        // Sends command id 1001 to the ArtSource service through the Muzei HANDLE_COMMAND action.
        Intent muzeiIntent = new Intent(this, ArtSource.class);
        muzeiIntent.setAction("com.google.android.apps.muzei.api.action.HANDLE_COMMAND");
        muzeiIntent.putExtra("com.google.android.apps.muzei.api.extra.COMMAND_ID", 1001);
        startService(muzeiIntent);

        Context context = getApplicationContext();
        /** IMAGE LOADER */
        if (!imageLoader.isInited()) {
            // Builder fields are written directly, and each overlap check logs the warning text
            // the library's builder methods log. Empty URIs, loading and failure all show the same
            // wallpaper placeholder drawable.
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.resetViewBeforeLoading = false;
            optionsBuilder.cacheInMemory = true;
            optionsBuilder.cacheOnDisk = true;
            optionsBuilder.imageScaleType = ImageScaleType.NONE;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            if (config == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            optionsBuilder.decodingOptions.inPreferredConfig = config;
            optionsBuilder.imageResForEmptyUri = R.drawable.app_ic_wallpaper_placeholder;
            optionsBuilder.imageResOnLoading = R.drawable.app_ic_wallpaper_placeholder;
            optionsBuilder.imageResOnFail = R.drawable.app_ic_wallpaper_placeholder;

            // The result: three worker threads at priority 3, FIFO order, an unlimited disk cache
            // in cacheDirectory with MD5-named files, and logging on.
            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
            if (configBuilder.taskExecutor != null || configBuilder.taskExecutorForCachedImages != null) {
                L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.threadPoolSize = 3;
            if (configBuilder.taskExecutor != null || configBuilder.taskExecutorForCachedImages != null) {
                L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.threadPriority = 3;
            UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheDirectory);
            if (configBuilder.diskCacheSize > 0L || configBuilder.diskCacheFileCount > 0) {
                L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }
            if (configBuilder.diskCacheFileNameGenerator != null) {
                L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            configBuilder.diskCache = diskCache;
            Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
            if (configBuilder.diskCache != null) {
                L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            configBuilder.diskCacheFileNameGenerator = fileNameGenerator;
            QueueProcessingType processingOrder = QueueProcessingType.FIFO;
            if (configBuilder.taskExecutor != null || configBuilder.taskExecutorForCachedImages != null) {
                L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.tasksProcessingType = processingOrder;
            configBuilder.writeLogs = true;
            configBuilder.defaultDisplayImageOptions = optionsBuilder.build();
            // Defaults fill in only fields that are still unset. Both executors are built from the
            // same three values set above.
            if (configBuilder.taskExecutor == null) {
                configBuilder.taskExecutor = DefaultConfigurationFactory.createExecutor(configBuilder.threadPoolSize, configBuilder.threadPriority, configBuilder.tasksProcessingType);
            } else {
                configBuilder.customExecutor = true;
            }
            if (configBuilder.taskExecutorForCachedImages == null) {
                configBuilder.taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(configBuilder.threadPoolSize, configBuilder.threadPriority, configBuilder.tasksProcessingType);
            } else {
                configBuilder.customExecutorForCachedImages = true;
            }
            // diskCache was assigned above, so this default branch does not run here.
            if (configBuilder.diskCache == null) {
                if (configBuilder.diskCacheFileNameGenerator == null) {
                    configBuilder.diskCacheFileNameGenerator = new HashCodeFileNameGenerator();
                }
                configBuilder.diskCache = DefaultConfigurationFactory.createDiskCache(configBuilder.context, configBuilder.diskCacheFileNameGenerator, configBuilder.diskCacheSize, configBuilder.diskCacheFileCount);
            }
            // When no memory cache is set and memoryCacheSize is 0, the size is derived below and
            // an LRU cache of that many bytes is created.
            if (configBuilder.memoryCache == null) {
                Context builderContext = configBuilder.context;
                int memoryCacheSize = configBuilder.memoryCacheSize;
                if (memoryCacheSize == 0) {
                    // One eighth of the app's memory class, in bytes
                    ActivityManager activityManager = (ActivityManager) builderContext.getSystemService(Context.ACTIVITY_SERVICE);
                    int memoryClass = activityManager.getMemoryClass();
                    boolean largeHeap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                            && (SystemHelper.getApplicationInfo(builderContext).flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                    // Example: a memory class of 64 gives 64 * 1048576 / 8 = 8388608 bytes. When
                    // FLAG_LARGE_HEAP is set in the application flags, the large memory class
                    // replaces it.
                    memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                }
                configBuilder.memoryCache = new LruMemoryCache(memoryCacheSize);
            }
            // The fuzzy-key wrapper is added only when this builder flag is set, and nothing above
            // sets it.
            if (configBuilder.denyCacheImageMultipleSizesInMemory) {
                configBuilder.memoryCache = new FuzzyKeyMemoryCache(configBuilder.memoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
            }
            // Downloader, decoder and display options get library defaults only when unset; the
            // decoder follows writeLogs, which is true here.
            if (configBuilder.downloader == null) {
                configBuilder.downloader = new BaseImageDownloader(configBuilder.context);
            }
            if (configBuilder.decoder == null) {
                configBuilder.decoder = new BaseImageDecoder(configBuilder.writeLogs);
            }
            if (configBuilder.defaultDisplayImageOptions == null) {
                configBuilder.defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
            }
            // The isInited guard around this block means an already initialised loader keeps its
            // earlier configuration.
            imageLoader.init(new ImageLoaderConfiguration(configBuilder).configuration);
        }

        // Starts the icon cache task last, handing it the application context.
        Context c = getAppContext();
        IconCache.task = new IconCacheTask();
        IconCache.task.context = c;
        IconCache.task.execute();
    }

    /**
     * Lets other screens change the default night mode with the same values onCreate uses.
     */
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    /**
     * Fetches the wallpaper manifest JSON from the xxhdpi URL resource. On success it parses it
     * into WallpaperCache.wallpapers and builds one preview for each wallpaper from its name and
     * the URL of its first item. Both failure handlers are empty, so WallpaperCache keeps whatever
     * it held. The request is built and submitted to the client's thread pool directly.
     */
    public static void fetchWallpaperManifest() {
        String url;
        url = context.getResources().getString(R.string.config_wallpaper_manifest_url_xxhdpi);
        AsyncHttpClient client = new AsyncHttpClient();
        ResponseHandlerInterface responseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                WallpaperParser wallpaperDownloader = new WallpaperParser();
                WallpaperCache.wallpapers = wallpaperDownloader.parse(response);
                WallpaperCache.previews = new ArrayList<WallpaperItem>();
                // Example: three parsed wallpapers give three previews, in the same order.
                for (int j = 0; j < WallpaperCache.wallpapers.size(); j++) {
                    WallpaperItem item = new WallpaperItem(WallpaperCache.wallpapers.get(j).name, WallpaperCache.wallpapers.get(j).items.get(0).url);
                    WallpaperCache.previews.add(item);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        };
        // The URL passes through the client's encoding setting with no parameters, and the handler
        // is given the request URI and headers before the task runs.
        AbstractHttpClient httpClient = (AbstractHttpClient) client.getHttpClient();
        HttpContext httpContext = client.getHttpContext();
        HttpGet request = new HttpGet(AsyncHttpClient.getUrlWithQueryString(client.isUrlEncodingEnabled(), url, null));
        // A handler that reports synchronous mode without pool-thread use makes this throw before
        // anything is sent.
        if (responseHandler.getUseSynchronousMode() && !responseHandler.getUsePoolThread())
            throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");

        responseHandler.setRequestURI(request.getURI());
        responseHandler.setRequestHeaders(request.getAllHeaders());
        AsyncHttpRequest requestTask = new AsyncHttpRequest(httpClient, httpContext, request,
                responseHandler);
        // Run the request on the client's thread pool
        client.getThreadPool().submit(requestTask);
        new RequestHandle(requestTask);

    }

    /**
     * Opens the icon database read-only through its singleton helper, using the stored context.
     */
    public static SQLiteDatabase getDatabase() {
        return IconDatabase.getInstance(context).getReadableDatabase();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Sums SystemHelper.getSize over each entry of the wallpaper folder; when the folder is
     * missing, listFiles gives null and the total stays 0.
     */
    public static long getWallpaperCacheSize() {
        long totalSize = 0;
        File cacheDir = new File(Environment.getExternalStorageDirectory(),
                context.getResources().getString(R.string.main_external_storage_folder) + "/" + context.getResources().getString(R.string.theme_external_storage_folder) + "/"
                        + context.getResources().getString(R.string.wallpaper_external_storage_folder));
        File[] files = cacheDir.listFiles();
        if (files != null)
            for (File f : files)
                totalSize += SystemHelper.getSize(f);
        totalSize += 0;
        return totalSize;
    }

    /**
     * Deletes the wallpaper folder and everything in it when it exists; any exception goes to
     * Crashlytics instead of the caller.
     */
    public static void clearWallpaperCache() {
        try {
            File cacheDir = new File(Environment.getExternalStorageDirectory(),
                    context.getResources().getString(R.string.main_external_storage_folder) + "/" + context.getResources().getString(R.string.theme_external_storage_folder) + "/"
                            + context.getResources().getString(R.string.wallpaper_external_storage_folder));
            if (cacheDir.isDirectory())
                deleteRecursive(cacheDir);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Uses the given context, not the stored one. Deletes the app cache directory, then the
     * external cache folder, then clears the loader's memory and disk caches if it was
     * initialised. Both deletions share one try, so an exception in the first skips the second.
     */
    public static void clearCaches(Context context) {
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.isDirectory())
                deleteRecursive(cacheDir);
            // Delete direct external storage cache
            File dir = new File(Environment.getExternalStorageDirectory(),
                    context.getResources().getString(R.string.main_external_storage_folder) + "/" + context.getResources().getString(R.string.theme_external_storage_folder) + "/"
                            + context.getResources().getString(R.string.cache_external_storage_folder));
            if (dir.isDirectory())
                deleteRecursive(dir);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        }
    }

    /**
     * Adds SystemHelper.getSize for each entry of the app cache directory, then for each entry of
     * the external cache folder, which adds nothing when absent.
     */
    public static long getCacheSize() {
        long totalSize = 0;
        File[] files = context.getCacheDir().listFiles();
        for (File f : files)
            totalSize += SystemHelper.getSize(f);
        File cacheDir = new File(Environment.getExternalStorageDirectory(),
                context.getResources().getString(R.string.main_external_storage_folder) + "/" + context.getResources().getString(R.string.theme_external_storage_folder) + "/"
                        + context.getResources().getString(R.string.cache_external_storage_folder));
        files = cacheDir.listFiles();
        if (files != null)
            for (File f : files)
                totalSize += SystemHelper.getSize(f);
        return totalSize;
    }

    /**
     * Deletes depth first: children go before their folder, and the first child that fails stops
     * the walk with false. A plain file is deleted directly. Example: a folder holding a and b,
     * where a fails, returns false and keeps b and the folder.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        boolean result = false;
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                result = deleteRecursive(new File(fileOrDirectory, child));
                if (!result) // Error
                    return result;
            }
        }
        return fileOrDirectory.delete();
    }
}
