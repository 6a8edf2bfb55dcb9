// Stand-in for the support ViewPropertyAnimatorCompat, over the view's framework animator.
package android.support.v4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

public class ViewPropertyAnimatorCompat {
    private final View view;

    ViewPropertyAnimatorCompat(View view) {
        this.view = view;
    }

    /** alpha */
    public ViewPropertyAnimatorCompat a(float value) {
        view.animate().alpha(value);
        return this;
    }

    /** setDuration */
    public ViewPropertyAnimatorCompat a(long duration) {
        view.animate().setDuration(duration);
        return this;
    }

    /** setStartDelay */
    public ViewPropertyAnimatorCompat b(long delay) {
        view.animate().setStartDelay(delay);
        return this;
    }

    /** start */
    public void b() {
        view.animate().start();
    }

    /** translationY */
    public ViewPropertyAnimatorCompat c(float value) {
        view.animate().translationY(value);
        return this;
    }

    /** scaleY */
    public ViewPropertyAnimatorCompat e(float value) {
        view.animate().scaleY(value);
        return this;
    }

    /** scaleX */
    public ViewPropertyAnimatorCompat f(float value) {
        view.animate().scaleX(value);
        return this;
    }

    public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) {
        view.animate().setInterpolator(interpolator);
        return this;
    }

    /**
     * Returns void here, whereas the support class's setListener returns the animator for
     * chaining; a null listener is still wrapped here, where the support class clears the view's
     * listener instead.
     */
    public void setListener(final ViewPropertyAnimatorListener listener) {
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }
        });
    }
}
