// Stand-in for MaterialDrawer's DrawerBuilder: builds the drawer panel over the activity's
// content, opened by the toolbar's navigation button. b(), a() and g() are the drawer's style
// switches (toggle animation, translucent status bar, ...), which the plain panel does not draw.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toolbar;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class DrawerBuilder {
    Activity activity;
    Toolbar toolbar;
    AccountHeader header;
    IDrawerItem[] items = new IDrawerItem[0];
    Drawer.OnDrawerListener drawerListener;
    Drawer.OnDrawerItemClickListener itemClickListener;
    Bundle savedInstance;

    public DrawerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public DrawerBuilder withToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public DrawerBuilder b() {
        return this;
    }

    public DrawerBuilder a() {
        return this;
    }

    public DrawerBuilder g() {
        return this;
    }

    public DrawerBuilder withAccountHeader(AccountHeader header) {
        this.header = header;
        return this;
    }

    public DrawerBuilder addDrawerItems(IDrawerItem... items) {
        // A second call replaces the earlier items in this stub, whereas MaterialDrawer's
        // addDrawerItems appends to the items already added.
        this.items = items;
        return this;
    }

    public DrawerBuilder withOnDrawerListener(Drawer.OnDrawerListener listener) {
        drawerListener = listener;
        return this;
    }

    public DrawerBuilder withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /** Restores the selection that Drawer.saveInstanceState saved. */
    public DrawerBuilder withSavedInstance(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    public Drawer build() {
        return new Drawer(this);
    }
}
