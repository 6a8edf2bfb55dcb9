/*
 * Shows a four-column grid of icons from IconCache, with a tab strip borrowed from MainActivity's
 * app bar. Selecting a tab swaps in an adapter over that category's positions. Each item's id is
 * the icon's IconCache position, which the click handler passes to IconApplier or IconMatchDialog.
 * IconCache must be loaded before the view is created, because the tabs are built from it only
 * then.
 */
package pixel.circle.launcher.icons.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import pixel.circle.launcher.icons.MainActivity;
import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.core.icon.IconApplier;
import pixel.circle.launcher.icons.core.icon.IconCache;
import pixel.circle.launcher.icons.core.icon.IconState;
import pixel.circle.launcher.icons.dialog.IconMatchDialog;
import pixel.circle.launcher.icons.util.DimenUtils;
import pixel.circle.launcher.icons.util.ThemeUtils;

/**
 * The pack's icons, one tab per category in the app bar. A tap shows the icon, or in picker mode
 * returns it to the launcher; the search action opens the icon search.
 */
public class IconsFragment extends Fragment {
    private GridView grid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);
        grid.setNumColumns(4);
        TabLayout tabs = ((MainActivity) getActivity()).tabLayout;
        // Leaving this screen takes the tab strip out of the app bar.
        if (tabs.getParent() == null) {
            ((MainActivity) getActivity()).appBarLayout.addView(tabs);
        }
        // Clears tabs left from an earlier view, so categories are not added twice.
        tabs.removeAllTabs();
        // Set before the tabs are added: adding the first tab selects it, which fires
        // onTabSelected and fills the grid with the first category.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showCategory(IconCache.categoryIcons.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With no categories, no tab is added or selected and the grid gets no adapter, so it
        // stays empty.
        for (String category : IconCache.categories) {
            tabs.addTab(tabs.newTab().setText(category));
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long position) {
                if (IconState.pickerMode) {
                    IconApplier.applyIcon(getActivity(), (int) position);
                } else {
                    IconMatchDialog.newInstance(ThemeUtils.getThemeMode(getActivity()) != 0, IconCache.names.get((int) position), (int) position)
                            .show(getFragmentManager(), "icon_dialog");
                }
            }
        });
        return grid;
    }

    /**
     * The adapter keeps this positions list, while the drawable ids are read from IconCache each
     * time a cell is drawn.
     */
    private void showCategory(final ArrayList<Integer> positions) {
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return positions.size();
            }

            @Override
            public Object getItem(int index) {
                return positions.get(index);
            }

            @Override
            public long getItemId(int index) {
                // The id carries the IconCache position, which is what the click handler reads.
                return positions.get(index);
            }

            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                // Recycled cells are reused; every cell made here is an ImageView, so the cast
                // holds.
                ImageView icon = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                // Each cell fills its column and is 72 dp tall.
                icon.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(parent.getContext(), 72)));
                icon.setImageResource(IconCache.ids.get(positions.get(index)));
                return icon;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The only item this fragment adds, which is why onOptionsItemSelected checks no id.
        menu.add(R.string.search).setIcon(android.R.drawable.ic_menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item opens the activity's search; the return value reports whether search started.
        return getActivity().onSearchRequested();
    }
}
