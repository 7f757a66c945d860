/*
 * Routes Realm's per-class storage work for nine model types to matching proxy classes, each of
 * which does the real schema, copy, insert and JSON handling for one type. Almost every method
 * finds the model class, either from the Class argument or from the object's runtime class, then
 * walks an if/else chain of exact equals checks and calls the static method of the same name on
 * that type's proxy. A class that matches none of the nine ends in getMissingProxyClassException.
 * The shared state is the immutable MODEL_CLASSES set; newInstance also fills and clears
 * BaseRealm.objectContext around the construction of one proxy.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.languageselector.api.beans.AuthorizedAppliance;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.DefaultAppliance;
import com.zensavo.languageselector.api.beans.LanguageApiConfiguration;
import com.zensavo.languageselector.api.beans.LocaleLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.languageselector.api.beans.UniqueCodePrefixe;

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
 * Mediator for one Realm module, holding the fixed list of nine model types. To add a model type
 * safely, it has to go into MODEL_CLASSES and the schema map, and get a branch in every dispatch
 * chain below; a chain that lacks the branch throws getMissingProxyClassException for that type.
 */
@RealmModule
class LanguageSelectorRealmModuleMediator extends RealmProxyMediator {

    /**
     * Set of model classes this mediator serves; getModelClasses returns this one instance on
     * every call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 9 backs a HashMap whose table rounds up to 16 slots; at the default
        // load factor of 0.75 it resizes only past 12 entries, so all nine classes fit without a
        // rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(9);
        modelClasses.add(SecondaryMarket.class);
        modelClasses.add(SettingJson.class);
        modelClasses.add(LanguageApiConfiguration.class);
        modelClasses.add(UniqueCodePrefixe.class);
        modelClasses.add(LocaleLang.class);
        modelClasses.add(Market.class);
        modelClasses.add(AuthorizedAppliance.class);
        modelClasses.add(AvailableLang.class);
        modelClasses.add(DefaultAppliance.class);
        // Wrapped as unmodifiable so callers of getModelClasses cannot add or remove types; any
        // such attempt throws UnsupportedOperationException instead of changing what the mediator
        // reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh mutable map on every call, one entry per model class, pairing the class with
     * the schema its proxy expects. The nine keys match MODEL_CLASSES, so the two have to be
     * edited together.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 9 is for the same reason as the set above: nine entries stay under the resize
        // threshold of 12.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(9);
        map.put(SecondaryMarket.class, io.realm.SecondaryMarketRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SettingJson.class, io.realm.SettingJsonRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LanguageApiConfiguration.class, io.realm.LanguageApiConfigurationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(UniqueCodePrefixe.class, io.realm.UniqueCodePrefixeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LocaleLang.class, io.realm.LocaleLangRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Market.class, io.realm.MarketRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AuthorizedAppliance.class, io.realm.AuthorizedApplianceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AvailableLang.class, io.realm.AvailableLangRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DefaultAppliance.class, io.realm.DefaultApplianceRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Returns the column metadata for one model class by handing schemaInfo to that class's proxy.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The class is checked before any branch runs, so a bad class argument is reported by
        // checkClass rather than by the chain.
        checkClass(clazz);

        // Matching uses equals on Class objects, not instanceof, so a subclass of a model type
        // matches no branch. Since the nine classes are distinct, the order of the branches does
        // not change the result.
        if (clazz.equals(SecondaryMarket.class)) {
            return io.realm.SecondaryMarketRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SettingJson.class)) {
            return io.realm.SettingJsonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LanguageApiConfiguration.class)) {
            return io.realm.LanguageApiConfigurationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return io.realm.UniqueCodePrefixeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocaleLang.class)) {
            return io.realm.LocaleLangRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Market.class)) {
            return io.realm.MarketRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return io.realm.AuthorizedApplianceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AvailableLang.class)) {
            return io.realm.AvailableLangRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DefaultAppliance.class)) {
            return io.realm.DefaultApplianceRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for a class that passed checkClass but has no branch here, so the chain and
            // MODEL_CLASSES have to stay in step.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Gives the field names the proxy reports for the given model class, using the same
     * check-then-dispatch pattern as createColumnInfo.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(SecondaryMarket.class)) {
            return io.realm.SecondaryMarketRealmProxy.getFieldNames();
        } else if (clazz.equals(SettingJson.class)) {
            return io.realm.SettingJsonRealmProxy.getFieldNames();
        } else if (clazz.equals(LanguageApiConfiguration.class)) {
            return io.realm.LanguageApiConfigurationRealmProxy.getFieldNames();
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return io.realm.UniqueCodePrefixeRealmProxy.getFieldNames();
        } else if (clazz.equals(LocaleLang.class)) {
            return io.realm.LocaleLangRealmProxy.getFieldNames();
        } else if (clazz.equals(Market.class)) {
            return io.realm.MarketRealmProxy.getFieldNames();
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return io.realm.AuthorizedApplianceRealmProxy.getFieldNames();
        } else if (clazz.equals(AvailableLang.class)) {
            return io.realm.AvailableLangRealmProxy.getFieldNames();
        } else if (clazz.equals(DefaultAppliance.class)) {
            return io.realm.DefaultApplianceRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the name the proxy reports for the model class. The Impl suffix and the checkClass
     * call follow the same shape as the other class-keyed lookups.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(SecondaryMarket.class)) {
            return io.realm.SecondaryMarketRealmProxy.getSimpleClassName();
        } else if (clazz.equals(SettingJson.class)) {
            return io.realm.SettingJsonRealmProxy.getSimpleClassName();
        } else if (clazz.equals(LanguageApiConfiguration.class)) {
            return io.realm.LanguageApiConfigurationRealmProxy.getSimpleClassName();
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return io.realm.UniqueCodePrefixeRealmProxy.getSimpleClassName();
        } else if (clazz.equals(LocaleLang.class)) {
            return io.realm.LocaleLangRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Market.class)) {
            return io.realm.MarketRealmProxy.getSimpleClassName();
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return io.realm.AuthorizedApplianceRealmProxy.getSimpleClassName();
        } else if (clazz.equals(AvailableLang.class)) {
            return io.realm.AvailableLangRealmProxy.getSimpleClassName();
        } else if (clazz.equals(DefaultAppliance.class)) {
            return io.realm.DefaultApplianceRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy object for a row. The row, column info, default-value flag and excluded
     * fields are not constructor arguments; they are staged in the shared object context for the
     * duration of the construction.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is read once and kept in a local, so the same object is set here and cleared
        // in the finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Set happens before checkClass, so the finally block clears the context even when the
            // class check throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Inside the try on purpose: a rejected class still leads to the clear below.
            checkClass(clazz);

            if (clazz.equals(SecondaryMarket.class)) {
                return clazz.cast(new io.realm.SecondaryMarketRealmProxy());
            } else if (clazz.equals(SettingJson.class)) {
                return clazz.cast(new io.realm.SettingJsonRealmProxy());
            } else if (clazz.equals(LanguageApiConfiguration.class)) {
                return clazz.cast(new io.realm.LanguageApiConfigurationRealmProxy());
            } else if (clazz.equals(UniqueCodePrefixe.class)) {
                return clazz.cast(new io.realm.UniqueCodePrefixeRealmProxy());
            } else if (clazz.equals(LocaleLang.class)) {
                return clazz.cast(new io.realm.LocaleLangRealmProxy());
            } else if (clazz.equals(Market.class)) {
                return clazz.cast(new io.realm.MarketRealmProxy());
            } else if (clazz.equals(AuthorizedAppliance.class)) {
                return clazz.cast(new io.realm.AuthorizedApplianceRealmProxy());
            } else if (clazz.equals(AvailableLang.class)) {
                return clazz.cast(new io.realm.AvailableLangRealmProxy());
            } else if (clazz.equals(DefaultAppliance.class)) {
                return clazz.cast(new io.realm.DefaultApplianceRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, whether by return or by throw, so the row and column info staged
            // for this call are never left behind for a later construction.
            objectContext.clear();
        }
    }

    /**
     * Hands out the shared unmodifiable set, not a copy, so repeated calls return the same object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm, or updates the stored object when update is true, through the
     * proxy for its model type. The cache map is passed down unchanged so the proxy can reuse work
     * already done for objects it has seen in this operation.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // clazz comes from the runtime class above. For a proxy instance it is the proxy's
        // superclass, for example SecondaryMarket for a SecondaryMarketRealmProxy; for a plain
        // model object it is the object's own class.
        if (clazz.equals(SecondaryMarket.class)) {
            return clazz.cast(io.realm.SecondaryMarketRealmProxy.copyOrUpdate(realm, (SecondaryMarket) obj, update, cache));
        } else if (clazz.equals(SettingJson.class)) {
            return clazz.cast(io.realm.SettingJsonRealmProxy.copyOrUpdate(realm, (SettingJson) obj, update, cache));
        } else if (clazz.equals(LanguageApiConfiguration.class)) {
            return clazz.cast(io.realm.LanguageApiConfigurationRealmProxy.copyOrUpdate(realm, (LanguageApiConfiguration) obj, update, cache));
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return clazz.cast(io.realm.UniqueCodePrefixeRealmProxy.copyOrUpdate(realm, (UniqueCodePrefixe) obj, update, cache));
        } else if (clazz.equals(LocaleLang.class)) {
            return clazz.cast(io.realm.LocaleLangRealmProxy.copyOrUpdate(realm, (LocaleLang) obj, update, cache));
        } else if (clazz.equals(Market.class)) {
            return clazz.cast(io.realm.MarketRealmProxy.copyOrUpdate(realm, (Market) obj, update, cache));
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return clazz.cast(io.realm.AuthorizedApplianceRealmProxy.copyOrUpdate(realm, (AuthorizedAppliance) obj, update, cache));
        } else if (clazz.equals(AvailableLang.class)) {
            return clazz.cast(io.realm.AvailableLangRealmProxy.copyOrUpdate(realm, (AvailableLang) obj, update, cache));
        } else if (clazz.equals(DefaultAppliance.class)) {
            return clazz.cast(io.realm.DefaultApplianceRealmProxy.copyOrUpdate(realm, (DefaultAppliance) obj, update, cache));
        } else {
            // The exception is built from the resolved model class, not from the proxy class, so
            // the message names the model type.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object using a caller-supplied cache, which lets the caller share one cache
     * across several calls. There is no checkClass here; an unknown type only ends in the final
     * else.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The same proxy-or-plain resolution as copyOrUpdate decides the branch, so managed and
        // unmanaged instances of one model type go to the same proxy.
        if (clazz.equals(SecondaryMarket.class)) {
            io.realm.SecondaryMarketRealmProxy.insert(realm, (SecondaryMarket) object, cache);
        } else if (clazz.equals(SettingJson.class)) {
            io.realm.SettingJsonRealmProxy.insert(realm, (SettingJson) object, cache);
        } else if (clazz.equals(LanguageApiConfiguration.class)) {
            io.realm.LanguageApiConfigurationRealmProxy.insert(realm, (LanguageApiConfiguration) object, cache);
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            io.realm.UniqueCodePrefixeRealmProxy.insert(realm, (UniqueCodePrefixe) object, cache);
        } else if (clazz.equals(LocaleLang.class)) {
            io.realm.LocaleLangRealmProxy.insert(realm, (LocaleLang) object, cache);
        } else if (clazz.equals(Market.class)) {
            io.realm.MarketRealmProxy.insert(realm, (Market) object, cache);
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            io.realm.AuthorizedApplianceRealmProxy.insert(realm, (AuthorizedAppliance) object, cache);
        } else if (clazz.equals(AvailableLang.class)) {
            io.realm.AvailableLangRealmProxy.insert(realm, (AvailableLang) object, cache);
        } else if (clazz.equals(DefaultAppliance.class)) {
            io.realm.DefaultApplianceRealmProxy.insert(realm, (DefaultAppliance) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert: the first element picks the proxy, inserts itself, and then the rest of the
     * iterator goes to that proxy's iterator overload. An empty collection does nothing and throws
     * nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator is used for the whole call. The first element is taken from it and the
        // same iterator, already advanced past that element, is passed on, so no element is
        // inserted twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // One cache is sized to the collection and shared by the first insert and the bulk insert
        // of the rest, so objects reached from several elements are resolved through the same map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Guards the empty case: with no elements there is no class to route on, so the whole body
        // is skipped.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The type of the first element alone picks the proxy. The remaining elements are
            // passed to that same proxy, so the collection is treated as holding one model type.
            if (clazz.equals(SecondaryMarket.class)) {
                io.realm.SecondaryMarketRealmProxy.insert(realm, (SecondaryMarket) object, cache);
            } else if (clazz.equals(SettingJson.class)) {
                io.realm.SettingJsonRealmProxy.insert(realm, (SettingJson) object, cache);
            } else if (clazz.equals(LanguageApiConfiguration.class)) {
                io.realm.LanguageApiConfigurationRealmProxy.insert(realm, (LanguageApiConfiguration) object, cache);
            } else if (clazz.equals(UniqueCodePrefixe.class)) {
                io.realm.UniqueCodePrefixeRealmProxy.insert(realm, (UniqueCodePrefixe) object, cache);
            } else if (clazz.equals(LocaleLang.class)) {
                io.realm.LocaleLangRealmProxy.insert(realm, (LocaleLang) object, cache);
            } else if (clazz.equals(Market.class)) {
                io.realm.MarketRealmProxy.insert(realm, (Market) object, cache);
            } else if (clazz.equals(AuthorizedAppliance.class)) {
                io.realm.AuthorizedApplianceRealmProxy.insert(realm, (AuthorizedAppliance) object, cache);
            } else if (clazz.equals(AvailableLang.class)) {
                io.realm.AvailableLangRealmProxy.insert(realm, (AvailableLang) object, cache);
            } else if (clazz.equals(DefaultAppliance.class)) {
                io.realm.DefaultApplianceRealmProxy.insert(realm, (DefaultAppliance) object, cache);
            } else {
              throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection. Otherwise the branch is chosen again from the
            // same clazz, so the rest go to the proxy that took the first element.
            if (iterator.hasNext()) {
                // insert remaining items
                if (clazz.equals(SecondaryMarket.class)) {
                    // Hands over the partly used iterator; the proxy continues from the second
                    // element.
                    io.realm.SecondaryMarketRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SettingJson.class)) {
                    io.realm.SettingJsonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LanguageApiConfiguration.class)) {
                    io.realm.LanguageApiConfigurationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UniqueCodePrefixe.class)) {
                    io.realm.UniqueCodePrefixeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocaleLang.class)) {
                    io.realm.LocaleLangRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Market.class)) {
                    io.realm.MarketRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AuthorizedAppliance.class)) {
                    io.realm.AuthorizedApplianceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AvailableLang.class)) {
                    io.realm.AvailableLangRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DefaultAppliance.class)) {
                    io.realm.DefaultApplianceRealmProxy.insert(realm, iterator, cache);
                } else {
                  throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object insert-or-update through the caller's cache, resolved in the same way as
     * insert but calling the proxy's insertOrUpdate, which may overwrite a stored object instead
     * of only adding one.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Exact class match on the resolved model type, as in the other object-keyed dispatchers.
        if (clazz.equals(SecondaryMarket.class)) {
            io.realm.SecondaryMarketRealmProxy.insertOrUpdate(realm, (SecondaryMarket) obj, cache);
        } else if (clazz.equals(SettingJson.class)) {
            io.realm.SettingJsonRealmProxy.insertOrUpdate(realm, (SettingJson) obj, cache);
        } else if (clazz.equals(LanguageApiConfiguration.class)) {
            io.realm.LanguageApiConfigurationRealmProxy.insertOrUpdate(realm, (LanguageApiConfiguration) obj, cache);
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            io.realm.UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, (UniqueCodePrefixe) obj, cache);
        } else if (clazz.equals(LocaleLang.class)) {
            io.realm.LocaleLangRealmProxy.insertOrUpdate(realm, (LocaleLang) obj, cache);
        } else if (clazz.equals(Market.class)) {
            io.realm.MarketRealmProxy.insertOrUpdate(realm, (Market) obj, cache);
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            io.realm.AuthorizedApplianceRealmProxy.insertOrUpdate(realm, (AuthorizedAppliance) obj, cache);
        } else if (clazz.equals(AvailableLang.class)) {
            io.realm.AvailableLangRealmProxy.insertOrUpdate(realm, (AvailableLang) obj, cache);
        } else if (clazz.equals(DefaultAppliance.class)) {
            io.realm.DefaultApplianceRealmProxy.insertOrUpdate(realm, (DefaultAppliance) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert-or-update with the same first-element routing as the bulk insert. Empty
     * collections are a no-op, and all elements after the first go to the first element's proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // A single cache sized to the collection spans the first element and the rest, so later
        // elements can find rows already written for earlier ones.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Without a first element there is no type to route on, so nothing is written.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(SecondaryMarket.class)) {
                io.realm.SecondaryMarketRealmProxy.insertOrUpdate(realm, (SecondaryMarket) object, cache);
            } else if (clazz.equals(SettingJson.class)) {
                io.realm.SettingJsonRealmProxy.insertOrUpdate(realm, (SettingJson) object, cache);
            } else if (clazz.equals(LanguageApiConfiguration.class)) {
                io.realm.LanguageApiConfigurationRealmProxy.insertOrUpdate(realm, (LanguageApiConfiguration) object, cache);
            } else if (clazz.equals(UniqueCodePrefixe.class)) {
                io.realm.UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, (UniqueCodePrefixe) object, cache);
            } else if (clazz.equals(LocaleLang.class)) {
                io.realm.LocaleLangRealmProxy.insertOrUpdate(realm, (LocaleLang) object, cache);
            } else if (clazz.equals(Market.class)) {
                io.realm.MarketRealmProxy.insertOrUpdate(realm, (Market) object, cache);
            } else if (clazz.equals(AuthorizedAppliance.class)) {
                io.realm.AuthorizedApplianceRealmProxy.insertOrUpdate(realm, (AuthorizedAppliance) object, cache);
            } else if (clazz.equals(AvailableLang.class)) {
                io.realm.AvailableLangRealmProxy.insertOrUpdate(realm, (AvailableLang) object, cache);
            } else if (clazz.equals(DefaultAppliance.class)) {
                io.realm.DefaultApplianceRealmProxy.insertOrUpdate(realm, (DefaultAppliance) object, cache);
            } else {
              throw getMissingProxyClassException(clazz);
            }
            // Only when elements remain does the iterator overload run, starting from the element
            // after the one already handled.
            if (iterator.hasNext()) {
                // insert remaining items
                if (clazz.equals(SecondaryMarket.class)) {
                    io.realm.SecondaryMarketRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SettingJson.class)) {
                    io.realm.SettingJsonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LanguageApiConfiguration.class)) {
                    io.realm.LanguageApiConfigurationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UniqueCodePrefixe.class)) {
                    io.realm.UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocaleLang.class)) {
                    io.realm.LocaleLangRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Market.class)) {
                    io.realm.MarketRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AuthorizedAppliance.class)) {
                    io.realm.AuthorizedApplianceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AvailableLang.class)) {
                    io.realm.AvailableLangRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DefaultAppliance.class)) {
                    io.realm.DefaultApplianceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                  throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates, or updates when update is true, an object of the requested class from a JSONObject.
     * A JSONException from the proxy's parsing passes straight to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The requested class, not anything in the JSON, picks the proxy, so the same JSON can
        // only be read as the class the caller names.
        checkClass(clazz);

        if (clazz.equals(SecondaryMarket.class)) {
            return clazz.cast(io.realm.SecondaryMarketRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SettingJson.class)) {
            return clazz.cast(io.realm.SettingJsonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LanguageApiConfiguration.class)) {
            return clazz.cast(io.realm.LanguageApiConfigurationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return clazz.cast(io.realm.UniqueCodePrefixeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocaleLang.class)) {
            return clazz.cast(io.realm.LocaleLangRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Market.class)) {
            return clazz.cast(io.realm.MarketRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return clazz.cast(io.realm.AuthorizedApplianceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AvailableLang.class)) {
            return clazz.cast(io.realm.AvailableLangRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DefaultAppliance.class)) {
            return clazz.cast(io.realm.DefaultApplianceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the requested class from a JsonReader through its proxy. An IOException
     * from the stream propagates unchanged, and the reader's position after a failure depends on
     * how far the proxy got.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Validates the requested class before the reader is touched, so a bad class does not
        // consume stream input.
        checkClass(clazz);

        if (clazz.equals(SecondaryMarket.class)) {
            return clazz.cast(io.realm.SecondaryMarketRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SettingJson.class)) {
            return clazz.cast(io.realm.SettingJsonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LanguageApiConfiguration.class)) {
            return clazz.cast(io.realm.LanguageApiConfigurationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return clazz.cast(io.realm.UniqueCodePrefixeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocaleLang.class)) {
            return clazz.cast(io.realm.LocaleLangRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Market.class)) {
            return clazz.cast(io.realm.MarketRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return clazz.cast(io.realm.AuthorizedApplianceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AvailableLang.class)) {
            return clazz.cast(io.realm.AvailableLangRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DefaultAppliance.class)) {
            return clazz.cast(io.realm.DefaultApplianceRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a realm object down to maxDepth levels of references, sharing the
     * cache across the nodes of one copy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The model class is taken from the superclass with no proxy check, so this path expects
        // realmObject to be a proxy instance whose direct superclass is one of the nine model
        // types.
        if (clazz.equals(SecondaryMarket.class)) {
            // The 0 is the starting depth and maxDepth the limit. For example, with maxDepth 1 the
            // top object is copied at depth 0 and the objects it references at depth 1.
            return clazz.cast(io.realm.SecondaryMarketRealmProxy.createDetachedCopy((SecondaryMarket) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SettingJson.class)) {
            return clazz.cast(io.realm.SettingJsonRealmProxy.createDetachedCopy((SettingJson) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LanguageApiConfiguration.class)) {
            return clazz.cast(io.realm.LanguageApiConfigurationRealmProxy.createDetachedCopy((LanguageApiConfiguration) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return clazz.cast(io.realm.UniqueCodePrefixeRealmProxy.createDetachedCopy((UniqueCodePrefixe) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocaleLang.class)) {
            return clazz.cast(io.realm.LocaleLangRealmProxy.createDetachedCopy((LocaleLang) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Market.class)) {
            return clazz.cast(io.realm.MarketRealmProxy.createDetachedCopy((Market) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return clazz.cast(io.realm.AuthorizedApplianceRealmProxy.createDetachedCopy((AuthorizedAppliance) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AvailableLang.class)) {
            return clazz.cast(io.realm.AvailableLangRealmProxy.createDetachedCopy((AvailableLang) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DefaultAppliance.class)) {
            return clazz.cast(io.realm.DefaultApplianceRealmProxy.createDetachedCopy((DefaultAppliance) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed true with no state behind it, the same for every instance and every call.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
