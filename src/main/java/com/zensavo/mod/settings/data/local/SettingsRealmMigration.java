/*
 * Upgrades the settings Realm schema one version at a time. Each block handles one old version and
 * increments oldVersion, so a file at version 0 runs all three steps in order. The steps add the
 * request id field and then remove two fields. equals and hashCode make every instance equal, so
 * configurations built with separate migration objects compare equal.
 */
package com.zensavo.mod.settings.data.local;

import android.support.annotation.NonNull;

import com.zensavo.mod.settings.data.model.LocalApplicationSettings;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class SettingsRealmMigration implements RealmMigration {

    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            // Existing rows get a null request id, so getSettings will not match them until they
            // are saved again.
            schema.get(LocalApplicationSettings.class.getSimpleName()).addField(LocalApplicationSettings.REQUEST_ID_FIELD_NAME, String.class);

            oldVersion++;
        }

        if (oldVersion == 1) {
            schema.get(LocalApplicationSettings.class.getSimpleName()).removeField("mCachePolicyIdentifier");

            oldVersion++;
        }

        if (oldVersion == 2) {
            // This is the last step, so oldVersion is not incremented; a new step would need the
            // increment added here.
            schema.get(LocalApplicationSettings.class.getSimpleName()).removeField("mCacheDate");
        }
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof SettingsRealmMigration);
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
