package pixel.circle.launcher.icons;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v7.a.h;

import com.a.a.b.a.d;
import com.a.a.b.a.g;
import com.a.a.b.a_2;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.c.d$1;
import com.a.a.c.e;
import com.crashlytics.android.Crashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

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

/**
 * Application subclass holding the process-wide context, the cache folders and the image loader
 * set-up used by the static helpers.
 */
public class ThemeApp extends Application {
    private final String tag = "ThemeApp";
    private static Context context;
    protected static d_2 imageLoader = d_2.a();
    private File cacheDirectory;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because fetchWallpaperManifest, getAppContext and the cache helpers all
        // read this static field. They throw NullPointerException until onCreate has run.
        context = getApplicationContext();
        // themetype 0 or 1 fixes the mode. Any other value defers to ThemeUtils.getThemeMode,
        // whose 0 and 1 map to 1 and 2; anything else maps to 0.
        if (getResources().getInteger(R.integer.themetype) == 0) {
            h.d(1);
        } else if (getResources().getInteger(R.integer.themetype) == 1) {
            h.d(2);
        } else if (ThemeUtils.getThemeMode(this) == 0)
            h.d(1);
        else if (ThemeUtils.getThemeMode(this) == 1)
            h.d(2);
        else
            h.d(0);

        Fabric.with(this, new Crashlytics());
        File cacheDir;
        // External storage is used only when its state is "mounted" and e.a(context) is true.
        if ("mounted".equals(Environment.getExternalStorageState()) && e.a(context))
            cacheDir = new File(Environment.getExternalStorageDirectory(),
                    context.getResources().getString(R.string.main_external_storage_folder) + "/" + context.getResources().getString(R.string.theme_external_storage_folder) + "/"
                            + context.getResources().getString(R.string.cache_external_storage_folder));
        else
            cacheDir = null;

        // Read as cacheDir == null || (!exists && !mkdirs). A missing folder that cannot be
        // created also falls back to the internal cache directory.
        if (cacheDir == null || !cacheDir.exists() && !cacheDir.mkdirs())
            cacheDir = context.getCacheDir();

        // Must be set before the image loader block, whose disk cache is built from this folder.
        cacheDirectory = cacheDir;

        Analytics.init(this);

        // Runs asynchronously; WallpaperCache stays unset until a successful response arrives.
        fetchWallpaperManifest();
        Intent muzeiIntent = new Intent(this, ArtSource.class);
        muzeiIntent.setAction("com.google.android.apps.muzei.api.action.HANDLE_COMMAND");
        muzeiIntent.putExtra("com.google.android.apps.muzei.api.extra.COMMAND_ID", 1001);
        startService(muzeiIntent);

        Context context = getApplicationContext();
        /** IMAGE LOADER */
        if (!imageLoader.b()) {
            c_2.a optionsBuilder = new c_2.a();
            optionsBuilder.g = false;
            optionsBuilder.h = true;
            optionsBuilder.i = true;
            optionsBuilder.j = d.a;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            if (config == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            optionsBuilder.k.inPreferredConfig = config;
            optionsBuilder.b = R.drawable.app_ic_wallpaper_placeholder;
            optionsBuilder.a = R.drawable.app_ic_wallpaper_placeholder;
            optionsBuilder.c = R.drawable.app_ic_wallpaper_placeholder;

            e_2.a configBuilder = new e_2.a(context);
            if (configBuilder.c != null || configBuilder.d != null) {
                com.a.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.g_3 = 3;
            if (configBuilder.c != null || configBuilder.d != null) {
                com.a.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.h = 3;
            com.a.a.a.a.a.b diskCache = new com.a.a.a.a.a.b(cacheDirectory);
            if (configBuilder.l > 0L || configBuilder.m > 0) {
                com.a.a.c.c.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }
            if (configBuilder.p != null) {
                com.a.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            configBuilder.o = diskCache;
            com.a.a.a.a.b.c fileNameGenerator = new com.a.a.a.a.b.c();
            if (configBuilder.o != null) {
                com.a.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            configBuilder.p = fileNameGenerator;
            int processingOrder = g.a;
            if (configBuilder.c != null || configBuilder.d != null) {
                com.a.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.j = processingOrder;
            configBuilder.t = true;
            configBuilder.s = optionsBuilder.a();
            d_2 loader = d_2.a();
            // Defaults fill in only fields that are still unset. c and d are built from the same
            // three values set above.
            if (configBuilder.c == null) {
                configBuilder.c = a_2.a(configBuilder.g_3, configBuilder.h, configBuilder.j);
            } else {
                configBuilder.e = true;
            }
            if (configBuilder.d == null) {
                configBuilder.d = a_2.a(configBuilder.g_3, configBuilder.h, configBuilder.j);
            } else {
                configBuilder.f = true;
            }
            if (configBuilder.o == null) {
                if (configBuilder.p == null) {
                    configBuilder.p = new com.a.a.a.a.b.b();
                }
                configBuilder.o = a_2.a(configBuilder.b, configBuilder.p, configBuilder.l, configBuilder.m);
            }
            if (configBuilder.n == null) {
                Context builderContext = configBuilder.b;
                int memoryCacheSize = configBuilder.k;
                if (memoryCacheSize == 0) {
                    // One eighth of the app's memory class, in bytes
                    ActivityManager activityManager = (ActivityManager) builderContext.getSystemService(Context.ACTIVITY_SERVICE);
                    int memoryClass = activityManager.getMemoryClass();
                    boolean largeHeap = Build.VERSION.SDK_INT >= 11
                            && (SystemHelper.getApplicationInfo(builderContext).flags & 0x100000) != 0;
                    // Example: a memory class of 64 gives 64 * 1048576 / 8 = 8388608 bytes. When
                    // bit 0x100000 is set in the application flags, the large memory class
                    // replaces it.
                    memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                }
                configBuilder.n = new com.a.a.a.b.a.b(memoryCacheSize);
            }
            if (configBuilder.i) {
                configBuilder.n = new com.a.a.a.b.a.a(configBuilder.n, new d$1());
            }
            if (configBuilder.q == null) {
                configBuilder.q = new com.a.a.b.d.a(configBuilder.b);
            }
            if (configBuilder.r == null) {
                configBuilder.r = new com.a.a.b.b.a(configBuilder.t);
            }
            if (configBuilder.s == null) {
                configBuilder.s = new c_2.a().a();
            }
            loader.a(new e_2(configBuilder, (byte) 0));
        }

        // IconCache.task is replaced on each application start and runs with the application
        // context.
        Context c = getAppContext();
        IconCache.task = new IconCacheTask();
        IconCache.task.context = c;
        IconCache.task.execute();
    }

    public static void setNightMode(int mode) {
        h.d(mode);
    }

    /**
     * Requires onCreate to have set context. On success both WallpaperCache lists are replaced,
     * not merged. The other two callbacks do nothing, so a failed fetch leaves the lists as they
     * were.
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
                for (int j = 0; j < WallpaperCache.wallpapers.size(); j++) {
                    // Each preview uses the first image's url, so every wallpaper needs at least
                    // one image or get(0) throws IndexOutOfBoundsException.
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
        AbstractHttpClient httpClient = (AbstractHttpClient) client.getHttpClient();
        HttpContext httpContext = client.getHttpContext();
        HttpGet request = new HttpGet(AsyncHttpClient.getUrlWithQueryString(client.isUrlEncodingEnabled(), url, null));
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
     * Opens the readable database through IconDatabase on each call.
     */
    public static SQLiteDatabase getDatabase() {
        return IconDatabase.getInstance(context).getReadableDatabase();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Sums only the wallpaper folder's direct entries via SystemHelper.getSize. A missing or
     * unreadable folder makes listFiles return null and counts as 0.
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
     * Removes the wallpaper folder itself, not just its contents. Failures go to Crashlytics
     * instead of propagating.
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
     * Deletes the internal cache directory, then the external cache folder. An exception in the
     * first step skips the second, but the image loader step below still runs.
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

        if (d_2.a().b()) {
            d_2.a().d();
            d_2.a().f();
        }
    }

    /**
     * Total bytes of the internal cache entries plus the external cache folder entries; a missing
     * external folder adds 0.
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
     * Depth-first: children go first because File.delete fails on a non-empty directory. The first
     * child that cannot be deleted stops the walk and returns false, leaving the remaining entries
     * in place.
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
