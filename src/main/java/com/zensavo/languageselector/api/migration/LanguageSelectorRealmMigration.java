/*
 * Upgrades the language module's Realm schema in steps from version 0. Each step checks that a
 * class or field is absent before adding or renaming it, so a schema that already has a field does
 * not fail. The version-0 step increments oldVersion, so a version-0 database also runs the
 * version-1 rename in the same call.
 */
package com.zensavo.languageselector.api.migration;

import android.support.annotation.NonNull;

import com.zensavo.languageselector.api.beans.LanguageApiConfiguration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Migration class for Language module to handle migration on configuration Realm database
 */
public class LanguageSelectorRealmMigration implements RealmMigration {

    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            RealmObjectSchema settingJsonSchema = schema.get("SettingJson");
            if (settingJsonSchema != null) {
                // Both upgrade flags are added as plain booleans only when missing.
                if (!settingJsonSchema.hasField("mMustUpgrade")) {
                    settingJsonSchema.addField("mMustUpgrade", boolean.class);
                }
                if (!settingJsonSchema.hasField("mShouldUpgrade")) {
                    settingJsonSchema.addField("mShouldUpgrade", boolean.class);
                }

                RealmObjectSchema availableLangSchema = schema.get("AvailableLang");
                // The remoteControl field is a list of AvailableLang on SettingJson, so it is
                // added only when both classes exist.
                if (availableLangSchema != null &&
                        !settingJsonSchema.hasField("remoteControl")) {
                    settingJsonSchema.addRealmListField("remoteControl", availableLangSchema);
                }
            }
            RealmObjectSchema marketSchema = schema.get("Market");
            if (marketSchema != null && !marketSchema.hasField("referredMarket")) {
                marketSchema.addField("referredMarket", String.class);
            }
            // Moves the local version to 1 so the next block also runs for a database that started
            // at 0.
            oldVersion++;
        }

        if (oldVersion == 1) {
            // Renames the old configuration class to LanguageApiConfiguration's simple name when
            // it is present.
            RealmObjectSchema previousConfigSchema = schema.get(LanguageApiConfiguration.OLD_NAME);
            if (previousConfigSchema != null) {
                schema.rename(LanguageApiConfiguration.OLD_NAME, LanguageApiConfiguration.class.getSimpleName());
            }
        }
    }

    /**
     * Every instance equals every other and all share hash 1, so configurations built with
     * separate migration instances compare as equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof LanguageSelectorRealmMigration;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
