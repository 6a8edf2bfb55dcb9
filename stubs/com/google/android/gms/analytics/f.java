// Stand-in: the shortened name of Google Analytics' HitBuilders.
package com.google.android.gms.analytics;

public class f {
    /** Shortened name of HitBuilders.EventBuilder. */
    public static class a extends HitBuilders.EventBuilder {
        public a(String category, String action) {
            super(category, action);
        }
    }
}
