/*
 * Inflates the preference screen and makes this fragment the click handler for the two cache
 * entries and the FAQ entry. Tapping a cache entry clears the matching store through ThemeApp and
 * then redraws both size summaries. Tapping the FAQ entry swaps the nested FaqFragment into the
 * activity's content frame on the back stack. Changing the theme maps the choice to a night mode
 * and recreates the activity so the new mode is applied.
 */
package pixel.circle.launcher.icons.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.format.Formatter;
import android.view.View;

import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.SettingsActivity;
import pixel.circle.launcher.icons.ThemeApp;
import pixel.circle.launcher.icons.util.ThemeUtils;

/**
 * The theme, the sizes of the cache and of the wallpaper folder (a tap clears them), and the FAQ.
 */
public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys looked up below come from this XML; a key missing from it makes findPreference
        // return null and the next call throw.
        addPreferencesFromResource(R.xml.preferences);
        findPreference("cache").setOnPreferenceClickListener(this);
        findPreference("wallpaper_cache").setOnPreferenceClickListener(this);
        findPreference("faq").setOnPreferenceClickListener(this);
        findPreference(ThemeUtils.KEY).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                // The setting's 0 light, 1 dark and 2 system are the night modes 1, 2 and 0.
                int mode = Integer.parseInt((String) value);
                // parseInt throws on a value that is not a number, so the list entries must store
                // digits only.
                ThemeApp.setNightMode(mode == 2 ? 0 : mode + 1);
                // Recreating rebuilds the activity and this fragment, which is how the new mode
                // reaches views already on screen; returning true lets the preference save the new
                // value.
                getActivity().recreate();
                return true;
            }
        });
        showSizes();
    }

    private void showSizes() {
        // Called at creation and after each clear, so each summary shows the size read at that
        // moment, formatted by the platform into a readable unit string.
        findPreference("cache").setSummary(Formatter.formatFileSize(getActivity(), ThemeApp.getCacheSize()));
        findPreference("wallpaper_cache").setSummary(Formatter.formatFileSize(getActivity(), ThemeApp.getWallpaperCacheSize()));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // FAQ is tested first; any other key that is not "cache" falls to the wallpaper branch,
        // which holds because only these three entries have this listener.
        if ("faq".equals(preference.getKey())) {
            // Adding to the back stack makes Back return to the settings list; the next line's
            // cast assumes the host activity is a SettingsActivity.
            getFragmentManager().beginTransaction().replace(R.id.content_frame, new FaqFragment()).addToBackStack("faq").commit();
            ((SettingsActivity) getActivity()).toolbar.setTitle(R.string.drawer_faq);
            return true;
        }
        if ("cache".equals(preference.getKey())) {
            ThemeApp.clearCaches(getActivity());
        } else {
            ThemeApp.clearWallpaperCache();
        }
        // Redraws the summaries so the size just freed shows at once.
        showSizes();
        return true;
    }

    /**
     * The questions of R.array.faq_questions, each with its answer.
     */
    public static class FaqFragment extends ListFragment {
        /**
         * The two string arrays are paired by index, so they must list questions and answers in
         * the same order and at the same length.
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setListAdapter(new TwoLineAdapter(getActivity(), getResources().getStringArray(R.array.faq_questions),
                    getResources().getStringArray(R.array.faq_answers)));
        }
    }
}
