/*
 * A progress dialog fragment that keeps the built dialog in a public field; the field is set on
 * each onCreateDialog and is null before the first.
 */
package pixel.circle.launcher.icons.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.util.ThemeUtils;

/**
 * The progress dialog shown while an icon request is packed.
 */
public class RequestDialogFragment extends DialogFragment {
    public MaterialDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new MaterialDialog.Builder(getActivity())
                .a(R.string.request_dialog_title)
                .d(R.layout.dialog_loading)
                .d()
                .e(ThemeUtils.getThemeMode(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK)
                .e();
        return dialog;
    }
}
