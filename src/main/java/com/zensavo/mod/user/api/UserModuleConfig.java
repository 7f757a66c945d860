/*
 * Immutable configuration read by GSUserManager and DcpApi: the superclass constructor takes the
 * generic settings from the builder and the user module's own are copied here once. Optional
 * fields left unset on the Builder stay null.
 */
package com.zensavo.mod.user.api;

import com.zensavo.mod.user.navigation.UserNavigator;
import com.zensavo.modcore.GSModuleConfig;

import okhttp3.OkHttpClient;

/**
 * What {@link Builder} sets up: the generic module configuration plus the user module's own.
 */
public class UserModuleConfig extends GSModuleConfig {

    private final String mAppName;
    private final String mBrandLabel;
    private final UserNavigator mUserNavigator;
    private final OkHttpClient.Builder mSfOkHttpClient;
    private final String mSfBaseUrl;
    private final String mClientId;

    /**
     * Takes this module's Builder, which the superclass receives as its generic builder.
     */
    UserModuleConfig(com.zensavo.mod.user.api.Builder builder) {
        super(builder);
        mAppName = builder.appName;
        mBrandLabel = builder.brandLabel;
        mUserNavigator = builder.userNavigator;
        mSfOkHttpClient = builder.sfOkHttpClient;
        mSfBaseUrl = builder.sfBaseUrl;
        mClientId = builder.clientId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getBrandLabel() {
        return mBrandLabel;
    }

    public UserNavigator getUserNavigator() {
        return mUserNavigator;
    }

    /** RCU mode is on when an SF base URL was given. */
    public boolean isRcuMode() {
        // Only the SF base URL counts: a client id or SF client set without it leaves RCU mode
        // off, and DcpApi then uses neither.
        return mSfBaseUrl != null;
    }

    /**
     * Kept as a builder; DcpApi builds a client from it, or uses a default client when this is
     * null.
     */
    public OkHttpClient.Builder getSfOkHttpClient() {
        return mSfOkHttpClient;
    }

    public String getSfBaseUrl() {
        return mSfBaseUrl;
    }

    public String getClientId() {
        return mClientId;
    }
}
