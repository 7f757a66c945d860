/*
 * Wraps one private SharedPreferences file in a process-wide singleton. initialize creates it once
 * from the application context, and getInstance hands it out. Each getter reads one key of that
 * file, and each setter or remover writes one. Missing booleans read as false and missing ids as
 * null.
 */
package com.zensavo.moddatatracking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * What the tracking module remembers between launches: user ids, consent flags, tracking policy,
 * debug and Chuck toggles. initialize() must run first (DataTrackingApi does it). Unset flags and
 * an unset policy read as refused.
 */
public final class SebAnaPrefHelper {
    private static final String PREFERENCES_NAME = "SebAnaPrefs";

    private static final String DEBUG_MODE_KEY = "DEBUG_MODE";
    private static final String CHUCK_KEY = "CHUCK";
    private static final String USER_ID_KEY = "USER_ID";
    private static final String RCU_ID_KEY = "RCU_ID";
    private static final String ANONYMOUS_ID_KEY = "ANONYMOUS_ID";
    private static final String FLAG_AUDIENCE_KEY = "FLAG_AUDIENCE";
    private static final String FLAG_CUSTOM_KEY = "FLAG_CUSTOM";
    private static final String FLAG_ADVERTISING_KEY = "FLAG_ADVERTISING";
    private static final String TRACKING_POLICY_KEY = "USER_TRACKING_POLICY_ACCEPTANCE";

    /**
     * Set by the first initialize call and kept for the life of the process; later calls, even
     * with another context, leave it as it is.
     */
    private static SebAnaPrefHelper sInstance;

    private final SharedPreferences mPreferences;

    private SebAnaPrefHelper(@NonNull Context context) {
        // Uses the application context, so the singleton never holds on to an activity;
        // MODE_PRIVATE keeps the file to this app.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A second call does nothing, so callers can run it at every start.
     */
    public static void initialize(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new SebAnaPrefHelper(context);
        }
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    /**
     * Throws IllegalStateException until initialize has run; isInitialized lets a caller check
     * first.
     */
    public static SebAnaPrefHelper getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SebAnaPrefHelper must be initialized before");
        }
        return sInstance;
    }

    public boolean isDebugEnabled() {
        return mPreferences.getBoolean(DEBUG_MODE_KEY, false);
    }

    public void setDebugModeEnable(boolean isEnable) {
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        mPreferences.edit().putBoolean(DEBUG_MODE_KEY, isEnable).apply();
    }

    public boolean isChuckEnabled() {
        return mPreferences.getBoolean(CHUCK_KEY, false);
    }

    public void setChuckEnable(boolean isEnable) {
        mPreferences.edit().putBoolean(CHUCK_KEY, isEnable).apply();
    }

    @Nullable
    public String getUserId() {
        // Null means the id was never set or was removed; removeUserId deletes the key instead of
        // storing an empty string, so the null default comes back.
        return mPreferences.getString(USER_ID_KEY, null);
    }

    public void setUserId(String userId) {
        mPreferences.edit().putString(USER_ID_KEY, userId).apply();
    }

    public void removeUserId() {
        mPreferences.edit().remove(USER_ID_KEY).apply();
    }

    @Nullable
    public String getRcuId() {
        return mPreferences.getString(RCU_ID_KEY, null);
    }

    public void setRcuId(String rcuId) {
        mPreferences.edit().putString(RCU_ID_KEY, rcuId).apply();
    }

    public void removeRcuId() {
        mPreferences.edit().remove(RCU_ID_KEY).apply();
    }

    @Nullable
    public String getAnonymousId() {
        // No remover exists for this key, so the anonymous id stays until it is replaced, as
        // EventUserUtils.buildNewAnonymousId replaces it.
        return mPreferences.getString(ANONYMOUS_ID_KEY, null);
    }

    public void setAnonymousId(String anonymousId) {
        mPreferences.edit().putString(ANONYMOUS_ID_KEY, anonymousId).apply();
    }

    public boolean getUserFlagAudience() {
        // An unset audience flag reads as false, the same as a refusal, which is also what
        // removeUserFlagAudience brings back.
        return mPreferences.getBoolean(FLAG_AUDIENCE_KEY, false);
    }

    public void setUserFlagAudience(boolean isAccepted) {
        mPreferences.edit().putBoolean(FLAG_AUDIENCE_KEY, isAccepted).apply();
    }

    public void removeUserFlagAudience() {
        mPreferences.edit().remove(FLAG_AUDIENCE_KEY).apply();
    }

    public boolean getUserFlagCustom() {
        return mPreferences.getBoolean(FLAG_CUSTOM_KEY, false);
    }

    public void setUserFlagCustom(boolean isAccepted) {
        mPreferences.edit().putBoolean(FLAG_CUSTOM_KEY, isAccepted).apply();
    }

    public void removeUserFlagCustom() {
        mPreferences.edit().remove(FLAG_CUSTOM_KEY).apply();
    }

    public boolean getUserFlagAdvertising() {
        return mPreferences.getBoolean(FLAG_ADVERTISING_KEY, false);
    }

    public void setUserFlagAdvertising(boolean isAccepted) {
        mPreferences.edit().putBoolean(FLAG_ADVERTISING_KEY, isAccepted).apply();
    }

    public void removeUserFlagAdvertising() {
        mPreferences.edit().remove(FLAG_ADVERTISING_KEY).apply();
    }

    /**
     * The tracking policy is set, removed and read under the one key TRACKING_POLICY_KEY.
     */
    public boolean getUserTrackingPolicyAcceptance() {
        return mPreferences.getBoolean(TRACKING_POLICY_KEY, false);
    }

    public void setUserTrackingAcceptancePolicy(boolean isAccepted) {
        mPreferences.edit().putBoolean(TRACKING_POLICY_KEY, isAccepted).apply();
    }

    public void removeUserTrackingAcceptancePolicy() {
        mPreferences.edit().remove(TRACKING_POLICY_KEY).apply();
    }
}
