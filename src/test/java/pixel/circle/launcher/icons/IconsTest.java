/*
 * Runs MainActivity end to end against the harness's server and Play services. It covers browsing
 * icons by category, handing an icon back to a launcher that asked to pick one, search suggestions
 * from the content provider, the order of icons in the database, and the icon request screen with
 * its mail, zip and scrolling behaviour. launch starts the activity, waits until loading has
 * finished with two categories, lets three seconds of scheduled main-thread work run, and forgets
 * the activities started so far.
 */
package pixel.circle.launcher.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import pixel.circle.launcher.icons.core.icon.IconCache;
import pixel.circle.launcher.icons.core.icon.IconState;
import pixel.circle.launcher.icons.dialog.RequestDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class IconsTest extends AppHarness {
    /**
     * Base of the suggestion provider's URIs; callers append search_suggest_query/ plus text, or
     * icons/ plus an id.
     */
    static final String SUGGESTIONS = "content://pixel.circle.launcher.icons.IconSuggestionProvider/";
    ActivityController<MainActivity> controller;
    MainActivity activity;

    void launch(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Loading finishes off the main looper, so await polls for it to be done with both
        // categories.
        await(() -> !IconState.loading && IconCache.categories.size() == 2);
        // Runs main-thread tasks scheduled up to three seconds ahead before the test looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Drops the starts made during launch, so later checks see only the starts the test
        // caused.
        shadowOf(activity).clearNextStartedActivities();
    }

    GridView grid() {
        // Fragment commits are applied later, so pending transactions are executed first to make
        // the new fragment's grid present.
        activity.getFragmentManager().executePendingTransactions();
        return find(activity.findViewById(R.id.content_frame), GridView.class);
    }

    String dialogTitle() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void iconsShowByCategoryAndOpenTheirDialog() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        pick(activity, "Icons");
        // One tab per category.
        assertEquals(2, activity.tabLayout.getChildCount());
        assertEquals(3, grid().getCount());
        withText(activity.tabLayout, "Apps").performClick();
        GridView grid = grid();
        // Item ids are not positions within a tab: the first icon in the Apps tab has id 3.
        assertEquals(3, grid.getItemIdAtPosition(0));
        grid.performItemClick(grid.getChildAt(0), 0, 3);
        idle();
        assertEquals("browser", dialogTitle());
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.icon_large)).getDrawable());
    }

    @Test
    public void aLauncherPickingAnIconGetsItBack() throws Exception {
        launch(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON"));
        // The pick action switches the app into picker mode.
        assertTrue(IconState.pickerMode);
        GridView grid = grid();
        // In picker mode a click returns the icon as the result instead of opening a dialog.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(48, ((android.graphics.Bitmap) shadowOf(activity).getResultIntent().getParcelableExtra("icon")).getWidth());
        assertTrue(activity.isFinishing());
        // The pick ends with its activity: a plain start afterwards shows the icon's dialog again.
        controller.pause().stop().destroy();
        // The harness resets IconState.pickerMode only after each test. A dialog on this second
        // launch therefore shows that the app itself left picker mode when the pick ended.
        launch(new Intent(Intent.ACTION_MAIN));
        pick(activity, "Icons");
        grid = grid();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle();
        assertFalse(activity.isFinishing());
        assertEquals("messages", dialogTitle());
    }

    @Test
    public void searchSuggestionsLeadToTheIconDialog() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        pick(activity, "Icons");
        // The first options item must report that it was handled.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(activity).getOptionsMenu().getItem(0)));
        // Queries the provider directly with the text "cam"; exactly one icon matches.
        Cursor suggestions = activity.getContentResolver().query(Uri.parse(SUGGESTIONS + "search_suggest_query/cam"), null, null, null, null);
        assertEquals(1, suggestions.getCount());
        suggestions.moveToFirst();
        assertEquals("camera", suggestions.getString(suggestions.getColumnIndex("suggest_text_1")));
        assertEquals(2, suggestions.getInt(suggestions.getColumnIndex("suggest_icon_1")));
        String id = suggestions.getString(suggestions.getColumnIndex("suggest_intent_data_id"));
        suggestions.close();
        // The suggestion's id, sent as a VIEW intent to the running activity, opens that icon's
        // dialog.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SUGGESTIONS + "icons/" + id)));
        idle();
        assertEquals("camera", dialogTitle());
        // An id that matches no icon makes the activity show the not-found string.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SUGGESTIONS + "icons/9999")));
        assertTrue(texts(activity).contains(activity.getString(R.string.icon_dialog_not_found)));
    }

    @Test
    public void databaseHoldsEachIconAtItsPosition() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        // Reads the rows in position order and compares their names with IconCache.names.
        Cursor rows = ThemeApp.getDatabase().rawQuery("SELECT name, position FROM icons ORDER BY position", null);
        List<String> names = new ArrayList<String>();
        while (rows.moveToNext()) {
            // Each row's position must equal the number of rows read before it, so positions run
            // 0, 1, 2 with no gap or duplicate.
            assertEquals(names.size(), rows.getInt(1));
            names.add(rows.getString(0));
        }
        rows.close();
        assertEquals(IconCache.names, names);
        assertEquals("phone", names.get(0));
    }

    /** Forty installed apps without an icon in the pack; the first two are both labelled "Notes". */
    ListView requestScreen() throws Exception {
        // Every app needs a MAIN/LAUNCHER filter to be listed as launchable.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (int i = 0; i < 40; i++) {
            ActivityInfo app = new ActivityInfo();
            app.packageName = "org.example.app" + i;
            app.name = app.packageName + ".Main";
            // The first two apps share the label "Notes", which the request must tell apart.
            app.nonLocalizedLabel = i < 2 ? "Notes" : "App " + i;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addIntentFilterForActivity(new ComponentName(app.packageName, app.name), launcher);
        }
        launch(new Intent(Intent.ACTION_MAIN));
        pick(activity, "Request");
        activity.getFragmentManager().executePendingTransactions();
        // The request screen's list is the first shown ListView in the content frame.
        return find(activity.findViewById(R.id.content_frame), ListView.class);
    }

    @Test
    public void requestPacksTheTickedAppsAndWritesTheMail() throws Exception {
        ListView list = requestScreen();
        assertEquals(View.VISIBLE, activity.fabRequest.getVisibility());
        // Ticks every row labelled "Notes", so both duplicates are selected.
        for (int i = 0; i < list.getCount(); i++) {
            if ("Notes".equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        activity.fabRequest.performClick();
        activity.getFragmentManager().executePendingTransactions();
        // The dialog fragment is looked up by the DIALOG_ICON tag.
        RequestDialogFragment dialog = (RequestDialogFragment) activity.getFragmentManager().findFragmentByTag("DIALOG_ICON");
        assertTrue(dialog.dialog.isShowing());
        // The mail is started only after work off the main looper, so the test polls for it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent carries the mail intent inside EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The body names the second "Notes" component, app1.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("ComponentInfo{org.example.app1/org.example.app1.Main}"));
        // The dialog has closed by the time the mail starts.
        assertFalse(dialog.dialog.isShowing());
        try (ZipFile zip = new ZipFile(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()))) {
            // The duplicate labels get distinct files: the first is notes.png and the second
            // notes_2.png.
            assertNotNull(zip.getEntry("notes.png"));
            assertNotNull(zip.getEntry("notes_2.png"));
            String appfilter = new String(zip.getInputStream(zip.getEntry("appfilter.xml")).readAllBytes(), "UTF-8");
            // appfilter.xml points each app at its own drawable.
            assertTrue(appfilter.contains("drawable=\"notes\"") && appfilter.contains("drawable=\"notes_2\""));
        }
    }

    @Test
    public void requestWithoutATickOrWithoutAMailApp() throws Exception {
        ListView list = requestScreen();
        // With nothing ticked, the button shows the none-selected text.
        activity.fabRequest.performClick();
        assertTrue(texts(activity).contains(activity.getString(R.string.request_none_selected)));
        // From here on, starting an activity that nothing resolves fails, as it would with no mail
        // app installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.fabRequest.performClick();
        // With one row ticked, the no-email text appears only after background work, so the test
        // waits for it.
        await(() -> texts(activity).contains(activity.getString(R.string.system_no_email_client)));
    }

    @Test
    public void requestButtonHidesWhenTheListScrollsDownAndReturnsUp() throws Exception {
        ListView list = requestScreen();
        // Row 20 is selected so the list can scroll both up and down.
        list.setSelection(20);
        idle();
        // Dragging the finger 200 pixels up scrolls the list down and hides the button; dragging
        // back down shows it again.
        drag(list, 200);
        assertEquals(View.GONE, activity.fabRequest.getVisibility());
        drag(list, -200);
        assertEquals(View.VISIBLE, activity.fabRequest.getVisibility());
        // A nested scroll of 40 pixels hides the button too, and after the queued work runs the
        // app bar has collapsed.
        list.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        list.dispatchNestedScroll(0, 40, 0, 0, null);
        assertEquals(View.GONE, activity.fabRequest.getVisibility());
        idle();
        assertTrue(activity.appBarCollapsed);
        list.dispatchNestedScroll(0, -40, 0, 0, null);
        assertEquals(View.VISIBLE, activity.fabRequest.getVisibility());
    }

    /** A finger drawn up the list by dy pixels (down for a negative dy), in ten moves. */
    static void drag(ListView list, int dy) {
        long time = SystemClock.uptimeMillis();
        // Touches start at the centre of the list.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Step k moves the finger to y - dy*k/10, 10 ms apart. For example, dy 200 gives y-20,
            // y-40 and so on down to y-200, and the up event lands on that final point.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y - dy * step / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, y - dy, 0));
    }
}
