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

public class c_2 {
    private static final String SELECTION_KEY = "drawer_selection";
    private final d_2 builder;
    private final FrameLayout overlay;
    private final ListView list;
    private long selection = -1;

    c_2(final d_2 builder) {
        this.builder = builder;
        overlay = new FrameLayout(builder.activity);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(View.GONE);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c();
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
                return builder.items[position].c();
            }

            @Override
            public boolean isEnabled(int position) {
                return builder.items[position].c() >= 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return builder.items[position].createView(parent.getContext());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.mikepenz.materialdrawer.c.a.a item = (com.mikepenz.materialdrawer.c.a.a) parent.getItemAtPosition(position);
                if (item.isSelectable()) {
                    selection = item.c();
                }
                select(selection);
                if (builder.itemClickListener == null || !builder.itemClickListener.a(view, item)) {
                    c();
                }
            }
        });
        int width = Math.round(280 * builder.activity.getResources().getDisplayMetrics().density);
        overlay.addView(list, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        ((ViewGroup) builder.activity.findViewById(android.R.id.content)).addView(overlay);
        if (builder.toolbar != null) {
            builder.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b();
                }
            });
        }
        // A fresh drawer marks its first selectable item; a restored one, the saved selection.
        long first = -1;
        for (int i = builder.items.length - 1; i >= 0; i--) {
            first = builder.items[i].isSelectable() ? builder.items[i].c() : first;
        }
        a(builder.savedInstance != null ? builder.savedInstance.getLong(SELECTION_KEY, -1) : first, false);
    }

    private void select(long id) {
        list.clearChoices();
        for (int i = 0; i < builder.items.length; i++) {
            if (builder.items[i].isSelectable() && builder.items[i].c() == id) {
                list.setItemChecked(i + list.getHeaderViewsCount(), true);
            }
        }
    }

    /** saveInstanceState */
    public Bundle a(Bundle outState) {
        outState.putLong(SELECTION_KEY, selection);
        return outState;
    }

    /** setSelection: selects the item of that id and, with fire, reports it as a click. */
    public void a(long id, boolean fire) {
        selection = id;
        select(id);
        for (int i = 0; fire && builder.itemClickListener != null && i < builder.items.length; i++) {
            if (builder.items[i].c() == id) {
                builder.itemClickListener.a(null, builder.items[i]);
            }
        }
    }

    /** openDrawer */
    public void b() {
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
        if (builder.drawerListener != null) {
            builder.drawerListener.a(overlay);
        }
    }

    /** closeDrawer */
    public void c() {
        if (d()) {
            overlay.setVisibility(View.GONE);
            if (builder.drawerListener != null) {
                builder.drawerListener.b(overlay);
            }
        }
    }

    /** isDrawerOpen */
    public boolean d() {
        return overlay.getVisibility() == View.VISIBLE;
    }

    /** OnDrawerItemClickListener: true when the click is consumed. */
    public interface a {
        boolean a(View view, com.mikepenz.materialdrawer.c.a.a drawerItem);
    }

    /** OnDrawerListener: a(View) opened, b(View) closed. */
    public interface c {
        void a(View drawerView);

        void b(View drawerView);
    }
}
