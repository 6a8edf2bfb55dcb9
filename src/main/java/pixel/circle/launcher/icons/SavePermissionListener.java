/*
 * Snackbar action for the save path. It asks again for storage write permission with request code
 * 2, and onRequestPermissionsResult answers a grant by running saveTask.
 */
package pixel.circle.launcher.icons;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class SavePermissionListener implements View.OnClickListener {
    final WallpaperFullActivity activity;

    SavePermissionListener(WallpaperFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }
}
