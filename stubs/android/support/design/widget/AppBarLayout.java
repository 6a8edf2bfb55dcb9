// Stand-in for the design AppBarLayout: a vertical bar whose offset (0 expanded, down to minus its
// height collapsed) follows the nested scrolls of its CoordinatorLayout and setExpanded, and is
// reported to the offset listeners on each change and layout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AppBarLayout extends LinearLayout {
    private final ArrayList<OnOffsetChangedListener> listeners = new ArrayList<OnOffsetChangedListener>();
    private int offset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.remove(listener);
    }

    /** An animated change reaches the listeners on the next frame, as the animation ends. */
    public void setExpanded(boolean expanded, boolean animate) {
        final int target = expanded ? 0 : -getHeight();
        if (animate) {
            post(new Runnable() {
                @Override
                public void run() {
                    setOffset(target);
                }
            });
        } else {
            setOffset(target);
        }
    }

    void scrollBy(int dy) {
        // The range here is the bar's whole height, whatever its children's scroll flags. In the
        // library, only children with layout_scrollFlags set scroll away.
        setOffset(Math.max(-getHeight(), Math.min(0, offset - dy)));
    }

    private void setOffset(int value) {
        offset = value;
        for (OnOffsetChangedListener listener : listeners.toArray(new OnOffsetChangedListener[0])) {
            listener.onOffsetChanged(this, value);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof CoordinatorLayout) {
                ((CoordinatorLayout) parent).appBar = this;
                break;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setOffset(offset);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
