/*
 * Keeps one analytics Tracker per scope in a process-wide instance; init must run before
 * getInstance, which returns null until then.
 */
package pixel.circle.launcher.icons;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;

/**
 * Holds the analytics trackers of the app, one per scope, created by init when the application
 * starts.
 */
public class Analytics {
    private static Analytics instance;
    private final EnumMap<AnalyticsScope, Tracker> trackers = new EnumMap<AnalyticsScope, Tracker>(AnalyticsScope.class);

    public enum AnalyticsScope {
        APP
    }

    private Analytics(Context context) {
        // The APP tracker is built from this app's package name.
        trackers.put(AnalyticsScope.APP, new Tracker(context.getPackageName()));
    }

    public static void init(Context context) {
        // Each call replaces the instance and all its trackers; getTracker gives null for a scope
        // with no tracker in the map.
        instance = new Analytics(context);
    }

    public static Analytics getInstance() {
        return instance;
    }

    public Tracker getTracker(AnalyticsScope scope) {
        return trackers.get(scope);
    }
}
