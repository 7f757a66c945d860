/*
 * Routes each Realm operation for five model classes to the proxy class that implements it. Every
 * method compares a class, either passed in or taken from an object, against the five in one fixed
 * order and calls the proxy's static method of the same purpose; no match throws the exception
 * built by getMissingProxyClassException. Object-based methods step from a proxy to its superclass
 * to find the model class. newInstance fills the BaseRealm object context before constructing a
 * proxy and clears it afterwards. Collection inserts choose the proxy from the first element and
 * hand the remaining iterator to it with one shared cache.
 */
package io.realm;

import android.util.JsonReader;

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
 * A Realm module whose classes are exactly the five in MODEL_CLASSES. Every dispatch chain below
 * tests those same five in the same order, so adding a model class means adding a branch to each
 * chain and an entry to both the static set and the schema map; any method that lacks the new
 * class sends it to the missing-proxy exception.
 */
@RealmModule
class ProgramRealmModuleMediator extends RealmProxyMediator {

    /**
     * Read-only set that getModelClasses returns as is, built once during class initialisation;
     * its contents must stay in step with the branches of every method below.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity equals the number of classes added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(5);
        modelClasses.add(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class);
        modelClasses.add(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class);
        modelClasses.add(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class);
        modelClasses.add(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class);
        modelClasses.add(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class);
        // Wrapping only after all five adds means no caller ever sees a partly filled set, and any
        // add or remove through the returned set throws UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each model class with the schema its proxy reports,
     * so changes a caller makes to the returned map do not reach later calls; it holds the same
     * five keys as MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(5);
        infoMap.put(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class, RealmParameterSettingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class, RealmMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class, RealmProgramRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class, RealmResourceMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class, RealmProgramsRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Asks the matching proxy to build its column information from the schema info passed in.
     * checkClass is applied to the argument before any comparison, and a class that passes it but
     * is not one of the five falls through to the final branch.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Comparisons use equals on Class objects, so only the exact model class matches; a
        // subclass or a proxy class does not.
        if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
            return RealmParameterSettingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
            return RealmMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
            return RealmProgramRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
            return RealmResourceMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
            return RealmProgramsRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception; throwing it here is what
            // ends the call, so an unknown class never produces a null return.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the persisted field names exactly as the matching proxy reports them; the list comes
     * straight from the proxy's static getFieldNames.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
            return RealmParameterSettingRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
            return RealmMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
            return RealmProgramRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
            return RealmResourceMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
            return RealmProgramsRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The name comes from the proxy's static getSimpleClassName, not from clazz itself.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
            return RealmParameterSettingRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
            return RealmMediaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
            return RealmProgramRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
            return RealmResourceMediaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
            return RealmProgramsRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Proxy constructors here take no arguments, so the Realm, row, column info, default-value
     * flag and excluded field names reach the new proxy through the object context from
     * BaseRealm.objectContext. The context must be set before the constructor runs and cleared
     * after, which is why construction sits between set and the finally block.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched before the try, so a failure in this lookup skips the finally block and clear is
        // never called.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is cast to BaseRealm here; any other type throws ClassCastException, and
            // the finally block still clears the context. Setting happens before checkClass, so
            // even a rejected class leaves the context filled until the finally block runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            // clazz.cast checks the new proxy against the requested class before it is returned.
            if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
                return clazz.cast(new RealmParameterSettingRealmProxy());
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
                return clazz.cast(new RealmMediaRealmProxy());
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
                return clazz.cast(new RealmProgramRealmProxy());
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
                return clazz.cast(new RealmResourceMediaRealmProxy());
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
                return clazz.cast(new RealmProgramsRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally keeps one call's row and realm from lingering in the context for
            // the next newInstance, whether this call returned a proxy or threw.
            objectContext.clear();
        }
    }

    /**
     * Hands back the same unmodifiable set built in the static block on every call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Finds the model class from obj itself, so no checkClass call is made. A proxy resolves to
     * its superclass and a plain model object to its own class; a plain object of a subclass of a
     * model class therefore matches no branch and ends in the exception. update and cache go to
     * the proxy unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
            ? (Class<E>) obj.getClass().getSuperclass()
            : (Class<E>) obj.getClass();

        // Example: for a RealmProgramRealmProxy whose superclass is RealmProgram, the instanceof
        // test passes, getSuperclass yields RealmProgram and the third test below matches; a plain
        // RealmProgram object reaches the same branch without the superclass step.
        if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
            return clazz.cast(RealmParameterSettingRealmProxy.copyOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting) obj, update, cache));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
            return clazz.cast(RealmMediaRealmProxy.copyOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia) obj, update, cache));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
            return clazz.cast(RealmProgramRealmProxy.copyOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram) obj, update, cache));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
            return clazz.cast(RealmResourceMediaRealmProxy.copyOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia) obj, update, cache));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
            return clazz.cast(RealmProgramsRealmProxy.copyOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Routes a single object to its proxy's insert. The cache, keyed by model object with Long
     * values, is owned by the caller and passed through unchanged, so one cache can span several
     * calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
            ? (Class<RealmModel>) object.getClass().getSuperclass()
            : (Class<RealmModel>) object.getClass();

        if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
            RealmParameterSettingRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting) object, cache);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
            RealmMediaRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia) object, cache);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
            RealmProgramRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram) object, cache);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
            RealmResourceMediaRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia) object, cache);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
            RealmProgramsRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * An empty collection does nothing: no class is resolved, nothing is inserted and no exception
     * is thrown. Only the first element's class selects the proxy, and every later element goes to
     * that same proxy's iterator overload, so the collection is expected to hold a single model
     * type. A null collection or a null first element fails with NullPointerException on first
     * use.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the single insert of the first element
        // and the iterator insert of the rest, so both see each other's entries.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>) object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

            if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
                RealmParameterSettingRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting) object, cache);
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
                RealmMediaRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia) object, cache);
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
                RealmProgramRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram) object, cache);
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
                RealmResourceMediaRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia) object, cache);
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
                RealmProgramsRealmProxy.insert(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The first element was already taken from the iterator, so the proxy's iterator
            // overload receives only the rest. For a list of three RealmMedia objects, the first
            // is inserted above and the second and third here, all through RealmMediaRealmProxy; a
            // one-element list skips this block.
            if (iterator.hasNext()) {
                if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
                    RealmParameterSettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
                    RealmMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
                    RealmProgramRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
                    RealmResourceMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
                    RealmProgramsRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart to the insert above, routed the same way but to each proxy's
     * insertOrUpdate; the caller's cache is passed through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy)
            ? (Class<RealmModel>) obj.getClass().getSuperclass()
            : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
            RealmParameterSettingRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting) obj, cache);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
            RealmMediaRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia) obj, cache);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
            RealmProgramRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram) obj, cache);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
            RealmResourceMediaRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia) obj, cache);
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
            RealmProgramsRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same flow as the collection insert but with insertOrUpdate calls: empty input is a no-op,
     * the first element fixes the proxy, and a fresh cache sized to the collection is shared by
     * the first call and the iterator call.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>) object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

            if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
                RealmParameterSettingRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting) object, cache);
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
                RealmMediaRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia) object, cache);
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
                RealmProgramRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram) object, cache);
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
                RealmResourceMediaRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia) object, cache);
            } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
                RealmProgramsRealmProxy.insertOrUpdate(realm, (com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Reached only with two or more elements; the iterator already sits past the first,
            // which was handled just above.
            if (iterator.hasNext()) {
                if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
                    RealmParameterSettingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
                    RealmMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
                    RealmProgramRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
                    RealmResourceMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
                    RealmProgramsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of clazz from json through the matching proxy, passing update
     * unchanged; a JSONException from the proxy propagates to the caller, and clazz.cast types the
     * result.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
            return clazz.cast(RealmParameterSettingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
            return clazz.cast(RealmMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
            return clazz.cast(RealmProgramRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
            return clazz.cast(RealmResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
            return clazz.cast(RealmProgramsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object for clazz from the reader through the matching proxy. Unlike the JSONObject
     * variant it carries no update flag, and an IOException propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
            return clazz.cast(RealmParameterSettingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
            return clazz.cast(RealmMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
            return clazz.cast(RealmProgramRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
            return clazz.cast(RealmResourceMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
            return clazz.cast(RealmProgramsRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Unlike the other object-based methods, this always takes the superclass without an
     * instanceof test, so realmObject is expected to be a proxy. A plain model object resolves to
     * its parent class instead, which matches no branch unless that parent is one of the five, and
     * ends in the exception; no checkClass call is made.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting.class)) {
            // The root object starts at depth 0; maxDepth and the caller's cache go to the proxy
            // unchanged.
            return clazz.cast(RealmParameterSettingRealmProxy.createDetachedCopy((com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia.class)) {
            return clazz.cast(RealmMediaRealmProxy.createDetachedCopy((com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram.class)) {
            return clazz.cast(RealmProgramRealmProxy.createDetachedCopy((com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia.class)) {
            return clazz.cast(RealmResourceMediaRealmProxy.createDetachedCopy((com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms.class)) {
            return clazz.cast(RealmProgramsRealmProxy.createDetachedCopy((com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true; nothing in this mediator changes the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
