// Stand-in for Google Analytics' Tracker: logs the hits it is given, with the parameters set on it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> parameters = new HashMap<String, String>();
    private final String trackingId;

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void set(String key, String value) {
        parameters.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(parameters);
        sent.putAll(hit);
        // Only logs the merged hit, and nothing goes to Google Analytics.
        Log.i("Analytics", trackingId + " " + sent);
    }
}
