// Stand-in for the Clans FloatingActionButton: an image button whose normal colour tints it.
package com.github.clans.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorNormal(int color) {
        // Tints the stock button background, while the library's button draws its own circle in
        // this colour.
        setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
