/*
 * A plain serializable pair; WallpaperParser falls back to a generated fileName.
 */
package pixel.circle.launcher.icons.core.wallpaper;

import java.io.Serializable;

/**
 * One image of the manifest: where to download it and the file name it is saved under.
 */
public class WallpaperData implements Serializable {
    public String url;
    public String fileName;
}
