// Stand-in for Realm's io.realm.RealmObjectSchema: the field names of one class in a migration's
// schema. Only the names are kept; the in-memory store does not use them.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {

    private final String className;
    private final Set<String> fields;

    RealmObjectSchema(String className, RealmObjectSchema copyOf) {
        this.className = className;
        this.fields = copyOf == null ? new LinkedHashSet<>() : new LinkedHashSet<>(copyOf.fields);
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return add(fieldName);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName);
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (!fields.remove(fieldName)) {
            throw new IllegalStateException(fieldName + " does not exist in " + className);
        }
        return this;
    }

    private RealmObjectSchema add(String fieldName) {
        if (!fields.add(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        return this;
    }
}
