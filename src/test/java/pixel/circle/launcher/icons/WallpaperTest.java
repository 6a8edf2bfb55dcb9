/*
 * Tests for the wallpaper gallery, the manifest parser, the full view's download, save and apply
 * steps, the crop screen, the resolution tiers, the storage permission flow and the art source.
 * Images come from a local test server, and saved files are compared byte for byte with the copies
 * under stubs/wallpapers. Native graphics mode gives decoded and cropped bitmaps real dimensions.
 * fullView() passes a WallpaperData through the serializable intent extra and waits until the
 * activity has its scaled bitmap, so each test starts from a loaded image.
 */
package pixel.circle.launcher.icons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperData;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperParser;
import pixel.circle.launcher.icons.core.wallpaper.crop.CropImageActivity;
import pixel.circle.launcher.icons.fragment.RetryFragment;
import pixel.circle.launcher.icons.fragment.adapters.WallpaperItem;
import pixel.circle.launcher.icons.muzei.ArtSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest extends AppHarness {
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The application Robolectric created for this test.
     */
    final Context app = RuntimeEnvironment.getApplication();

    MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> WallpaperCache.wallpapers != null);
        return main;
    }

    WallpaperFullActivity fullView(String image) throws Exception {
        WallpaperData data = new WallpaperData();
        data.url = "http://127.0.0.1:8765/" + image + ".png";
        // The file name becomes the saved file's name, e.g. "blue" is saved as blue.png.
        data.fileName = image;
        final WallpaperFullActivity full = Robolectric.buildActivity(WallpaperFullActivity.class,
                new Intent().putExtra("wallpaper_activity_data", data)).setup().get();
        await(() -> full.scaledBitmap != null);
        return full;
    }

    void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void galleryFromTheServerOpensTheFullView() throws Exception {
        MainActivity main = main();
        pick(main, "Wallpapers");
        final GridView grid = find(main.findViewById(R.id.content_frame), GridView.class);
        // The test manifest yields two images; the wait lasts until item 1 shows its 90 px-wide
        // thumbnail.
        assertEquals(2, grid.getCount());
        assertTrue(opaque(grid));
        await(() -> ((ImageView) grid.getChildAt(1)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) grid.getChildAt(1)).getDrawable()).getBitmap().getWidth() == 90);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperFullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/green.png", ((WallpaperData) full.getSerializableExtra("wallpaper_activity_data")).url);
    }

    @Test
    public void noConnectionAndNoManifest() throws Exception {
        MainActivity main = main();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes picking Wallpapers show the no-connection dialog; the
        // network is restored afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pick(main, "Wallpapers");
        assertEquals(main.getString(R.string.noconnection), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // A null cache shows the retry fragment; retry refetches, and three seconds later the app
        // restarts the wallpaper screen through its view action.
        WallpaperCache.wallpapers = null;
        pick(main, "Home");
        pick(main, "Wallpapers");
        main.getFragmentManager().executePendingTransactions();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof RetryFragment);
        assertTrue(opaque(main.getFragmentManager().findFragmentById(R.id.content_frame).getView()));
        withText(main.findViewById(R.id.content_frame), main.getString(R.string.retry)).performClick();
        await(() -> WallpaperCache.wallpapers != null);
        later(3000);
        assertEquals("pixel.circle.launcher.icons.VIEW_WALLPAPERS", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void parserLeavesOutWhatItCannotShow() throws Exception {
        // An empty object parses to an empty list.
        assertTrue(new WallpaperParser().parse(new JSONObject("{}")).isEmpty());
        // The number entry, the collection with no images and the image with no url are all left
        // out, leaving one collection with one image.
        JSONObject manifest = new JSONObject("{\"wallpapers\": [1, {\"name\": \"empty\", \"images\": []},"
                + " {\"name\": \"a\", \"images\": [{\"file\": \"no url\"}, {\"url\": \"http://x/y.png\"}]}]}");
        assertEquals(1, new WallpaperParser().parse(manifest).size());
        WallpaperData image = new WallpaperParser().parse(manifest).get(0).items.get(0);
        assertEquals("http://x/y.png", image.url);
        // The name uses source positions, skipped entries included: collection 2 in the array and
        // image 1 in its list.
        assertEquals("wallpaper_2_1", image.fileName);
    }

    @Test
    public void fullViewDownloadsSavesAndAppliesThroughTheCropScreen() throws Exception {
        WallpaperFullActivity full = fullView("blue");
        // The loading dialog exists but is hidden once the image has loaded.
        assertNotNull(full.loadingDialog);
        assertFalse(full.loadingDialog.isShowing());
        assertEquals(480, full.scaledMinWidth);
        assertEquals(853, full.scaledBitmap.getHeight());
        await(() -> full.findViewById(R.id.fab_apply).getBackgroundTintList() != null);
        // Masking with 0xF0F0F0 compares only the upper four bits of each RGB channel, so small
        // differences in the tint pass.
        assertEquals(0xFF1E88E5 & 0xF0F0F0, full.findViewById(R.id.fab_apply).getBackgroundTintList().getDefaultColor() & 0xF0F0F0);

        // With storage granted, save writes IconPack/Theme/Wallpapers/<fileName>.png; the wait on
        // length comes before the byte comparison.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        full.findViewById(R.id.fab_save).performClick();
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "IconPack/Theme/Wallpapers/blue.png");
        await(() -> saved.length() == new File("stubs/wallpapers/blue.png").length());
        assertArrayEquals(Files.readAllBytes(new File("stubs/wallpapers/blue.png").toPath()), Files.readAllBytes(saved.toPath()));

        // Apply starts the crop screen for a result and finishes the full view.
        full.findViewById(R.id.fab_apply).performClick();
        await(() -> shadowOf(full).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(full).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(854, crop.getIntExtra("aspect_y", 0));
        assertTrue(full.isFinishing());

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Finishing the crop sets the system wallpaper at 479 by 853 and writes the output file.
        cropper.findViewById(R.id.crop_done).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(479, wallpaper.getWidth());
        assertEquals(853, wallpaper.getHeight());
        assertTrue(new File(((Uri) crop.getParcelableExtra("output")).getPath()).length() > 0);
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void applyWithoutTheImageReportsTheError() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        WallpaperData data = new WallpaperData();
        data.url = "http://127.0.0.1:8765/missing.png";
        data.fileName = "missing";
        WallpaperFullActivity full = Robolectric.buildActivity(WallpaperFullActivity.class,
                new Intent().putExtra("wallpaper_activity_data", data)).setup().get();
        full.findViewById(R.id.fab_apply).performClick();
        await(() -> texts(full).contains(full.getString(R.string.wallpaper_error)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(full).peekNextStartedActivityForResult());
    }

    @Test
    public void cropScreenKeepsTheAspectWithinTheMaximumOrCancels() throws Exception {
        File source = new File(app.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // A 400 by 200 source is cropped at a 1:1 aspect with a 100 by 100 maximum.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent request = new Intent().setData(Uri.fromFile(source)).putExtra("aspect_x", 1).putExtra("aspect_y", 1)
                .putExtra("max_x", 100).putExtra("max_y", 100);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        // Cancel sets no wallpaper; done yields a square clamped to the maximum.
        cropper.findViewById(R.id.crop_cancel).performClick();
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        cropper = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        cropper.findViewById(R.id.crop_done).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(100, wallpaper.getWidth());
        assertEquals(100, wallpaper.getHeight());
    }

    @Test
    public void cropToSizeFitsTheWidthAndTrimsOnlyExtraHeight() {
        // Scaling uses the larger ratio so the target is covered: 1000x2000 scales by 0.5 to
        // 500x1000, and the height is trimmed to 900.
        Bitmap tall = WallpaperFullActivity.cropToSize(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888), 500, 900);
        assertEquals(500, tall.getWidth());
        assertEquals(900, tall.getHeight());
        // Here 900/1000 = 0.9 beats 500/2000 = 0.25, giving 1800x900; the extra width is kept.
        Bitmap wide = WallpaperFullActivity.cropToSize(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 500, 900);
        assertEquals(1800, wide.getWidth());
        assertEquals(900, wide.getHeight());
    }

    @Test
    public void resolutionTierFollowsScreenSizeAndDensity() throws Exception {
        // The width tier follows the screen qualifiers: 1080 for xlarge-xhdpi, 1440 for
        // normal-xxxhdpi.
        RuntimeEnvironment.setQualifiers("xlarge-xhdpi");
        assertEquals(1080, fullView("red").scaledMinWidth);
        RuntimeEnvironment.setQualifiers("normal-xxxhdpi");
        WallpaperFullActivity top = fullView("red");
        assertEquals(1440, top.scaledMinWidth);
        // At the top tier the original bitmap is reused unscaled.
        assertSame(top.originalBitmap, top.scaledBitmap);
    }

    @Test
    public void storagePermissionIsAskedExplainedAndReportedWhenDenied() throws Exception {
        MainActivity main = main();
        WallpaperFullActivity full = fullView("green");
        // Without the permission, apply asks for it with request code 3.
        full.findViewById(R.id.fab_apply).performClick();
        assertEquals(3, shadowOf(full).getLastRequestedPermission().requestCode);

        // With a rationale due, save shows a snackbar whose allow button asks with code 2.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        full.findViewById(R.id.fab_save).performClick();
        withText(full.getWindow().getDecorView(), full.getString(R.string.snackbar_allow_button)).performClick();
        assertEquals(2, shadowOf(full).getLastRequestedPermission().requestCode);

        // Denial shows a snackbar whose button opens the app's details settings.
        full.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(texts(full).contains(full.getString(R.string.snackbar_storage_denied)));
        withText(full.getWindow().getDecorView(), full.getString(R.string.snackbar_permission_button)).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // A later grant under code 2 goes on to save the file.
        full.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> new File(android.os.Environment.getExternalStorageDirectory(), "IconPack/Theme/Wallpapers/green.png").isFile());
    }

    @Test
    public void muzeiNextArtworkPublishesTheNextPreview() throws Exception {
        // The command that ThemeApp sends at start, before its manifest fetch has filled the cache.
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        await(() -> WallpaperCache.previews != null);
        ArrayList<WallpaperItem> fetched = WallpaperCache.previews;
        // With previews null, the first command publishes the first image and title.
        WallpaperCache.previews = null;
        String[] titles = {"Circles", "Dots"};
        String[] uris = {"http://127.0.0.1:8765/blue.png", "http://127.0.0.1:8765/red.png"};
        for (int i = 0; i < 2; i++) {
            // Flags 0 and start id 1; each run creates a new service instance.
            Robolectric.buildService(ArtSource.class, command).create().startCommand(0, 1);
            String uri = uris[i];
            // The art source stores the published image uri and title in this preferences file, so
            // the test polls it.
            await(() -> uri.equals(app.getSharedPreferences("muzeiartsource_ArtSource", 0).getString("image_uri", null)));
            assertEquals(titles[i], app.getSharedPreferences("muzeiartsource_ArtSource", 0).getString("title", null));
            // By the next command the app's own fetch has filled the cache.
            WallpaperCache.previews = fetched;
        }
    }
}
