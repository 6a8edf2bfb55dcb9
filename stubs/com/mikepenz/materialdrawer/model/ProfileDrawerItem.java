// Stand-in for MaterialDrawer's ProfileDrawerItem: the name shown in the drawer header.
package com.mikepenz.materialdrawer.model;

public class ProfileDrawerItem {
    String name;
    boolean nameShown;

    public ProfileDrawerItem withName(String name) {
        this.name = name;
        return this;
    }

    /** withNameShown(true) */
    public ProfileDrawerItem m() {
        nameShown = true;
        return this;
    }

    public String getName() {
        // Gives null until m() is called, unlike the library, whose getName returns the name
        // either way.
        return nameShown ? name : null;
    }
}
