// Stand-in for Material Dialogs: a framework AlertDialog with a title, content, positive and
// negative buttons reported to a ButtonCallback, an optional custom view (g()) or single-choice list,
// a dismiss listener and a light or dark theme.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Built on the framework AlertDialog here, so the title, message, list and buttons use the system
 * layout, while the library's dialog lays out its own views on a plain Dialog.
 */
public class MaterialDialog extends AlertDialog {
    private final View customView;

    MaterialDialog(final Builder builder) {
        super(builder.context, builder.theme == Theme.DARK ? android.R.style.Theme_Material_Dialog_Alert
                : android.R.style.Theme_Material_Light_Dialog_Alert);
        setTitle(builder.title);
        setMessage(builder.content);
        setCancelable(builder.cancelable);
        setOnDismissListener(builder.dismissListener);
        if (builder.items != null) {
            final ListView list = new ListView(builder.context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<CharSequence>(builder.context,
                    android.R.layout.simple_list_item_single_choice, builder.items));
            if (builder.selectedIndex >= 0) {
                list.setItemChecked(builder.selectedIndex, true);
            }
            customView = list;
        } else {
            customView = builder.customView == 0 ? null
                    : LayoutInflater.from(getContext()).inflate(builder.customView, null);
        }
        setView(customView);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The choice reaches the callback only on the positive press, as the checked
                    // row (-1 when none is checked), and its boolean result is ignored. Without a
                    // positive button the library reports a choice as soon as a row is tapped, but
                    // here it is then never reported.
                    if (builder.singleChoiceCallback != null) {
                        builder.singleChoiceCallback.a(MaterialDialog.this, ((ListView) customView).getCheckedItemPosition());
                    }
                    if (builder.callback != null) {
                        builder.callback.a(MaterialDialog.this);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.callback != null) {
                        builder.callback.b(MaterialDialog.this);
                    }
                }
            });
        }
    }

    /** getCustomView */
    public final View g() {
        return customView;
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence[] items;
        int selectedIndex = -1;
        int customView;
        /**
         * Stays LIGHT unless e(int) sets it, while the library takes its default from the
         * context's theme.
         */
        int theme = Theme.LIGHT;
        boolean cancelable = true;
        ButtonCallback callback;
        ListCallbackSingleChoice singleChoiceCallback;
        DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** title */
        public Builder a(String title) {
            this.title = title;
            return this;
        }

        /** title */
        public Builder a(int titleRes) {
            return a(context.getString(titleRes));
        }

        /** callback */
        public Builder a(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** itemsCallbackSingleChoice: the choice is reported when the positive button is pressed. */
        public Builder a(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        /** dismissListener */
        public Builder a(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** cancelable(true): back closes the dialog. */
        public Builder b() {
            cancelable = true;
            return this;
        }

        /** content */
        public Builder b(String content) {
            this.content = content;
            return this;
        }

        /** positiveText */
        public Builder b(int positiveRes) {
            positiveText = context.getString(positiveRes);
            return this;
        }

        /** items */
        public Builder c(CharSequence... items) {
            this.items = items;
            return this;
        }

        /** negativeText */
        public Builder c(int negativeRes) {
            return d(context.getString(negativeRes));
        }

        /** cancelable(false): the dialog stays until a button or the code closes it. */
        public Builder d() {
            cancelable = false;
            return this;
        }

        /** customView */
        public Builder d(int layoutRes) {
            customView = layoutRes;
            return this;
        }

        /** negativeText */
        public Builder d(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** theme: Theme.LIGHT or Theme.DARK */
        public Builder e(int theme) {
            this.theme = theme;
            return this;
        }

        /** build */
        public MaterialDialog e() {
            return new MaterialDialog(this);
        }
    }

    public abstract static class ButtonCallback {
        /** onPositive */
        public void a(MaterialDialog dialog) {
        }

        /** onNegative */
        public void b(MaterialDialog dialog) {
        }
    }

    public interface ListCallbackSingleChoice {
        boolean a(MaterialDialog dialog, int which);
    }
}
