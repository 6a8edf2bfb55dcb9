/*
 * Answers an icon pick from a launcher: the chosen icon goes back in the result intent in three
 * forms, then the activity closes.
 */
package pixel.circle.launcher.icons.core.icon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Returns the icon at a position to the launcher that asked for it, and closes.
 */
public class IconApplier {
    public static void applyIcon(Activity activity, int position) {
        // position indexes IconCache, so the cache must already hold it; an out-of-range position
        // throws.
        int id = IconCache.ids.get(position);
        Intent result = new Intent();
        // The uri, the decoded bitmap and the shortcut resource all name the same drawable, so a
        // launcher can read whichever form it understands.
        result.setData(Uri.parse("android.resource://" + activity.getPackageName() + "/" + id));
        result.putExtra("icon", BitmapFactory.decodeResource(activity.getResources(), id));
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, id));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
