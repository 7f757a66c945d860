// Stand-in for Firebase Analytics: keeps user properties and the collection switch locally, logs them, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics sInstance;

    private final Map<String, String> mUserProperties = new HashMap<>();
    private boolean mCollectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /** Stores the property; a null value removes it. */
    public synchronized void setUserProperty(String name, String value) {
        // Keeps any name and value unchecked, unlike Firebase, which rejects invalid property
        // names and overlong values.
        if (value == null) {
            mUserProperties.remove(name);
        } else {
            mUserProperties.put(name, value);
        }
        if (mCollectionEnabled) {
            Log.d(TAG, "User property " + name + " = " + value);
        }
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
        Log.d(TAG, "Analytics collection " + (enabled ? "enabled" : "disabled"));
    }
}
