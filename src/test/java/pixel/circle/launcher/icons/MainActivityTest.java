/*
 * Tests for MainActivity's drawer navigation, back handling, delayed screen switches, state
 * restoration and launch intents. launch() builds the activity from an intent, keeping the
 * controller so tests can drive the lifecycle, and waits until both the wallpaper manifest and the
 * two icon categories are loaded. Leaving the icons screen removes the tab strip at once and swaps
 * the fragment 750 ms later, so tests advance the looper with later() before checking the new
 * screen. shown() applies pending fragment transactions before reading the content frame, since
 * pick() only queues them.
 */
package pixel.circle.launcher.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import pixel.circle.launcher.icons.core.icon.IconCache;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperState;
import pixel.circle.launcher.icons.fragment.IconsFragment;
import pixel.circle.launcher.icons.fragment.LauncherFragment;
import pixel.circle.launcher.icons.fragment.RequestFragment;
import pixel.circle.launcher.icons.fragment.WallpaperFragment;
import pixel.circle.launcher.icons.muzei.ArtSource;
import pixel.circle.launcher.icons.util.iab.DonateActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHarness {
    /**
     * Kept so tests can pause, stop, recreate or send new intents to the same activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    void launch(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Both sources load asynchronously; the test data holds two icon categories.
        await(() -> WallpaperCache.wallpapers != null && IconCache.categories.size() == 2);
    }

    void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Fragment shown() {
        // Without this, a transaction queued by pick() would not yet be in the content frame.
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void startShowsHomeBehindTheLicenceGate() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        assertEquals("Home", activity.actionBar.getTitle().toString());
        assertTrue(texts(activity).contains(activity.getString(R.string.home_description)));
        // On launch the app starts the licence gate and a command to the art source service with
        // command id 1001.
        assertEquals(LicenseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent muzei = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ArtSource.class.getName(), muzei.getComponent().getClassName());
        assertEquals(1001, muzei.getIntExtra("com.google.android.apps.muzei.api.extra.COMMAND_ID", 0));
        // Default night mode is 1 here, the value the settings dialog changes to 2.
        assertEquals(1, android.support.v7.app.AppCompatDelegate.defaultNightMode);
        assertEquals("Circles", WallpaperCache.previews.get(0).name);
        assertEquals(View.GONE, activity.fabRequest.getVisibility());
        ListView drawer = openDrawer(activity);
        assertEquals("Home", labels(drawer).get(drawer.getCheckedItemPosition()));
        pick(activity, "Settings");
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Picks every drawer label in turn; each must open without error, ending on Contact.
        for (String label : new String[]{"Home", "Launchers", "Wallpapers", "Icons", "Request", "Donate", "Rate", "Share", "Contact"}) {
            pick(activity, label);
        }
        assertEquals("Contact", activity.actionBar.getTitle().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackReturnsHome() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        pick(activity, "Launchers");
        assertTrue(shown() instanceof LauncherFragment);
        assertTrue(opaque(shown().getView()));
        assertEquals("Launchers", activity.actionBar.getTitle().toString());
        pick(activity, "Icons");
        assertTrue(shown() instanceof IconsFragment);
        assertTrue(opaque(shown().getView()));
        // Two switches leave a single back stack entry, so one back press returns to Home.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        assertNotNull(activity.tabLayout.getParent());
        // Leaving the icons takes the tab strip away and switches 750 ms later.
        pick(activity, "Request");
        assertNull(activity.tabLayout.getParent());
        // 800 ms covers the 750 ms switch delay.
        later(800);
        assertTrue(shown() instanceof RequestFragment);
        assertTrue(opaque(shown().getView()));
        assertEquals(View.VISIBLE, activity.fabRequest.getVisibility());
        // Back pops to Home, shown after 300 ms, and hides the request button; back on Home
        // finishes the activity.
        activity.onBackPressed();
        later(300);
        assertEquals("Home", activity.actionBar.getTitle().toString());
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, activity.fabRequest.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingTheShownItemAgainOnlyClosesTheDrawerBelow500() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        pick(activity, "Launchers");
        Fragment launchers = shown();
        // Re-picking the shown Launchers entry keeps the same fragment and just closes the drawer.
        pick(activity, "Launchers");
        assertTrue(launchers == shown());
        assertFalse(activity.drawer.isDrawerOpen());
        pick(activity, "Request");
        Fragment request = shown();
        // Re-picking Request builds a new fragment instead.
        pick(activity, "Request");
        assertFalse(request == shown());
    }

    @Test
    public void backFromIconsAndContactAndTheOpenDrawer() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        pick(activity, "Contact");
        assertEquals(View.VISIBLE, activity.fabContact.getVisibility());
        // The contact button hides at once; the Home title follows after 300 ms.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.fabContact.getVisibility());
        later(300);
        assertEquals("Home", activity.actionBar.getTitle().toString());
        pick(activity, "Icons");
        // Back from the icons removes the tab strip immediately and shows Home without waiting.
        activity.onBackPressed();
        assertNull(activity.tabLayout.getParent());
        assertEquals("Home", activity.actionBar.getTitle().toString());
        // The home menu item opens the drawer; back then closes it instead of finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        activity.onBackPressed();
        assertFalse(activity.drawer.isDrawerOpen());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingRightAfterASwitchFromTheIcons() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        pick(activity, "Icons");
        pick(activity, "Launchers");
        // State is saved before the 750 ms switch fires; after resuming, the title still reads
        // Icons, so the delayed switch did not run once state was saved.
        controller.pause().stop().saveInstanceState(new android.os.Bundle());
        later(800);
        controller.start().resume();
        assertEquals("Icons", activity.actionBar.getTitle().toString());
    }

    @Test
    public void stateSurvivesRecreation() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        pick(activity, "Wallpapers");
        // recreate() gives a new instance, so the field is reassigned and idled before reading it.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("Wallpapers", activity.actionBar.getTitle().toString());
        // The saved drawer item id and the current wallpaper survive recreation.
        assertEquals(300L, (long) activity.selectedItemId);
        assertTrue(shown() instanceof WallpaperFragment);
        assertEquals("Circles", MainActivity.currentWallpaper.name);
    }

    @Test
    public void rateWithoutAStoreAndShare() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        // Drops the licence gate intent so later reads see only Rate, Share and Donate.
        shadowOf(activity).getNextStartedActivity();
        // checkActivities(true) makes starting an unresolvable intent throw, so Rate with no store
        // app shows the playstore message; it is switched off again before Share.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(activity, "Rate");
        assertTrue(texts(activity).contains(activity.getString(R.string.playstore)));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        pick(activity, "Share");
        // Share starts a chooser; the text intent inside it carries the app's package id.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=pixel.circle.launcher.icons"));
        pick(activity, "Donate");
        assertEquals(DonateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherIntentsOpenTheirScreens() throws Exception {
        // Custom actions choose the screen both at launch and through onNewIntent.
        launch(new Intent("pixel.circle.launcher.icons.VIEW_LAUNCHERS"));
        assertTrue(shown() instanceof LauncherFragment);
        controller.newIntent(new Intent("pixel.circle.launcher.icons.VIEW_WALLPAPERS"));
        assertTrue(shown() instanceof WallpaperFragment);
        controller.newIntent(new Intent("pixel.circle.launcher.icons.VIEW_ICONS"));
        assertTrue(shown() instanceof IconsFragment);
        controller.newIntent(new Intent("pixel.circle.launcher.icons.REQUEST"));
        // Coming from the icons screen, the switch to Request waits the 750 ms delay.
        later(800);
        assertTrue(shown() instanceof RequestFragment);
        // The set-wallpaper action shows "Loading" until the wallpapers are ready; three seconds
        // later the wallpaper screen is in picker mode.
        controller.newIntent(new Intent(Intent.ACTION_SET_WALLPAPER));
        assertEquals("Loading", activity.actionBar.getTitle().toString());
        later(3000);
        assertTrue(shown() instanceof WallpaperFragment);
        assertTrue(WallpaperState.pickerMode);
    }
}
