// Stand-in for MaterialDrawer's AccountHeader: the header line of the drawer panel.
package com.mikepenz.materialdrawer;

import android.view.View;

public class a_2 {
    final View view;

    a_2(View view) {
        this.view = view;
    }
}
