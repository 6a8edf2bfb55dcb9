/*
 * Loads parallel title and package arrays from resources, shows each title over its install state,
 * and starts ApplyActivity with the tapped title and whether it is installed. The arrays stay in
 * package-private fields for AltLauncherFragment.
 */
package pixel.circle.launcher.icons.fragment;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import pixel.circle.launcher.icons.ApplyActivity;
import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.util.AppUtils;

/**
 * The launchers of R.array.launcher_titles with their install state; a tap opens ApplyActivity.
 */
public class LauncherFragment extends ListFragment {
    String[] titles;
    String[] packages;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.screen_background);
        titles = getResources().getStringArray(R.array.launcher_titles);
        // launcher_packages must line up with launcher_titles: entry i is title i's package, and
        // the array must be at least as long.
        packages = getResources().getStringArray(R.array.launcher_packages);
        String[] states = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // The state string from AppUtils is shown as the row's second line.
            states[i] = AppUtils.getInstallState(getActivity(), packages[i]);
        }
        setListAdapter(new TwoLineAdapter(getActivity(), titles, states));
    }

    boolean isInstalled(int position) {
        // Installed means the state string equals the installed string resource, so this depends
        // on AppUtils returning exactly that text.
        return AppUtils.getInstallState(getActivity(), packages[position]).equals(getString(R.string.installed));
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // The launcher is passed by its title, not its package.
        startActivity(new Intent(getActivity(), ApplyActivity.class)
                .putExtra("extra_name", titles[position])
                .putExtra("extra_installed", isInstalled(position)));
    }
}
