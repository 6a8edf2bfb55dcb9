/*
 * Static storage, shared across screens, for the parsed collections and their preview items.
 */
package pixel.circle.launcher.icons.core.wallpaper;

import java.util.ArrayList;

import pixel.circle.launcher.icons.fragment.adapters.WallpaperItem;

/**
 * The last wallpaper manifest fetched; null until a fetch has succeeded.
 */
public class WallpaperCache {
    public static ArrayList<Wallpaper> wallpapers;
    public static ArrayList<WallpaperItem> previews;
}
