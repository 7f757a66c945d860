/*
 * Routes persistence operations for six event-related model classes to each class's generated
 * proxy, so callers can handle any of them through one mediator object. Each method compares the
 * incoming class, or the class recovered from an object, against the six model classes in a fixed
 * order and forwards its arguments to the matching proxy. A class outside the six falls through to
 * the exception from getMissingProxyClassException. The only shared state is the fixed model-class
 * set and, during newInstance, the object context held by BaseRealm. The collection insert methods
 * choose their route from the first element and hand the rest of the iterator to the same proxy.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.moddatatracking.data.local.beans.EventContextRealm;
import com.zensavo.moddatatracking.data.local.beans.EventFlagRealm;
import com.zensavo.moddatatracking.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.data.local.beans.EventRealm;
import com.zensavo.moddatatracking.data.local.beans.EventSenderRealm;
import com.zensavo.moddatatracking.data.local.beans.EventUserRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator registered as a module. Each override is a chain of equals tests over the same six
 * classes, so adding a model class means adding a branch to every chain, to MODEL_CLASSES and to
 * the schema map.
 */
@RealmModule
class RealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the six model classes this mediator serves, built once when the class loads and
     * returned as is by getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 6 matches the six entries added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(EventUserRealm.class);
        modelClasses.add(EventContextRealm.class);
        modelClasses.add(EventRealm.class);
        modelClasses.add(EventSenderRealm.class);
        modelClasses.add(EventParamRealm.class);
        modelClasses.add(EventFlagRealm.class);
        // Wrapped as unmodifiable so a caller of getModelClasses cannot add or remove a class from
        // the shared set; any such attempt throws UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, pairing every model class with the schema description its
     * proxy reports. The keys are the same six classes as MODEL_CLASSES, so the two must be kept
     * in step when a class is added.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the six entries, like the model-class set.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        infoMap.put(EventUserRealm.class, EventUserRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventContextRealm.class, EventContextRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventRealm.class, EventRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventSenderRealm.class, EventSenderRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventParamRealm.class, EventParamRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventFlagRealm.class, EventFlagRealmRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column layout for one model class by asking that class's proxy to build it from
     * the given schema info. The inherited checkClass runs first, then the branch chain; a class
     * matching none of the six reaches the exception at the end.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(EventUserRealm.class)) {
            return EventUserRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventContextRealm.class)) {
            return EventContextRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventRealm.class)) {
            return EventRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventSenderRealm.class)) {
            return EventSenderRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventParamRealm.class)) {
            return EventParamRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventFlagRealm.class)) {
            return EventFlagRealmRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz equals none of the six model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Gives the persisted field names for a model class, passing on the proxy's list unchanged
     * after checkClass.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(EventUserRealm.class)) {
            return EventUserRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EventContextRealm.class)) {
            return EventContextRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EventRealm.class)) {
            return EventRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EventSenderRealm.class)) {
            return EventSenderRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EventParamRealm.class)) {
            return EventParamRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EventFlagRealm.class)) {
            return EventFlagRealmRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The name comes from the proxy's getSimpleClassName, not from clazz.getSimpleName, so it is
     * whatever the proxy reports for that model class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(EventUserRealm.class)) {
            return EventUserRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EventContextRealm.class)) {
            return EventContextRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EventRealm.class)) {
            return EventRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EventSenderRealm.class)) {
            return EventSenderRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EventParamRealm.class)) {
            return EventParamRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EventFlagRealm.class)) {
            return EventFlagRealmRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object bound to a row. The realm, row, column info, default-value flag and
     * excluded fields are not passed to the constructor. They are placed in the shared object
     * context first, and the no-argument proxy constructor then runs while that context is filled.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is taken from BaseRealm, not created here, so the finally block must clear
        // it rather than leave it to go out of scope.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before any constructor runs, so a proxy
            // built below is created while it holds this realm and row. baseRealm arrives as
            // Object and must be a BaseRealm, or this cast throws ClassCastException.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(EventUserRealm.class)) {
                return clazz.cast(new EventUserRealmRealmProxy());
            } else if (clazz.equals(EventContextRealm.class)) {
                return clazz.cast(new EventContextRealmRealmProxy());
            } else if (clazz.equals(EventRealm.class)) {
                return clazz.cast(new EventRealmRealmProxy());
            } else if (clazz.equals(EventSenderRealm.class)) {
                return clazz.cast(new EventSenderRealmRealmProxy());
            } else if (clazz.equals(EventParamRealm.class)) {
                return clazz.cast(new EventParamRealmRealmProxy());
            } else if (clazz.equals(EventFlagRealm.class)) {
                return clazz.cast(new EventFlagRealmRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, including the missing-proxy exception and any failure in
            // checkClass, so values from this call are not left in the context for a later
            // creation.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Forwards to the proxy's copyOrUpdate with the update flag and cache unchanged. The route
     * comes from the object itself: for an EventRealmRealmProxy instance the superclass is
     * EventRealm, while a plain EventRealm is used as is, so both reach the EventRealm branch. No
     * checkClass call is made here.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Each branch casts obj to the matched model type before forwarding and casts the proxy's
        // result back to E. This holds because clazz is the object's model class.
        if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(EventUserRealmRealmProxy.copyOrUpdate(realm, (EventUserRealm) obj, update, cache));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(EventContextRealmRealmProxy.copyOrUpdate(realm, (EventContextRealm) obj, update, cache));
        } else if (clazz.equals(EventRealm.class)) {
            return clazz.cast(EventRealmRealmProxy.copyOrUpdate(realm, (EventRealm) obj, update, cache));
        } else if (clazz.equals(EventSenderRealm.class)) {
            return clazz.cast(EventSenderRealmRealmProxy.copyOrUpdate(realm, (EventSenderRealm) obj, update, cache));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(EventParamRealmRealmProxy.copyOrUpdate(realm, (EventParamRealm) obj, update, cache));
        } else if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(EventFlagRealmRealmProxy.copyOrUpdate(realm, (EventFlagRealm) obj, update, cache));
        } else {
            // An object whose model class, after the superclass step above, is none of the six
            // ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes a single object through its proxy's insert, which returns nothing. The caller's
     * cache, keyed by object with long values, goes to the proxy unchanged, so a caller can reuse
     * one map across several calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(EventUserRealm.class)) {
            EventUserRealmRealmProxy.insert(realm, (EventUserRealm) object, cache);
        } else if (clazz.equals(EventContextRealm.class)) {
            EventContextRealmRealmProxy.insert(realm, (EventContextRealm) object, cache);
        } else if (clazz.equals(EventRealm.class)) {
            EventRealmRealmProxy.insert(realm, (EventRealm) object, cache);
        } else if (clazz.equals(EventSenderRealm.class)) {
            EventSenderRealmRealmProxy.insert(realm, (EventSenderRealm) object, cache);
        } else if (clazz.equals(EventParamRealm.class)) {
            EventParamRealmRealmProxy.insert(realm, (EventParamRealm) object, cache);
        } else if (clazz.equals(EventFlagRealm.class)) {
            EventFlagRealmRealmProxy.insert(realm, (EventFlagRealm) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a collection of one model class. An empty collection does nothing; otherwise the
     * first element is inserted on its own to pick the route, and the rest go to the proxy's
     * iterator-based insert in one call. For three EventFlagRealm objects, the first goes through
     * the single-object insert and the other two through EventFlagRealmRealmProxy.insert with the
     * same iterator.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache for the whole collection, sized to the element count and shared by the first
        // insert and the bulk insert, so both see the same entries.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Without this test an empty collection would make next() throw NoSuchElementException;
        // with it the method returns having written nothing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(EventUserRealm.class)) {
                EventUserRealmRealmProxy.insert(realm, (EventUserRealm) object, cache);
            } else if (clazz.equals(EventContextRealm.class)) {
                EventContextRealmRealmProxy.insert(realm, (EventContextRealm) object, cache);
            } else if (clazz.equals(EventRealm.class)) {
                EventRealmRealmProxy.insert(realm, (EventRealm) object, cache);
            } else if (clazz.equals(EventSenderRealm.class)) {
                EventSenderRealmRealmProxy.insert(realm, (EventSenderRealm) object, cache);
            } else if (clazz.equals(EventParamRealm.class)) {
                EventParamRealmRealmProxy.insert(realm, (EventParamRealm) object, cache);
            } else if (clazz.equals(EventFlagRealm.class)) {
                EventFlagRealmRealmProxy.insert(realm, (EventFlagRealm) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the bulk call receives
            // only the rest. For a one-element collection this test is false and no bulk call is
            // made.
            if (iterator.hasNext()) {
                if (clazz.equals(EventUserRealm.class)) {
                    EventUserRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventContextRealm.class)) {
                    EventContextRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventRealm.class)) {
                    EventRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventSenderRealm.class)) {
                    EventSenderRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventParamRealm.class)) {
                    EventParamRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventFlagRealm.class)) {
                    EventFlagRealmRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Routes one object exactly as the single insert does, recovering the model class from a
     * proxy's superclass, and hands it with the caller's cache to the proxy's insertOrUpdate.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(EventUserRealm.class)) {
            EventUserRealmRealmProxy.insertOrUpdate(realm, (EventUserRealm) obj, cache);
        } else if (clazz.equals(EventContextRealm.class)) {
            EventContextRealmRealmProxy.insertOrUpdate(realm, (EventContextRealm) obj, cache);
        } else if (clazz.equals(EventRealm.class)) {
            EventRealmRealmProxy.insertOrUpdate(realm, (EventRealm) obj, cache);
        } else if (clazz.equals(EventSenderRealm.class)) {
            EventSenderRealmRealmProxy.insertOrUpdate(realm, (EventSenderRealm) obj, cache);
        } else if (clazz.equals(EventParamRealm.class)) {
            EventParamRealmRealmProxy.insertOrUpdate(realm, (EventParamRealm) obj, cache);
        } else if (clazz.equals(EventFlagRealm.class)) {
            EventFlagRealmRealmProxy.insertOrUpdate(realm, (EventFlagRealm) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, shaped like the collection insert: nothing for an empty
     * collection, the first element alone, then the rest of the iterator in one bulk call, all
     * sharing one cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to objects.size(). For a collection of 50 elements the map starts with capacity 50
        // and is shared by both calls below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(EventUserRealm.class)) {
                EventUserRealmRealmProxy.insertOrUpdate(realm, (EventUserRealm) object, cache);
            } else if (clazz.equals(EventContextRealm.class)) {
                EventContextRealmRealmProxy.insertOrUpdate(realm, (EventContextRealm) object, cache);
            } else if (clazz.equals(EventRealm.class)) {
                EventRealmRealmProxy.insertOrUpdate(realm, (EventRealm) object, cache);
            } else if (clazz.equals(EventSenderRealm.class)) {
                EventSenderRealmRealmProxy.insertOrUpdate(realm, (EventSenderRealm) object, cache);
            } else if (clazz.equals(EventParamRealm.class)) {
                EventParamRealmRealmProxy.insertOrUpdate(realm, (EventParamRealm) object, cache);
            } else if (clazz.equals(EventFlagRealm.class)) {
                EventFlagRealmRealmProxy.insertOrUpdate(realm, (EventFlagRealm) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // A mixed collection is still routed by the first element's class, so every later
            // element is passed to that same proxy.
            if (iterator.hasNext()) {
                if (clazz.equals(EventUserRealm.class)) {
                    EventUserRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventContextRealm.class)) {
                    EventContextRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventRealm.class)) {
                    EventRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventSenderRealm.class)) {
                    EventSenderRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventParamRealm.class)) {
                    EventParamRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventFlagRealm.class)) {
                    EventFlagRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of the given class from a JSONObject through its proxy, with
     * update passed through unchanged. Any JSONException raised while the proxy reads the document
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(EventUserRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(EventContextRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventRealm.class)) {
            return clazz.cast(EventRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventSenderRealm.class)) {
            return clazz.cast(EventSenderRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(EventParamRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(EventFlagRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object by reading from an Android JsonReader, leaving all reading to the proxy,
     * and read failures propagate as IOException. Unlike the JSONObject form, there is no update
     * flag.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(EventUserRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(EventContextRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventRealm.class)) {
            return clazz.cast(EventRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventSenderRealm.class)) {
            return clazz.cast(EventSenderRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(EventParamRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(EventFlagRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Asks the proxy for a detached copy, starting at depth 0 and passing maxDepth and the cache
     * through, so for maxDepth 2 the proxy receives the pair (0, 2). The class is always taken
     * from the superclass, so realmObject is expected to be a proxy instance; for a plain model
     * object, getSuperclass yields its parent class rather than its own.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Depth 0 marks the object passed in as the starting level for the proxy's copy.
        if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(EventUserRealmRealmProxy.createDetachedCopy((EventUserRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(EventContextRealmRealmProxy.createDetachedCopy((EventContextRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventRealm.class)) {
            return clazz.cast(EventRealmRealmProxy.createDetachedCopy((EventRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventSenderRealm.class)) {
            return clazz.cast(EventSenderRealmRealmProxy.createDetachedCopy((EventSenderRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(EventParamRealmRealmProxy.createDetachedCopy((EventParamRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(EventFlagRealmRealmProxy.createDetachedCopy((EventFlagRealm) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true unconditionally; nothing in this class computes it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
