// Stand-in for Realm's io.realm.RealmChangeListener: told about changes to results or an object.
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T t);
}
