/*
 * Turns a manifest JSON object into Wallpaper collections using only opt reads, so missing or
 * mistyped fields are skipped instead of throwing.
 */
package pixel.circle.launcher.icons.core.wallpaper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the wallpaper manifest: {"wallpapers": [{"name": ..., "images": [{"url": ..., "file": ...}]}]}.
 * An image without a url, and a collection without any image, are left out; a manifest without the
 * list gives no collections.
 */
public class WallpaperParser {
    public ArrayList<Wallpaper> parse(JSONObject manifest) {
        ArrayList<Wallpaper> wallpapers = new ArrayList<Wallpaper>();
        JSONArray collections = manifest.optJSONArray("wallpapers");
        // A missing or non-array list leaves collections null, and the loop never runs.
        for (int i = 0; collections != null && i < collections.length(); i++) {
            // A non-object entry is skipped, but i still counts it, so generated file names keep
            // the manifest index.
            JSONObject collection = collections.optJSONObject(i);
            if (collection == null) {
                continue;
            }
            JSONArray images = collection.optJSONArray("images");
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.name = collection.optString("name");
            for (int j = 0; images != null && j < images.length(); j++) {
                JSONObject image = images.optJSONObject(j);
                // An image with a missing or empty url is dropped.
                if (image != null && !image.optString("url").isEmpty()) {
                    WallpaperData data = new WallpaperData();
                    data.url = image.optString("url");
                    // Without a file field, the name is built from both indexes, e.g. the third
                    // image of the second collection becomes wallpaper_1_2.
                    data.fileName = image.optString("file", "wallpaper_" + i + "_" + j);
                    wallpaper.items.add(data);
                }
            }
            // A collection whose images were all dropped is left out entirely.
            if (!wallpaper.items.isEmpty()) {
                wallpapers.add(wallpaper);
            }
        }
        return wallpapers;
    }
}
