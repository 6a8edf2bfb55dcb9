// Stand-in for AndroidViewAnimations' YoYo: plays a technique on a view (FadeIn: alpha 0 to 1).
package com.daimajia.androidanimations.library;

import android.view.View;

public class YoYo {
    /**
     * The technique is ignored, so every one plays as a fade-in.
     */
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer();
    }

    public static final class AnimationComposer {
        /** duration in milliseconds */
        public long c = 1000;

        public void playOn(View view) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(c).start();
        }
    }
}
