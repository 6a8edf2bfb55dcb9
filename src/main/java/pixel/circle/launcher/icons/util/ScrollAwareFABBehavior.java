package pixel.circle.launcher.icons.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {}

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == 2 || super.onStartNestedScroll((CoordinatorLayout)coordinatorLayout, (FloatingActionButton)child, directTargetChild, target, nestedScrollAxes);
    }

    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll((CoordinatorLayout)coordinatorLayout, (FloatingActionButton)child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyConsumed > 0 && ((FloatingActionButton)child).getVisibility() == 0) {
            final FloatingActionButton to_hide = (FloatingActionButton) child;
            to_hide.hide();
        } else if (dyConsumed < 0 && ((FloatingActionButton)child).getVisibility() != 0) {
            final FloatingActionButton to_show = (FloatingActionButton) child;
            to_show.show();
        }
    }
}
