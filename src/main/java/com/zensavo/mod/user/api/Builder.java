package com.zensavo.mod.user.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.mod.user.navigation.UserNavigator;
import com.zensavo.modcore.GSModuleConfig;

import okhttp3.OkHttpClient;

/**
 * Configuration of the user module. {@link #build()} initializes the {@link GSUserManager}
 * singleton with it. The SF client, base URL and client id are set in RCU mode only: the user
 * then signs in against the RCU back end instead of the environment's.
 */
public class Builder extends GSModuleConfig.GenericBuilder<Builder> {

    final Context context;
    final String appName;
    String brandLabel;
    UserNavigator userNavigator;
    OkHttpClient.Builder sfOkHttpClient;
    String sfBaseUrl;
    String clientId;

    public Builder(@NonNull Context context, String baseUrl, String market, String lang, String apiKey,
                   String sourceSystem, String appName) {
        super(baseUrl, sourceSystem, market, lang, apiKey);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appName = appName;
    }

    public Builder setBrandLabel(String brandLabel) {
        this.brandLabel = brandLabel;
        return this;
    }

    public Builder setUserNavigator(UserNavigator userNavigator) {
        this.userNavigator = userNavigator;
        return this;
    }

    public Builder setSFOkHttpClient(OkHttpClient.Builder sfOkHttpClient) {
        this.sfOkHttpClient = sfOkHttpClient;
        return this;
    }

    public Builder setSFBaseUrl(String sfBaseUrl) {
        this.sfBaseUrl = sfBaseUrl;
        return this;
    }

    public Builder setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    @Override
    public UserModuleConfig build() {
        UserModuleConfig config = new UserModuleConfig(this);
        GSUserManager.initialize(context, config);
        return config;
    }

    @Override
    protected Builder getThis() {
        return this;
    }
}
