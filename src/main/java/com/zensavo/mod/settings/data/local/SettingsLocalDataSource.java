/*
 * Stores and reads application settings in a dedicated Realm file at schema version 3, which
 * SettingsRealmMigration upgrades to. getSettings opens an instance, finds the entry by request
 * id, maps it to a plain ApplicationSettings and then closes the instance. save replaces all
 * stored data with one entry in an asynchronous transaction and reports through an optional
 * callback. resetData wipes everything asynchronously, and load is not supported here and throws.
 */
package com.zensavo.mod.settings.data.local;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.SettingsDataSource;
import com.zensavo.mod.settings.data.model.LocalApplicationSettings;
import com.zensavo.mod.settings.data.model.mapper.ApplicationSettingsMapper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class SettingsLocalDataSource implements SettingsDataSource {

    private static final String REALM_NAME = "settings.realm";
    /**
     * Raising this needs a matching step in SettingsRealmMigration, which upgrades existing files
     * from version 0 up to 3.
     */
    private static final long REALM_SCHEMA_VERSION = 3;

    private RealmConfiguration mRealmConfiguration;

    public SettingsLocalDataSource() {
        mRealmConfiguration = new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .modules(new SettingsRealmModule())
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new SettingsRealmMigration())
                .build();
    }

    /**
     * Each call opens a reference-counted Realm instance that the caller must close.
     */
    private Realm getRealm() {
        return Realm.getInstance(mRealmConfiguration);
    }

    @Override
    public void load(String market, String lang, @NonNull GetSettingsCallback getSettingsCallback) {
        throw new UnsupportedOperationException("Not implemented in Local");
    }

    @Override
    public ApplicationSettings getSettings(String market, String lang) {
        Realm realm = getRealm();
        // Built exactly like LocalApplicationSettings.setRequestId, with no separator: "GS_FR" and
        // "fr" give "GS_FRfr". Any change must be made in both places.
        String requestId = market + lang;

        LocalApplicationSettings localApplicationSettings = realm.where(LocalApplicationSettings.class)
                .equalTo(LocalApplicationSettings.REQUEST_ID_FIELD_NAME, requestId)
                .findFirst();

        ApplicationSettings applicationSettings = null;
        // The mapping runs before realm.close() because a managed object can no longer be read
        // once its instance is closed; the bean it returns is a separate copy. With no match the
        // result stays null.
        if (localApplicationSettings != null && localApplicationSettings.isValid()) {
            applicationSettings = ApplicationSettingsMapper.transform(localApplicationSettings);
        }

        realm.close();

        return applicationSettings;
    }

    @Override
    public void save(@NonNull LocalApplicationSettings applicationSettings, @Nullable final SaveSettingsCallback saveCnsCallback) {
        // This instance is closed in the success or error callback, not at the end of the method,
        // so it stays open until the transaction finishes.
        Realm realm = getRealm();

        // Only one settings entry is kept: previous data is wiped before copying the new one
        realm.executeTransactionAsync(r -> {
                    r.deleteAll();
                    r.copyToRealm(applicationSettings);
                }, () -> {
                    realm.close();
                    if (saveCnsCallback != null) {
                        saveCnsCallback.onSuccess();
                    }
                },
                e -> {
                    realm.close();
                    if (saveCnsCallback != null) {
                        saveCnsCallback.onFail(e);
                    }
                });
    }

    @Override
    public void resetData() {
        Realm realm = getRealm();

        // deleteAll clears every object in this Realm, and no callback reports whether it
        // succeeded.
        realm.executeTransactionAsync(realm1 -> realm1.deleteAll());

        // Closed right after the transaction is scheduled, without waiting for the deletion to
        // finish.
        realm.close();
    }
}
