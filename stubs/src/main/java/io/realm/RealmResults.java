// Stand-in for Realm's io.realm.RealmResults: a read-only list of the objects a query matched.
// It is a snapshot; while it has change listeners, it runs its query again after each commit
// to the store and then tells them, on the Looper of the thread that added them.
package io.realm;

import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> items;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Looper looper;
    private final Runnable watcher = () -> RealmStore.post(looper, this::reload);

    RealmResults(Realm realm, RealmQuery<E> query, List<E> items) {
        this.realm = realm;
        this.query = query;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Runs the query again and tells the listeners, unless the Realm has been closed since. */
    void reload() {
        if (realm.isClosed()) {
            realm.store.unwatch(watcher);
            return;
        }
        items = query.evaluate();
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        looper = RealmStore.requireLooper();
        realm.checkOpen();
        listeners.add(listener);
        realm.store.watch(watcher);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.store.unwatch(watcher);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.store.unwatch(watcher);
    }

    /** Deletes every object in these results from the store; they are then empty. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store.checkWriting();
        if (items.isEmpty()) {
            return false;
        }
        for (E item : items) {
            realm.store.remove((RealmObject) item);
        }
        items = new ArrayList<>();
        return true;
    }
}
