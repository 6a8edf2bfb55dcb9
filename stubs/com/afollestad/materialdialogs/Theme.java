// Stand-in for the Material Dialogs theme: a light (a) or dark (b) dialog.
package com.afollestad.materialdialogs;

public class Theme {
    public static final int a = 0;
    public static final int b = 1;
}
