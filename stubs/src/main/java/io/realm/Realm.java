// Stand-in for Realm's io.realm.Realm: an in-memory database shared by every instance opened
// with the same configuration name, with no native library and no files.
package io.realm;

import android.content.Context;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    /** Like a real Realm, one instance per thread and name, counted by opens and closes. */
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);
    private static RealmConfiguration defaultConfiguration;
    /** The application of the process that last opened a Realm. */
    private static Object application;

    final RealmStore store;
    private final String name;
    private int openCount;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.name = configuration.name;
        this.store = RealmStore.named(configuration.name);
    }

    /** Sets the default configuration; the in-memory store needs no files from the context. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        checkProcess();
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

    /**
     * A JVM may run one application after another (a test host does): the first Realm use of a new
     * application finds empty stores and no default configuration, as a fresh install does.
     */
    private static synchronized void checkProcess() {
        Object current;
        try {
            current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return;
        }
        if (current != null && current != application) {
            if (application != null) {
                RealmStore.clearStores();
                defaultConfiguration = null;
            }
            application = current;
        }
    }

    public static Realm getDefaultInstance() {
        checkProcess();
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
        checkProcess();
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.name);
        if (realm == null) {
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
