// Stand-in for MaterialDrawer's IDrawerItem: an entry of the drawer panel.
package com.mikepenz.materialdrawer.model.interfaces;

import android.content.Context;
import android.view.View;

public interface IDrawerItem {
    long getIdentifier();

    /** Whether a click may select the item. */
    boolean isSelectable();

    View createView(Context context);
}
