// Stand-in for MaterialDrawer's ProfileDrawerItem: the name shown in the drawer header.
package com.mikepenz.materialdrawer.c;

public class j {
    String name;
    boolean nameShown;

    /** withName */
    public j a(String name) {
        this.name = name;
        return this;
    }

    /** withNameShown(true) */
    public j m() {
        nameShown = true;
        return this;
    }

    public String getName() {
        return nameShown ? name : null;
    }
}
