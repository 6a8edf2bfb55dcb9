/*
 * Retrying asks ThemeApp to fetch the wallpaper manifest again, then checks WallpaperCache once,
 * three seconds later, on the thread that created the fragment. If the wallpapers are there by
 * then and the fragment still has an activity, it starts MainActivity with the wallpaper view
 * action. Otherwise nothing happens and the user can tap again.
 */
package pixel.circle.launcher.icons.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pixel.circle.launcher.icons.MainActivity;
import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.ThemeApp;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;

/**
 * Shown when no wallpaper manifest has arrived. Retry fetches it again and, 3000 ms later, shows
 * the wallpapers if they have arrived by then.
 */
public class RetryFragment extends Fragment {
    /**
     * Posted checks are not cancelled when the view goes away, which is why the delayed check
     * tests getActivity() before starting anything.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retry, container, false);
        view.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeApp.fetchWallpaperManifest();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The wallpapers stay null until a fetch fills them, and getActivity() is
                        // null once the fragment is detached, where startActivity cannot be
                        // called.
                        if (WallpaperCache.wallpapers != null && getActivity() != null) {
                            startActivity(new Intent("pixel.circle.launcher.icons.VIEW_WALLPAPERS", null, getActivity(), MainActivity.class));
                        }
                    }
                }, 3000);
            }
        });
        return view;
    }
}
