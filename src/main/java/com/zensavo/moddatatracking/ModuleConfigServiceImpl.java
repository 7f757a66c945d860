/*
 * Keeps the current tracking-module config together with a preferences helper. Debug and inspector
 * flags are persisted in preferences and copied into the config, first at construction and then on
 * every change. User login and consent changes are written to preferences, and every non-null
 * change also regenerates the anonymous id through EventUserUtils.
 */
package com.zensavo.moddatatracking;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.utils.EventUserUtils;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;

public class ModuleConfigServiceImpl implements ModuleConfigService {
    private DataTrackingModuleConfig mModuleConfig;
    private final SebAnaPrefHelper mPrefHelper;

    /**
     * Copies the persisted inspector and debug flags into the supplied config, so a saved choice
     * overrides what the config arrived with.
     */
    ModuleConfigServiceImpl(@NonNull final DataTrackingModuleConfig moduleConfig, @NonNull final SebAnaPrefHelper prefHelper) {
        mModuleConfig = moduleConfig;
        mPrefHelper = prefHelper;

        mModuleConfig.enableChuckInspector(prefHelper.isChuckEnabled());
        mModuleConfig.enableDebugMode(prefHelper.isDebugEnabled());
    }

    @Override
    public DataTrackingModuleConfig getModuleConfig() {
        return mModuleConfig;
    }

    @Override
    public void updateModuleConfig(final DataTrackingModuleConfig moduleConfig) {
        // Replaces the reference without reapplying the persisted inspector and debug flags; later
        // setter calls act on this new config.
        mModuleConfig = moduleConfig;
    }

    @Override
    public void setChuckEnable(final boolean isEnable) {
        // Preferences are written before the in-memory config, so the choice is restored by the
        // constructor on the next start.
        mPrefHelper.setChuckEnable(isEnable);
        mModuleConfig.enableChuckInspector(isEnable);
    }

    @Override
    public void setDebugModeEnable(final boolean isEnable) {
        mPrefHelper.setDebugModeEnable(isEnable);
        mModuleConfig.enableDebugMode(isEnable);
    }

    @Override
    public void onUserConnectionChanged(boolean isConnected, String userId, String rcuId) {
        // A new anonymous id is built on both login and logout, before the user and rcu ids are
        // stored or removed.
        EventUserUtils.buildNewAnonymousId();

        if (isConnected) {
            mPrefHelper.setUserId(userId);
            mPrefHelper.setRcuId(rcuId);
        } else {
            mPrefHelper.removeUserId();
            mPrefHelper.removeRcuId();
        }
    }

    @Override
    public void onUserTrackingPolicyChanged(Boolean isPolicyAccepted) {
        // A null value clears the stored choice without building a new anonymous id; true and
        // false both regenerate the id before storing the value. The three flag handlers below
        // follow the same pattern.
        if (isPolicyAccepted == null) {
            mPrefHelper.removeUserTrackingAcceptancePolicy();
        } else {
            EventUserUtils.buildNewAnonymousId();
            mPrefHelper.setUserTrackingAcceptancePolicy(isPolicyAccepted);
        }
    }

    @Override
    public void onUserFlagAudienceChanged(Boolean isFlagAudience) {
        if (isFlagAudience == null) {
            mPrefHelper.removeUserFlagAudience();
        } else {
            EventUserUtils.buildNewAnonymousId();
            mPrefHelper.setUserFlagAudience(isFlagAudience);
        }
    }

    @Override
    public void onUserFlagCustomChanged(Boolean isFlagCustom) {
        if(isFlagCustom == null) {
            mPrefHelper.removeUserFlagCustom();
        } else {
            EventUserUtils.buildNewAnonymousId();
            mPrefHelper.setUserFlagCustom(isFlagCustom);
        }
    }

    @Override
    public void onUserFlagAdvertisingChanged(Boolean isFlagAdvertising) {
        if(isFlagAdvertising == null) {
            mPrefHelper.removeUserFlagAdvertising();
        } else {
            EventUserUtils.buildNewAnonymousId();
            mPrefHelper.setUserFlagAdvertising(isFlagAdvertising);
        }
    }

    @Override
    public void onLangAndMarketChanged(String lang, String market) {
        // Language and market are set only on the in-memory config and are not saved through the
        // preferences helper.
        mModuleConfig.setAppMarket(market);
        mModuleConfig.setAppLanguage(lang);
    }
}
