/*
 * Builds the icon lists off the main thread in private lists and writes the names to IconDatabase.
 * It then swaps the lists into IconCache on the main thread. IconState.loading is true from
 * onPreExecute until that swap, and context must be set before execute.
 */
package pixel.circle.launcher.icons.core.icon;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;

import java.util.ArrayList;

import pixel.circle.launcher.icons.R;

/**
 * Reads the icon list (R.array.icon_categories: one array of drawable names per category, titled by
 * R.array.icon_category_titles), resolves the names to drawables, stores the icons in IconDatabase
 * and publishes them in IconCache.
 */
public class IconCacheTask extends AsyncTask<Void, Void, Void> {
    public Context context;
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<Integer> ids = new ArrayList<Integer>();
    private final ArrayList<String> categories = new ArrayList<String>();
    private final ArrayList<ArrayList<Integer>> categoryIcons = new ArrayList<ArrayList<Integer>>();

    @Override
    protected void onPreExecute() {
        IconState.loading = true;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Resources res = context.getResources();
        String[] titles = res.getStringArray(R.array.icon_category_titles);
        TypedArray lists = res.obtainTypedArray(R.array.icon_categories);
        for (int i = 0; i < titles.length; i++) {
            ArrayList<Integer> positions = new ArrayList<Integer>();
            // Each entry of the icon_categories typed array is itself a string array resource, and
            // lists.getResourceId(i, 0) gives its id.
            for (String name : res.getStringArray(lists.getResourceId(i, 0))) {
                int id = res.getIdentifier(name, "drawable", context.getPackageName());
                // A name with no drawable of that name is skipped, so positions stay dense across
                // all categories.
                if (id != 0) {
                    // The position is the index the name is about to take, e.g. the third kept
                    // name gets 2.
                    positions.add(names.size());
                    names.add(name);
                    ids.add(id);
                }
            }
            categories.add(titles[i]);
            categoryIcons.add(positions);
        }
        // Recycled only after every id has been read from it.
        lists.recycle();
        // The database rows get the same indexes, so a position from a search hit points into
        // IconCache.
        IconDatabase.getInstance(context).replaceIcons(names);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The lists are swapped in whole, so readers on the main thread see either the old lists
        // or the complete new ones.
        IconCache.names = names;
        IconCache.ids = ids;
        IconCache.categories = categories;
        IconCache.categoryIcons = categoryIcons;
        IconState.loading = false;
    }
}
