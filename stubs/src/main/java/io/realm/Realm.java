// Stand-in for Realm's io.realm.Realm: an in-memory database shared by every instance opened
// with the same configuration name, with no native library and no files.
package io.realm;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Realm {

    /** Like a real Realm, one instance per thread and name, counted by opens and closes. */
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);
    private static RealmConfiguration defaultConfiguration;
    /** The applications that have called init: a new one is a new process, as on a fresh install. */
    private static final Map<Context, Boolean> APPLICATIONS = new WeakHashMap<>();

    final RealmStore store;
    private final String name;
    private int openCount;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.name = configuration.name;
        this.store = RealmStore.named(configuration.name);
    }

    /**
     * Sets the default configuration. The first call from an application starts it on empty
     * stores, as a fresh install finds no Realm files.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (APPLICATIONS.put(application, Boolean.TRUE) == null) {
            RealmStore.clearStores();
            defaultConfiguration = null;
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.name);
        if (realm == null || realm.store != RealmStore.named(configuration.name)) {
            realm = new Realm(configuration);
            open.put(configuration.name, realm);
        }
        realm.openCount++;
        return realm;
    }

    /** The instance closes when it has been closed as many times as it was opened. */
    public void close() {
        if (closed) {
            return;
        }
        openCount--;
        if (openCount > 0) {
            return;
        }
        if (store.isWriting()) {
            store.cancel();
        }
        closed = true;
        OPEN.get().remove(name, this);
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWriting() {
        checkOpen();
        store.checkWriting();
    }

    // Transactions

    public void beginTransaction() {
        checkOpen();
        if (store.isWriting()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.begin();
    }

    /** Listeners are told after every commit. */
    public void commitTransaction() {
        checkWriting();
        store.commit();
    }

    /** Commits when the transaction returns, cancels and rethrows when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.isWriting()) {
                store.cancel();
            }
            throw e;
        }
        commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction at once, then posts the callback to this thread's Looper (or calls it
     * at once on a thread without one). A failure with no onError callback is thrown here.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError == null) {
                throw e;
            }
            RealmStore.post(looper, () -> onError.onError(e));
            return;
        }
        if (onSuccess != null) {
            RealmStore.post(looper, onSuccess::onSuccess);
        }
    }

    // Writes

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWriting();
        return (E) store.copyIn(checkObject(object), false, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkWriting();
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add((E) store.copyIn(checkObject(object), false, copies));
        }
        return stored;
    }

    /** Overwrites the stored object that has the same primary key, or stores a new one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWriting();
        checkPrimaryKey(checkObject(object));
        return (E) store.copyIn(object, true, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkWriting();
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            checkPrimaryKey(checkObject(object));
            stored.add((E) store.copyIn(object, true, copies));
        }
        return stored;
    }

    /** Like copyToRealmOrUpdate, but an object without a primary key is simply added. */
    public void insertOrUpdate(RealmObject object) {
        checkWriting();
        store.copyIn(checkObject(object), true, new IdentityHashMap<>());
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWriting();
        store.clear(clazz);
    }

    public void deleteAll() {
        checkWriting();
        store.clearAll();
    }

    private static RealmObject checkObject(RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return object;
    }

    private static void checkPrimaryKey(RealmObject object) {
        if (RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
    }

    // Reads

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        if (!RealmObject.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz + " is not a RealmObject.");
        }
        return new RealmQuery<>(this, clazz);
    }

    /** Returns a detached copy, which later writes to the store do not change. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        checkCopyable(object);
        return (E) RealmStore.copyOut(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> detached = new ArrayList<>();
        for (E object : objects) {
            checkCopyable(object);
            detached.add((E) RealmStore.copyOut(object, copies));
        }
        return detached;
    }

    private static void checkCopyable(RealmObject object) {
        if (object == null || object.store == null || !object.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
