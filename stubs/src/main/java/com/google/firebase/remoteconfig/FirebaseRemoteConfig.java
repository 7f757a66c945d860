// Stand-in for Firebase Remote Config: no server, so a fetch brings nothing and every key keeps its static value.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final String TAG = "FirebaseRemoteConfig";
    private static final String STATIC_VALUE = "";

    private static FirebaseRemoteConfig sInstance;

    private FirebaseRemoteConfigSettings mConfigSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mConfigSettings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mConfigSettings);
    }

    /** Completes successfully at once: there is no server, so nothing is fetched. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Log.d(TAG, "fetch(" + cacheExpirationSeconds + "s): no server, nothing fetched");
        return Tasks.forResult(null);
    }

    /** Returns whether fetched values were activated; a fetch never brings any, so false. */
    public boolean activateFetched() {
        return false;
    }

    /** No default or fetched value exists, so every key has the static empty value. */
    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(STATIC_VALUE, VALUE_SOURCE_STATIC);
    }
}
