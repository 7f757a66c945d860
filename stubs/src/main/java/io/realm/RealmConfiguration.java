// Stand-in for Realm's io.realm.RealmConfiguration: names the in-memory store a Realm opens.
// The store lives only as long as the process, so schema versions and migrations never apply.
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: "
                        + schemaVersion);
            }
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            if (baseModule == null) {
                throw new IllegalArgumentException("A non-null module must be provided");
            }
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        /**
         * Only the name reaches the configuration; Realm also keeps the schema version, migration,
         * modules and delete-if-migration-needed setting, which these setters check or ignore and
         * then drop.
         */
        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
