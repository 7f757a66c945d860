// Stand-in for Realm's io.realm.RealmMigration. The in-memory store lives only as long as the
// process and never holds an older schema, so the stand-in never runs a migration.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
