// Stand-in for MaterialDrawer's DividerDrawerItem: a thin line between groups of items.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class DividerDrawerItem implements IDrawerItem {
    @Override
    public long getIdentifier() {
        return -1;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public View createView(Context context) {
        // The divider is built in code as a bare view two pixels high, where the library inflates
        // a divider layout.
        View line = new View(context);
        line.setBackgroundColor(0x1F000000);
        line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 2));
        return line;
    }
}
