// Stand-in for Realm's io.realm.DynamicRealm, the Realm a migration receives. The stand-in never
// runs migrations, so no instance is made outside this package.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
