// Part of the stand-in for Realm (io.realm): the in-memory store behind every Realm of one
// configuration name, plus the reflection used to copy model objects in and out of it.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    /** Only one write transaction at a time, as with a real Realm file. */
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Set<Runnable> watchers = new LinkedHashSet<>();
    private Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private Map<Class<?>, List<RealmObject>> backup;

    private RealmStore() {
    }

    /** The store lives for the process, so every Realm of one name sees the same objects. */
    static synchronized RealmStore named(String name) {
        return STORES.computeIfAbsent(name, n -> new RealmStore());
    }

    /** Forgets every store: Realms opened after this start empty. */
    static synchronized void clearStores() {
        STORES.clear();
    }

    // Transactions

    void begin() {
        writeLock.lock();
        synchronized (this) {
            backup = copyOf(tables);
        }
    }

    void commit() {
        synchronized (this) {
            backup = null;
        }
        writeLock.unlock();
        List<Runnable> toNotify;
        synchronized (this) {
            toNotify = new ArrayList<>(watchers);
        }
        for (Runnable watcher : toNotify) {
            watcher.run();
        }
    }

    /** Undoes added and deleted objects; fields changed in place on stored objects stay changed. */
    void cancel() {
        synchronized (this) {
            tables = backup;
            backup = null;
        }
        writeLock.unlock();
    }

    boolean isWriting() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkWriting() {
        if (!isWriting()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // Listeners

    synchronized void watch(Runnable watcher) {
        watchers.add(watcher);
    }

    synchronized void unwatch(Runnable watcher) {
        watchers.remove(watcher);
    }

    static Looper requireLooper() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm change listeners and async queries need a Looper thread.");
        }
        return looper;
    }

    /** Runs the task on the given Looper, or at once when there is none. */
    static void post(Looper looper, Runnable task) {
        if (looper == null) {
            task.run();
        } else {
            new Handler(looper).post(task);
        }
    }

    // Tables

    synchronized List<RealmObject> objects(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized boolean contains(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            for (RealmObject stored : table) {
                if (stored == object) {
                    return true;
                }
            }
        }
        return false;
    }

    synchronized void remove(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            table.removeIf(stored -> stored == object);
        }
    }

    synchronized void clear(Class<?> type) {
        tables.remove(type);
    }

    synchronized void clearAll() {
        tables.clear();
    }

    // Copies

    /**
     * Stores a copy of the object and of every object it links to, and returns the stored copy.
     * An object already in this store is returned as it is. With update, a stored object with the
     * same primary key is overwritten; without it, such an object makes the copy fail.
     */
    synchronized RealmObject copyIn(RealmObject source, boolean update, Map<Object, Object> copies) {
        if (source.store == this) {
            return source;
        }
        Object known = copies.get(source);
        if (known != null) {
            return (RealmObject) known;
        }
        Class<?> type = source.getClass();
        RealmObject target = null;
        Field key = primaryKey(type);
        if (key != null) {
            Object id = read(key, source);
            target = findByKey(type, key, id);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + id);
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = (RealmObject) newInstance(type);
        }
        copies.put(source, target);
        for (Field field : fields(type)) {
            write(field, target, copyValueIn(read(field, source), update, copies));
        }
        if (isNew) {
            target.store = this;
            tables.computeIfAbsent(type, t -> new ArrayList<>()).add(target);
        }
        return target;
    }

    private Object copyValueIn(Object value, boolean update, Map<Object, Object> copies) {
        if (value instanceof RealmObject) {
            return copyIn((RealmObject) value, update, copies);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValueIn(element, update, copies));
            }
            return list;
        }
        return value;
    }

    /** Returns a detached copy of a model object, of the objects it links to and of its lists. */
    static Object copyOut(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmObject) {
            Object known = copies.get(value);
            if (known != null) {
                return known;
            }
            Object copy = newInstance(value.getClass());
            copies.put(value, copy);
            for (Field field : fields(value.getClass())) {
                write(field, copy, copyOut(read(field, value), copies));
            }
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyOut(element, copies));
            }
            return list;
        }
        return value;
    }

    private RealmObject findByKey(Class<?> type, Field key, Object id) {
        List<RealmObject> table = tables.get(type);
        if (table != null) {
            for (RealmObject stored : table) {
                if (Objects.equals(read(key, stored), id)) {
                    return stored;
                }
            }
        }
        return null;
    }

    private static Map<Class<?>, List<RealmObject>> copyOf(Map<Class<?>, List<RealmObject>> source) {
        Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : source.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    // Reflection

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The persisted fields: those of the model class and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The values a field path reaches from an object, e.g. "availableLang.name". A list on the way
     * contributes each of its elements, and a null link on the way contributes nothing.
     */
    static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object item : current) {
                if (item == null) {
                    continue;
                }
                Object value = read(field(item.getClass(), name), item);
                if (value instanceof List) {
                    next.addAll((List<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' for " + type.getSimpleName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor.", e);
        }
    }
}
