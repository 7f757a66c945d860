// Stand-in for Realm's io.realm.RealmSchema: the class schemas a migration can look up and
// rename. The in-memory store keeps no schema, so it starts empty.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    /** Returns null when no class has this name. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        RealmObjectSchema schema = classes.remove(oldClassName);
        if (schema == null) {
            throw new IllegalArgumentException("Cannot rename class because it doesn't exist: " + oldClassName);
        }
        RealmObjectSchema renamed = new RealmObjectSchema(newClassName, schema);
        classes.put(newClassName, renamed);
        return renamed;
    }
}
