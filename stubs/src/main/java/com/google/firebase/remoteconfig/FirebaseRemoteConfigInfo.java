// Stand-in for Firebase Remote Config's info: the settings currently in force.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings mConfigSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        mConfigSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return mConfigSettings;
    }
}
