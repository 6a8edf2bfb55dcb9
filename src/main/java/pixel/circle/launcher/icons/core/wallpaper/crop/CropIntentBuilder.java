/*
 * Wraps an intent whose data is the image to crop; the extras CropImageActivity reads (aspect_x,
 * aspect_y, max_x, max_y, output) go onto intent directly.
 */
package pixel.circle.launcher.icons.core.wallpaper.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * The request for CropImageActivity: the source image as the data, the other values as extras.
 */
public class CropIntentBuilder {
    public final Intent intent;

    public CropIntentBuilder(Uri source) {
        intent = new Intent().setData(source);
    }
}
