// Stand-in for the design CollapsingToolbarLayout: a FrameLayout that shows its title in large text
// at its bottom edge, over its other children.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CollapsingToolbarLayout extends FrameLayout {
    private final TextView title;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        // The title stays this size at every offset. The library shrinks it into the toolbar as
        // the bar collapses.
        title.setTextSize(28);
        title.setTextColor(Color.WHITE);
        title.setPadding(48, 0, 48, 48);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
        if (title.getParent() == null) {
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
    }

    /** The scrim shows only over a collapsed bar, which this stand-in does not draw. */
    public void setContentScrimColor(int color) {
    }
}
