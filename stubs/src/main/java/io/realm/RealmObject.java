// Stand-in for Realm's io.realm.RealmObject: the base class of model classes. An object the
// store holds is managed; it stays valid until it is deleted from the store. Its change
// listeners are told after each commit to the store, on the Looper of the thread that added them.
package io.realm;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject {

    /** Set on the copies the store holds. Transient, so copies and Gson leave these fields out. */
    transient RealmStore store;
    private transient List<RealmChangeListener<RealmObject>> listeners;
    private transient Looper looper;
    private transient Runnable watcher;

    protected RealmObject() {
    }

    /** An object not held by a store is always valid. */
    public boolean isValid() {
        return store == null || store.contains(this);
    }

    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Only objects held by a Realm can be deleted from it.");
        }
        store.checkWriting();
        store.remove(this);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (store == null) {
            throw new IllegalArgumentException("Cannot add a change listener to an object not held by a Realm.");
        }
        looper = RealmStore.requireLooper();
        if (listeners == null) {
            listeners = new ArrayList<>();
            watcher = () -> RealmStore.post(looper, this::notifyListeners);
        }
        listeners.add((RealmChangeListener<RealmObject>) listener);
        store.watch(watcher);
    }

    public void removeAllChangeListeners() {
        if (listeners != null) {
            listeners.clear();
            store.unwatch(watcher);
        }
    }

    void notifyListeners() {
        if (listeners != null) {
            for (RealmChangeListener<RealmObject> listener : new ArrayList<>(listeners)) {
                listener.onChange(this);
            }
        }
    }
}
