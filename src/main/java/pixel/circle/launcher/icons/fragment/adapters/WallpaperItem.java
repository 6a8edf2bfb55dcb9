/*
 * Immutable name and image url; ArtSource publishes the name as the Muzei title and the url as the
 * image.
 */
package pixel.circle.launcher.icons.fragment.adapters;

/**
 * A preview of a wallpaper collection: its name and its first image.
 */
public class WallpaperItem {
    public final String name;
    public final String url;

    public WallpaperItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
