/*
 * A dialog fragment whose inputs all travel in its arguments bundle, so the system can rebuild it
 * from them. The picture is looked up in IconCache by the stored position.
 */
package pixel.circle.launcher.icons.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.core.icon.IconCache;

/**
 * Shows one icon of the pack large, titled with its name.
 */
public class IconMatchDialog extends DialogFragment {
    /**
     * dark selects the dark theme over the light one; position indexes IconCache.ids, and name is
     * shown as given.
     */
    public static IconMatchDialog newInstance(boolean dark, String name, int position) {
        Bundle args = new Bundle();
        args.putBoolean("dark", dark);
        args.putString("name", name);
        args.putInt("position", position);
        IconMatchDialog dialog = new IconMatchDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .a(getArguments().getString("name"))
                .d(R.layout.dialog_icon)
                .b(R.string.okay)
                .e(getArguments().getBoolean("dark") ? Theme.DARK : Theme.LIGHT)
                .e();
        ((ImageView) dialog.g().findViewById(R.id.icon_large)).setImageResource(IconCache.ids.get(getArguments().getInt("position")));
        return dialog;
    }
}
