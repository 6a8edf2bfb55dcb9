// Stand-in for MaterialDrawer's AccountHeaderBuilder. The header is the profile's name in a line
// of large text; a(), b(), c(), d() and e() are the header's style switches (compact style,
// profile image, selection list, ...), which that plain line does not draw.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mikepenz.materialdrawer.c.j;

public class b_2 {
    private Activity activity;
    private j profile;

    /** withActivity */
    public b_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    public b_2 a() {
        return this;
    }

    public b_2 b() {
        return this;
    }

    public b_2 c() {
        return this;
    }

    public b_2 d() {
        return this;
    }

    public b_2 e() {
        return this;
    }

    /** withSavedInstance: the header keeps no state of its own. */
    public b_2 a(Bundle savedInstance) {
        return this;
    }

    /** addProfiles */
    public b_2 a(j profile) {
        this.profile = profile;
        return this;
    }

    /** build */
    public a_2 f() {
        TextView header = new TextView(activity);
        header.setText(profile == null ? null : profile.getName());
        header.setTextSize(20);
        header.setPadding(48, 96, 48, 48);
        return new a_2(header);
    }
}
