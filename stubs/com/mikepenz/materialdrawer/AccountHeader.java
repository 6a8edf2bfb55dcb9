// Stand-in for MaterialDrawer's AccountHeader: the header line of the drawer panel.
package com.mikepenz.materialdrawer;

import android.view.View;

public class AccountHeader {
    final View view;

    AccountHeader(View view) {
        this.view = view;
    }
}
