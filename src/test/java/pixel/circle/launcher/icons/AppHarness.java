/*
 * Base class for the Robolectric tests. It starts the wallpaper server once per class, registers
 * BillingServiceStandIn and LicensingServiceStandIn for the two Play intents before each test, and
 * resets static app state after each test. The static helpers drive the main looper and walk view
 * trees: idle runs the work queued on the main looper, await polls a condition while idling, and
 * texts, find and withText search only shown views, depth first and parent before children.
 * openDrawer, labels and pick work the navigation drawer by its visible labels.
 */
package pixel.circle.launcher.icons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.android.vending.licensing.LicensingServiceStandIn;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pixel.circle.launcher.icons.core.icon.IconState;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperState;
import wallpaperserver.WallpaperServer;

/** What the host does for the program (server, Play services) and what the tests look at. */
public abstract class AppHarness {
    /**
     * Must match the intents the app binds in both action and package, or the shadow will not
     * route the bind to the registered service.
     */
    static final Intent LICENSING = new Intent("com.android.vending.licensing.ILicensingService").setPackage("com.android.vending");
    static final Intent BILLING = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");

    /**
     * Created anew in each host call, so billing state does not carry over from one test to the
     * next.
     */
    BillingServiceStandIn billing;

    /** The wallpaper server runs before the program starts, as it would on the network. */
    @BeforeClass
    public static void startServer() throws Exception {
        WallpaperServer.start();
    }

    /** Registers the two Play service stand-ins for the intents that the program binds. */
    @Before
    public void host() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(LICENSING,
                new ComponentName("com.android.vending", "LicensingService"), new LicensingServiceStandIn());
        // Built with the application and registered before the activity starts, so the first bind
        // already finds it.
        billing = new BillingServiceStandIn(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BILLING,
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
    }

    @After
    public void resetProcess() {
        ImageLoader.getInstance().destroy();
        WallpaperCache.wallpapers = null;
        WallpaperCache.previews = null;
        IconState.pickerMode = false;
        WallpaperState.pickerMode = false;
        MainActivity.currentWallpaper = null;
        MainActivity.currentActivity = null;
    }

    static void idle() {
        // Runs the tasks queued on the main looper up to the current clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads post to it. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 rounds of 25 ms, about five seconds, giving other threads time to post
        // their work. The condition is checked once more after the loop, so success on the final
        // round still passes.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            idle();
        }
        if (!condition.call()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** The texts of the shown views under the root, in tree order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also looks at ancestors, so a hidden view cuts off its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first shown view of that type under the root. */
    static <T extends View> T find(View root, Class<T> type) {
        // The root itself can match, before any of its children.
        if (root.isShown() && type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the drawer with the toolbar's home button; returns the drawer's list. */
    static ListView openDrawer(MainActivity activity) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Searches only the last child of the content view and returns the first shown ListView
        // there.
        return find(content.getChildAt(content.getChildCount() - 1), ListView.class);
    }

    /** The position of each drawer item by its label (a list row may be off screen). */
    static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<String>();
        for (int position = 0; position < list.getCount(); position++) {
            // Each row is built fresh from the adapter, so labels are read even for positions that
            // are off screen.
            View row = list.getAdapter().getView(position, null, list);
            // Rows that are not TextViews, and rows whose item is null, get a null label. This
            // keeps list indices equal to adapter positions.
            labels.add(row instanceof TextView && list.getItemAtPosition(position) != null ? ((TextView) row).getText().toString() : null);
        }
        return labels;
    }

    /** Opens the drawer and clicks the item of that label. */
    static void pick(MainActivity activity, String label) {
        ListView list = openDrawer(activity);
        // Because labels keeps null entries, the index found here is the adapter position.
        int position = labels(list).indexOf(label);
        // The click is given a freshly built row view for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Whether the view paints an opaque background of its own, so that Home does not show through. */
    static boolean opaque(View view) {
        // Only the background drawable is checked; a view with no background counts as not opaque.
        return view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE;
    }

    static List<String> texts(Activity activity) {
        // Covers only the activity's own window, starting at its decor view.
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown view whose text is the given one. */
    static View withText(View root, String text) {
        // The whole text must be equal, not just contained.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
