/*
 * Maps the MarketRootRealm model onto a Realm table row with one nullable string column and two
 * link-list columns, and moves objects between that row form, unmanaged instances and JSON.
 * Instance accessors read and write through proxyState and the column indexes in columnInfo, both
 * set by realm$injectObjectContext. Each list getter caches its RealmList wrapper on first use.
 * The static helpers copy, insert, update or detach whole object graphs, handing each linked
 * MarketRealm or MarketSecondaryMarketRealm to that class's own proxy. One identity cache is
 * shared across the recursion, so an object reached twice is written or copied only once and
 * cycles end.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.cookeat.configuration.data.bean.market.MarketRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketRootRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketSecondaryMarketRealm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class MarketRootRealmRealmProxy extends MarketRootRealm
        implements RealmObjectProxy, MarketRootRealmRealmProxyInterface {

    /**
     * Holds the column index of each of the three persisted properties, looked up by name in the
     * schema, so the accessors can address columns by index alone.
     */
    static final class MarketRootRealmColumnInfo extends ColumnInfo {
        long fallbackMarketIndex;
        long marketsIndex;
        long secondaryMarketsIndex;

        MarketRootRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 3 matches the three addColumnDetails calls below.
            super(3);
            // The schema entry is looked up by the name "MarketRootRealm", which must match the
            // name used in createExpectedObjectSchemaInfo and getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MarketRootRealm");
            this.fallbackMarketIndex = addColumnDetails("fallbackMarket", objectSchemaInfo);
            this.marketsIndex = addColumnDetails("markets", objectSchemaInfo);
            this.secondaryMarketsIndex = addColumnDetails("secondaryMarkets", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The superclass constructor cannot know this
         * subclass's fields, so copy(src, this) fills in the three indexes afterwards.
         */
        MarketRootRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Passes the mutable flag through, so the new instance carries the same three indexes
            // as this one.
            return new MarketRootRealmColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be MarketRootRealmColumnInfo; a ColumnInfo built for another
            // model class fails this cast with a ClassCastException.
            final MarketRootRealmColumnInfo src = (MarketRootRealmColumnInfo) rawSrc;
            final MarketRootRealmColumnInfo dst = (MarketRootRealmColumnInfo) rawDst;
            dst.fallbackMarketIndex = src.fallbackMarketIndex;
            dst.marketsIndex = src.marketsIndex;
            dst.secondaryMarketsIndex = src.secondaryMarketsIndex;
        }
    }

    /**
     * Built once when the class loads. Its textual position puts it before the static block, so it
     * is ready before FIELD_NAMES is filled.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;

    static {
        // Names are listed in the same order as the columns in MarketRootRealmColumnInfo and the
        // schema builder.
        List<String> fieldNames = new ArrayList<String>(3);
        fieldNames.add("fallbackMarket");
        fieldNames.add("markets");
        fieldNames.add("secondaryMarkets");
        // Wrapped as unmodifiable, so callers of getFieldNames cannot change the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it without a check.
     */
    private MarketRootRealmColumnInfo columnInfo;
    /**
     * Carries the realm, row and construction flags for this object; also null until injection.
     */
    private ProxyState<MarketRootRealm> proxyState;
    /**
     * Lazily built wrapper over the markets link list, created by realmGet$markets and then
     * reused.
     */
    private RealmList<MarketRealm> marketsRealmList;
    /**
     * Lazily built wrapper over the secondaryMarkets link list, created by
     * realmGet$secondaryMarkets and then reused.
     */
    private RealmList<MarketSecondaryMarketRealm> secondaryMarketsRealmList;

    MarketRootRealmRealmProxy() {
        // Relies on proxyState having already been set by realm$injectObjectContext before this
        // body runs. After this call the setters stop taking the under-construction path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes injection take effect at most once per instance; a second call
        // keeps the first context.
        if (this.proxyState != null) {
            return;
        }
        // Realm, row, column info, default-value flag and excluded fields all come from
        // BaseRealm.objectContext, so that context must describe this object when injection
        // happens.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MarketRootRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MarketRootRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$fallbackMarket() {
        // The realm is checked before the row is read, so a read on an unusable realm fails here
        // rather than inside the row access.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fallbackMarketIndex);
    }

    public void realmSet$fallbackMarket(String value) {
        // Writes made while the object is still being constructed go straight to the table. When
        // default values are not accepted, as with the copy method below, they are dropped, so the
        // values written after creation win.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes through the table with the final flag set to true, unlike the
                // after-construction path further down, which uses the Row setters.
                row.getTable().setNull(columnInfo.fallbackMarketIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fallbackMarketIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the column instead of storing a string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fallbackMarketIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fallbackMarketIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<MarketRealm> realmGet$markets() {
        proxyState.getRealm$realm().checkIfValid();
        // Every later call returns the same RealmList instance, built over the row's link list for
        // the markets column.
        if (marketsRealmList != null) {
            return marketsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.marketsIndex);
            marketsRealmList = new RealmList<MarketRealm>(MarketRealm.class, osList, proxyState.getRealm$realm());
            return marketsRealmList;
        }
    }

    /**
     * Replaces the contents of the markets link list with value. Null or an unequal length empties
     * it first; an equal length overwrites it position by position.
     */
    public void realmSet$markets(RealmList<MarketRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds "markets" to the excluded fields when its JSON
            // carries that key. Any list assigned during construction is then skipped, and the
            // JSON value is written afterwards.
            if (proxyState.getExcludeFields$realm().contains("markets")) {
                return;
            }
            // An unmanaged list is rebuilt so that every unmanaged element is first copied into
            // the realm. Null and already-managed elements are kept as they are. This is needed
            // because the loops below read a row index from each element through its proxy state.
            if (value != null && !value.isManaged()) {
                // copyToRealm is called on Realm, so this path expects the proxy's realm to be a
                // Realm instance and fails the cast otherwise.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<MarketRealm> original = value;
                value = new RealmList<MarketRealm>();
                for (MarketRealm item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.marketsIndex);
        // Worked example: with 3 stored links and a 3-element value, rows 0 to 2 are overwritten
        // with setRow. With a 2-element value, the list is cleared and two rows are appended. With
        // null, the list is cleared and left empty.
        if (value != null && value.size() == osList.size()) {
            // Equal lengths: overwrite each element in place instead of clearing the list.
            for (int i = 0, objects = value.size(); i < objects; i++) {
                MarketRealm linkedObject = value.get(i);
                // Each element is checked through proxyState before the cast on the next line
                // reads its row index; the cast assumes the element is a managed proxy.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll runs before the null check, so passing null empties the stored list rather
            // than leaving it unchanged.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0, size = value.size(); i < size; i++) {
                MarketRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<MarketSecondaryMarketRealm> realmGet$secondaryMarkets() {
        proxyState.getRealm$realm().checkIfValid();
        if (secondaryMarketsRealmList != null) {
            return secondaryMarketsRealmList;
        } else {
            // Same lazy wrapping as realmGet$markets, applied to the secondaryMarkets column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.secondaryMarketsIndex);
            secondaryMarketsRealmList = new RealmList<MarketSecondaryMarketRealm>(MarketSecondaryMarketRealm.class, osList, proxyState.getRealm$realm());
            return secondaryMarketsRealmList;
        }
    }

    /**
     * Same steps as realmSet$markets, applied to the secondaryMarkets column and its own
     * excluded-field name.
     */
    public void realmSet$secondaryMarkets(RealmList<MarketSecondaryMarketRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("secondaryMarkets")) {
                return;
            }
            // Unmanaged elements are copied into the realm first, so that each element has a row
            // index the loops below can link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<MarketSecondaryMarketRealm> original = value;
                value = new RealmList<MarketSecondaryMarketRealm>();
                for (MarketSecondaryMarketRealm item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.secondaryMarketsIndex);
        // Equal lengths take the in-place branch; null or a different length clears the list and
        // re-adds every element. Null leaves the list empty.
        if (value != null && value.size() == osList.size()) {
            // Equal lengths: overwrite each element in place instead of clearing the list.
            for (int i = 0, objects = value.size(); i < objects; i++) {
                MarketSecondaryMarketRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0, size = value.size(); i < size; i++) {
                MarketSecondaryMarketRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count of 3 matches the three properties added below. The class name must equal the
        // one MarketRootRealmColumnInfo looks up.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MarketRootRealm", 3, 0);
        builder.addPersistedProperty("fallbackMarket", RealmFieldType.STRING, false, false, false);
        // Link lists name their target by its schema class name, which must match the name the
        // target's own proxy registers.
        builder.addPersistedLinkProperty("markets", RealmFieldType.LIST, "MarketRealm");
        builder.addPersistedLinkProperty("secondaryMarkets", RealmFieldType.LIST, "MarketSecondaryMarketRealm");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built once at class load, not a new one.
        return expectedObjectSchemaInfo;
    }

    public static MarketRootRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves this class's column indexes against a concrete schema; each realm's schema
        // yields its own indexes.
        return new MarketRootRealmColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "MarketRootRealm";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list, in column order.
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row, because createObjectInternal is called unconditionally; update is
     * only passed on to the nested list items. A key absent from json leaves that property at its
     * construction value. A present null clears it. A present array replaces the list with objects
     * built recursively from its elements.
     */
    public static MarketRootRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // List fields present in the JSON are excluded from default values, so a list assigned
        // during construction is not written before the JSON value replaces it. The capacity of 2
        // covers both list keys.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("markets")) {
            excludeFields.add("markets");
        }
        if (json.has("secondaryMarkets")) {
            excludeFields.add("secondaryMarkets");
        }
        // Passing true accepts default values during construction, except for the fields in
        // excludeFields.
        MarketRootRealm obj = realm.createObjectInternal(MarketRootRealm.class, true, excludeFields);

        final MarketRootRealmRealmProxyInterface objProxy = (MarketRootRealmRealmProxyInterface) obj;
        if (json.has("fallbackMarket")) {
            // A key that is present but holds JSON null clears the property; the value is not
            // converted to a string.
            if (json.isNull("fallbackMarket")) {
                objProxy.realmSet$fallbackMarket(null);
            } else {
                objProxy.realmSet$fallbackMarket((String) json.getString("fallbackMarket"));
            }
        }
        if (json.has("markets")) {
            if (json.isNull("markets")) {
                objProxy.realmSet$markets(null);
            } else {
                // The list is emptied before appending, so the JSON array replaces its contents
                // rather than extending them. getJSONArray and getJSONObject throw JSONException
                // when the value is not an array or an element is not an object.
                objProxy.realmGet$markets().clear();
                JSONArray array = json.getJSONArray("markets");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is built by the target class's own proxy, with the same realm
                    // and update flag.
                    MarketRealm item = MarketRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // realmGet$markets returns the cached wrapper, so every item is appended to
                    // the same list.
                    objProxy.realmGet$markets().add(item);
                }
            }
        }
        if (json.has("secondaryMarkets")) {
            if (json.isNull("secondaryMarkets")) {
                objProxy.realmSet$secondaryMarkets(null);
            } else {
                objProxy.realmGet$secondaryMarkets().clear();
                JSONArray array = json.getJSONArray("secondaryMarkets");
                for (int i = 0; i < array.length(); i++) {
                    MarketSecondaryMarketRealm item = MarketSecondaryMarketRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$secondaryMarkets().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a fresh unmanaged instance and copies the whole graph into the
     * realm only at the end. The reader must sit at the start of an object and is left just after
     * its closing brace.
     */
    @TargetApi(11)
    public static MarketRootRealm createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        MarketRootRealm obj = new MarketRootRealm();
        final MarketRootRealmRealmProxyInterface objProxy = (MarketRootRealmRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("fallbackMarket")) {
                // peek tells a JSON null apart from a value. The null token is still consumed with
                // skipValue, so the reader advances.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fallbackMarket((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fallbackMarket(null);
                }
            } else if (name.equals("markets")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$markets(null);
                } else {
                    // A new empty list is assigned before the array is read, so an empty JSON
                    // array yields an empty list and a JSON null yields a null list.
                    objProxy.realmSet$markets(new RealmList<MarketRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The nested proxy reads exactly one object from the same reader, leaving
                        // it at the next array element or the array end.
                        MarketRealm item = MarketRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$markets().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("secondaryMarkets")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$secondaryMarkets(null);
                } else {
                    objProxy.realmSet$secondaryMarkets(new RealmList<MarketSecondaryMarketRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MarketSecondaryMarketRealm item = MarketSecondaryMarketRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$secondaryMarkets().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // An unknown key is skipped together with its whole value, nested arrays and
                // objects included, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The unmanaged obj itself stays unmanaged; the managed copy returned by copyToRealm is
        // what the caller gets.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object unchanged when it is already managed by a realm at the same path. It throws
     * when object is managed by a realm on another thread, even one with the same path, because
     * the thread check comes first. Otherwise it returns the copy already made in this pass, or
     * makes one.
     */
    public static MarketRootRealm copyOrUpdate(Realm realm, MarketRootRealm object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed on the source object, so a graph that reaches the same object twice
        // gets a single managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MarketRootRealm) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies the string and both lists into it, linking each element through
     * the cache or the target proxy's copyOrUpdate.
     */
    public static MarketRootRealm copy(Realm realm, MarketRootRealm newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MarketRootRealm) cachedRealmObject;
        } else {
            // Created without accepting default values.
            MarketRootRealm realmObject = realm.createObjectInternal(MarketRootRealm.class, false, Collections.<String>emptyList());
            // The new copy is cached before its lists are copied. A cycle that leads back to
            // newObject then finds this copy instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            MarketRootRealmRealmProxyInterface realmObjectSource = (MarketRootRealmRealmProxyInterface) newObject;
            MarketRootRealmRealmProxyInterface realmObjectCopy = (MarketRootRealmRealmProxyInterface) realmObject;

            // A null fallbackMarket is copied as null.
            realmObjectCopy.realmSet$fallbackMarket(realmObjectSource.realmGet$fallbackMarket());

            RealmList<MarketRealm> marketsList = realmObjectSource.realmGet$markets();
            if (marketsList != null) {
                RealmList<MarketRealm> markets = realmObjectCopy.realmGet$markets();
                // The new object's list is emptied before appending, so it ends up with exactly
                // the source elements in source order.
                markets.clear();
                for (int i = 0; i < marketsList.size(); i++) {
                    MarketRealm item = marketsList.get(i);
                    // An item already copied in this pass is linked to its existing copy, so an
                    // item listed twice links twice to one row.
                    MarketRealm cachemarkets = (MarketRealm) cache.get(item);
                    if (cachemarkets != null) {
                        markets.add(cachemarkets);
                    } else {
                        markets.add(MarketRealmRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }

            RealmList<MarketSecondaryMarketRealm> secondaryMarketsList = realmObjectSource.realmGet$secondaryMarkets();
            if (secondaryMarketsList != null) {
                // Same steps as for markets, applied to secondaryMarkets.
                RealmList<MarketSecondaryMarketRealm> secondaryMarkets = realmObjectCopy.realmGet$secondaryMarkets();
                secondaryMarkets.clear();
                for (int i = 0; i < secondaryMarketsList.size(); i++) {
                    MarketSecondaryMarketRealm item = secondaryMarketsList.get(i);
                    MarketSecondaryMarketRealm cachesecondaryMarkets = (MarketSecondaryMarketRealm) cache.get(item);
                    if (cachesecondaryMarkets != null) {
                        secondaryMarkets.add(cachesecondaryMarkets);
                    } else {
                        secondaryMarkets.add(MarketSecondaryMarketRealmRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes object as a new row and returns its row index. An object already managed by a realm
     * at the same path is not written; its existing index is returned. Unlike copyOrUpdate, this
     * path has no thread check. A null fallbackMarket is left unwritten, and list items are only
     * appended.
     */
    public static long insert(Realm realm, MarketRootRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(MarketRootRealm.class);
        long tableNativePtr = table.getNativePtr();
        MarketRootRealmColumnInfo columnInfo = (MarketRootRealmColumnInfo) realm.getSchema().getColumnInfo(MarketRootRealm.class);
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before the lists are walked, so a cycle back to object reuses
        // this row.
        cache.put(object, rowIndex);
        String realmGet$fallbackMarket = ((MarketRootRealmRealmProxyInterface) object).realmGet$fallbackMarket();
        if (realmGet$fallbackMarket != null) {
            // Writes through the native table pointer, passing false as the final flag.
            Table.nativeSetString(tableNativePtr, columnInfo.fallbackMarketIndex, rowIndex, realmGet$fallbackMarket, false);
        }

        RealmList<MarketRealm> marketsList = ((MarketRootRealmRealmProxyInterface) object).realmGet$markets();
        if (marketsList != null) {
            // Wraps the link list of the new row's markets column so that item row indexes can be
            // appended to it.
            OsList marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketsIndex);
            for (MarketRealm marketsItem : marketsList) {
                // A cached index means the item was already inserted in this pass; otherwise the
                // target proxy inserts it and returns its new row index.
                Long cacheItemIndexmarkets = cache.get(marketsItem);
                if (cacheItemIndexmarkets == null) {
                    cacheItemIndexmarkets = MarketRealmRealmProxy.insert(realm, marketsItem, cache);
                }
                marketsOsList.addRow(cacheItemIndexmarkets);
            }
        }

        RealmList<MarketSecondaryMarketRealm> secondaryMarketsList = ((MarketRootRealmRealmProxyInterface) object).realmGet$secondaryMarkets();
        if (secondaryMarketsList != null) {
            OsList secondaryMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.secondaryMarketsIndex);
            for (MarketSecondaryMarketRealm secondaryMarketsItem : secondaryMarketsList) {
                Long cacheItemIndexsecondaryMarkets = cache.get(secondaryMarketsItem);
                if (cacheItemIndexsecondaryMarkets == null) {
                    cacheItemIndexsecondaryMarkets = MarketSecondaryMarketRealmRealmProxy.insert(realm, secondaryMarketsItem, cache);
                }
                secondaryMarketsOsList.addRow(cacheItemIndexsecondaryMarkets);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, its native pointer and the column info are looked up once
     * for all objects. Objects already in the cache, including duplicates later in the iterator,
     * are skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MarketRootRealm.class);
        long tableNativePtr = table.getNativePtr();
        MarketRootRealmColumnInfo columnInfo = (MarketRootRealmColumnInfo) realm.getSchema().getColumnInfo(MarketRootRealm.class);
        MarketRootRealm object = null;
        while (objects.hasNext()) {
            object = (MarketRootRealm) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            // An object already managed by a realm at this path is only recorded with its existing
            // row index, so later links to it reuse that row.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$fallbackMarket = ((MarketRootRealmRealmProxyInterface) object).realmGet$fallbackMarket();
            if (realmGet$fallbackMarket != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fallbackMarketIndex, rowIndex, realmGet$fallbackMarket, false);
            }

            RealmList<MarketRealm> marketsList = ((MarketRootRealmRealmProxyInterface) object).realmGet$markets();
            if (marketsList != null) {
                OsList marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketsIndex);
                for (MarketRealm marketsItem : marketsList) {
                    Long cacheItemIndexmarkets = cache.get(marketsItem);
                    if (cacheItemIndexmarkets == null) {
                        cacheItemIndexmarkets = MarketRealmRealmProxy.insert(realm, marketsItem, cache);
                    }
                    marketsOsList.addRow(cacheItemIndexmarkets);
                }
            }

            RealmList<MarketSecondaryMarketRealm> secondaryMarketsList = ((MarketRootRealmRealmProxyInterface) object).realmGet$secondaryMarkets();
            if (secondaryMarketsList != null) {
                OsList secondaryMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.secondaryMarketsIndex);
                for (MarketSecondaryMarketRealm secondaryMarketsItem : secondaryMarketsList) {
                    Long cacheItemIndexsecondaryMarkets = cache.get(secondaryMarketsItem);
                    if (cacheItemIndexsecondaryMarkets == null) {
                        cacheItemIndexsecondaryMarkets = MarketSecondaryMarketRealmRealmProxy.insert(realm, secondaryMarketsItem, cache);
                    }
                    secondaryMarketsOsList.addRow(cacheItemIndexsecondaryMarkets);
                }
            }
        }
    }

    /**
     * Like insert, but the string column is always written, with null when absent. Both list
     * columns are reconciled with the source lists: the in-place branch runs only on equal
     * lengths. List items go through the target proxies' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, MarketRootRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(MarketRootRealm.class);
        long tableNativePtr = table.getNativePtr();
        MarketRootRealmColumnInfo columnInfo = (MarketRootRealmColumnInfo) realm.getSchema().getColumnInfo(MarketRootRealm.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$fallbackMarket = ((MarketRootRealmRealmProxyInterface) object).realmGet$fallbackMarket();
        if (realmGet$fallbackMarket != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fallbackMarketIndex, rowIndex, realmGet$fallbackMarket, false);
        } else {
            // The explicit null write makes an absent fallbackMarket clear the column rather than
            // leave it untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.fallbackMarketIndex, rowIndex, false);
        }

        OsList marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketsIndex);
        RealmList<MarketRealm> marketsList = ((MarketRootRealmRealmProxyInterface) object).realmGet$markets();
        // On the row just created the stored list starts empty, so only an empty source list takes
        // the in-place branch. A 2-item source list goes through removeAll and two addRow calls.
        if (marketsList != null && marketsList.size() == marketsOsList.size()) {
            // Equal lengths: overwrite each element in place instead of clearing the list.
            for (int i = 0, size = marketsList.size(); i < size; i++) {
                MarketRealm marketsItem = marketsList.get(i);
                Long cacheItemIndexmarkets = cache.get(marketsItem);
                if (cacheItemIndexmarkets == null) {
                    cacheItemIndexmarkets = MarketRealmRealmProxy.insertOrUpdate(realm, marketsItem, cache);
                }
                marketsOsList.setRow(i, cacheItemIndexmarkets);
            }
        } else {
            // removeAll runs even for a null source list, so null leaves the column empty.
            marketsOsList.removeAll();
            if (marketsList != null) {
                for (MarketRealm marketsItem : marketsList) {
                    Long cacheItemIndexmarkets = cache.get(marketsItem);
                    if (cacheItemIndexmarkets == null) {
                        cacheItemIndexmarkets = MarketRealmRealmProxy.insertOrUpdate(realm, marketsItem, cache);
                    }
                    marketsOsList.addRow(cacheItemIndexmarkets);
                }
            }
        }

        OsList secondaryMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.secondaryMarketsIndex);
        RealmList<MarketSecondaryMarketRealm> secondaryMarketsList = ((MarketRootRealmRealmProxyInterface) object).realmGet$secondaryMarkets();
        if (secondaryMarketsList != null && secondaryMarketsList.size() == secondaryMarketsOsList.size()) {
            // Equal lengths: overwrite each element in place instead of clearing the list.
            for (int i = 0, size = secondaryMarketsList.size(); i < size; i++) {
                MarketSecondaryMarketRealm secondaryMarketsItem = secondaryMarketsList.get(i);
                Long cacheItemIndexsecondaryMarkets = cache.get(secondaryMarketsItem);
                if (cacheItemIndexsecondaryMarkets == null) {
                    cacheItemIndexsecondaryMarkets = MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, secondaryMarketsItem, cache);
                }
                secondaryMarketsOsList.setRow(i, cacheItemIndexsecondaryMarkets);
            }
        } else {
            secondaryMarketsOsList.removeAll();
            if (secondaryMarketsList != null) {
                for (MarketSecondaryMarketRealm secondaryMarketsItem : secondaryMarketsList) {
                    Long cacheItemIndexsecondaryMarkets = cache.get(secondaryMarketsItem);
                    if (cacheItemIndexsecondaryMarkets == null) {
                        cacheItemIndexsecondaryMarkets = MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, secondaryMarketsItem, cache);
                    }
                    secondaryMarketsOsList.addRow(cacheItemIndexsecondaryMarkets);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, sharing one table, pointer and column-info lookup across the
     * iterator. Objects already cached, or already managed at this path, are skipped after their
     * index is recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MarketRootRealm.class);
        long tableNativePtr = table.getNativePtr();
        MarketRootRealmColumnInfo columnInfo = (MarketRootRealmColumnInfo) realm.getSchema().getColumnInfo(MarketRootRealm.class);
        MarketRootRealm object = null;
        while (objects.hasNext()) {
            object = (MarketRootRealm) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$fallbackMarket = ((MarketRootRealmRealmProxyInterface) object).realmGet$fallbackMarket();
            if (realmGet$fallbackMarket != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fallbackMarketIndex, rowIndex, realmGet$fallbackMarket, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fallbackMarketIndex, rowIndex, false);
            }

            // Same reconciliation as in the single-object insertOrUpdate, for each object of the
            // batch.
            OsList marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketsIndex);
            RealmList<MarketRealm> marketsList = ((MarketRootRealmRealmProxyInterface) object).realmGet$markets();
            if (marketsList != null && marketsList.size() == marketsOsList.size()) {
                // Equal lengths: overwrite each element in place instead of clearing the list.
                for (int i = 0, size = marketsList.size(); i < size; i++) {
                    MarketRealm marketsItem = marketsList.get(i);
                    Long cacheItemIndexmarkets = cache.get(marketsItem);
                    if (cacheItemIndexmarkets == null) {
                        cacheItemIndexmarkets = MarketRealmRealmProxy.insertOrUpdate(realm, marketsItem, cache);
                    }
                    marketsOsList.setRow(i, cacheItemIndexmarkets);
                }
            } else {
                marketsOsList.removeAll();
                if (marketsList != null) {
                    for (MarketRealm marketsItem : marketsList) {
                        Long cacheItemIndexmarkets = cache.get(marketsItem);
                        if (cacheItemIndexmarkets == null) {
                            cacheItemIndexmarkets = MarketRealmRealmProxy.insertOrUpdate(realm, marketsItem, cache);
                        }
                        marketsOsList.addRow(cacheItemIndexmarkets);
                    }
                }
            }

            OsList secondaryMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.secondaryMarketsIndex);
            RealmList<MarketSecondaryMarketRealm> secondaryMarketsList = ((MarketRootRealmRealmProxyInterface) object).realmGet$secondaryMarkets();
            if (secondaryMarketsList != null && secondaryMarketsList.size() == secondaryMarketsOsList.size()) {
                // Equal lengths: overwrite each element in place instead of clearing the list.
                for (int i = 0, size = secondaryMarketsList.size(); i < size; i++) {
                    MarketSecondaryMarketRealm secondaryMarketsItem = secondaryMarketsList.get(i);
                    Long cacheItemIndexsecondaryMarkets = cache.get(secondaryMarketsItem);
                    if (cacheItemIndexsecondaryMarkets == null) {
                        cacheItemIndexsecondaryMarkets = MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, secondaryMarketsItem, cache);
                    }
                    secondaryMarketsOsList.setRow(i, cacheItemIndexsecondaryMarkets);
                }
            } else {
                secondaryMarketsOsList.removeAll();
                if (secondaryMarketsList != null) {
                    for (MarketSecondaryMarketRealm secondaryMarketsItem : secondaryMarketsList) {
                        Long cacheItemIndexsecondaryMarkets = cache.get(secondaryMarketsItem);
                        if (cacheItemIndexsecondaryMarkets == null) {
                            cacheItemIndexsecondaryMarkets = MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, secondaryMarketsItem, cache);
                        }
                        secondaryMarketsOsList.addRow(cacheItemIndexsecondaryMarkets);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links down to maxDepth. It returns null
     * for a null object or when currentDepth exceeds maxDepth. Example: maxDepth 0 gives a root
     * with fallbackMarket set and both lists null. maxDepth 1 also fills both lists with items
     * copied at depth 1, whose own links are cut off.
     */
    public static MarketRootRealm createDetachedCopy(MarketRootRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MarketRootRealm unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached object; refill it when reached at a lower depth than before.
            if (currentDepth >= cachedObject.minDepth) {
                return (MarketRootRealm) cachedObject.object;
            }
            unmanagedObject = (MarketRootRealm) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new MarketRootRealm();
            // The copy is cached before its lists are filled, so a cycle back to realmObject
            // returns this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        MarketRootRealmRealmProxyInterface unmanagedCopy = (MarketRootRealmRealmProxyInterface) unmanagedObject;
        MarketRootRealmRealmProxyInterface realmSource = (MarketRootRealmRealmProxyInterface) realmObject;
        // The string is copied at every depth, including maxDepth.
        unmanagedCopy.realmSet$fallbackMarket(realmSource.realmGet$fallbackMarket());

        // Deep copy of markets
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null, not to an empty list, so callers can
            // tell a cut-off link list from an empty one.
            unmanagedCopy.realmSet$markets(null);
        } else {
            RealmList<MarketRealm> managedmarketsList = realmSource.realmGet$markets();
            RealmList<MarketRealm> unmanagedmarketsList = new RealmList<MarketRealm>();
            unmanagedCopy.realmSet$markets(unmanagedmarketsList);
            int nextDepth = currentDepth + 1;
            // realmGet$markets on a managed source returns the managed list wrapper, so size is
            // read from the stored link list.
            int size = managedmarketsList.size();
            for (int i = 0; i < size; i++) {
                // nextDepth never exceeds maxDepth here, because this branch runs only when
                // currentDepth is below maxDepth.
                MarketRealm item = MarketRealmRealmProxy.createDetachedCopy(managedmarketsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmarketsList.add(item);
            }
        }

        // Deep copy of secondaryMarkets
        if (currentDepth == maxDepth) {
            // Same depth cut-off as for markets.
            unmanagedCopy.realmSet$secondaryMarkets(null);
        } else {
            RealmList<MarketSecondaryMarketRealm> managedsecondaryMarketsList = realmSource.realmGet$secondaryMarkets();
            RealmList<MarketSecondaryMarketRealm> unmanagedsecondaryMarketsList = new RealmList<MarketSecondaryMarketRealm>();
            unmanagedCopy.realmSet$secondaryMarkets(unmanagedsecondaryMarketsList);
            int nextDepth = currentDepth + 1;
            int size = managedsecondaryMarketsList.size();
            for (int i = 0; i < size; i++) {
                MarketSecondaryMarketRealm item = MarketSecondaryMarketRealmRealmProxy.createDetachedCopy(managedsecondaryMarketsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsecondaryMarketsList.add(item);
            }
        }

        return unmanagedObject;
    }

    public String toString() {
        // An invalid object reports "Invalid object" without reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Lists are shown only by size. Example: "MarketRootRealm =
        // proxy[{fallbackMarket:null},{markets:RealmList<MarketRealm>[2]},{secondaryMarkets:RealmList<MarketSecondaryMarketRealm>[0]}]".
        StringBuilder stringBuilder = new StringBuilder("MarketRootRealm = proxy[");
        stringBuilder.append("{fallbackMarket:");
        stringBuilder.append(realmGet$fallbackMarket() != null ? realmGet$fallbackMarket() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{markets:");
        stringBuilder.append("RealmList<MarketRealm>[").append(realmGet$markets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secondaryMarkets:");
        stringBuilder.append("RealmList<MarketSecondaryMarketRealm>[").append(realmGet$secondaryMarkets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the realm path, table name and row index, the same three values
        // equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high and low halves; for example,
        // index 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MarketRootRealmRealmProxy aMarketRootRealm = (MarketRootRealmRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMarketRootRealm.proxyState.getRealm$realm().getPath();
        // Path comparison is null-aware: two null paths count as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMarketRootRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        return proxyState.getRow$realm().getIndex() == aMarketRootRealm.proxyState.getRow$realm().getIndex();
    }
}
