/*
 * Lists the launchable apps that are missing from R.xml.appfilter, sorted by label, as a
 * multi-choice list whose rows match apps by index. The request button collects the ticked apps
 * and shows the activity's progress dialog. A background task then writes a zip with one PNG per
 * app and an appfilter.xml that maps each component to its PNG name, and passes a plain-text list
 * to the activity's sendRequestEmail. The host activity must implement RequestListener.
 */
package pixel.circle.launcher.icons.fragment;

import android.app.ListFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.util.ScrollAwareFABBehavior;

/**
 * The installed apps that the pack has no icon for (none in R.xml.appfilter). The request button
 * packs the ticked apps' icons and appfilter entries into a zip in zipDirectory and hands the list
 * to the activity for the mail.
 */
public class RequestFragment extends ListFragment {
    /**
     * Static and reassigned on every view creation; the background task reads it to build the zip
     * path.
     */
    public static String zipDirectory;
    private final ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();

    /**
     * The host activity's side: showIconDialog is called before the work starts, and
     * sendRequestEmail with the list after it ends, both on the main thread.
     */
    public interface RequestListener {
        void showIconDialog();

        void sendRequestEmail(StringBuilder iconResourceList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.screen_background);
        // A request folder in the app's external cache dir; it is created only when a zip is
        // written.
        zipDirectory = new File(getActivity().getExternalCacheDir(), "request").getPath();
        PackageManager pm = getActivity().getPackageManager();
        HashSet<String> themed = themedComponents();
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        // Every activity shown in a launcher, so an app with two entry points appears twice.
        List<ResolveInfo> launchable = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Sorting happens before filtering, so the rows come out in label order.
        Collections.sort(launchable, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo info : launchable) {
            // The key is built in the same form as appfilter's component values, so a match needs
            // an exact string.
            if (!themed.contains(component(info))) {
                apps.add(info);
                labels.add(info.loadLabel(pm));
            }
        }
        setListAdapter(new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_list_item_multiple_choice, labels));
        // Multiple choice keeps a checked state per row, which request() reads back.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        getListView().setNestedScrollingEnabled(true);

        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab_request);
        ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).setBehavior(new ScrollAwareFABBehavior(getActivity(), null));
        fab.show();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    private static String component(ResolveInfo info) {
        // Builds the ComponentInfo{package/activity} form that themedComponents collects from
        // appfilter, so the two can be compared as strings.
        return "ComponentInfo{" + info.activityInfo.packageName + "/" + info.activityInfo.name + "}";
    }

    private HashSet<String> themedComponents() {
        HashSet<String> components = new HashSet<String>();
        XmlResourceParser parser = getResources().getXml(R.xml.appfilter);
        try {
            // Walks every parser event; only item start tags add their component attribute, and an
            // item without one adds null.
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG && "item".equals(parser.getName())) {
                    components.add(parser.getAttributeValue(null, "component"));
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            parser.close();
        }
        return components;
    }

    private void request() {
        final ArrayList<ResolveInfo> selected = new ArrayList<ResolveInfo>();
        // Indexed by row; unchecked and never-touched rows read false.
        SparseBooleanArray checked = getListView().getCheckedItemPositions();
        for (int i = 0; i < apps.size(); i++) {
            if (checked.get(i)) {
                selected.add(apps.get(i));
            }
        }
        // With nothing ticked, only a short message appears, and no dialog or task starts.
        if (selected.isEmpty()) {
            Snackbar.make(getView(), getString(R.string.request_none_selected), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Throws ClassCastException if the activity does not implement RequestListener.
        final RequestListener listener = (RequestListener) getActivity();
        final PackageManager pm = getActivity().getPackageManager();
        // Shown before the task starts; the activity handles what follows in sendRequestEmail.
        listener.showIconDialog();
        new AsyncTask<Void, Void, StringBuilder>() {
            @Override
            protected StringBuilder doInBackground(Void... params) {
                StringBuilder list = new StringBuilder();
                StringBuilder appfilter = new StringBuilder("<resources>\n");
                // One zip per device and OS release, overwritten by the next request from the same
                // device; e.g. a device named x on release 9 gives x-9.zip.
                File zip = new File(zipDirectory, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip");
                // Creates the request folder if missing; the result is not checked, so a failure
                // shows up as an IOException when the file is opened.
                zip.getParentFile().mkdirs();
                try {
                    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
                    try {
                        HashSet<String> drawables = new HashSet<String>();
                        for (ResolveInfo info : selected) {
                            String label = info.loadLabel(pm).toString();
                            // Lower-cases the label and turns each run of other characters into
                            // one underscore, e.g. "My App!" gives my_app_.
                            String name = label.toLowerCase().replaceAll("[^a-z0-9]+", "_");
                            // Apps whose labels give the same name get a number after it.
                            String drawable = name;
                            // add returns false for a name already taken, so the suffix counts up
                            // from 2: a second my_app becomes my_app_2 and a third my_app_3.
                            for (int n = 2; !drawables.add(drawable); n++) {
                                drawable = name + "_" + n;
                            }
                            // For each app the mail list gets the label, the component and a blank
                            // line.
                            list.append(label).append('\n').append(component(info)).append("\n\n");
                            appfilter.append("  <item component=\"").append(component(info))
                                    .append("\" drawable=\"").append(drawable).append("\" />\n");
                            out.putNextEntry(new ZipEntry(drawable + ".png"));
                            // Each icon is drawn at its own size and written as PNG, for which the
                            // quality value is ignored.
                            toBitmap(info.loadIcon(pm)).compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.closeEntry();
                        }
                        // appfilter.xml goes in last, once every item line has been appended.
                        out.putNextEntry(new ZipEntry("appfilter.xml"));
                        // The closing tag is appended just before the text is written as UTF-8
                        // bytes.
                        out.write(appfilter.append("</resources>\n").toString().getBytes("UTF-8"));
                        out.closeEntry();
                    } finally {
                        // Closing also finishes the zip, and it runs even after a failed entry.
                        out.close();
                    }
                } catch (IOException e) {
                    // On an IOException the list built so far is still returned and passed on.
                    Crashlytics.logException(e);
                }
                return list;
            }

            @Override
            protected void onPostExecute(StringBuilder list) {
                // Hands the list to the activity on the main thread.
                listener.sendRequestEmail(list);
            }
        }.execute();
    }

    private static Bitmap toBitmap(Drawable icon) {
        // Drawables with no intrinsic size report -1; the floor of 1 keeps createBitmap from
        // failing.
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds must be set before drawing, or the drawable draws into its default empty bounds.
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
