// Stand-in: the shortened name of the Material Dialogs Theme.
package com.afollestad.materialdialogs;

public class h extends Theme {
}
