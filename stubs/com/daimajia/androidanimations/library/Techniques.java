// Stand-in for AndroidViewAnimations' Techniques.
package com.daimajia.androidanimations.library;

public enum Techniques {
    /**
     * Only FadeIn here, while the library's enum lists many techniques.
     */
    FadeIn
}
