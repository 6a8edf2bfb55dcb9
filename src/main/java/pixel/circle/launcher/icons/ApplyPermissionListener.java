/*
 * Snackbar action for the apply path. It asks again for storage write permission with request code
 * 3, and onRequestPermissionsResult answers a grant by starting the apply task.
 */
package pixel.circle.launcher.icons;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class ApplyPermissionListener implements View.OnClickListener {
    final WallpaperFullActivity activity;

    ApplyPermissionListener(WallpaperFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
    }
}
