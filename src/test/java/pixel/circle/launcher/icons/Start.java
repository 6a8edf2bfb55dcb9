/*
 * Starts the app the way a home screen would: it resolves the package's launcher activity, starts
 * it, waits for the wallpaper manifest and prints the visible text. It then draws the window's
 * decor view into a bitmap, writes it as a PNG, prints the drawer labels and shows the next
 * started activity without taking it from the queue.
 */
package pixel.circle.launcher.icons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;

/** Starts the program as a person would: `mvn -q test -Dtest=Start`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHarness {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; get(0) throws if the package declares no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        await(() -> WallpaperCache.wallpapers != null);
        System.out.println("Screen of " + main.getSimpleName() + ": " + texts(activity));

        View decor = activity.getWindow().getDecorView();
        // Native graphics mode makes draw() produce real pixels, and the decor view already has
        // its laid-out size after setup().
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");

        List<String> items = labels(openDrawer((MainActivity) activity));
        // Null labels are dropped before the items are counted and printed.
        items.removeAll(Collections.singleton(null));
        System.out.println("Drawer items (" + items.size() + "): " + items);
        // peek leaves the intent queued, unlike getNextStartedActivity.
        System.out.println("Started by the program: " + shadowOf(activity).peekNextStartedActivity());
    }
}
