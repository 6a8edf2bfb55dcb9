/*
 * Robolectric tests for the launcher list, the apply screen, the alternate launcher list, the
 * contact screen, the settings screen and the cache-size helpers. Each test builds an activity,
 * picks a drawer entry or clicks a row, then reads what the app launched from the shadow
 * application's queue of started activities. The queue is shared and next() pops from it, so each
 * assertion consumes exactly one intent, and a null result proves nothing else was started.
 * installNova registers one fake package so that exactly one launcher reports itself as installed.
 */
package pixel.circle.launcher.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;
import pixel.circle.launcher.icons.fragment.AltLauncherFragment;
import pixel.circle.launcher.icons.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LaunchersSettingsTest extends AppHarness {
    /**
     * Package that installNova registers; the apply actions and extra keys for this launcher are
     * this string plus a suffix.
     */
    static final String NOVA = "com.teslacoilsw.launcher";
    /**
     * Store page the app opens for a launcher that is not installed, compared with the started
     * intent's data string.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.anddoes.launcher";
    Application app = RuntimeEnvironment.getApplication();

    /**
     * A bare PackageInfo holding only the package name is enough for the install check, as
     * installStateAndApplyIntents shows.
     */
    void installNova() {
        PackageInfo info = new PackageInfo();
        info.packageName = NOVA;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    MainActivity main() throws Exception {
        // setup() runs create, start and resume; the wait covers the asynchronous wallpaper
        // manifest load before anything reads the screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> WallpaperCache.wallpapers != null);
        // Discards the activity MainActivity starts on launch (the licence screen), so later
        // next() calls see only what the test itself triggers.
        next();
        return activity;
    }

    static ListView list(Activity activity) {
        // Idling first applies pending fragment transactions and layout; otherwise the content
        // frame could still hold the previous fragment.
        idle();
        return find(activity.getFragmentManager().findFragmentById(R.id.content_frame).getView(), ListView.class);
    }

    static void click(ListView list, int position) {
        // The row view comes from the adapter with no convertView, and the position doubles as the
        // item id; idling afterwards runs handlers posted to the main looper.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    Intent next() {
        // Pops the intent from the queue, so repeated calls return successive intents and then
        // null.
        return shadowOf(app).getNextStartedActivity();
    }

    static ApplyActivity apply(Intent intent) {
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        // Clicking fab1 makes the apply screen act, which queues a store or apply intent, or shows
        // a dialog.
        apply.findViewById(R.id.fab1).performClick();
        return apply;
    }

    @Test
    public void launcherListOpensApply() throws Exception {
        installNova();
        MainActivity main = main();
        pick(main, "Launchers");
        ListView list = list(main);
        // Rows alternate name and install state; only the package installed above reads
        // "Installed".
        assertEquals(Arrays.asList("Nova", "Installed", "Apex", "Not installed", "ADW", "Not installed",
                "CM Theme Engine", "Not installed"), texts(list));
        click(list, 0);
        Intent intent = next();
        // filterEquals compares action, data, type, class, package and categories but not extras,
        // which is why the extras are checked one by one.
        assertTrue(new Intent(app, ApplyActivity.class).filterEquals(intent));
        assertEquals("Nova", intent.getStringExtra("extra_name"));
        assertTrue(intent.getBooleanExtra("extra_installed", false));
        ApplyActivity nova = apply(intent);
        assertEquals(5, ((ListView) nova.findViewById(R.id.recycler_view)).getAdapter().getCount());
        // For an installed launcher the apply button sends that package's APPLY_ICON_THEME action.
        assertEquals(NOVA + ".APPLY_ICON_THEME", next().getAction());
        assertTrue(texts(nova).contains("Nova"));
    }

    @Test
    public void applyWithoutTheLauncher() {
        // The intent carries only the name extra; with that launcher absent, apply goes to the
        // store page.
        apply(new Intent().putExtra("extra_name", "Apex"));
        assertEquals(STORE, next().getDataString());
        // This entry has no store fallback: a not-available dialog appears and nothing is started,
        // which the null next() confirms.
        ApplyActivity cm = apply(new Intent().putExtra("extra_name", "CM Theme Engine"));
        assertEquals(cm.getString(R.string.launcher_na), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(next());
    }

    @Test
    public void altListAppliesOrOpensStore() throws Exception {
        installNova();
        MainActivity main = main();
        // The alternate fragment is shown directly rather than through the drawer.
        main.showFragment(new AltLauncherFragment(), "launcher_alt", "Launchers");
        ListView list = list(main);
        // Row 0 is the installed launcher and applies at once; row 1 is not installed and opens
        // the store.
        click(list, 0);
        assertEquals(NOVA + ".APPLY_ICON_THEME", next().getAction());
        click(list, 1);
        assertEquals(STORE, next().getDataString());
    }

    @Test
    public void installStateAndApplyIntents() {
        installNova();
        assertEquals("Installed", AppUtils.getInstallState(app, NOVA));
        assertEquals("Not installed", AppUtils.getInstallState(app, "org.adw.launcher"));
        // Groups of four: name, package, action suffix and extra-key suffix; e.g. i = 4 expects
        // the second package, action package + ".SET_THEME" and the app's package under the key
        // package + ".THEME_PACKAGE_NAME".
        String[] rows = {"Nova", NOVA, ".APPLY_ICON_THEME", ".extra.ICON_THEME_PACKAGE", "Apex", "com.anddoes.launcher",
                ".SET_THEME", ".THEME_PACKAGE_NAME", "ADW", "org.adw.launcher", ".SET_THEME", ".theme.NAME"};
        for (int i = 0; i < 12; i += 4) {
            AppUtils.applyLauncher(app, rows[i]);
            Intent sent = next();
            assertEquals(rows[i + 1], sent.getPackage());
            assertEquals(rows[i + 1] + rows[i + 2], sent.getAction());
            assertEquals(app.getPackageName(), sent.getStringExtra(rows[i + 1] + rows[i + 3]));
            // Only the first group, i == 0, also carries the icon-theme-type extra.
            assertEquals(i == 0 ? "GO" : null, sent.getStringExtra(NOVA + ".extra.ICON_THEME_TYPE"));
        }
        // The theme engine uses an explicit chooser component with a pkgName extra instead of a
        // package action.
        AppUtils.applyLauncher(app, "CM Theme Engine");
        Intent chooser = next();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertEquals("org.cyanogenmod.theme.chooser/.ChooserActivity", chooser.getComponent().flattenToShortString());
        assertEquals(app.getPackageName(), chooser.getStringExtra("pkgName"));
    }

    @Test
    public void contactLinksAndMail() throws Exception {
        MainActivity main = main();
        pick(main, "Contact");
        ListView list = list(main);
        assertEquals(Arrays.asList("Website", "https://example.com/icons", "E-mail", "icons@example.com"), texts(list));
        assertTrue(opaque(main.getFragmentManager().findFragmentById(R.id.content_frame).getView()));
        assertTrue(main.fabContact.isShown());
        main.fabContact.performClick();
        // The mail button starts a chooser; the SENDTO intent it wraps sits in EXTRA_INTENT.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:icons@example.com")).filterEquals(mail));
        click(list, 0);
        assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/icons")).filterEquals(next()));
    }

    @Test
    public void settingsCacheFaqTheme() throws Exception {
        // A 3000-byte file in the cache directory gives the clear-cache row something to delete.
        File old = new File(app.getCacheDir(), "old");
        write(old, 3000);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        assertEquals("Settings", settings.toolbar.getTitle());
        ListView list = list(settings);
        assertEquals("Clear the saved wallpapers", texts(list.getChildAt(2)).get(0));
        // Row 1 clears the cache; the list is fetched again because the row's summary is rebuilt
        // to read "0 B".
        click(list, 1);
        assertFalse(old.exists());
        assertEquals(Arrays.asList("Clear the cache", "0 B"), texts(list(settings).getChildAt(1)));
        // Row 3 opens the FAQ inside the same activity, changing the toolbar title until back is
        // pressed.
        click(list, 3);
        assertEquals("FAQ", settings.toolbar.getTitle());
        assertTrue(texts(settings).containsAll(Arrays.asList(app.getResources().getStringArray(R.array.faq_questions))));
        settings.onBackPressed();
        assertEquals("Settings", settings.toolbar.getTitle());
        // Row 0 opens a theme dialog; its entry 1 sets the default night mode to 2 and recreates
        // the activity, so controller.get() then returns a new instance in night configuration.
        click(list(settings), 0);
        click(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
        assertEquals(2, android.support.v7.app.AppCompatDelegate.defaultNightMode);
        assertTrue(settings != controller.get());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, controller.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        controller.get().onBackPressed();
        // Back must be sent to the recreated instance, since the old one is no longer shown.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void cacheSizesOfRealFiles() throws Exception {
        // External folder whose Cache and Wallpapers subfolders the cache helpers measure.
        File pack = new File(android.os.Environment.getExternalStorageDirectory(), "IconPack/Theme");
        // Measured first because the cache directory may already hold files written during app
        // start.
        long base = ThemeApp.getCacheSize();
        write(new File(app.getCacheDir(), "a"), 100);
        write(new File(pack, "Cache/b"), 20);
        write(new File(pack, "Wallpapers/w"), 700);
        write(new File(pack, "Wallpapers/sub/x"), 50);
        // The cache size counts the app cache directory and the Cache folder but not wallpapers:
        // 100 + 20 = 120 above the base.
        assertEquals(base + 120, ThemeApp.getCacheSize());
        // Wallpaper size sums files recursively, including the subfolder: 700 + 50 = 750.
        assertEquals(750, ThemeApp.getWallpaperCacheSize());
        ThemeApp.clearWallpaperCache();
        assertFalse(new File(pack, "Wallpapers").exists());
        ThemeApp.clearCaches(app);
        // clearCaches brings the total to zero, including whatever made up the base.
        assertEquals(0, ThemeApp.getCacheSize());
    }

    static void write(File file, int bytes) throws Exception {
        // Creates missing parent folders; the zero-filled array makes the file length equal to
        // bytes.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
    }
}
