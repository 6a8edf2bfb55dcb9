/*
 * Hides a floating action button inside a CoordinatorLayout while content scrolls toward its end,
 * and shows it again on scrolling back. The layout asks onStartNestedScroll whether to follow a
 * nested scroll. Accepting one makes it pass every later scroll step to onNestedScroll, which acts
 * on the consumed vertical distance.
 */
package pixel.circle.launcher.icons.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {}

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // This accepts only when the axes flag is exactly the vertical axis; any other combination
        // is left to the base behavior.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, (FloatingActionButton)child, directTargetChild, target, nestedScrollAxes);
    }

    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, (FloatingActionButton)child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // The visibility checks mean each hide or show call happens once per change of direction,
        // not on every scroll step.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            final FloatingActionButton fab = (FloatingActionButton) child;
            fab.hide();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            final FloatingActionButton fab = (FloatingActionButton) child;
            fab.show();
        }
    }
}
