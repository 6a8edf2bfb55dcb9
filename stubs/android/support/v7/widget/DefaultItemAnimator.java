// Stand-in for the support DefaultItemAnimator: the list stand-in shows changes without animation.
package android.support.v7.widget;

/**
 * Animates nothing, unlike the support class.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
