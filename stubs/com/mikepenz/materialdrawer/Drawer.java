// Stand-in for MaterialDrawer's Drawer: a panel at the start edge over a dimmed content, listing
// the header and the items; only a selectable item is marked, the first one at the start. A click
// selects a selectable item, reaches the click listener and closes the panel unless the listener
// consumed it.
package com.mikepenz.materialdrawer;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class Drawer {
    private static final String SELECTION_KEY = "drawer_selection";
    private final DrawerBuilder builder;
    private final FrameLayout overlay;
    private final ListView list;
    private long selection = -1;

    Drawer(final DrawerBuilder builder) {
        this.builder = builder;
        // The panel opens only through the toolbar's navigation button or openDrawer, without the
        // edge swipe or slide animation of the library's drawer layout.
        overlay = new FrameLayout(builder.activity);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(View.GONE);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
        list = new ListView(builder.activity);
        TypedArray background = builder.activity.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        list.setBackgroundColor(background.getColor(0, 0xFFFFFFFF));
        background.recycle();
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (builder.header != null) {
            list.addHeaderView(builder.header.view, null, false);
        }
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return builder.items.length;
            }

            @Override
            public Object getItem(int position) {
                return builder.items[position];
            }

            @Override
            public long getItemId(int position) {
                return builder.items[position].getIdentifier();
            }

            @Override
            public boolean isEnabled(int position) {
                return builder.items[position].getIdentifier() >= 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return builder.items[position].createView(parent.getContext());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IDrawerItem item = (IDrawerItem) parent.getItemAtPosition(position);
                if (item.isSelectable()) {
                    selection = item.getIdentifier();
                }
                select(selection);
                if (builder.itemClickListener == null || !builder.itemClickListener.onItemClick(view, item)) {
                    closeDrawer();
                }
            }
        });
        // A fixed 280 dp wide, while the library derives the panel width from the screen size.
        int width = Math.round(280 * builder.activity.getResources().getDisplayMetrics().density);
        overlay.addView(list, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        ((ViewGroup) builder.activity.findViewById(android.R.id.content)).addView(overlay);
        if (builder.toolbar != null) {
            builder.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDrawer();
                }
            });
        }
        // A fresh drawer marks its first selectable item; a restored one, the saved selection.
        long first = -1;
        for (int i = builder.items.length - 1; i >= 0; i--) {
            first = builder.items[i].isSelectable() ? builder.items[i].getIdentifier() : first;
        }
        setSelection(builder.savedInstance != null ? builder.savedInstance.getLong(SELECTION_KEY, -1) : first, false);
    }

    private void select(long id) {
        list.clearChoices();
        for (int i = 0; i < builder.items.length; i++) {
            if (builder.items[i].isSelectable() && builder.items[i].getIdentifier() == id) {
                list.setItemChecked(i + list.getHeaderViewsCount(), true);
            }
        }
    }

    public Bundle saveInstanceState(Bundle outState) {
        outState.putLong(SELECTION_KEY, selection);
        return outState;
    }

    /** Selects the item of that id and, with fire, reports it as a click. */
    public void setSelection(long id, boolean fire) {
        selection = id;
        select(id);
        for (int i = 0; fire && builder.itemClickListener != null && i < builder.items.length; i++) {
            if (builder.items[i].getIdentifier() == id) {
                builder.itemClickListener.onItemClick(null, builder.items[i]);
            }
        }
    }

    public void openDrawer() {
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
        // Both listener calls come at once on the visibility change, since there is no slide to
        // wait for as in the library's drawer.
        if (builder.drawerListener != null) {
            builder.drawerListener.onDrawerOpened(overlay);
        }
    }

    public void closeDrawer() {
        if (isDrawerOpen()) {
            overlay.setVisibility(View.GONE);
            if (builder.drawerListener != null) {
                builder.drawerListener.onDrawerClosed(overlay);
            }
        }
    }

    public boolean isDrawerOpen() {
        return overlay.getVisibility() == View.VISIBLE;
    }

    /** True when the click is consumed. */
    public interface OnDrawerItemClickListener {
        boolean onItemClick(View view, IDrawerItem drawerItem);
    }

    public interface OnDrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
