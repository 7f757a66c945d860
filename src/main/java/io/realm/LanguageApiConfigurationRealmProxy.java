/*
 * Backs LanguageApiConfiguration objects with rows of a Realm table: each proxy holds a ProxyState
 * pointing at one row and reads or writes its seven columns (an int primary key, five links to
 * Market, AvailableLang and LocaleLang rows, and a long timestamp) through column indices kept in
 * a LanguageApiConfigurationColumnInfo. Static methods move data between forms: JSON objects and
 * streams into the Realm, unmanaged objects into the Realm by copyOrUpdate, copy, insert and
 * insertOrUpdate, and managed rows back out by createDetachedCopy. Linked objects are handed to
 * the matching proxy of their type, and a cache map passed through each recursive call lets a
 * source object be written once and lets cycles resolve. A managed proxy must be built while the
 * thread's object context is set, so realm$injectObjectContext can bind the row before the
 * constructor marks construction finished.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.LanguageApiConfiguration;
import com.zensavo.languageselector.api.beans.LocaleLang;
import com.zensavo.languageselector.api.beans.Market;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageApiConfigurationRealmProxy extends LanguageApiConfiguration
        implements RealmObjectProxy, LanguageApiConfigurationRealmProxyInterface {

    /**
     * Built once when the class is initialised and handed out unchanged by
     * getExpectedObjectSchemaInfo, so every caller sees the same seven-property description of the
     * LanguageApiConfiguration table.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the column index of each of the seven persisted fields as found in the opened Realm's
     * schema; the getters, setters and bulk inserts here read their column position from one of
     * these fields instead of a fixed number.
     */
    static final class LanguageApiConfigurationColumnInfo extends ColumnInfo {
        /**
         * Each index is resolved by column name in the constructor below, so the proxy does not
         * depend on the order in which the stored table keeps its columns.
         */
        long idIndex;
        long selectedMarketIndex;
        long previouslySelectedMarketIndex;
        long selectedLangIndex;
        long previouslySelectedLangIndex;
        long localeLangIndex;
        long lastTimestampIndex;

        /**
         * Looks up the LanguageApiConfiguration object schema and registers each field by name
         * through addColumnDetails, whose result is the index stored in the matching field; a new
         * persisted field needs a line here, in copy below, in FIELD_NAMES and in
         * createExpectedObjectSchemaInfo.
         */
        LanguageApiConfigurationColumnInfo(OsSchemaInfo schemaInfo) {
            // Seven matches the number of addColumnDetails calls that follow and the property
            // count passed to the schema builder.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LanguageApiConfiguration");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.selectedMarketIndex = addColumnDetails("selectedMarket", objectSchemaInfo);
            this.previouslySelectedMarketIndex = addColumnDetails("previouslySelectedMarket", objectSchemaInfo);
            this.selectedLangIndex = addColumnDetails("selectedLang", objectSchemaInfo);
            this.previouslySelectedLangIndex = addColumnDetails("previouslySelectedLang", objectSchemaInfo);
            this.localeLangIndex = addColumnDetails("localeLang", objectSchemaInfo);
            this.lastTimestampIndex = addColumnDetails("lastTimestamp", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base class copies its own state and
         * mutability flag, then copy(src, this) fills in the seven index fields that only this
         * subclass declares.
         */
        LanguageApiConfigurationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance, so a caller can hold a mutable or immutable copy apart from this
         * one.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LanguageApiConfigurationColumnInfo(this, mutable);
        }

        /**
         * Casts both sides to this subclass, so a ColumnInfo of another model type fails with
         * ClassCastException; every index field has to be listed here or copies lose that column's
         * index.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LanguageApiConfigurationColumnInfo src = (LanguageApiConfigurationColumnInfo) rawSrc;
            final LanguageApiConfigurationColumnInfo dst = (LanguageApiConfigurationColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.selectedMarketIndex = src.selectedMarketIndex;
            dst.previouslySelectedMarketIndex = src.previouslySelectedMarketIndex;
            dst.selectedLangIndex = src.selectedLangIndex;
            dst.previouslySelectedLangIndex = src.previouslySelectedLangIndex;
            dst.localeLangIndex = src.localeLangIndex;
            dst.lastTimestampIndex = src.lastTimestampIndex;
        }
    }

    /**
     * Set from the thread's object context in realm$injectObjectContext and read by every accessor
     * to find a column within the bound row.
     */
    private LanguageApiConfigurationColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm instance and row and tracks whether construction is still in
     * progress; it is null until realm$injectObjectContext runs, and every accessor dereferences
     * it.
     */
    private ProxyState<LanguageApiConfiguration> proxyState;

    /**
     * Persisted field names in schema order, wrapped as unmodifiable so the list returned by
     * getFieldNames cannot be altered by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("selectedMarket");
        fieldNames.add("previouslySelectedMarket");
        fieldNames.add("selectedLang");
        fieldNames.add("previouslySelectedLang");
        fieldNames.add("localeLang");
        fieldNames.add("lastTimestamp");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private because a proxy gets its row from the thread's object context: proxyState is
     * not assigned in this body, so realm$injectObjectContext must already have set it when this
     * line runs, and from then on setters take the normal managed path instead of the construction
     * path.
     */
    LanguageApiConfigurationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column indices, accept-default flag and excluded field names out of
     * the per-thread object context that the caller filled in before constructing the proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // A proxy that already has a ProxyState keeps it, so a second call cannot rebind the
        // object to another row.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread; callers such as copyOrUpdate set it just before calling the
        // constructor and clear it in a finally block, so this reads the row meant for this
        // object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LanguageApiConfigurationColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<LanguageApiConfiguration>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The id column holds a 64-bit integer; the value is narrowed to int on read to match the
     * model's int field.
     */
    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The row's id comes from createObjectInternal or createRowWithPrimaryKey, not from this
     * setter; after construction the validity check runs before the throw, so a closed or
     * wrong-thread Realm reports that problem first.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The primary key can't be changed once the object has been created.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Each call asks the Realm for a new Market proxy bound to the linked row, so two calls return
     * different instances for the same row.
     */
    @SuppressWarnings("cast")
    @Override
    public Market realmGet$selectedMarket() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link column yields null rather than a proxy.
        if (proxyState.getRow$realm().isNullLink(columnInfo.selectedMarketIndex)) {
            return null;
        }
        // The false and the empty list tell the Realm to accept no default values and exclude no
        // fields while building the linked proxy, since it wraps a row that already exists.
        return proxyState.getRealm$realm().get(Market.class, proxyState.getRow$realm().getLink(columnInfo.selectedMarketIndex), false, Collections.<String>emptyList());
    }

    /**
     * Two paths: while the object is under construction the write is filtered and marked as a
     * default, otherwise it is a plain link write on a valid Realm; null clears the link in both.
     */
    @Override
    public void realmSet$selectedMarket(Market value) {
        if (proxyState.isUnderConstruction()) {
            // During construction a value is written only when the context accepts defaults;
            // copyOrUpdate and createOrUpdateUsingJsonObject pass false when binding to an
            // existing row, so constructing that proxy cannot overwrite stored links.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists here each link field present in its JSON, so a
            // default is not written only to be replaced by the JSON value moments later.
            if (proxyState.getExcludeFields$realm().contains("selectedMarket")) {
                return;
            }
            // A link can only point at a row, so an unmanaged default object is first copied into
            // the Realm; the cast assumes the proxy belongs to a Realm instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.selectedMarketIndex);
            } else {
                proxyState.checkValidObject(value);
                // Links by the target's row index and passes true so the write is recorded as a
                // default value, unlike the plain setLink on the normal path.
                row.getTable().setLink(columnInfo.selectedMarketIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Outside construction, the Realm must be open and used on its own thread before the row
        // is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.selectedMarketIndex);
            return;
        }
        // Checks the target object before the next line reads its row index through its
        // ProxyState.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.selectedMarketIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lookup as realmGet$selectedMarket, for the second Market link column.
     */
    @SuppressWarnings("cast")
    @Override
    public Market realmGet$previouslySelectedMarket() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.previouslySelectedMarketIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Market.class, proxyState.getRow$realm().getLink(columnInfo.previouslySelectedMarketIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows the same construction and normal-path rules as realmSet$selectedMarket, with its own
     * excludeFields name and column index.
     */
    @Override
    public void realmSet$previouslySelectedMarket(Market value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("previouslySelectedMarket")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.previouslySelectedMarketIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.previouslySelectedMarketIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.previouslySelectedMarketIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.previouslySelectedMarketIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Like the Market getters, but builds an AvailableLang proxy for the linked row.
     */
    @SuppressWarnings("cast")
    @Override
    public AvailableLang realmGet$selectedLang() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.selectedLangIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AvailableLang.class, proxyState.getRow$realm().getLink(columnInfo.selectedLangIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$selectedMarket applied to the selectedLang link; during construction
     * an unmanaged AvailableLang is copied into the Realm before it is linked.
     */
    @Override
    public void realmSet$selectedLang(AvailableLang value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("selectedLang")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.selectedLangIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.selectedLangIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.selectedLangIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.selectedLangIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the second AvailableLang link, giving null when the column holds no link.
     */
    @SuppressWarnings("cast")
    @Override
    public AvailableLang realmGet$previouslySelectedLang() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.previouslySelectedLangIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AvailableLang.class, proxyState.getRow$realm().getLink(columnInfo.previouslySelectedLangIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same construction and normal-path rules as the other link setters, keyed by the name
     * previouslySelectedLang in excludeFields.
     */
    @Override
    public void realmSet$previouslySelectedLang(AvailableLang value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("previouslySelectedLang")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.previouslySelectedLangIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.previouslySelectedLangIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.previouslySelectedLangIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.previouslySelectedLangIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the single LocaleLang link, returning a new proxy for the linked row or null.
     */
    @SuppressWarnings("cast")
    @Override
    public LocaleLang realmGet$localeLang() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.localeLangIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(LocaleLang.class, proxyState.getRow$realm().getLink(columnInfo.localeLangIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as the other link setters; the excludeFields name has to match the JSON key
     * checked in createOrUpdateUsingJsonObject for the skip to take effect.
     */
    @Override
    public void realmSet$localeLang(LocaleLang value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("localeLang")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.localeLangIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.localeLangIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.localeLangIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.localeLangIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the 64-bit timestamp column directly; there is no null case because the schema marks
     * the column as required.
     */
    @Override
    public long realmGet$lastTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastTimestampIndex);
    }

    /**
     * Unlike the link setters, a construction-time write here has no excludeFields check: only the
     * accept-default flag decides.
     */
    @Override
    public void realmSet$lastTimestamp(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Written through the table with the default flag set, in the same way as
            // construction-time link writes.
            row.getTable().setLong(columnInfo.lastTimestampIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Normal path: validity check, then a direct write to the bound row.
        proxyState.getRow$realm().setLong(columnInfo.lastTimestampIndex, value);
    }

    /**
     * Describes the table this proxy expects: the class name, seven persisted properties, no
     * computed ones, and for each link the class name of its target.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LanguageApiConfiguration", 7, 0);
        // The three flags mark id as primary key, indexed and required, which is why
        // createUsingJsonStream rejects a null id.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // A link property names its target class; Market is the target of both Market links.
        builder.addPersistedLinkProperty("selectedMarket", RealmFieldType.OBJECT, "Market");
        builder.addPersistedLinkProperty("previouslySelectedMarket", RealmFieldType.OBJECT, "Market");
        builder.addPersistedLinkProperty("selectedLang", RealmFieldType.OBJECT, "AvailableLang");
        builder.addPersistedLinkProperty("previouslySelectedLang", RealmFieldType.OBJECT, "AvailableLang");
        builder.addPersistedLinkProperty("localeLang", RealmFieldType.OBJECT, "LocaleLang");
        // Not a primary key and not indexed, but required, so a JSON null for lastTimestamp is
        // rejected by both JSON readers.
        builder.addPersistedProperty("lastTimestamp", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the description built at class initialisation rather than building a new one per
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new LanguageApiConfigurationColumnInfo whose indices are looked up in the
     * given schema.
     */
    public static LanguageApiConfigurationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LanguageApiConfigurationColumnInfo(schemaInfo);
    }

    /**
     * The returned list is the unmodifiable FIELD_NAMES, in the same order as the schema
     * properties.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Produces a managed object from a JSONObject: with update set it first tries to bind to the
     * row whose id matches, otherwise it creates a row with the JSON id, then applies each key
     * present in the JSON. An absent key leaves the stored value as it is, while a present null
     * clears a link. For example {"id":3,"lastTimestamp":100} with update true and a stored row 3
     * changes only that row's timestamp, to 100.
     */
    @SuppressWarnings("cast")
    public static LanguageApiConfiguration createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link names present in the JSON so the construction-time setters skip
        // writing defaults for them; five is the number of link fields.
        final List<String> excludeFields = new ArrayList<String>(5);
        LanguageApiConfigurationRealmProxy obj = null;
        // Binding to an existing row is tried only when update is requested.
        if (update) {
            Table table = realm.getTable(LanguageApiConfiguration.class);
            long pkColumnIndex = ((LanguageApiConfigurationColumnInfo) realm.getSchema().getColumnInfo(LanguageApiConfiguration.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for a missing key and for an explicit null, so either
            // leaves rowIndex at NO_MATCH and the code falls through to creating a row.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // A match binds a new proxy to that row through the object context; accept-default is
            // false, so construction writes none of the model's defaults over stored values.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(LanguageApiConfiguration.class), false, Collections.<String> emptyList());
                    obj = new LanguageApiConfigurationRealmProxy();
                } finally {
                    // Cleared in finally so a failure during construction cannot leave this row in
                    // the thread's context for the next proxy built on the thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, the id was null or missing, or no stored row had that id.
        if (obj == null) {
            // Only link fields are excluded; a lastTimestamp default may still be written during
            // construction and is then overwritten below if the JSON has that key.
            if (json.has("selectedMarket")) {
                excludeFields.add("selectedMarket");
            }
            if (json.has("previouslySelectedMarket")) {
                excludeFields.add("previouslySelectedMarket");
            }
            if (json.has("selectedLang")) {
                excludeFields.add("selectedLang");
            }
            if (json.has("previouslySelectedLang")) {
                excludeFields.add("previouslySelectedLang");
            }
            if (json.has("localeLang")) {
                excludeFields.add("localeLang");
            }
            // The id key must exist for creation; its value becomes the new row's primary key, so
            // it is not set through realmSet$id below.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (LanguageApiConfigurationRealmProxy) realm.createObjectInternal(LanguageApiConfiguration.class, null, true, excludeFields);
                } else {
                    obj = (LanguageApiConfigurationRealmProxy) realm.createObjectInternal(LanguageApiConfiguration.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here both branches share one path: the proxy, new or bound to an existing row,
        // receives each present key through its normal setters.
        final LanguageApiConfigurationRealmProxyInterface objProxy = (LanguageApiConfigurationRealmProxyInterface) obj;
        if (json.has("selectedMarket")) {
            if (json.isNull("selectedMarket")) {
                objProxy.realmSet$selectedMarket(null);
            } else {
                // The nested object is created or updated by the Market proxy with the same update
                // flag, and the managed object it returns is linked.
                Market selectedMarketObj = MarketRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("selectedMarket"), update);
                objProxy.realmSet$selectedMarket(selectedMarketObj);
            }
        }
        if (json.has("previouslySelectedMarket")) {
            if (json.isNull("previouslySelectedMarket")) {
                objProxy.realmSet$previouslySelectedMarket(null);
            } else {
                Market previouslySelectedMarketObj = MarketRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("previouslySelectedMarket"), update);
                objProxy.realmSet$previouslySelectedMarket(previouslySelectedMarketObj);
            }
        }
        if (json.has("selectedLang")) {
            if (json.isNull("selectedLang")) {
                objProxy.realmSet$selectedLang(null);
            } else {
                AvailableLang selectedLangObj = AvailableLangRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("selectedLang"), update);
                objProxy.realmSet$selectedLang(selectedLangObj);
            }
        }
        if (json.has("previouslySelectedLang")) {
            if (json.isNull("previouslySelectedLang")) {
                objProxy.realmSet$previouslySelectedLang(null);
            } else {
                AvailableLang previouslySelectedLangObj = AvailableLangRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("previouslySelectedLang"), update);
                objProxy.realmSet$previouslySelectedLang(previouslySelectedLangObj);
            }
        }
        if (json.has("localeLang")) {
            if (json.isNull("localeLang")) {
                objProxy.realmSet$localeLang(null);
            } else {
                LocaleLang localeLangObj = LocaleLangRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("localeLang"), update);
                objProxy.realmSet$localeLang(localeLangObj);
            }
        }
        // lastTimestamp is applied last; a JSON null is rejected here after any link keys above
        // have already been written to the row.
        if (json.has("lastTimestamp")) {
            if (json.isNull("lastTimestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastTimestamp' to null.");
            } else {
                objProxy.realmSet$lastTimestamp((long) json.getLong("lastTimestamp"));
            }
        }
        return obj;
    }

    /**
     * Streaming variant: reads the whole JSON object into an unmanaged LanguageApiConfiguration,
     * then copies it into the Realm in one step. Unlike createOrUpdateUsingJsonObject it has no
     * update mode, and unknown keys are skipped. It is marked for API 11 because
     * android.util.JsonReader exists only from that level.
     */
    @TargetApi(11)
    public static LanguageApiConfiguration createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Setters on this unmanaged object only hold values in memory; nothing reaches the Realm
        // until copyToRealm at the end.
        LanguageApiConfiguration obj = new LanguageApiConfiguration();
        final LanguageApiConfigurationRealmProxyInterface objProxy = (LanguageApiConfigurationRealmProxyInterface) obj;
        reader.beginObject();
        // Tracks whether id was seen, since the key may appear anywhere in the object and its
        // absence can only be known after endObject.
        boolean hasId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                    hasId = true;
                }
            } else if (name.equals("selectedMarket")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$selectedMarket(null);
                } else {
                    // The Market proxy parses the nested object from the same reader; the result
                    // is stored on the unmanaged parent until copyToRealm runs.
                    Market selectedMarketObj = MarketRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$selectedMarket(selectedMarketObj);
                }
            } else if (name.equals("previouslySelectedMarket")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$previouslySelectedMarket(null);
                } else {
                    Market previouslySelectedMarketObj = MarketRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$previouslySelectedMarket(previouslySelectedMarketObj);
                }
            } else if (name.equals("selectedLang")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$selectedLang(null);
                } else {
                    AvailableLang selectedLangObj = AvailableLangRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$selectedLang(selectedLangObj);
                }
            } else if (name.equals("previouslySelectedLang")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$previouslySelectedLang(null);
                } else {
                    AvailableLang previouslySelectedLangObj = AvailableLangRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$previouslySelectedLang(previouslySelectedLangObj);
                }
            } else if (name.equals("localeLang")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$localeLang(null);
                } else {
                    LocaleLang localeLangObj = LocaleLangRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$localeLang(localeLangObj);
                }
            } else if (name.equals("lastTimestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastTimestamp' to null.");
                } else {
                    objProxy.realmSet$lastTimestamp((long) reader.nextLong());
                }
            } else {
                // An unrecognised key is skipped together with its whole value, so extra JSON
                // fields do not fail the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // An object with no id key is rejected only after the full object has been read.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm makes the managed copy and returns it; the unmanaged obj is not used after
        // this.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed LanguageApiConfiguration for the given object. An object already managed
     * by a Realm at the same path on the same thread is returned unchanged; with update set and a
     * stored row of the same id, that row is bound and overwritten through update; otherwise copy
     * creates a new row. The cache maps source objects to their managed results and is shared by
     * the whole recursive copy.
     */
    public static LanguageApiConfiguration copyOrUpdate(Realm realm, LanguageApiConfiguration object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Unmanaged objects, and proxies with no Realm, skip these checks and go on to be
            // copied.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Realm objects are tied to the thread of their Realm instance, so one from
                // another thread is refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object already lives here and no copy is
                // made; a different path falls through and the object is copied into this Realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object met earlier in this copy pass gets the same managed result, which keeps
        // shared or cyclic references from making duplicate rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LanguageApiConfiguration) cachedRealmObject;
        } else {
            LanguageApiConfiguration realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(LanguageApiConfiguration.class);
                long pkColumnIndex = ((LanguageApiConfigurationColumnInfo) realm.getSchema().getColumnInfo(LanguageApiConfiguration.class)).idIndex;
                // Looks up the stored row by the source's id; a miss turns the update into a plain
                // copy.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Accept-default is false here, so constructing the proxy writes nothing
                        // to the stored row before update copies the new values.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(LanguageApiConfiguration.class), false, Collections.<String> emptyList());
                        realmObject = new LanguageApiConfigurationRealmProxy();
                        // Cached before update runs, so a linked object reached during update that
                        // leads back to this source reuses this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Example: update true and id 7 stored leads to update on row 7; update true with no
            // row 7, or update false, leads to copy, which creates row 7.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and fills it from newObject. The primary key comes from
     * createObjectInternal, so the id setter is not used; each link goes through the cache or
     * through copyOrUpdate on the target type with the caller's update flag.
     */
    public static LanguageApiConfiguration copy(Realm realm, LanguageApiConfiguration newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LanguageApiConfiguration) cachedRealmObject;
        } else {
            // False for accept-default and no excluded fields: the model's defaults are not
            // written, since every field is set explicitly below.
            LanguageApiConfiguration realmObject = realm.createObjectInternal(LanguageApiConfiguration.class, ((LanguageApiConfigurationRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before links are followed, so a chain that leads back to newObject resolves
            // to this row instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            LanguageApiConfigurationRealmProxyInterface realmObjectSource = (LanguageApiConfigurationRealmProxyInterface) newObject;
            LanguageApiConfigurationRealmProxyInterface realmObjectCopy = (LanguageApiConfigurationRealmProxyInterface) realmObject;

            // A null link is written as null explicitly; a non-null one reuses a cached managed
            // object or is copied or updated through MarketRealmProxy.
            Market selectedMarketObj = realmObjectSource.realmGet$selectedMarket();
            if (selectedMarketObj == null) {
                realmObjectCopy.realmSet$selectedMarket(null);
            } else {
                // The cache holds the managed result under its source object, so this finds a
                // Market already handled earlier in the same pass.
                Market cachemarket = (Market) cache.get(selectedMarketObj);
                if (cachemarket != null) {
                    realmObjectCopy.realmSet$selectedMarket(cachemarket);
                } else {
                    realmObjectCopy.realmSet$selectedMarket(MarketRealmProxy.copyOrUpdate(realm, selectedMarketObj, update, cache));
                }
            }

            Market previouslySelectedMarketObj = realmObjectSource.realmGet$previouslySelectedMarket();
            if (previouslySelectedMarketObj == null) {
                realmObjectCopy.realmSet$previouslySelectedMarket(null);
            } else {
                Market cachemarket = (Market) cache.get(previouslySelectedMarketObj);
                if (cachemarket != null) {
                    realmObjectCopy.realmSet$previouslySelectedMarket(cachemarket);
                } else {
                    realmObjectCopy.realmSet$previouslySelectedMarket(MarketRealmProxy.copyOrUpdate(realm, previouslySelectedMarketObj, update, cache));
                }
            }

            AvailableLang selectedLangObj = realmObjectSource.realmGet$selectedLang();
            if (selectedLangObj == null) {
                realmObjectCopy.realmSet$selectedLang(null);
            } else {
                AvailableLang cacheavailableLang = (AvailableLang) cache.get(selectedLangObj);
                if (cacheavailableLang != null) {
                    realmObjectCopy.realmSet$selectedLang(cacheavailableLang);
                } else {
                    realmObjectCopy.realmSet$selectedLang(AvailableLangRealmProxy.copyOrUpdate(realm, selectedLangObj, update, cache));
                }
            }

            AvailableLang previouslySelectedLangObj = realmObjectSource.realmGet$previouslySelectedLang();
            if (previouslySelectedLangObj == null) {
                realmObjectCopy.realmSet$previouslySelectedLang(null);
            } else {
                AvailableLang cacheavailableLang = (AvailableLang) cache.get(previouslySelectedLangObj);
                if (cacheavailableLang != null) {
                    realmObjectCopy.realmSet$previouslySelectedLang(cacheavailableLang);
                } else {
                    realmObjectCopy.realmSet$previouslySelectedLang(AvailableLangRealmProxy.copyOrUpdate(realm, previouslySelectedLangObj, update, cache));
                }
            }

            LocaleLang localeLangObj = realmObjectSource.realmGet$localeLang();
            if (localeLangObj == null) {
                realmObjectCopy.realmSet$localeLang(null);
            } else {
                LocaleLang cachelocaleLang = (LocaleLang) cache.get(localeLangObj);
                if (cachelocaleLang != null) {
                    realmObjectCopy.realmSet$localeLang(cachelocaleLang);
                } else {
                    realmObjectCopy.realmSet$localeLang(LocaleLangRealmProxy.copyOrUpdate(realm, localeLangObj, update, cache));
                }
            }

            // The timestamp is a plain value and is copied last.
            realmObjectCopy.realmSet$lastTimestamp(realmObjectSource.realmGet$lastTimestamp());
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table and returns its row index without creating a
     * proxy. A stored row with the same id is an error here, unlike in insertOrUpdate. Null links
     * are left unwritten, and each linked object is inserted through its own proxy unless the
     * cache already holds its row index.
     */
    public static long insert(Realm realm, LanguageApiConfiguration object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm file is not inserted again; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LanguageApiConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        LanguageApiConfigurationColumnInfo columnInfo = (LanguageApiConfigurationColumnInfo) realm.getSchema().getColumnInfo(LanguageApiConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id());
        }
        // With no stored row for this id a new row is created with the id as primary key; a found
        // row means the id is taken and throwDuplicatePrimaryKeyException is called instead.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so a link chain that leads back to this object gets
        // this row index instead of a second insert.
        cache.put(object, rowIndex);

        Market selectedMarketObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$selectedMarket();
        if (selectedMarketObj != null) {
            // A cached row index means the linked Market was inserted earlier in this pass;
            // otherwise MarketRealmProxy.insert adds it and returns its row.
            Long cacheselectedMarket = cache.get(selectedMarketObj);
            if (cacheselectedMarket == null) {
                cacheselectedMarket = MarketRealmProxy.insert(realm, selectedMarketObj, cache);
            }
            // The trailing false marks this as a normal write rather than a default value.
            Table.nativeSetLink(tableNativePtr, columnInfo.selectedMarketIndex, rowIndex, cacheselectedMarket, false);
        }

        Market previouslySelectedMarketObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$previouslySelectedMarket();
        if (previouslySelectedMarketObj != null) {
            Long cachepreviouslySelectedMarket = cache.get(previouslySelectedMarketObj);
            if (cachepreviouslySelectedMarket == null) {
                cachepreviouslySelectedMarket = MarketRealmProxy.insert(realm, previouslySelectedMarketObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.previouslySelectedMarketIndex, rowIndex, cachepreviouslySelectedMarket, false);
        }

        AvailableLang selectedLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$selectedLang();
        if (selectedLangObj != null) {
            Long cacheselectedLang = cache.get(selectedLangObj);
            if (cacheselectedLang == null) {
                cacheselectedLang = AvailableLangRealmProxy.insert(realm, selectedLangObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.selectedLangIndex, rowIndex, cacheselectedLang, false);
        }

        AvailableLang previouslySelectedLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$previouslySelectedLang();
        if (previouslySelectedLangObj != null) {
            Long cachepreviouslySelectedLang = cache.get(previouslySelectedLangObj);
            if (cachepreviouslySelectedLang == null) {
                cachepreviouslySelectedLang = AvailableLangRealmProxy.insert(realm, previouslySelectedLangObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.previouslySelectedLangIndex, rowIndex, cachepreviouslySelectedLang, false);
        }

        LocaleLang localeLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$localeLang();
        if (localeLangObj != null) {
            Long cachelocaleLang = cache.get(localeLangObj);
            if (cachelocaleLang == null) {
                cachelocaleLang = LocaleLangRealmProxy.insert(realm, localeLangObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.localeLangIndex, rowIndex, cachelocaleLang, false);
        }
        // The required timestamp column is written unconditionally from the object's current
        // value.
        Table.nativeSetLong(tableNativePtr, columnInfo.lastTimestampIndex, rowIndex, ((LanguageApiConfigurationRealmProxyInterface)object).realmGet$lastTimestamp(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: resolves the table, native pointer and column indices once, then
     * handles each object by the same rules as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LanguageApiConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        LanguageApiConfigurationColumnInfo columnInfo = (LanguageApiConfigurationColumnInfo) realm.getSchema().getColumnInfo(LanguageApiConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        LanguageApiConfiguration object = null;
        while (objects.hasNext()) {
            object = (LanguageApiConfiguration) objects.next();
            // An object already in the cache, such as one listed twice in the iterator, is skipped
            // rather than inserted again.
            if(!cache.containsKey(object)) {
                // An object managed by this Realm file only has its current row recorded in the
                // cache, so later links to it reuse that row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id());
                } else {
                    // A duplicate id stops the batch with the exception; objects handled before it
                    // have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                Market selectedMarketObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$selectedMarket();
                if (selectedMarketObj != null) {
                    Long cacheselectedMarket = cache.get(selectedMarketObj);
                    if (cacheselectedMarket == null) {
                        cacheselectedMarket = MarketRealmProxy.insert(realm, selectedMarketObj, cache);
                    }
                    table.setLink(columnInfo.selectedMarketIndex, rowIndex, cacheselectedMarket, false);
                }

                Market previouslySelectedMarketObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$previouslySelectedMarket();
                if (previouslySelectedMarketObj != null) {
                    Long cachepreviouslySelectedMarket = cache.get(previouslySelectedMarketObj);
                    if (cachepreviouslySelectedMarket == null) {
                        cachepreviouslySelectedMarket = MarketRealmProxy.insert(realm, previouslySelectedMarketObj, cache);
                    }
                    table.setLink(columnInfo.previouslySelectedMarketIndex, rowIndex, cachepreviouslySelectedMarket, false);
                }

                AvailableLang selectedLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$selectedLang();
                if (selectedLangObj != null) {
                    Long cacheselectedLang = cache.get(selectedLangObj);
                    if (cacheselectedLang == null) {
                        cacheselectedLang = AvailableLangRealmProxy.insert(realm, selectedLangObj, cache);
                    }
                    table.setLink(columnInfo.selectedLangIndex, rowIndex, cacheselectedLang, false);
                }

                AvailableLang previouslySelectedLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$previouslySelectedLang();
                if (previouslySelectedLangObj != null) {
                    Long cachepreviouslySelectedLang = cache.get(previouslySelectedLangObj);
                    if (cachepreviouslySelectedLang == null) {
                        cachepreviouslySelectedLang = AvailableLangRealmProxy.insert(realm, previouslySelectedLangObj, cache);
                    }
                    table.setLink(columnInfo.previouslySelectedLangIndex, rowIndex, cachepreviouslySelectedLang, false);
                }

                LocaleLang localeLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$localeLang();
                if (localeLangObj != null) {
                    Long cachelocaleLang = cache.get(localeLangObj);
                    if (cachelocaleLang == null) {
                        cachelocaleLang = LocaleLangRealmProxy.insert(realm, localeLangObj, cache);
                    }
                    table.setLink(columnInfo.localeLangIndex, rowIndex, cachelocaleLang, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.lastTimestampIndex, rowIndex, ((LanguageApiConfigurationRealmProxyInterface)object).realmGet$lastTimestamp(), false);
            }
        }
    }

    /**
     * Like insert, but a stored row with the same id is reused and overwritten instead of raising
     * an error, and null links are cleared, so the stored row ends up matching the object field by
     * field. Example: stored row 2 links a Market, the object with id 2 has a null selectedMarket,
     * and after the call row 2 has no selectedMarket link.
     */
    public static long insertOrUpdate(Realm realm, LanguageApiConfiguration object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LanguageApiConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        LanguageApiConfigurationColumnInfo columnInfo = (LanguageApiConfigurationColumnInfo) realm.getSchema().getColumnInfo(LanguageApiConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing id creates a row; a found one is reused with no duplicate error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id());
        }
        // Cached before links are followed so references back to this object reuse rowIndex.
        cache.put(object, rowIndex);

        Market selectedMarketObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$selectedMarket();
        if (selectedMarketObj != null) {
            Long cacheselectedMarket = cache.get(selectedMarketObj);
            if (cacheselectedMarket == null) {
                // Linked objects are themselves inserted or updated, so their stored rows are
                // overwritten too.
                cacheselectedMarket = MarketRealmProxy.insertOrUpdate(realm, selectedMarketObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.selectedMarketIndex, rowIndex, cacheselectedMarket, false);
        } else {
            // Clearing the link here is what removes a link left over on a reused row; insert has
            // no such branch.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.selectedMarketIndex, rowIndex);
        }

        Market previouslySelectedMarketObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$previouslySelectedMarket();
        if (previouslySelectedMarketObj != null) {
            Long cachepreviouslySelectedMarket = cache.get(previouslySelectedMarketObj);
            if (cachepreviouslySelectedMarket == null) {
                cachepreviouslySelectedMarket = MarketRealmProxy.insertOrUpdate(realm, previouslySelectedMarketObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.previouslySelectedMarketIndex, rowIndex, cachepreviouslySelectedMarket, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.previouslySelectedMarketIndex, rowIndex);
        }

        AvailableLang selectedLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$selectedLang();
        if (selectedLangObj != null) {
            Long cacheselectedLang = cache.get(selectedLangObj);
            if (cacheselectedLang == null) {
                cacheselectedLang = AvailableLangRealmProxy.insertOrUpdate(realm, selectedLangObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.selectedLangIndex, rowIndex, cacheselectedLang, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.selectedLangIndex, rowIndex);
        }

        AvailableLang previouslySelectedLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$previouslySelectedLang();
        if (previouslySelectedLangObj != null) {
            Long cachepreviouslySelectedLang = cache.get(previouslySelectedLangObj);
            if (cachepreviouslySelectedLang == null) {
                cachepreviouslySelectedLang = AvailableLangRealmProxy.insertOrUpdate(realm, previouslySelectedLangObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.previouslySelectedLangIndex, rowIndex, cachepreviouslySelectedLang, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.previouslySelectedLangIndex, rowIndex);
        }

        LocaleLang localeLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$localeLang();
        if (localeLangObj != null) {
            Long cachelocaleLang = cache.get(localeLangObj);
            if (cachelocaleLang == null) {
                cachelocaleLang = LocaleLangRealmProxy.insertOrUpdate(realm, localeLangObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.localeLangIndex, rowIndex, cachelocaleLang, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.localeLangIndex, rowIndex);
        }
        // Overwrites the timestamp of a reused row with the object's value.
        Table.nativeSetLong(tableNativePtr, columnInfo.lastTimestampIndex, rowIndex, ((LanguageApiConfigurationRealmProxyInterface)object).realmGet$lastTimestamp(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table lookups happen once, then each object follows the
     * single-object rules.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LanguageApiConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        LanguageApiConfigurationColumnInfo columnInfo = (LanguageApiConfigurationColumnInfo) realm.getSchema().getColumnInfo(LanguageApiConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        LanguageApiConfiguration object = null;
        while (objects.hasNext()) {
            object = (LanguageApiConfiguration) objects.next();
            // An object already in the cache, such as one listed twice in the iterator, is written
            // only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id());
                }
                // A found row is reused rather than reported as a duplicate.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);

                Market selectedMarketObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$selectedMarket();
                if (selectedMarketObj != null) {
                    Long cacheselectedMarket = cache.get(selectedMarketObj);
                    if (cacheselectedMarket == null) {
                        cacheselectedMarket = MarketRealmProxy.insertOrUpdate(realm, selectedMarketObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.selectedMarketIndex, rowIndex, cacheselectedMarket, false);
                } else {
                    // Null links are cleared here as in the single-object form.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.selectedMarketIndex, rowIndex);
                }

                Market previouslySelectedMarketObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$previouslySelectedMarket();
                if (previouslySelectedMarketObj != null) {
                    Long cachepreviouslySelectedMarket = cache.get(previouslySelectedMarketObj);
                    if (cachepreviouslySelectedMarket == null) {
                        cachepreviouslySelectedMarket = MarketRealmProxy.insertOrUpdate(realm, previouslySelectedMarketObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.previouslySelectedMarketIndex, rowIndex, cachepreviouslySelectedMarket, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.previouslySelectedMarketIndex, rowIndex);
                }

                AvailableLang selectedLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$selectedLang();
                if (selectedLangObj != null) {
                    Long cacheselectedLang = cache.get(selectedLangObj);
                    if (cacheselectedLang == null) {
                        cacheselectedLang = AvailableLangRealmProxy.insertOrUpdate(realm, selectedLangObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.selectedLangIndex, rowIndex, cacheselectedLang, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.selectedLangIndex, rowIndex);
                }

                AvailableLang previouslySelectedLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$previouslySelectedLang();
                if (previouslySelectedLangObj != null) {
                    Long cachepreviouslySelectedLang = cache.get(previouslySelectedLangObj);
                    if (cachepreviouslySelectedLang == null) {
                        cachepreviouslySelectedLang = AvailableLangRealmProxy.insertOrUpdate(realm, previouslySelectedLangObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.previouslySelectedLangIndex, rowIndex, cachepreviouslySelectedLang, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.previouslySelectedLangIndex, rowIndex);
                }

                LocaleLang localeLangObj = ((LanguageApiConfigurationRealmProxyInterface) object).realmGet$localeLang();
                if (localeLangObj != null) {
                    Long cachelocaleLang = cache.get(localeLangObj);
                    if (cachelocaleLang == null) {
                        cachelocaleLang = LocaleLangRealmProxy.insertOrUpdate(realm, localeLangObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.localeLangIndex, rowIndex, cachelocaleLang, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.localeLangIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.lastTimestampIndex, rowIndex, ((LanguageApiConfigurationRealmProxyInterface)object).realmGet$lastTimestamp(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth. The cache maps
     * each managed object to its unmanaged copy and the shallowest depth at which it was filled,
     * so a shared object is copied once and cycles end. Example with maxDepth 1: this object at
     * depth 0 gets its links copied at depth 1, and their own links, at depth 2, come back null.
     */
    public static LanguageApiConfiguration createDetachedCopy(LanguageApiConfiguration realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null link, null is returned, which is how links beyond
        // maxDepth appear in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LanguageApiConfiguration unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LanguageApiConfiguration();
            // Registered before links are followed, so a cycle back to this object returns the
            // same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first met at depth 2 and then at depth 1 gives 1 < 2, so its
                // copy is refilled with one more level of links; met again at depth 3 it is
                // returned as it is.
                return (LanguageApiConfiguration)cachedObject.object;
            }
            unmanagedObject = (LanguageApiConfiguration)cachedObject.object;
            // Lowering minDepth records that this copy now holds links filled from the shallower
            // depth.
            cachedObject.minDepth = currentDepth;
        }
        LanguageApiConfigurationRealmProxyInterface unmanagedCopy = (LanguageApiConfigurationRealmProxyInterface) unmanagedObject;
        LanguageApiConfigurationRealmProxyInterface realmSource = (LanguageApiConfigurationRealmProxyInterface) realmObject;
        // The unmanaged object's own setter stores the id; it is not a proxy, so the proxy's
        // refusal to change id does not apply.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of selectedMarket
        unmanagedCopy.realmSet$selectedMarket(MarketRealmProxy.createDetachedCopy(realmSource.realmGet$selectedMarket(), currentDepth + 1, maxDepth, cache));

        // Deep copy of previouslySelectedMarket
        unmanagedCopy.realmSet$previouslySelectedMarket(MarketRealmProxy.createDetachedCopy(realmSource.realmGet$previouslySelectedMarket(), currentDepth + 1, maxDepth, cache));

        // Deep copy of selectedLang
        unmanagedCopy.realmSet$selectedLang(AvailableLangRealmProxy.createDetachedCopy(realmSource.realmGet$selectedLang(), currentDepth + 1, maxDepth, cache));

        // Deep copy of previouslySelectedLang
        unmanagedCopy.realmSet$previouslySelectedLang(AvailableLangRealmProxy.createDetachedCopy(realmSource.realmGet$previouslySelectedLang(), currentDepth + 1, maxDepth, cache));

        // Deep copy of localeLang
        unmanagedCopy.realmSet$localeLang(LocaleLangRealmProxy.createDetachedCopy(realmSource.realmGet$localeLang(), currentDepth + 1, maxDepth, cache));
        // The timestamp is copied as a plain value; only the links above moved to currentDepth +
        // 1.
        unmanagedCopy.realmSet$lastTimestamp(realmSource.realmGet$lastTimestamp());
        return unmanagedObject;
    }

    /**
     * Overwrites every field except id on an existing managed row with the values of newObject; id
     * is left alone because the row was found by that id. Linked objects go to copyOrUpdate with
     * update fixed to true, so their stored rows are updated as well.
     */
    static LanguageApiConfiguration update(Realm realm, LanguageApiConfiguration realmObject, LanguageApiConfiguration newObject, Map<RealmModel, RealmObjectProxy> cache) {
        LanguageApiConfigurationRealmProxyInterface realmObjectTarget = (LanguageApiConfigurationRealmProxyInterface) realmObject;
        LanguageApiConfigurationRealmProxyInterface realmObjectSource = (LanguageApiConfigurationRealmProxyInterface) newObject;
        Market selectedMarketObj = realmObjectSource.realmGet$selectedMarket();
        if (selectedMarketObj == null) {
            realmObjectTarget.realmSet$selectedMarket(null);
        } else {
            Market cacheselectedMarket = (Market) cache.get(selectedMarketObj);
            if (cacheselectedMarket != null) {
                realmObjectTarget.realmSet$selectedMarket(cacheselectedMarket);
            } else {
                // No cached managed Market for this source yet, so MarketRealmProxy decides
                // between returning it, updating a stored row and copying it.
                realmObjectTarget.realmSet$selectedMarket(MarketRealmProxy.copyOrUpdate(realm, selectedMarketObj, true, cache));
            }
        }
        Market previouslySelectedMarketObj = realmObjectSource.realmGet$previouslySelectedMarket();
        if (previouslySelectedMarketObj == null) {
            realmObjectTarget.realmSet$previouslySelectedMarket(null);
        } else {
            Market cachepreviouslySelectedMarket = (Market) cache.get(previouslySelectedMarketObj);
            if (cachepreviouslySelectedMarket != null) {
                realmObjectTarget.realmSet$previouslySelectedMarket(cachepreviouslySelectedMarket);
            } else {
                realmObjectTarget.realmSet$previouslySelectedMarket(MarketRealmProxy.copyOrUpdate(realm, previouslySelectedMarketObj, true, cache));
            }
        }
        AvailableLang selectedLangObj = realmObjectSource.realmGet$selectedLang();
        if (selectedLangObj == null) {
            realmObjectTarget.realmSet$selectedLang(null);
        } else {
            AvailableLang cacheselectedLang = (AvailableLang) cache.get(selectedLangObj);
            if (cacheselectedLang != null) {
                realmObjectTarget.realmSet$selectedLang(cacheselectedLang);
            } else {
                realmObjectTarget.realmSet$selectedLang(AvailableLangRealmProxy.copyOrUpdate(realm, selectedLangObj, true, cache));
            }
        }
        AvailableLang previouslySelectedLangObj = realmObjectSource.realmGet$previouslySelectedLang();
        if (previouslySelectedLangObj == null) {
            realmObjectTarget.realmSet$previouslySelectedLang(null);
        } else {
            AvailableLang cachepreviouslySelectedLang = (AvailableLang) cache.get(previouslySelectedLangObj);
            if (cachepreviouslySelectedLang != null) {
                realmObjectTarget.realmSet$previouslySelectedLang(cachepreviouslySelectedLang);
            } else {
                realmObjectTarget.realmSet$previouslySelectedLang(AvailableLangRealmProxy.copyOrUpdate(realm, previouslySelectedLangObj, true, cache));
            }
        }
        LocaleLang localeLangObj = realmObjectSource.realmGet$localeLang();
        if (localeLangObj == null) {
            realmObjectTarget.realmSet$localeLang(null);
        } else {
            LocaleLang cachelocaleLang = (LocaleLang) cache.get(localeLangObj);
            if (cachelocaleLang != null) {
                realmObjectTarget.realmSet$localeLang(cachelocaleLang);
            } else {
                realmObjectTarget.realmSet$localeLang(LocaleLangRealmProxy.copyOrUpdate(realm, localeLangObj, true, cache));
            }
        }
        // Reads the timestamp through a fresh cast of newObject, the same object as
        // realmObjectSource.
        realmObjectTarget.realmSet$lastTimestamp(((LanguageApiConfigurationRealmProxyInterface) newObject).realmGet$lastTimestamp());
        return realmObject;
    }

    /**
     * Prints id and timestamp values but each link only as its type name or null, so the string
     * does not descend into linked objects; for example LanguageApiConfiguration =
     * proxy[{id:1},{selectedMarket:Market},{previouslySelectedMarket:null},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below read the bound row and check the Realm, which
        // fails for an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LanguageApiConfiguration = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedMarket:");
        stringBuilder.append(realmGet$selectedMarket() != null ? "Market" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{previouslySelectedMarket:");
        stringBuilder.append(realmGet$previouslySelectedMarket() != null ? "Market" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedLang:");
        stringBuilder.append(realmGet$selectedLang() != null ? "AvailableLang" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{previouslySelectedLang:");
        stringBuilder.append(realmGet$previouslySelectedLang() != null ? "AvailableLang" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localeLang:");
        stringBuilder.append(realmGet$localeLang() != null ? "LocaleLang" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastTimestamp:");
        stringBuilder.append(realmGet$lastTimestamp());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the ProxyState so other code can reach this object's Realm and row, as this class
     * does with linked objects in its setters.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm file path, table name and row index, the same three values equals compares,
     * so proxies for one row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Each step multiplies the running result by 31 and adds the next part's hash, with a null
        // path or table name adding zero.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high half into its low half; row 5
        // gives 5, and row 4294967299 (2^32 + 3) gives 3 XOR 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an unmanaged LanguageApiConfiguration is not
        // equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        LanguageApiConfigurationRealmProxy aLanguageApiConfiguration = (LanguageApiConfigurationRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aLanguageApiConfiguration.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: equal when both are null or both hold the same string.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLanguageApiConfiguration.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With file and table the same, the row index decides.
        if (proxyState.getRow$realm().getIndex() != aLanguageApiConfiguration.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Matches the class name used by the schema builder and the ColumnInfo lookup.
     */
    public static String getSimpleClassName() {
        return "LanguageApiConfiguration";
    }
}
