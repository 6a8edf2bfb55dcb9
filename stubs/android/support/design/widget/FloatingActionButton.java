// Stand-in for the design FloatingActionButton: an image button that hide() and show() take away
// and bring back.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        // The button hides at once, while the library animates it out.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public static class Behavior extends CoordinatorLayout.Behavior {
    }
}
