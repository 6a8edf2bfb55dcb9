/*
 * Reuses LauncherFragment's list and arrays and changes only what a tap does.
 */
package pixel.circle.launcher.icons.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import pixel.circle.launcher.icons.util.AppUtils;

/**
 * The launcher list without the apply screen: a tap applies the pack to an installed launcher or
 * opens the store page of a missing one.
 */
public class AltLauncherFragment extends LauncherFragment {
    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // The install state is read again at tap time, so an app installed after the list was
        // built counts as installed.
        if (isInstalled(position)) {
            AppUtils.applyLauncher(getActivity(), titles[position]);
        } else {
            // The store page is chosen by the package at the same index in launcher_packages.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packages[position])));
        }
    }
}
