/*
 * Serializable; items starts empty rather than null and is filled by WallpaperParser.
 */
package pixel.circle.launcher.icons.core.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A collection of the wallpaper manifest: its name and its images.
 */
public class Wallpaper implements Serializable {
    public String name;
    public ArrayList<WallpaperData> items = new ArrayList<WallpaperData>();
}
