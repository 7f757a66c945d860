// Stand-in for Firebase Remote Config's value: a string with the source it came from.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {

    private final String mValue;
    private final int mSource;

    FirebaseRemoteConfigValue(String value, int source) {
        mValue = value;
        mSource = source;
    }

    public String asString() {
        return mValue;
    }

    /** One of FirebaseRemoteConfig.VALUE_SOURCE_STATIC, VALUE_SOURCE_DEFAULT or VALUE_SOURCE_REMOTE. */
    public int getSource() {
        return mSource;
    }
}
