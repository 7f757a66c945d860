// Stand-in for Google Analytics' Tracker: keeps its settings and parameters locally and logs each hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";
    private static final String SCREEN_NAME = "&cd";

    private final String mTrackingId;
    private final Map<String, String> mParams = new HashMap<>();
    private boolean mAutoActivityTracking;
    private long mSessionTimeoutSeconds;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public synchronized void enableAutoActivityTracking(boolean enabled) {
        mAutoActivityTracking = enabled;
    }

    public synchronized void setSessionTimeout(long sessionTimeoutSeconds) {
        mSessionTimeoutSeconds = sessionTimeoutSeconds;
    }

    public void setScreenName(String screenName) {
        set(SCREEN_NAME, screenName);
    }

    /** Sets a parameter sent with every later hit; a null value removes it. */
    public synchronized void set(String key, String value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
    }

    /** Logs the hit's parameters merged over the tracker's own. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> params = new TreeMap<>(mParams);
        params.putAll(hit);
        Log.d(TAG, "Hit for " + mTrackingId + " (auto activity tracking " + mAutoActivityTracking
                + ", session timeout " + mSessionTimeoutSeconds + " s): " + params);
    }
}
