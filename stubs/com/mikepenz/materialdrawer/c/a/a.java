// Stand-in for MaterialDrawer's IDrawerItem: an entry of the drawer panel.
package com.mikepenz.materialdrawer.c.a;

import android.content.Context;
import android.view.View;

public interface a {
    /** getIdentifier */
    long c();

    /** Whether a click may select the item. */
    boolean isSelectable();

    View createView(Context context);
}
