package com.zensavo.moddatatracking;

/**
 * Holds the module configuration and applies the user's choices (login, consent flags, tracking
 * policy, debug and Chuck toggles) to it and to the stored preferences.
 */
public interface ModuleConfigService {

    DataTrackingModuleConfig getModuleConfig();

    void updateModuleConfig(DataTrackingModuleConfig moduleConfig);

    void setChuckEnable(boolean isEnable);

    void setDebugModeEnable(boolean isEnable);

    void onUserConnectionChanged(boolean isConnected, String userId, String rcuId);

    void onUserTrackingPolicyChanged(Boolean isPolicyAccepted);

    void onUserFlagAudienceChanged(Boolean isFlagAudience);

    void onUserFlagCustomChanged(Boolean isFlagCustom);

    void onUserFlagAdvertisingChanged(Boolean isFlagAdvertising);

    void onLangAndMarketChanged(String lang, String market);
}
