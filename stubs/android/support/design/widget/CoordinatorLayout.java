// Stand-in for the design CoordinatorLayout: a FrameLayout whose children may carry a Behavior
// (app:layout_behavior or setBehavior); vertical nested scrolls from its content reach the
// behaviours that accept them and move the app bar.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    AppBarLayout appBar;

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean accepted = (axes & SCROLL_AXIS_VERTICAL) != 0 && appBar != null;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                params.accepted = params.behavior != null
                        && params.behavior.onStartNestedScroll(this, view, child, target, axes);
                accepted |= params.accepted;
            }
        }
        return accepted;
    }

    /**
     * A framework list reports nested scrolls only at its edges, so each step that the content is
     * about to scroll, and can, reaches the behaviours as consumed scroll.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy != 0 && target.canScrollVertically(dy)) {
            dispatchToBehaviors(target, dx, dy, 0, 0);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        dispatchToBehaviors(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (appBar != null) {
            // Here the bar follows the content's consumed scroll directly. In the library,
            // AppBarLayout's own behaviour moves it, taking upward scroll before the content and
            // the downward scroll the content leaves unconsumed.
            appBar.scrollBy(dyConsumed);
        }
    }

    private void dispatchToBehaviors(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                if (params.accepted && params.behavior != null) {
                    params.behavior.onNestedScroll(this, view, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                }
            }
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior behavior;
        boolean accepted;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            String name = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layout_behavior");
            if (name != null) {
                try {
                    // The name is looked up exactly as written. The library completes a name that
                    // starts with a dot with the app's package.
                    behavior = (Behavior) Class.forName(name).getConstructor(Context.class, AttributeSet.class)
                            .newInstance(context, attrs);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + name, e);
                }
            }
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }

    public abstract static class Behavior {
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
            return false;
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        }
    }
}
