// Stand-in for the Material Dialogs theme: a light or a dark dialog.
package com.afollestad.materialdialogs;

/**
 * Plain int constants here, where the library's Theme is an enum.
 */
public class Theme {
    public static final int LIGHT = 0;
    public static final int DARK = 1;
}
