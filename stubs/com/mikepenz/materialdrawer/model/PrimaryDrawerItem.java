// Stand-in for MaterialDrawer's PrimaryDrawerItem: a row with an icon and a name.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class PrimaryDrawerItem implements IDrawerItem {
    private int name;
    private int icon;
    private int iconColor;
    private boolean tinted;
    private long identifier = -1;
    private boolean selectable = true;

    public PrimaryDrawerItem withName(int nameRes) {
        name = nameRes;
        return this;
    }

    public PrimaryDrawerItem withIcon(int iconRes) {
        icon = iconRes;
        return this;
    }

    public PrimaryDrawerItem withIconColorRes(int colorRes) {
        iconColor = colorRes;
        return this;
    }

    /** The icon is drawn in the colour of withIconColorRes. */
    public PrimaryDrawerItem withIconTintingEnabled(boolean tinted) {
        this.tinted = tinted;
        return this;
    }

    public PrimaryDrawerItem withIdentifier(long id) {
        identifier = id;
        return this;
    }

    public PrimaryDrawerItem withSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    @Override
    public long getIdentifier() {
        return identifier;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public View createView(Context context) {
        TextView row = new TextView(context);
        row.setText(name);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The padding and the icon gap are raw pixels, so they do not scale with screen density,
        // unlike the library's dp-based dimensions.
        row.setPadding(48, 36, 48, 36);
        row.setCompoundDrawablePadding(72);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        // The checked row of the panel's list is activated.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(0x33808080));
        row.setBackground(background);
        // Without a colour resource the icon stays untinted here, whereas the library tints it
        // with its theme's default icon colour.
        if (tinted && iconColor != 0) {
            row.getCompoundDrawablesRelative()[0].mutate().setColorFilter(context.getColor(iconColor), PorterDuff.Mode.SRC_IN);
        }
        return row;
    }
}
