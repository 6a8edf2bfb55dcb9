// Stand-in for MaterialDrawer's DrawerBuilder: builds the drawer panel over the activity's
// content, opened by the toolbar's navigation button. b(), a() and g() are the drawer's style
// switches (toggle animation, translucent status bar, ...), which the plain panel does not draw.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toolbar;

import com.mikepenz.materialdrawer.c.a.a;

public class d_2 {
    Activity activity;
    Toolbar toolbar;
    a_2 header;
    a[] items = new a[0];
    c_2.c drawerListener;
    c_2.a itemClickListener;
    Bundle savedInstance;

    /** withActivity */
    public d_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** withToolbar */
    public d_2 a(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public d_2 b() {
        return this;
    }

    public d_2 a() {
        return this;
    }

    public d_2 g() {
        return this;
    }

    /** withAccountHeader */
    public d_2 a(a_2 header) {
        this.header = header;
        return this;
    }

    /** addDrawerItems */
    public d_2 a(a... items) {
        this.items = items;
        return this;
    }

    /** withOnDrawerListener */
    public d_2 a(c_2.c listener) {
        drawerListener = listener;
        return this;
    }

    /** withOnDrawerItemClickListener */
    public d_2 a(c_2.a listener) {
        itemClickListener = listener;
        return this;
    }

    /** withSavedInstance: restores the selection that c_2.a(Bundle) saved. */
    public d_2 a(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    /** build */
    public c_2 h() {
        return new c_2(this);
    }
}
