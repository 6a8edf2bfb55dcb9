package pixel.circle.launcher.icons.muzei;

import android.net.Uri;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;

import java.util.ArrayList;

import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;
import pixel.circle.launcher.icons.fragment.adapters.WallpaperItem;

/**
 * Muzei source of the pack's wallpapers: each update publishes the preview after the current one.
 */
public class ArtSource extends MuzeiArtSource {
    public ArtSource() {
        super("ArtSource");
    }

    @Override
    protected void onUpdate(int reason) {
        ArrayList<WallpaperItem> previews = WallpaperCache.previews;
        if (previews == null || previews.isEmpty()) {
            return;
        }
        Artwork current = getCurrentArtwork();
        int next = 0;
        for (int i = 0; current != null && i < previews.size(); i++) {
            if (previews.get(i).url.equals(current.getImageUri().toString())) {
                next = (i + 1) % previews.size();
            }
        }
        WallpaperItem item = previews.get(next);
        publishArtwork(new Artwork.Builder().title(item.name).imageUri(Uri.parse(item.url)).build());
    }
}
