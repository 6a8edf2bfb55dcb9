// Stand-in for MaterialDrawer's AccountHeaderBuilder. The header is the profile's name in a line
// of large text; a(), b(), c(), d() and e() are the header's style switches (compact style,
// profile image, selection list, ...), which that plain line does not draw.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.ProfileDrawerItem;

public class AccountHeaderBuilder {
    private Activity activity;
    private ProfileDrawerItem profile;

    public AccountHeaderBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AccountHeaderBuilder a() {
        return this;
    }

    public AccountHeaderBuilder b() {
        return this;
    }

    public AccountHeaderBuilder c() {
        return this;
    }

    public AccountHeaderBuilder d() {
        return this;
    }

    public AccountHeaderBuilder e() {
        return this;
    }

    /** The header keeps no state of its own. */
    public AccountHeaderBuilder withSavedInstance(Bundle savedInstance) {
        return this;
    }

    public AccountHeaderBuilder addProfiles(ProfileDrawerItem profile) {
        // Keeps one profile, the last given, while the library's addProfiles takes several and
        // lists each in the header.
        this.profile = profile;
        return this;
    }

    public AccountHeader build() {
        TextView header = new TextView(activity);
        header.setText(profile == null ? null : profile.getName());
        header.setTextSize(20);
        header.setPadding(48, 96, 48, 48);
        return new AccountHeader(header);
    }
}
