/*
 * On each update, finds the current Muzei artwork in the preview list by URL and publishes the
 * next preview, wrapping to the first after the last. It prefers WallpaperCache.previews filled by
 * the app. When that list is null or empty, it downloads and parses the manifest itself on the
 * source's worker thread. An empty result publishes nothing.
 */
package pixel.circle.launcher.icons.muzei;

import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.core.wallpaper.Wallpaper;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperParser;
import pixel.circle.launcher.icons.fragment.adapters.WallpaperItem;

/**
 * Muzei source of the pack's wallpapers: each update publishes the preview after the current one.
 * Before the app's manifest fetch has filled WallpaperCache, it reads the manifest itself.
 */
public class ArtSource extends MuzeiArtSource {
    public ArtSource() {
        super("ArtSource");
    }

    @Override
    protected void onUpdate(int reason) {
        // Read once into a local, so the search and the lookup below use the same list.
        ArrayList<WallpaperItem> previews = WallpaperCache.previews;
        if (previews == null || previews.isEmpty()) {
            // fetchPreviews never returns null, so the next check needs no null test.
            previews = fetchPreviews();
        }
        if (previews.isEmpty()) {
            return;
        }
        Artwork current = getCurrentArtwork();
        // For example, with three previews and the current image at index 2, next becomes (2+1)%3
        // = 0; with no current artwork or an unknown URL, next stays 0, the first preview.
        int next = 0;
        // The loop has no break, so if a URL appears twice the last match wins.
        for (int i = 0; current != null && i < previews.size(); i++) {
            if (previews.get(i).url.equals(current.getImageUri().toString())) {
                next = (i + 1) % previews.size();
            }
        }
        WallpaperItem item = previews.get(next);
        publishArtwork(new Artwork.Builder().title(item.name).imageUri(Uri.parse(item.url)).build());
    }

    /** The first image of each wallpaper of the manifest, read on this service's worker thread. */
    private ArrayList<WallpaperItem> fetchPreviews() {
        ArrayList<WallpaperItem> previews = new ArrayList<WallpaperItem>();
        try (InputStream in = new URL(getString(R.string.config_wallpaper_manifest_url_xxhdpi)).openStream()) {
            // The \A delimiter makes next() return the whole stream as a single token.
            JSONObject manifest = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (Wallpaper wallpaper : new WallpaperParser().parse(manifest)) {
                // Each wallpaper's first item serves as its preview image.
                previews.add(new WallpaperItem(wallpaper.name, wallpaper.items.get(0).url));
            }
        } catch (IOException | JSONException e) {
            // Network and parse failures are logged to Crashlytics, and whatever was collected
            // before the failure is returned, possibly nothing.
            Crashlytics.logException(e);
        }
        return previews;
    }
}
