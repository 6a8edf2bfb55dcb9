/*
 * Shows one remote wallpaper full screen, downloading it through the shared image loader and
 * picking a target size from the screen's size and density class. The load callback keeps the
 * bitmap, a possibly cropped copy and its target size in fields that the apply task reads later,
 * so applying depends on a finished load. Saving copies the cached or freshly downloaded file into
 * a folder on external storage. Applying writes the cropped copy there and opens the crop
 * activity. On Android M and later both paths first need storage write permission, with request
 * code 2 for saving and 3 for applying.
 */
package pixel.circle.launcher.icons;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.crashlytics.android.Crashlytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.analytics.HitBuilders;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import pixel.circle.launcher.icons.core.wallpaper.CropAspectStore;
import pixel.circle.launcher.icons.core.wallpaper.NetworkChecker;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperData;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperScale;
import pixel.circle.launcher.icons.core.wallpaper.crop.CropImageActivity;
import pixel.circle.launcher.icons.core.wallpaper.crop.CropIntentBuilder;
import pixel.circle.launcher.icons.util.DimenUtils;
import pixel.circle.launcher.icons.util.ScreenInfo;
import pixel.circle.launcher.icons.util.ThemeUtils;

import uk.co.senab.photoview.PhotoView;

public class WallpaperFullActivity extends AppCompatActivity {
    public PhotoView photoView;
    FloatingActionMenu fabMenu;
    MaterialDialog loadingDialog;
    /**
     * True only while the download dialog is showing for an image that was not in the disk cache.
     * The failure, completion and progress callbacks check it before touching loadingDialog, which
     * is never built for a cached image.
     */
    Boolean isDownloading = false;

    /**
     * The bitmap exactly as the image loader delivered it. scaledBitmap is either this same object
     * or a new bitmap made by cropToSize, depending on the screen size and density branch taken in
     * onLoadingComplete.
     */
    Bitmap originalBitmap;
    Bitmap scaledBitmap;

    /**
     * Target size chosen together with scaledBitmap in onLoadingComplete. prepareCropUris copies
     * both values into CropAspectStore, and they stay 0 until a load has completed.
     */
    int scaledMinWidth;
    int scaledMinHeight;
    private WallpaperData wallpaperData;
    /**
     * Folder under external storage, built in onCreate, that receives saved copies and the two
     * files used for cropping. It is created on demand by saveWallpaper and prepareCropUris.
     */
    private File wallpaperDir;

    /** Saves off the main thread, since an image missing from the disk cache is downloaded again. */
    final Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            saveWallpaper();
        }
    };

    /**
     * Every dialog here uses this theme: light when ThemeUtils reports mode 0, and dark for any
     * other mode.
     */
    private int getDialogTheme() {
        return ThemeUtils.getThemeMode(this) == 0 ? Theme.LIGHT : Theme.DARK;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, so this event is sent again after
        // returning from another screen, not only on first creation.
        Analytics.getInstance().getTracker(Analytics.AnalyticsScope.APP).send(new HitBuilders.EventBuilder("UX", "open").setLabel("wallpaperfull").build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The path is the external storage root followed by three folder names from string
        // resources, joined with "/". No directory is created at this point.
        wallpaperDir = new File(Environment.getExternalStorageDirectory(),
                super.getResources().getString(R.string.main_external_storage_folder) + "/" + super.getResources().getString(R.string.theme_external_storage_folder) + "/" + super.getResources().getString(R.string.wallpaper_external_storage_folder));

        setContentView(R.layout.activity_wallpaper_full);

        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_main);
        final FloatingActionButton fabApply = (FloatingActionButton) findViewById(R.id.fab_apply);
        // Below M the storage permission comes with installation, so the apply task starts at
        // once. On M and later it starts only once the permission is held; otherwise the user gets
        // either a rationale snackbar or a direct request with code 3.
        fabApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks exist only from API 23 (M), which is why both older
                // and granted cases lead to the same task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final WallpaperFullActivity activity = WallpaperFullActivity.this;

                    // Storage permission is not granted
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation
                            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.snackbar_storage_permission_msg), Snackbar.LENGTH_INDEFINITE);

                            snackbar.setActionTextColor(activity.getResources().getColor(R.color.white));
                            // The snackbar is indefinite, so it stays until its action is pressed;
                            // the action repeats the request with code 3.
                            snackbar.setAction(activity.getString(R.string.snackbar_allow_button), new ApplyPermissionListener(activity));

                            snackbar.show();
                        } else {
                            // No explanation needed, request the permission
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        }
                    } else {
                        new ApplyWallpaperTask().execute();
                    }
                } else {
                    new ApplyWallpaperTask().execute();
                }
            }
        });

        final FloatingActionButton fabSave = (FloatingActionButton) findViewById(R.id.fab_save);
        // Same permission flow as the apply button, but with request code 2 and saveTask in place
        // of the apply task.
        fabSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final WallpaperFullActivity activity = WallpaperFullActivity.this;

                    // Storage permission is not granted
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation
                            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.snackbar_storage_permission_msg), Snackbar.LENGTH_INDEFINITE);

                            snackbar.setActionTextColor(activity.getResources().getColor(R.color.white));
                            snackbar.setAction(activity.getString(R.string.snackbar_allow_button), new SavePermissionListener(activity));

                            snackbar.show();
                        } else {
                            // No explanation needed, request the permission
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // The static AsyncTask.execute runs saveTask on AsyncTask's default serial
                        // background executor, keeping file copying and possible downloading off
                        // the UI thread.
                        AsyncTask.execute(saveTask);
                    }
                } else {
                    AsyncTask.execute(saveTask);
                }

            }
        });

        final FloatingActionButton fabBack = (FloatingActionButton) findViewById(R.id.fab_back);
        fabBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photoView = (PhotoView) findViewById(R.id.wp_image);
        // CENTER_CROP scales the image to fill the whole view, trimming whichever side overflows.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Get the data
        wallpaperData = (WallpaperData) getIntent().getSerializableExtra("wallpaper_activity_data");

        assert wallpaperData != null;

        // Without a connection no load is started: the dialog button logs an event and closes the
        // activity, and the bitmap and size fields stay unset.
        if (!NetworkChecker.isConnected(this)) {
            // No connection diag
            new MaterialDialog.Builder(this).a(getString(R.string.noconnection)).b(getString(R.string.noconnection_msg)).b(R.string.okay).a(new MaterialDialog.ButtonCallback() {
                @Override
                public void a(MaterialDialog dialog) {
                    // Tracking
                    Analytics.getInstance().getTracker(Analytics.AnalyticsScope.APP).send(new HitBuilders.EventBuilder("Event", "open").setLabel("No Connection").build());

                    dialog.dismiss();
                    WallpaperFullActivity.this.finish();
                }
            }).e(getDialogTheme()).e().show();

        } else {
            // Fetch remote image
            final ImageLoader imageLoader = ImageLoader.getInstance();

            final String imageUrl = wallpaperData.url;
            final PhotoView imageView = photoView;

            // onLoadingStarted decides whether a download dialog is needed. The failure and
            // completion handlers dismiss it only when isDownloading shows that it was actually
            // created.
            ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The disk cache is keyed by the image URI. An existing cache file means the
                    // image appears without a download, so no dialog and no progress updates are
                    // shown.
                    File imageFile = imageLoader.getDiskCache().get(imageUri);
                    boolean imageCached = (imageFile != null && imageFile.exists());

                    if (!imageCached) {
                        isDownloading = true;
                        // Show loading diag
                        loadingDialog = new MaterialDialog.Builder(WallpaperFullActivity.this)
                                .a(R.string.wallpaper_dialog_downloading)
                                .c(R.string.cancel)
                                .d(R.layout.dialog_loading_full)
                                .a(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void b(MaterialDialog dialog) {
                                        super.b(dialog);
                                        dialog.dismiss();

                                        // Cancelling stops the pending display into photoView and
                                        // then closes the activity, so no completion callback has
                                        // a view left to fill.
                                        imageLoader.cancelDisplayTask(photoView);
                                        WallpaperFullActivity.this.finish();
                                    }
                                }).d().e(getDialogTheme()).e();

                        ProgressBar progressHorizontal = (ProgressBar) loadingDialog.g().findViewById(R.id.progressHorizontal);
                        // The bar starts at 0; onProgressUpdate moves it as bytes arrive.
                        progressHorizontal.setProgress(0);

                        loadingDialog.show();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (isDownloading) {
                        loadingDialog.dismiss();
                        isDownloading = false;
                    }
                    // The retry snackbar appears after every failure, whether or not a download
                    // dialog had been shown.
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.retry_msg), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (isDownloading) {
                        loadingDialog.dismiss();
                        isDownloading = false;
                    }

                    // Palette for various views
                    Palette.generateAsync(loadedImage, new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // Try using one of the swatches to get characteristic color
                            Palette.Swatch swatch = palette.a();

                            if (swatch != null) {
                                fabApply.setColorNormal(swatch.a);
                                fabBack.setColorNormal(swatch.a);
                                fabSave.setColorNormal(swatch.a);
                            }
                        }
                    });

                    // Resizing
                    Activity context = WallpaperFullActivity.this;

                    // Get all resolutions
                    int wallUhdW = context.getResources().getInteger(R.integer.wall_max_width);
                    // Four width and height pairs are read from integer resources: max, large,
                    // medium and small. The chosen pair becomes the exact target passed to
                    // cropToSize.
                    int wallUhdH = context.getResources().getInteger(R.integer.wall_max_height);
                    int wallLargeW = context.getResources().getInteger(R.integer.wall_large_width);
                    int wallLargeH = context.getResources().getInteger(R.integer.wall_large_height);
                    int wallMediumW = context.getResources().getInteger(R.integer.wall_medium_width);
                    int wallMediumH = context.getResources().getInteger(R.integer.wall_medium_height);
                    int wallSmallW = context.getResources().getInteger(R.integer.wall_small_width);
                    int wallSmallH = context.getResources().getInteger(R.integer.wall_small_height);

                    // Take the original bitmap
                    originalBitmap = loadedImage;

                    // The first matching branch wins. Small or normal screens at mdpi or hdpi get
                    // the small size. Normal xhdpi and large or xlarge hdpi get the medium size.
                    // Normal xxhdpi and large or xlarge xhdpi or xxhdpi get the large size. Any
                    // xxxhdpi screen and every combination not listed keep the original bitmap
                    // with the max size.
                    if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("normal") && (ScreenInfo.getScreenDensity(context).equalsIgnoreCase("hdpi") || ScreenInfo.getScreenDensity(context).equalsIgnoreCase("mdpi"))) {
                        // Scale the wallpaper for normal MDPI/HDPI devices

                        scaledMinWidth = wallSmallW;
                        scaledMinHeight = wallSmallH;
                        scaledBitmap = cropToSize(originalBitmap, wallSmallW, wallSmallH);
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("small") && (ScreenInfo.getScreenDensity(context).equalsIgnoreCase("hdpi") || ScreenInfo.getScreenDensity(context).equalsIgnoreCase("mdpi"))) {
                        // Scale the wallpaper for small MDPI/HDPI devices

                        scaledMinWidth = wallSmallW;
                        scaledMinHeight = wallSmallH;
                        scaledBitmap = cropToSize(originalBitmap, wallSmallW, wallSmallH);
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("normal") && ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xhdpi")) {
                        // Scale the wallpaper for normal XHDPI devices

                        scaledMinWidth = wallMediumW;
                        scaledMinHeight = wallMediumH;
                        scaledBitmap = cropToSize(originalBitmap, wallMediumW, wallMediumH);
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("normal") && ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xxhdpi")) {
                        // Scale the wallpaper for normal XXHDPI devices

                        scaledMinWidth = wallLargeW;
                        scaledMinHeight = wallLargeH;
                        scaledBitmap = cropToSize(originalBitmap, wallLargeW, wallLargeH);
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("normal") && ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xxxhdpi")) {
                        // Scale the wallpaper for normal XXXHDPI devices

                        scaledMinWidth = wallUhdW;
                        scaledMinHeight = wallUhdH;
                        // Here no new bitmap is made: scaledBitmap and originalBitmap are the same
                        // object, while the max size still becomes the crop aspect later.
                        scaledBitmap = originalBitmap;
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("large") && ScreenInfo.getScreenDensity(context).equalsIgnoreCase("hdpi")) {
                        // Scale the wallpaper for large HDPI devices

                        scaledMinWidth = wallMediumW;
                        scaledMinHeight = wallMediumH;
                        scaledBitmap = cropToSize(originalBitmap, wallMediumW, wallMediumH);
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("large") && (ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xxhdpi") || ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xhdpi"))) {
                        // Scale the wallpaper for large XHDPI/XXHDPI devices

                        scaledMinWidth = wallLargeW;
                        scaledMinHeight = wallLargeH;
                        scaledBitmap = cropToSize(originalBitmap, wallLargeW, wallLargeH);
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("large") && (ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xxxhdpi") || ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xxhdpi"))) {
                        // Scale the wallpaper for large XXHDPI/XXXHDPI devices

                        scaledMinWidth = wallUhdW;
                        scaledMinHeight = wallUhdH;
                        scaledBitmap = originalBitmap;
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("xlarge") && ScreenInfo.getScreenDensity(context).equalsIgnoreCase("hdpi")) {
                        // Scale the wallpaper for xlarge HDPI devices

                        scaledMinWidth = wallMediumW;
                        scaledMinHeight = wallMediumH;
                        scaledBitmap = cropToSize(originalBitmap, wallMediumW, wallMediumH);
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("xlarge") && (ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xxhdpi") || ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xhdpi"))) {
                        // Scale the wallpaper for xlarge XHDPI/XXHDPI devices

                        scaledMinWidth = wallLargeW;
                        scaledMinHeight = wallLargeH;
                        scaledBitmap = cropToSize(originalBitmap, wallLargeW, wallLargeH);
                    } else if (ScreenInfo.getScreenSize(context).equalsIgnoreCase("xlarge") && (ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xxxhdpi") || ScreenInfo.getScreenDensity(context).equalsIgnoreCase("xxhdpi"))) {
                        // Scale the wallpaper for xlarge XXHDPI/XXXHDPI devices

                        scaledMinWidth = wallUhdW;
                        scaledMinHeight = wallUhdH;
                        scaledBitmap = originalBitmap;
                    } else {
                        // Any other configuration, leave as is

                        scaledMinWidth = wallUhdW;
                        scaledMinHeight = wallUhdH;
                        scaledBitmap = originalBitmap;
                    }

                    // The image fades in only after the scaling work above has finished, so the
                    // view shows the loaded image once the sizes are in place.
                    YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
                    composer.c = 500L;
                    composer.playOn(photoView);
                }
            };

            // Progress is drawn only while the download dialog exists. Cached loads, which never
            // set isDownloading, skip all of this.
            ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    if (isDownloading) {
                        View dialogView = loadingDialog.g();
                        TextView currentText = (TextView) dialogView.findViewById(R.id.current);
                        TextView totalText = (TextView) dialogView.findViewById(R.id.total);
                        TextView slashText = (TextView) dialogView.findViewById(R.id.slash);
                        ProgressBar progressHorizontal = (ProgressBar) dialogView.findViewById(R.id.progressHorizontal);

                        currentText.setVisibility(View.VISIBLE);
                        totalText.setVisibility(View.VISIBLE);
                        slashText.setVisibility(View.VISIBLE);
                        progressHorizontal.setVisibility(View.VISIBLE);

                        // The percentage is computed in float before rounding; for example 300 of
                        // 1200 bytes gives 25.
                        progressHorizontal.setProgress(Math.round(100.0f * current / total));

                        // Theme mode 0 is the light dialog theme, so the counters use the dark
                        // text colour there and the light one otherwise.
                        if (ThemeUtils.getThemeMode(WallpaperFullActivity.this) == 0) {
                            currentText.setTextColor(getResources().getColor(R.color.mat_text_dark));
                            totalText.setTextColor(getResources().getColor(R.color.mat_text_dark));
                        } else {
                            currentText.setTextColor(getResources().getColor(R.color.mat_text_light));
                            totalText.setTextColor(getResources().getColor(R.color.mat_text_light));
                        }

                        // Bytes become KB by integer division by 1000, so 1999 bytes shows as 1 KB
                        // and anything under 1000 bytes shows as 0 KB.
                        int currentKB = current / 1000;
                        int totalKB = total / 1000;

                        currentText.setText(Integer.toString(currentKB) + " KB");
                        totalText.setText(Integer.toString(totalKB) + " KB");

                        // Hide the spinner
                        ProgressBar wallProgressSpinner = (ProgressBar) dialogView.findViewById(R.id.wall_progressSpinner);

                        // Once more than 5 bytes have arrived the indeterminate spinner is hidden,
                        // and this method never makes it visible again.
                        if (current > 5) {
                            wallProgressSpinner.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            };
            // Starts the asynchronous load into photoView. Passing null options leaves the
            // loader's configured default display options in force.
            imageLoader.displayImage(imageUrl, new ImageViewAware(imageView), null, loadingListener, progressListener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Moves the button menu's bottom margin to 24 dp in landscape or 64 dp in portrait. Any
        // other orientation value leaves the margin unchanged.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fabMenu.getLayoutParams();

        int bottomPadding;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomPadding = DimenUtils.dpToPx(this, 24);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomPadding);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomPadding = DimenUtils.dpToPx(this, 64);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomPadding);
        }
    }

    /**
     * Scales the image by one factor until it covers wantedWidth by wantedHeight, then trims the
     * height to fit. First the width is matched; if the height then falls short, the height is
     * matched instead. For example, 2000x4000 into 1080x1920: xScale is -46, the height becomes
     * about 2160, so the image scales to about 1080x2160 and is then trimmed 120 pixels top and
     * bottom. Only the height is compared at the end, so when the height branch ran, any extra
     * width is kept.
     */
    static Bitmap cropToSize(Bitmap image, int wantedWidth, int wantedHeight) {
        int width = image.getWidth();
        int height = image.getHeight();

        // xScale is the percentage change that takes the width to wantedWidth. Adding the same
        // percentage to the height keeps the aspect ratio: 1000x500 into 1080 gives 8 percent and
        // a height of 540.
        float xScale = (float) (wantedWidth - width) / width * 100;
        float newHeight = height * xScale / 100 + height;
        float newWidth = wantedWidth;

        // Still not tall enough: scale up further so the height fits too
        if (newHeight < wantedHeight) {
            // yScale adds the missing height as a percentage of the original height on top of
            // xScale. The new height therefore lands on wantedHeight, and the width grows by the
            // same percentage.
            float yScale = (wantedHeight - newHeight) / height * 100 + xScale;
            newHeight = height + height * yScale / 100;
            newWidth = yScale * width / 100 + width;
        }

        int scaledHeight = (int) newHeight;
        int scaledWidth = (int) newWidth;

        // The scale mode is read from WallpaperScale.ScaleMode.current when each crop runs, not
        // fixed when the activity is created.
        int currentMode = WallpaperScale.ScaleMode.current;

        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();

        Rect srcRect;
        // Both scaled sides grow by the same factor, so the target ratio matches the source ratio
        // up to truncation. The centred source rectangle therefore trims at most a pixel or so.
        if (currentMode == WallpaperScale.ScaleMode.centerCrop) {
            float ratio = (float) scaledWidth / scaledHeight;
            if ((float) srcWidth / srcHeight > ratio) {
                int cropWidth = (int) (srcHeight * ratio);
                int x = (srcWidth - cropWidth) / 2;
                srcRect = new Rect(x, 0,
                        cropWidth + x, srcHeight);
            } else {
                int cropHeight = (int) (srcWidth / ratio);
                int y = (srcHeight - cropHeight) / 2;
                srcRect = new Rect(0, y,
                        srcWidth, cropHeight + y);
            }
        } else {
            // In any other mode the whole source is drawn into the destination, even if the
            // rounded ratios differ slightly.
            srcRect = new Rect(0, 0,
                    srcWidth, srcHeight);
        }

        Rect dstRect = new Rect(
                0, 0,
                scaledWidth, scaledHeight);
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x2160 intermediate takes about 9.3 MB before
        // the final trim.
        Bitmap resized = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resized);

        // FILTER_BITMAP_FLAG enables bilinear filtering, so the scaled pixels are smoothed rather
        // than nearest-neighbour.
        canvas.drawBitmap(image, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));

        // now cropped to size
        if (resized.getHeight() > wantedHeight) {
            // The trim window is centred. For a 1080x2160 bitmap with a 1080x1920 target it starts
            // at 0,120.
            resized = Bitmap.createBitmap(resized, (resized.getWidth() - wantedWidth) / 2, (resized.getHeight() - wantedHeight) / 2, wantedWidth, wantedHeight);
        }

        return resized;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 2 comes from the save path and code 3 from the apply path. Each repeats its action
        // on a grant. On a denial it shows a snackbar whose action opens the app settings for
        // MainActivity.currentActivity.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AsyncTask.execute(saveTask);
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.snackbar_storage_denied), Snackbar.LENGTH_LONG);

                    snackbar.setActionTextColor(getResources().getColor(R.color.white));
                    snackbar.setAction(getString(R.string.snackbar_permission_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAppSettings(MainActivity.currentActivity);
                        }
                    });

                    snackbar.show();
                }
                break;
            }
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ApplyWallpaperTask().execute();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.snackbar_storage_denied), Snackbar.LENGTH_LONG);

                    snackbar.setActionTextColor(getResources().getColor(R.color.white));
                    snackbar.setAction(getString(R.string.snackbar_permission_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAppSettings(MainActivity.currentActivity);
                        }
                    });

                    snackbar.show();
                }
            }
        }
    }

    /**
     * Opens the system App Info screen for the given activity's package, and does nothing for a
     * null activity. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back stack
     * and the recent apps list.
     */
    public static void openAppSettings(Activity activity) {
        // open the App Info screen of the given activity's app
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }
    }

    /**
     * Runs on a background thread through saveTask. It writes fileName plus ".png", deleting any
     * earlier file with that name first. The bytes are copied unchanged from the cache file or a
     * fresh download, so the content keeps whatever format the URL served.
     */
    public final void saveWallpaper() {
        if (!wallpaperDir.exists()) {
            wallpaperDir.mkdirs();
        }

        File destination = new File(wallpaperDir, wallpaperData.fileName + ".png");

        // Delete if already exists
        if (destination.exists()) destination.delete();

        try {
            InputStream in = null;
            OutputStream out = null;

            // The same URL-keyed cache lookup as in onLoadingStarted. A cache hit avoids a second
            // download of an image already shown.
            File imageFile = ImageLoader.getInstance().getDiskCache().get(wallpaperData.url);
            boolean imageCached = (imageFile != null && imageFile.exists());

            if (imageCached) {
                // Copy file
                in = new FileInputStream(imageFile);
            } else {
                // Download
                in = new BaseImageDownloader(this).getStream(wallpaperData.url, null);
            }

            // When no stream could be opened, nothing is written and no message appears, but the
            // media scan broadcast below is still sent.
            if (in != null) {
                try {
                    out = new FileOutputStream(destination);
                    try {
                        IoUtils.copyStream(in, out, null);

                        Snackbar
                                .make(getWindow().findViewById(android.R.id.content), getString(R.string.wallpaper_toast_saved) + destination.toString(), Snackbar.LENGTH_LONG)
                                .show();
                    } finally {
                        // The nested finally blocks close the output before the input, and each is
                        // closed even when the copy throws.
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (IOException | NullPointerException e) {
            // A failure is logged and reported, and there is nothing new to scan.
            e.printStackTrace();
            Crashlytics.logException(e);
            Snackbar.make(getWindow().findViewById(android.R.id.content), getString(R.string.wallpaper_error), Snackbar.LENGTH_LONG).show();
            return;
        }

        // Notify
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + wallpaperDir.toString())));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + destination.toString())));
        }
    }

    /**
     * onPreExecute shows a dialog on the UI thread, and doInBackground writes the scaled bitmap to
     * disk. onPostExecute then dismisses the dialog, starts the crop activity with the two file
     * URIs and closes this activity.
     */
    final class ApplyWallpaperTask extends AsyncTask {
        MaterialDialog progressDialog;

        @Override
        protected List<Uri> doInBackground(Object[] params) {
            return prepareCropUris();
        }

        @Override
        protected void onPostExecute(Object uris) {
            // prepareCropUris never returns null: the list holds either nothing or exactly the
            // source and output URIs.
            List<Uri> cropUris = (List<Uri>) uris;

            progressDialog.dismiss();

            // Nothing to crop when the image could not be written
            if (cropUris.size() < 2) {
                return;
            }

            Uri sourceUri = cropUris.get(0);
            Uri outputUri = cropUris.get(1);

            CropIntentBuilder cropImage = new CropIntentBuilder(sourceUri);
            // The output extra tells the crop activity where to write its result, the second URI
            // built in prepareCropUris.
            cropImage.intent.putExtra("output", outputUri);

            int currentAspectX = CropAspectStore.aspectX;
            int currentAspectY = CropAspectStore.aspectY;

            cropImage.intent.putExtra("aspect_x", currentAspectX);
            cropImage.intent.putExtra("aspect_y", currentAspectY);

            int maxTargetX = CropAspectStore.aspectX;
            int maxTargetY = CropAspectStore.aspectY;

            // The max extras reuse the aspect values, so the crop output is limited to the same
            // target size as its ratio. For the small branch, that is the small width and height.
            cropImage.intent.putExtra("max_x", maxTargetX);
            cropImage.intent.putExtra("max_y", maxTargetY);

            Activity context = WallpaperFullActivity.this;
            cropImage.intent.setClass(context, CropImageActivity.class);

            // After the crop activity is started with request code 6709, finish closes this
            // viewer.
            context.startActivityForResult(cropImage.intent, 6709);

            finish();
        }

        /**
         * Writes scaledBitmap to fileName plus "_scaled.png" and returns file URIs for it and for
         * fileName plus "_crop.png". It also stores the target size in CropAspectStore. Any
         * IOException or null, such as a missing scaledBitmap, leaves the list empty, and
         * onPostExecute then skips cropping.
         */
        private List<Uri> prepareCropUris() {
            List<Uri> uris = new ArrayList<Uri>();
            try {
                if (!wallpaperDir.exists()) {
                    wallpaperDir.mkdirs();
                }

                File originalFile = new File(wallpaperDir, wallpaperData.fileName + "_scaled.png");
                File cropFile = new File(wallpaperDir, wallpaperData.fileName + "_crop.png");

                // The crop file is deleted only when a scaled file already exists, so both files
                // from an earlier apply are cleared together.
                if (originalFile.exists()) {
                    originalFile.delete();
                    cropFile.delete();
                }

                OutputStream fOut = new FileOutputStream(originalFile);
                // Write to the destination file
                // Save to external storage
                try {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

                final Uri originalUri = Uri.parse("file://" + originalFile.toString());
                final Uri cropUri = Uri.parse("file://" + cropFile.toString());

                uris.add(0, originalUri);
                uris.add(1, cropUri);

                // These static values are set before doInBackground returns. onPostExecute runs
                // after that and reads them back for the crop extras, so the order is guaranteed.
                CropAspectStore.aspectY = scaledMinHeight;
                CropAspectStore.aspectX = scaledMinWidth;
            } catch (IOException | NullPointerException e) {
                // Apply before the image has arrived finds no scaled bitmap to write.
                Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.wallpaper_error), Snackbar.LENGTH_SHORT).show();

                e.printStackTrace();
                Crashlytics.getInstance().core.logException(e);
            }

            return uris;
        }

        @Override
        protected void onPreExecute() {
            // The cancel action only dismisses the dialog. The background write keeps running, and
            // onPostExecute still launches the crop activity afterwards.
            progressDialog = new MaterialDialog.Builder(WallpaperFullActivity.this).a(R.string.wallpaper_dialog_apply).d(getString(R.string.cancel)).d(R.layout.dialog_loading).a(new MaterialDialog.ButtonCallback() {
                @Override
                public void b(MaterialDialog dialog) {
                    super.b(dialog);
                    progressDialog.dismiss();
                }
            }).d().e(getDialogTheme()).e();

            progressDialog.show();
        }
    }
}
