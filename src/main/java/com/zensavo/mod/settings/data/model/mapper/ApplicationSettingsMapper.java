/*
 * Converts settings between three shapes: the plain ApplicationSettings bean, the Realm-backed
 * Local* model stored on disk and the Json* beans parsed from network responses. Each transform
 * builds new objects and copies the fields one by one. DCP settings carry profile perimeter,
 * market and lang, and RCU settings carry brand, market, lang and base URL. A missing sub-object
 * on the source leaves the matching field null on the result instead of failing. Only the
 * bean-to-Realm direction sets a request id.
 */
package com.zensavo.mod.settings.data.model.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.beans.DcpSettings;
import com.zensavo.mod.settings.beans.RcuSettings;
import com.zensavo.mod.settings.data.model.LocalApplicationSettings;
import com.zensavo.mod.settings.data.model.LocalDcpSettings;
import com.zensavo.mod.settings.data.model.LocalRcuSettings;
import com.zensavo.mod.settings.data.remote.beans.JsonApplicationSettings;
import com.zensavo.mod.settings.data.remote.beans.JsonDcpSettings;
import com.zensavo.mod.settings.data.remote.beans.JsonRcuSettings;

public class ApplicationSettingsMapper {

    /**
     * Private so the class is used only through its static methods.
     */
    private ApplicationSettingsMapper() {
    }

    /**
     * Builds a new, unmanaged Realm object whose request id is market + lang. It never returns
     * null; missing parts stay null.
     */
    @NonNull
    public static LocalApplicationSettings transform(@NonNull ApplicationSettings applicationSettings, @NonNull String market, @NonNull String lang) {
        // Created with new, so it stays unmanaged until it is copied into a Realm, as
        // SettingsLocalDataSource.save does.
        LocalApplicationSettings localApplicationSettings = new LocalApplicationSettings();
        // Sets the lookup key that getSettings later queries with the same market and lang.
        localApplicationSettings.setRequestId(market, lang);

        // The bean's own market and lang are copied as values and play no part in the request id
        // set above.
        DcpSettings dcpSettings = applicationSettings.getDcpSettings();
        if (dcpSettings != null) {
            LocalDcpSettings localDcpSettings = new LocalDcpSettings();
            localDcpSettings.setProfilePerimeter(dcpSettings.getProfilePerimeter());
            localDcpSettings.setMarket(dcpSettings.getMarket());
            localDcpSettings.setLang(dcpSettings.getLang());

            localApplicationSettings.setLocalDcpSettings(localDcpSettings);
        }

        RcuSettings rcuSettings = applicationSettings.getRcuSettings();
        if (rcuSettings != null) {
            LocalRcuSettings localRcuSettings = new LocalRcuSettings();
            localRcuSettings.setBrand(rcuSettings.getBrand());
            localRcuSettings.setMarket(rcuSettings.getMarket());
            localRcuSettings.setLang(rcuSettings.getLang());
            localRcuSettings.setBaseUrl(rcuSettings.getBaseUrl());

            localApplicationSettings.setLocalRcuSettings(localRcuSettings);
        }

        return localApplicationSettings;
    }

    @Nullable
    public static ApplicationSettings transform(@Nullable LocalApplicationSettings localApplicationSettings) {
        // A null source gives a null result rather than an empty bean.
        ApplicationSettings applicationSettings = null;

        if (localApplicationSettings != null) {
            // Any non-null source yields a bean, even when both sub-settings are absent, so null
            // cannot be used to detect an entry without data.
            applicationSettings = new ApplicationSettings();
            // When the source is a managed Realm object these getters read live data, so the
            // instance must still be open; getSettings calls this before closing.
            LocalDcpSettings localDcpSettings = localApplicationSettings.getLocalDcpSettings();
            if (localDcpSettings != null) {
                DcpSettings dcpSettings = new DcpSettings();
                dcpSettings.setProfilePerimeter(localDcpSettings.getProfilePerimeter());
                dcpSettings.setMarket(localDcpSettings.getMarket());
                dcpSettings.setLang(localDcpSettings.getLang());

                applicationSettings.setDcpSettings(dcpSettings);
            }

            LocalRcuSettings localRcuSettings = localApplicationSettings.getLocalRcuSettings();
            if (localRcuSettings != null) {
                RcuSettings rcuSettings = new RcuSettings();
                rcuSettings.setBrand(localRcuSettings.getBrand());
                rcuSettings.setMarket(localRcuSettings.getMarket());
                rcuSettings.setLang(localRcuSettings.getLang());
                rcuSettings.setBaseUrl(localRcuSettings.getBaseUrl());

                applicationSettings.setRcuSettings(rcuSettings);
            }
        }

        return applicationSettings;
    }

    @Nullable
    public static ApplicationSettings transform(@Nullable JsonApplicationSettings jsonApplicationSettings) {
        // A null body, which Retrofit can return for a successful response without content, maps
        // to null here.
        ApplicationSettings applicationSettings = null;

        if (jsonApplicationSettings != null) {
            applicationSettings = new ApplicationSettings();
            // Either sub-settings object may be absent from the JSON, and the bean then keeps null
            // for it.
            JsonDcpSettings jsonDcpSettings = jsonApplicationSettings.getDcpSettings();
            if (jsonDcpSettings != null) {
                DcpSettings dcpSettings = new DcpSettings();
                dcpSettings.setProfilePerimeter(jsonDcpSettings.getProfilePerimeter());
                dcpSettings.setMarket(jsonDcpSettings.getMarket());
                dcpSettings.setLang(jsonDcpSettings.getLang());

                applicationSettings.setDcpSettings(dcpSettings);
            }

            JsonRcuSettings jsonRcuSettings = jsonApplicationSettings.getRcuSettings();
            if (jsonRcuSettings != null) {
                RcuSettings rcuSettings = new RcuSettings();
                rcuSettings.setBrand(jsonRcuSettings.getBrand());
                rcuSettings.setMarket(jsonRcuSettings.getMarket());
                rcuSettings.setLang(jsonRcuSettings.getLang());
                rcuSettings.setBaseUrl(jsonRcuSettings.getBaseUrl());

                applicationSettings.setRcuSettings(rcuSettings);
            }
        }

        return applicationSettings;
    }
}
