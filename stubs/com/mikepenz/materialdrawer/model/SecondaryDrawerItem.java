// Stand-in for MaterialDrawer's SecondaryDrawerItem: the same row as a primary item, in smaller text.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class SecondaryDrawerItem extends PrimaryDrawerItem {
    @Override
    public View createView(Context context) {
        TextView row = (TextView) super.createView(context);
        row.setTextSize(14);
        return row;
    }
}
