/*
 * Maps the MarketFeaturesRealm model onto a Realm table whose six columns are each an optional
 * link to a different feature object. MarketFeaturesRealmColumnInfo resolves the column indices
 * from the schema, and the realmGet$/realmSet$ accessors read and write those links on the row
 * held in proxyState, which realm$injectObjectContext must fill before any accessor runs. The
 * static methods move objects into and out of the database: from a JSON tree or stream, by copying
 * an unmanaged graph, by bulk insert, or by detaching a depth-limited copy, handing each linked
 * object to the matching feature proxy. The copy, insert and detach paths share a cache keyed by
 * the source object, so an object reached twice maps to one row or one copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.cookeat.configuration.data.bean.market.MarketFeaturesRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketFeedbackFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketOnBoardingFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketRemoteFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketUgcFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketVocalFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketWeighingFeatureRealm;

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

/**
 * Realm proxy of type {@link com.zensavo.cookeat.configuration.data.bean.market.MarketFeaturesRealm}.
 */
@SuppressWarnings("EmptyClass")
public class MarketFeaturesRealmRealmProxy extends MarketFeaturesRealm
        implements RealmObjectProxy, MarketFeaturesRealmRealmProxyInterface {

    /**
     * Holds the column index of each of the six link columns, looked up by property name so the
     * accessors never depend on column order in the file. An instance is built once per schema
     * through createColumnInfo and read by every accessor through the columnInfo field.
     */
    static final class MarketFeaturesRealmColumnInfo extends ColumnInfo {

        /**
         * Column index of the UGC feature link; the next five fields follow the same pattern for
         * their own link columns and are only assigned in the constructors and in copy(src, dst).
         */
        long marketUgcFeatureIndex;
        long marketFeedbackFeatureIndex;
        long marketVocalFeatureIndex;
        long marketWeighingFeatureIndex;
        long marketOnBoardingFeatureIndex;
        long marketRemoteFeatureIndex;

        /**
         * Resolves every index against the "MarketFeaturesRealm" object schema; the name passed to
         * addColumnDetails must match the property names declared in
         * createExpectedObjectSchemaInfo or the lookup cannot find the column.
         */
        MarketFeaturesRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 6 matches the six addColumnDetails calls below; adding a link column
            // means raising this count as well.
            super(6);
            // The class name here must equal the one used by createExpectedObjectSchemaInfo and
            // getSimpleClassName, since all three identify the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MarketFeaturesRealm");
            this.marketUgcFeatureIndex = addColumnDetails("marketUgcFeature", objectSchemaInfo);
            this.marketFeedbackFeatureIndex = addColumnDetails("marketFeedbackFeature", objectSchemaInfo);
            this.marketVocalFeatureIndex = addColumnDetails("marketVocalFeature", objectSchemaInfo);
            this.marketWeighingFeatureIndex = addColumnDetails("marketWeighingFeature", objectSchemaInfo);
            this.marketOnBoardingFeatureIndex = addColumnDetails("marketOnBoardingFeature", objectSchemaInfo);
            this.marketRemoteFeatureIndex = addColumnDetails("marketRemoteFeature", objectSchemaInfo);
        }

        /**
         * Duplicates an existing column map with the given mutability; the base constructor
         * handles the shared state and copy(src, this) then fills in the six indices.
         */
        MarketFeaturesRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a new column map carrying the same six indices, with the requested mutability,
         * by delegating to the copying constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MarketFeaturesRealmColumnInfo(this, mutable);
        }

        /**
         * Overwrites all six indices of the destination with those of the source; a column added
         * to this class must also be copied here, or copies would keep a stale index for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must really be MarketFeaturesRealmColumnInfo instances; any other
            // ColumnInfo subtype fails this cast with ClassCastException.
            final MarketFeaturesRealmColumnInfo src = (MarketFeaturesRealmColumnInfo) rawSrc;
            final MarketFeaturesRealmColumnInfo dst = (MarketFeaturesRealmColumnInfo) rawDst;
            dst.marketUgcFeatureIndex = src.marketUgcFeatureIndex;
            dst.marketFeedbackFeatureIndex = src.marketFeedbackFeatureIndex;
            dst.marketVocalFeatureIndex = src.marketVocalFeatureIndex;
            dst.marketWeighingFeatureIndex = src.marketWeighingFeatureIndex;
            dst.marketOnBoardingFeatureIndex = src.marketOnBoardingFeatureIndex;
            dst.marketRemoteFeatureIndex = src.marketRemoteFeatureIndex;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every caller
     * sees the same schema description of six object links.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column map for the Realm this proxy belongs to; set only by realm$injectObjectContext and
     * read by every getter and setter.
     */
    private MarketFeaturesRealmColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm, row, default-value flag and excluded fields; it stays null
     * until realm$injectObjectContext runs, and equals, hashCode and the accessors all dereference
     * it.
     */
    private ProxyState<MarketFeaturesRealm> proxyState;
    /**
     * Names of the six persisted properties, in the same order as the columns are registered,
     * exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(6);
        fieldNames.add("marketUgcFeature");
        fieldNames.add("marketFeedbackFeature");
        fieldNames.add("marketVocalFeature");
        fieldNames.add("marketWeighingFeature");
        fieldNames.add("marketOnBoardingFeature");
        fieldNames.add("marketRemoteFeature");
        // Wrapping the list makes the shared static returned by getFieldNames unmodifiable, so
        // callers cannot add or remove names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction as finished so later realmSet$ calls take the normal write path instead
     * of the default-value path. The body assumes realm$injectObjectContext has already set
     * proxyState; if it has not, this line throws NullPointerException.
     */
    MarketFeaturesRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Attaches this proxy to the Realm, row, column map, default-value flag and excluded field
     * list taken from BaseRealm.objectContext, which must be populated for the object being
     * created before this runs.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call leaves the proxy bound to its first context, so the proxy can never be
        // moved to another row this way.
        if (this.proxyState != null) {
            return;
        }
        // All five values come from one context object, so the row, Realm and column map always
        // describe the same table.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MarketFeaturesRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MarketFeaturesRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two settings only matter while construction is unfinished; they decide which
        // setter calls made during construction reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the linked UGC feature as a managed object, or null when the link column is empty.
     * The Realm is checked through checkIfValid before the row is read.
     */
    @SuppressWarnings("cast")
    public MarketUgcFeatureRealm realmGet$marketUgcFeature() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link is reported as null rather than as an object with a missing row.
        if (proxyState.getRow$realm().isNullLink(columnInfo.marketUgcFeatureIndex)) {
            return null;
        }
        // Looks up the target by the row index stored in the link, with defaults not accepted and
        // nothing excluded, so the result reflects only what is stored.
        return proxyState.getRealm$realm().get(MarketUgcFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.marketUgcFeatureIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the UGC feature link. While the object is under construction, the call comes from the
     * model's own initialisation and is honoured only if defaults are accepted and the field is
     * not excluded; afterwards it is an ordinary link update on a valid Realm.
     */
    @SuppressWarnings("cast")
    public void realmSet$marketUgcFeature(MarketUgcFeatureRealm value) {
        // Construction branch: assignments made while the proxy is being built are treated as
        // default values.
        if (proxyState.isUnderConstruction()) {
            // When the creating call did not accept defaults, any value assigned during
            // construction is dropped and the link keeps what the database holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed as excluded is set later by the caller, for example from JSON, so its
            // default must not be written first.
            if (proxyState.getExcludeFields$realm().contains("marketUgcFeature")) {
                return;
            }
            // A default that is still an unmanaged object is first copied into this Realm, because
            // a link can only point at a row; the Realm cast assumes this proxy belongs to a Realm
            // instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            // A null value, given or defaulted, clears the link instead of leaving an old target.
            if (value == null) {
                row.nullifyLink(columnInfo.marketUgcFeatureIndex);
                return;
            }
            proxyState.checkValidObject(value);
            // Links by row index on the table directly, using the linked object's own row as the
            // target.
            row.getTable().setLink(columnInfo.marketUgcFeatureIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        // Normal branch: a closed or unusable Realm is rejected before the row is changed.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.marketUgcFeatureIndex);
            return;
        }
        // checkValidObject verifies the value before its proxy state is read; an unmanaged object
        // or one from another Realm is not accepted as a link target.
        proxyState.checkValidObject(value);
        // Stores only the target's row index; the target's fields are not copied.
        proxyState.getRow$realm().setLink(columnInfo.marketUgcFeatureIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lookup as the UGC getter, but for the feedback feature column: null when the link is
     * empty, otherwise the managed feedback object at the linked row.
     */
    @SuppressWarnings("cast")
    public MarketFeedbackFeatureRealm realmGet$marketFeedbackFeature() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.marketFeedbackFeatureIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(MarketFeedbackFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.marketFeedbackFeatureIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-branch write as the UGC setter for the feedback feature column; during construction
     * the value must pass both the default-value flag and the "marketFeedbackFeature" exclusion
     * check before it reaches the row.
     */
    @SuppressWarnings("cast")
    public void realmSet$marketFeedbackFeature(MarketFeedbackFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("marketFeedbackFeature")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.marketFeedbackFeatureIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.marketFeedbackFeatureIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.marketFeedbackFeatureIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.marketFeedbackFeatureIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the managed vocal feature object stored in the vocal link column, or null when that
     * link is empty.
     */
    @SuppressWarnings("cast")
    public MarketVocalFeatureRealm realmGet$marketVocalFeature() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.marketVocalFeatureIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(MarketVocalFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.marketVocalFeatureIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the vocal feature link following the UGC setter's rules, with "marketVocalFeature" as
     * the name checked against the excluded fields during construction.
     */
    @SuppressWarnings("cast")
    public void realmSet$marketVocalFeature(MarketVocalFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("marketVocalFeature")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.marketVocalFeatureIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.marketVocalFeatureIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.marketVocalFeatureIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.marketVocalFeatureIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the managed weighing feature object stored in the weighing link column, or null when
     * that link is empty.
     */
    @SuppressWarnings("cast")
    public MarketWeighingFeatureRealm realmGet$marketWeighingFeature() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.marketWeighingFeatureIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(MarketWeighingFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.marketWeighingFeatureIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the weighing feature link following the UGC setter's rules, with
     * "marketWeighingFeature" as the name checked against the excluded fields during construction.
     */
    @SuppressWarnings("cast")
    public void realmSet$marketWeighingFeature(MarketWeighingFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("marketWeighingFeature")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.marketWeighingFeatureIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.marketWeighingFeatureIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.marketWeighingFeatureIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.marketWeighingFeatureIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the managed onboarding feature object stored in the onboarding link column, or null
     * when that link is empty.
     */
    @SuppressWarnings("cast")
    public MarketOnBoardingFeatureRealm realmGet$marketOnBoardingFeature() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.marketOnBoardingFeatureIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(MarketOnBoardingFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.marketOnBoardingFeatureIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the onboarding feature link following the UGC setter's rules, with
     * "marketOnBoardingFeature" as the name checked against the excluded fields during
     * construction.
     */
    @SuppressWarnings("cast")
    public void realmSet$marketOnBoardingFeature(MarketOnBoardingFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("marketOnBoardingFeature")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.marketOnBoardingFeatureIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.marketOnBoardingFeatureIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.marketOnBoardingFeatureIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.marketOnBoardingFeatureIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the managed remote feature object stored in the remote link column, or null when
     * that link is empty.
     */
    @SuppressWarnings("cast")
    public MarketRemoteFeatureRealm realmGet$marketRemoteFeature() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.marketRemoteFeatureIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(MarketRemoteFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.marketRemoteFeatureIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the remote feature link following the UGC setter's rules, with "marketRemoteFeature"
     * as the name checked against the excluded fields during construction.
     */
    @SuppressWarnings("cast")
    public void realmSet$marketRemoteFeature(MarketRemoteFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("marketRemoteFeature")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.marketRemoteFeatureIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.marketRemoteFeatureIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.marketRemoteFeatureIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.marketRemoteFeatureIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Describes the table this proxy expects: class "MarketFeaturesRealm" with six persisted
     * properties, each of type OBJECT linking to the named feature class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The property count of 6 must match the six addPersistedLinkProperty calls below and the
        // capacity used in MarketFeaturesRealmColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MarketFeaturesRealm", 6, 0);
        builder.addPersistedLinkProperty("marketUgcFeature", RealmFieldType.OBJECT, "MarketUgcFeatureRealm");
        builder.addPersistedLinkProperty("marketFeedbackFeature", RealmFieldType.OBJECT, "MarketFeedbackFeatureRealm");
        builder.addPersistedLinkProperty("marketVocalFeature", RealmFieldType.OBJECT, "MarketVocalFeatureRealm");
        builder.addPersistedLinkProperty("marketWeighingFeature", RealmFieldType.OBJECT, "MarketWeighingFeatureRealm");
        builder.addPersistedLinkProperty("marketOnBoardingFeature", RealmFieldType.OBJECT, "MarketOnBoardingFeatureRealm");
        builder.addPersistedLinkProperty("marketRemoteFeature", RealmFieldType.OBJECT, "MarketRemoteFeatureRealm");
        // Called once from the static initialiser; the result is kept in expectedObjectSchemaInfo.
        return builder.build();
    }

    /**
     * Returns the shared schema description built at class load; each call returns the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column map for the given schema; the six names must exist in it for the index
     * lookups to succeed.
     */
    public static MarketFeaturesRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MarketFeaturesRealmColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared read-only list of the six property names, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object and fills its links from a JSON object. A key that is present
     * overrides the model's default for that field: JSON null clears the link, and a nested object
     * is built by the matching feature proxy with the same update flag. Keys that are absent keep
     * whatever default the model assigns. Here update is only passed down; this method always
     * creates a new row for the object itself.
     */
    @SuppressWarnings("cast")
    public static MarketFeaturesRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the keys present in the JSON so the construction branch of each setter skips
        // their defaults. Example: for {"marketVocalFeature": null} the list is
        // ["marketVocalFeature"]; the vocal default is skipped and the link is then cleared below,
        // while the other five links may still receive defaults.
        final List<String> excludeFields = new ArrayList<String>(6);
        if (json.has("marketUgcFeature")) {
            excludeFields.add("marketUgcFeature");
        }
        if (json.has("marketFeedbackFeature")) {
            excludeFields.add("marketFeedbackFeature");
        }
        if (json.has("marketVocalFeature")) {
            excludeFields.add("marketVocalFeature");
        }
        if (json.has("marketWeighingFeature")) {
            excludeFields.add("marketWeighingFeature");
        }
        if (json.has("marketOnBoardingFeature")) {
            excludeFields.add("marketOnBoardingFeature");
        }
        if (json.has("marketRemoteFeature")) {
            excludeFields.add("marketRemoteFeature");
        }
        // The row is created with defaults accepted but the listed fields excluded, so only fields
        // missing from the JSON get default values.
        MarketFeaturesRealm obj = realm.createObjectInternal(MarketFeaturesRealm.class, true, excludeFields);
        // The created object is a proxy, so the realmSet$ calls below write straight to its row.
        final MarketFeaturesRealmRealmProxyInterface objProxy = (MarketFeaturesRealmRealmProxyInterface) obj;
        // Checking has() before isNull() separates an absent key, which leaves the default, from
        // an explicit null, which clears the link.
        if (json.has("marketUgcFeature")) {
            // An explicit JSON null clears the link even if the model would have set a default.
            if (json.isNull("marketUgcFeature")) {
                objProxy.realmSet$marketUgcFeature(null);
            } else {
                // The nested object is created first so its managed result can be linked;
                // getJSONObject throws JSONException if the value is not an object.
                MarketUgcFeatureRealm marketUgcFeatureObj = MarketUgcFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("marketUgcFeature"), update);
                objProxy.realmSet$marketUgcFeature(marketUgcFeatureObj);
            }
        }
        if (json.has("marketFeedbackFeature")) {
            if (json.isNull("marketFeedbackFeature")) {
                objProxy.realmSet$marketFeedbackFeature(null);
            } else {
                MarketFeedbackFeatureRealm marketFeedbackFeatureObj = MarketFeedbackFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("marketFeedbackFeature"), update);
                objProxy.realmSet$marketFeedbackFeature(marketFeedbackFeatureObj);
            }
        }
        if (json.has("marketVocalFeature")) {
            if (json.isNull("marketVocalFeature")) {
                objProxy.realmSet$marketVocalFeature(null);
            } else {
                MarketVocalFeatureRealm marketVocalFeatureObj = MarketVocalFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("marketVocalFeature"), update);
                objProxy.realmSet$marketVocalFeature(marketVocalFeatureObj);
            }
        }
        if (json.has("marketWeighingFeature")) {
            if (json.isNull("marketWeighingFeature")) {
                objProxy.realmSet$marketWeighingFeature(null);
            } else {
                MarketWeighingFeatureRealm marketWeighingFeatureObj = MarketWeighingFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("marketWeighingFeature"), update);
                objProxy.realmSet$marketWeighingFeature(marketWeighingFeatureObj);
            }
        }
        if (json.has("marketOnBoardingFeature")) {
            if (json.isNull("marketOnBoardingFeature")) {
                objProxy.realmSet$marketOnBoardingFeature(null);
            } else {
                MarketOnBoardingFeatureRealm marketOnBoardingFeatureObj = MarketOnBoardingFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("marketOnBoardingFeature"), update);
                objProxy.realmSet$marketOnBoardingFeature(marketOnBoardingFeatureObj);
            }
        }
        if (json.has("marketRemoteFeature")) {
            if (json.isNull("marketRemoteFeature")) {
                objProxy.realmSet$marketRemoteFeature(null);
            } else {
                MarketRemoteFeatureRealm marketRemoteFeatureObj = MarketRemoteFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("marketRemoteFeature"), update);
                objProxy.realmSet$marketRemoteFeature(marketRemoteFeatureObj);
            }
        }
        // The returned object is already managed by the given Realm, with all links set.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged MarketFeaturesRealm and then copies
     * it into the Realm in one step, so no row exists until the whole object has been read.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static MarketFeaturesRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy: the setters below fill it in memory, and nothing is
        // written to the database until copyToRealm at the end.
        final MarketFeaturesRealm obj = new MarketFeaturesRealm();
        final MarketFeaturesRealmRealmProxyInterface objProxy = (MarketFeaturesRealmRealmProxyInterface) obj;
        reader.beginObject();
        // Fields may arrive in any order; each recognised name is handled once as it is read.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("marketUgcFeature")) {
                // peek inspects the next token without consuming it, so the null case can be told
                // apart from a nested object.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed explicitly so the reader moves on to the next
                    // name.
                    reader.skipValue();
                    objProxy.realmSet$marketUgcFeature(null);
                } else {
                    // The nested feature proxy reads the whole nested object from the same reader,
                    // leaving it positioned at the next field of this object.
                    MarketUgcFeatureRealm marketUgcFeatureObj = MarketUgcFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$marketUgcFeature(marketUgcFeatureObj);
                }
            } else if (name.equals("marketFeedbackFeature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$marketFeedbackFeature(null);
                } else {
                    MarketFeedbackFeatureRealm marketFeedbackFeatureObj = MarketFeedbackFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$marketFeedbackFeature(marketFeedbackFeatureObj);
                }
            } else if (name.equals("marketVocalFeature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$marketVocalFeature(null);
                } else {
                    MarketVocalFeatureRealm marketVocalFeatureObj = MarketVocalFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$marketVocalFeature(marketVocalFeatureObj);
                }
            } else if (name.equals("marketWeighingFeature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$marketWeighingFeature(null);
                } else {
                    MarketWeighingFeatureRealm marketWeighingFeatureObj = MarketWeighingFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$marketWeighingFeature(marketWeighingFeatureObj);
                }
            } else if (name.equals("marketOnBoardingFeature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$marketOnBoardingFeature(null);
                } else {
                    MarketOnBoardingFeatureRealm marketOnBoardingFeatureObj = MarketOnBoardingFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$marketOnBoardingFeature(marketOnBoardingFeatureObj);
                }
            } else if (name.equals("marketRemoteFeature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$marketRemoteFeature(null);
                } else {
                    MarketRemoteFeatureRealm marketRemoteFeatureObj = MarketRemoteFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$marketRemoteFeature(marketRemoteFeatureObj);
                }
            } else {
                // Unknown names have their value skipped, whatever its type, so extra JSON fields
                // do not stop parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the stream must contain a complete object here or the reader
        // throws.
        reader.endObject();
        // Copies the filled unmanaged object into the Realm and returns the managed copy.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed version of the object in this Realm: the object itself if it already
     * belongs to a Realm at the same path, an earlier copy if the cache has one, or a fresh copy.
     * update is only passed on to the linked objects' copyOrUpdate.
     */
    public static MarketFeaturesRealm copyOrUpdate(Realm realm, MarketFeaturesRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only an object already bound to some Realm needs the thread and path checks; unmanaged
        // objects go straight to copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Managed objects from a Realm opened on another thread are rejected with
            // IllegalArgumentException instead of being copied.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            // Same path means the object already lives in this Realm file, so no copy is made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already created for them, so an object
        // reached twice in one graph is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MarketFeaturesRealm) cachedRealmObject;
        }
        // A managed object from a Realm at another path on the same thread falls through to here
        // and is copied as well.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies each link into it, resolving every linked object through the
     * cache or the linked proxy's copyOrUpdate. Scalar fields do not exist here, so the copy
     * consists of the six links only.
     */
    public static MarketFeaturesRealm copy(Realm realm, MarketFeaturesRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Returns the earlier copy when this source has already been copied during the same
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MarketFeaturesRealm) cachedRealmObject;
        }
        // Defaults are not accepted, so the model's initial values do not land in the row; every
        // link is then set explicitly from the source.
        MarketFeaturesRealm realmObject = realm.createObjectInternal(MarketFeaturesRealm.class, false, Collections.<String>emptyList());
        // The new proxy is cached before the links are walked, so a linked object that leads back
        // to this source resolves to this row instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        final MarketFeaturesRealmRealmProxyInterface realmObjectSource = (MarketFeaturesRealmRealmProxyInterface) newObject;
        final MarketFeaturesRealmRealmProxyInterface realmObjectCopy = (MarketFeaturesRealmRealmProxyInterface) realmObject;

        // Finally handle linked objects
        MarketUgcFeatureRealm marketUgcFeatureObj = realmObjectSource.realmGet$marketUgcFeature();
        // A missing link in the source is cleared in the copy.
        if (marketUgcFeatureObj == null) {
            realmObjectCopy.realmSet$marketUgcFeature(null);
        } else {
            // A feature object already copied earlier in this graph is reused, so two parents
            // share one copied row.
            MarketUgcFeatureRealm cachemarketUgcFeature = (MarketUgcFeatureRealm) cache.get(marketUgcFeatureObj);
            if (cachemarketUgcFeature != null) {
                realmObjectCopy.realmSet$marketUgcFeature(cachemarketUgcFeature);
            } else {
                // An uncached feature object goes through its own proxy, which either returns it
                // unchanged if it is already in this Realm or copies it; the remaining five links
                // below follow this same three-way choice.
                realmObjectCopy.realmSet$marketUgcFeature(MarketUgcFeatureRealmRealmProxy.copyOrUpdate(realm, marketUgcFeatureObj, update, cache));
            }
        }

        MarketFeedbackFeatureRealm marketFeedbackFeatureObj = realmObjectSource.realmGet$marketFeedbackFeature();
        if (marketFeedbackFeatureObj == null) {
            realmObjectCopy.realmSet$marketFeedbackFeature(null);
        } else {
            MarketFeedbackFeatureRealm cachemarketFeedbackFeature = (MarketFeedbackFeatureRealm) cache.get(marketFeedbackFeatureObj);
            if (cachemarketFeedbackFeature != null) {
                realmObjectCopy.realmSet$marketFeedbackFeature(cachemarketFeedbackFeature);
            } else {
                realmObjectCopy.realmSet$marketFeedbackFeature(MarketFeedbackFeatureRealmRealmProxy.copyOrUpdate(realm, marketFeedbackFeatureObj, update, cache));
            }
        }

        MarketVocalFeatureRealm marketVocalFeatureObj = realmObjectSource.realmGet$marketVocalFeature();
        if (marketVocalFeatureObj == null) {
            realmObjectCopy.realmSet$marketVocalFeature(null);
        } else {
            MarketVocalFeatureRealm cachemarketVocalFeature = (MarketVocalFeatureRealm) cache.get(marketVocalFeatureObj);
            if (cachemarketVocalFeature != null) {
                realmObjectCopy.realmSet$marketVocalFeature(cachemarketVocalFeature);
            } else {
                realmObjectCopy.realmSet$marketVocalFeature(MarketVocalFeatureRealmRealmProxy.copyOrUpdate(realm, marketVocalFeatureObj, update, cache));
            }
        }

        MarketWeighingFeatureRealm marketWeighingFeatureObj = realmObjectSource.realmGet$marketWeighingFeature();
        if (marketWeighingFeatureObj == null) {
            realmObjectCopy.realmSet$marketWeighingFeature(null);
        } else {
            MarketWeighingFeatureRealm cachemarketWeighingFeature = (MarketWeighingFeatureRealm) cache.get(marketWeighingFeatureObj);
            if (cachemarketWeighingFeature != null) {
                realmObjectCopy.realmSet$marketWeighingFeature(cachemarketWeighingFeature);
            } else {
                realmObjectCopy.realmSet$marketWeighingFeature(MarketWeighingFeatureRealmRealmProxy.copyOrUpdate(realm, marketWeighingFeatureObj, update, cache));
            }
        }

        MarketOnBoardingFeatureRealm marketOnBoardingFeatureObj = realmObjectSource.realmGet$marketOnBoardingFeature();
        if (marketOnBoardingFeatureObj == null) {
            realmObjectCopy.realmSet$marketOnBoardingFeature(null);
        } else {
            MarketOnBoardingFeatureRealm cachemarketOnBoardingFeature = (MarketOnBoardingFeatureRealm) cache.get(marketOnBoardingFeatureObj);
            if (cachemarketOnBoardingFeature != null) {
                realmObjectCopy.realmSet$marketOnBoardingFeature(cachemarketOnBoardingFeature);
            } else {
                realmObjectCopy.realmSet$marketOnBoardingFeature(MarketOnBoardingFeatureRealmRealmProxy.copyOrUpdate(realm, marketOnBoardingFeatureObj, update, cache));
            }
        }

        MarketRemoteFeatureRealm marketRemoteFeatureObj = realmObjectSource.realmGet$marketRemoteFeature();
        if (marketRemoteFeatureObj == null) {
            realmObjectCopy.realmSet$marketRemoteFeature(null);
        } else {
            MarketRemoteFeatureRealm cachemarketRemoteFeature = (MarketRemoteFeatureRealm) cache.get(marketRemoteFeatureObj);
            if (cachemarketRemoteFeature != null) {
                realmObjectCopy.realmSet$marketRemoteFeature(cachemarketRemoteFeature);
            } else {
                realmObjectCopy.realmSet$marketRemoteFeature(MarketRemoteFeatureRealmRealmProxy.copyOrUpdate(realm, marketRemoteFeatureObj, update, cache));
            }
        }
        // The result is the managed copy, already registered in the cache under the source object.
        return realmObject;
    }

    /**
     * Writes the object as a new row and returns that row's index, without creating a proxy for
     * it. An object already managed by a Realm at the same path is not written again; its existing
     * row index is returned.
     */
    public static long insert(Realm realm, MarketFeaturesRealm object, Map<RealmModel,Long> cache) {
        // A managed object already stored in this Realm file needs no new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table, native pointer and column map are looked up once and used for all six links.
        Table table = realm.getTable(MarketFeaturesRealm.class);
        long tableNativePtr = table.getNativePtr();
        MarketFeaturesRealmColumnInfo columnInfo = (MarketFeaturesRealmColumnInfo) realm.getSchema().getColumnInfo(MarketFeaturesRealm.class);
        // A fresh row is always created; the class has no key that would match an existing row.
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before walking the links so that cycles back to this object
        // reuse this row.
        cache.put(object, rowIndex);
        Long cacheItemIndexmarketUgcFeature;
        Long cacheItemIndexmarketFeedbackFeature;
        Long cacheItemIndexmarketVocalFeature;
        Long cacheItemIndexmarketWeighingFeature;
        Long cacheItemIndexmarketOnBoardingFeature;
        Long cacheItemIndexmarketRemoteFeature;

        MarketUgcFeatureRealm marketUgcFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketUgcFeature();
        // Null links are left untouched on the new row; unlike insertOrUpdate, nothing nullifies
        // them here.
        if (marketUgcFeatureObj != null) {
            // A cached row index means the linked object was already written during this insert,
            // so it is linked instead of inserted again.
            cacheItemIndexmarketUgcFeature = cache.get(marketUgcFeatureObj);
            if (cacheItemIndexmarketUgcFeature == null) {
                cacheItemIndexmarketUgcFeature = MarketUgcFeatureRealmRealmProxy.insert(realm, marketUgcFeatureObj, cache);
            }
            // Links by row index through the native table pointer; the remaining five links below
            // repeat this step for their own columns.
            Table.nativeSetLink(tableNativePtr, columnInfo.marketUgcFeatureIndex, rowIndex, cacheItemIndexmarketUgcFeature, false);
        }

        MarketFeedbackFeatureRealm marketFeedbackFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketFeedbackFeature();
        if (marketFeedbackFeatureObj != null) {
            cacheItemIndexmarketFeedbackFeature = cache.get(marketFeedbackFeatureObj);
            if (cacheItemIndexmarketFeedbackFeature == null) {
                cacheItemIndexmarketFeedbackFeature = MarketFeedbackFeatureRealmRealmProxy.insert(realm, marketFeedbackFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketFeedbackFeatureIndex, rowIndex, cacheItemIndexmarketFeedbackFeature, false);
        }

        MarketVocalFeatureRealm marketVocalFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketVocalFeature();
        if (marketVocalFeatureObj != null) {
            cacheItemIndexmarketVocalFeature = cache.get(marketVocalFeatureObj);
            if (cacheItemIndexmarketVocalFeature == null) {
                cacheItemIndexmarketVocalFeature = MarketVocalFeatureRealmRealmProxy.insert(realm, marketVocalFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketVocalFeatureIndex, rowIndex, cacheItemIndexmarketVocalFeature, false);
        }

        MarketWeighingFeatureRealm marketWeighingFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketWeighingFeature();
        if (marketWeighingFeatureObj != null) {
            cacheItemIndexmarketWeighingFeature = cache.get(marketWeighingFeatureObj);
            if (cacheItemIndexmarketWeighingFeature == null) {
                cacheItemIndexmarketWeighingFeature = MarketWeighingFeatureRealmRealmProxy.insert(realm, marketWeighingFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketWeighingFeatureIndex, rowIndex, cacheItemIndexmarketWeighingFeature, false);
        }

        MarketOnBoardingFeatureRealm marketOnBoardingFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketOnBoardingFeature();
        if (marketOnBoardingFeatureObj != null) {
            cacheItemIndexmarketOnBoardingFeature = cache.get(marketOnBoardingFeatureObj);
            if (cacheItemIndexmarketOnBoardingFeature == null) {
                cacheItemIndexmarketOnBoardingFeature = MarketOnBoardingFeatureRealmRealmProxy.insert(realm, marketOnBoardingFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketOnBoardingFeatureIndex, rowIndex, cacheItemIndexmarketOnBoardingFeature, false);
        }

        MarketRemoteFeatureRealm marketRemoteFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketRemoteFeature();
        if (marketRemoteFeatureObj != null) {
            cacheItemIndexmarketRemoteFeature = cache.get(marketRemoteFeatureObj);
            if (cacheItemIndexmarketRemoteFeature == null) {
                cacheItemIndexmarketRemoteFeature = MarketRemoteFeatureRealmRealmProxy.insert(realm, marketRemoteFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketRemoteFeatureIndex, rowIndex, cacheItemIndexmarketRemoteFeature, false);
        }
        // The index of the newly created row, which the caller can link to.
        return rowIndex;
    }

    /**
     * Inserts every MarketFeaturesRealm from the iterator, in order, with the same link handling
     * as the single-object insert but sharing one table lookup. Items must be MarketFeaturesRealm
     * instances or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Looked up once for the whole batch instead of once per object.
        Table table = realm.getTable(MarketFeaturesRealm.class);
        long tableNativePtr = table.getNativePtr();
        MarketFeaturesRealmColumnInfo columnInfo = (MarketFeaturesRealmColumnInfo) realm.getSchema().getColumnInfo(MarketFeaturesRealm.class);
        MarketFeaturesRealm object = null;
        while (objects.hasNext()) {
            object = (MarketFeaturesRealm) objects.next();
            // An object already in the cache, either inserted earlier in this batch or reached as
            // a link, is skipped, so duplicates in the iterator produce one row.
            if(!cache.containsKey(object)) {
                // An object already stored in this Realm file is cached under its own row index,
                // so later links to it point at that row, and no new row is made.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets its own new row, cached before its links are walked.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Long cacheItemIndexmarketUgcFeature;
                Long cacheItemIndexmarketFeedbackFeature;
                Long cacheItemIndexmarketVocalFeature;
                Long cacheItemIndexmarketWeighingFeature;
                Long cacheItemIndexmarketOnBoardingFeature;
                Long cacheItemIndexmarketRemoteFeature;

                MarketUgcFeatureRealm marketUgcFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketUgcFeature();
                if (marketUgcFeatureObj != null) {
                    cacheItemIndexmarketUgcFeature = cache.get(marketUgcFeatureObj);
                    if (cacheItemIndexmarketUgcFeature == null) {
                        cacheItemIndexmarketUgcFeature = MarketUgcFeatureRealmRealmProxy.insert(realm, marketUgcFeatureObj, cache);
                    }
                    // Sets the link through the Table wrapper here, where the single-object insert
                    // calls the native method directly with the stored pointer.
                    table.setLink(columnInfo.marketUgcFeatureIndex, rowIndex, cacheItemIndexmarketUgcFeature, false);
                }

                MarketFeedbackFeatureRealm marketFeedbackFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketFeedbackFeature();
                if (marketFeedbackFeatureObj != null) {
                    cacheItemIndexmarketFeedbackFeature = cache.get(marketFeedbackFeatureObj);
                    if (cacheItemIndexmarketFeedbackFeature == null) {
                        cacheItemIndexmarketFeedbackFeature = MarketFeedbackFeatureRealmRealmProxy.insert(realm, marketFeedbackFeatureObj, cache);
                    }
                    table.setLink(columnInfo.marketFeedbackFeatureIndex, rowIndex, cacheItemIndexmarketFeedbackFeature, false);
                }

                MarketVocalFeatureRealm marketVocalFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketVocalFeature();
                if (marketVocalFeatureObj != null) {
                    cacheItemIndexmarketVocalFeature = cache.get(marketVocalFeatureObj);
                    if (cacheItemIndexmarketVocalFeature == null) {
                        cacheItemIndexmarketVocalFeature = MarketVocalFeatureRealmRealmProxy.insert(realm, marketVocalFeatureObj, cache);
                    }
                    table.setLink(columnInfo.marketVocalFeatureIndex, rowIndex, cacheItemIndexmarketVocalFeature, false);
                }

                MarketWeighingFeatureRealm marketWeighingFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketWeighingFeature();
                if (marketWeighingFeatureObj != null) {
                    cacheItemIndexmarketWeighingFeature = cache.get(marketWeighingFeatureObj);
                    if (cacheItemIndexmarketWeighingFeature == null) {
                        cacheItemIndexmarketWeighingFeature = MarketWeighingFeatureRealmRealmProxy.insert(realm, marketWeighingFeatureObj, cache);
                    }
                    table.setLink(columnInfo.marketWeighingFeatureIndex, rowIndex, cacheItemIndexmarketWeighingFeature, false);
                }

                MarketOnBoardingFeatureRealm marketOnBoardingFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketOnBoardingFeature();
                if (marketOnBoardingFeatureObj != null) {
                    cacheItemIndexmarketOnBoardingFeature = cache.get(marketOnBoardingFeatureObj);
                    if (cacheItemIndexmarketOnBoardingFeature == null) {
                        cacheItemIndexmarketOnBoardingFeature = MarketOnBoardingFeatureRealmRealmProxy.insert(realm, marketOnBoardingFeatureObj, cache);
                    }
                    table.setLink(columnInfo.marketOnBoardingFeatureIndex, rowIndex, cacheItemIndexmarketOnBoardingFeature, false);
                }

                MarketRemoteFeatureRealm marketRemoteFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketRemoteFeature();
                if (marketRemoteFeatureObj != null) {
                    cacheItemIndexmarketRemoteFeature = cache.get(marketRemoteFeatureObj);
                    if (cacheItemIndexmarketRemoteFeature == null) {
                        cacheItemIndexmarketRemoteFeature = MarketRemoteFeatureRealmRealmProxy.insert(realm, marketRemoteFeatureObj, cache);
                    }
                    table.setLink(columnInfo.marketRemoteFeatureIndex, rowIndex, cacheItemIndexmarketRemoteFeature, false);
                }
            }
        }
    }

    /**
     * Like the single-object insert, but linked objects are written through their own
     * insertOrUpdate and every null link is cleared explicitly. A fresh row is still created for
     * this object on each call, since it has no key to match.
     */
    public static long insertOrUpdate(Realm realm, MarketFeaturesRealm object, Map<RealmModel,Long> cache) {
        // An object already managed in this Realm file returns its existing row index without
        // changes.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(MarketFeaturesRealm.class);
        long tableNativePtr = table.getNativePtr();
        MarketFeaturesRealmColumnInfo columnInfo = (MarketFeaturesRealmColumnInfo) realm.getSchema().getColumnInfo(MarketFeaturesRealm.class);
        // The new row is cached at once so cycles resolve to it rather than recursing.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Long cacheItemIndexmarketUgcFeature;
        Long cacheItemIndexmarketFeedbackFeature;
        Long cacheItemIndexmarketVocalFeature;
        Long cacheItemIndexmarketWeighingFeature;
        Long cacheItemIndexmarketOnBoardingFeature;
        Long cacheItemIndexmarketRemoteFeature;

        MarketUgcFeatureRealm marketUgcFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketUgcFeature();
        if (marketUgcFeatureObj != null) {
            cacheItemIndexmarketUgcFeature = cache.get(marketUgcFeatureObj);
            if (cacheItemIndexmarketUgcFeature == null) {
                // The linked object goes through its own proxy's insertOrUpdate, so the update
                // semantics reach the whole graph.
                cacheItemIndexmarketUgcFeature = MarketUgcFeatureRealmRealmProxy.insertOrUpdate(realm, marketUgcFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketUgcFeatureIndex, rowIndex, cacheItemIndexmarketUgcFeature, false);
        } else {
            // Null links are cleared explicitly rather than left as they are; the same holds for
            // the five links below.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.marketUgcFeatureIndex, rowIndex);
        }

        MarketFeedbackFeatureRealm marketFeedbackFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketFeedbackFeature();
        if (marketFeedbackFeatureObj != null) {
            cacheItemIndexmarketFeedbackFeature = cache.get(marketFeedbackFeatureObj);
            if (cacheItemIndexmarketFeedbackFeature == null) {
                cacheItemIndexmarketFeedbackFeature = MarketFeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, marketFeedbackFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketFeedbackFeatureIndex, rowIndex, cacheItemIndexmarketFeedbackFeature, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.marketFeedbackFeatureIndex, rowIndex);
        }

        MarketVocalFeatureRealm marketVocalFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketVocalFeature();
        if (marketVocalFeatureObj != null) {
            cacheItemIndexmarketVocalFeature = cache.get(marketVocalFeatureObj);
            if (cacheItemIndexmarketVocalFeature == null) {
                cacheItemIndexmarketVocalFeature = MarketVocalFeatureRealmRealmProxy.insertOrUpdate(realm, marketVocalFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketVocalFeatureIndex, rowIndex, cacheItemIndexmarketVocalFeature, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.marketVocalFeatureIndex, rowIndex);
        }

        MarketWeighingFeatureRealm marketWeighingFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketWeighingFeature();
        if (marketWeighingFeatureObj != null) {
            cacheItemIndexmarketWeighingFeature = cache.get(marketWeighingFeatureObj);
            if (cacheItemIndexmarketWeighingFeature == null) {
                cacheItemIndexmarketWeighingFeature = MarketWeighingFeatureRealmRealmProxy.insertOrUpdate(realm, marketWeighingFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketWeighingFeatureIndex, rowIndex, cacheItemIndexmarketWeighingFeature, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.marketWeighingFeatureIndex, rowIndex);
        }

        MarketOnBoardingFeatureRealm marketOnBoardingFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketOnBoardingFeature();
        if (marketOnBoardingFeatureObj != null) {
            cacheItemIndexmarketOnBoardingFeature = cache.get(marketOnBoardingFeatureObj);
            if (cacheItemIndexmarketOnBoardingFeature == null) {
                cacheItemIndexmarketOnBoardingFeature = MarketOnBoardingFeatureRealmRealmProxy.insertOrUpdate(realm, marketOnBoardingFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketOnBoardingFeatureIndex, rowIndex, cacheItemIndexmarketOnBoardingFeature, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.marketOnBoardingFeatureIndex, rowIndex);
        }

        MarketRemoteFeatureRealm marketRemoteFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketRemoteFeature();
        if (marketRemoteFeatureObj != null) {
            cacheItemIndexmarketRemoteFeature = cache.get(marketRemoteFeatureObj);
            if (cacheItemIndexmarketRemoteFeature == null) {
                cacheItemIndexmarketRemoteFeature = MarketRemoteFeatureRealmRealmProxy.insertOrUpdate(realm, marketRemoteFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marketRemoteFeatureIndex, rowIndex, cacheItemIndexmarketRemoteFeature, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.marketRemoteFeatureIndex, rowIndex);
        }
        // Returns the row index of the written object.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: one table lookup, then each uncached object gets a new row,
     * links written through the linked proxies' insertOrUpdate, and null links cleared.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MarketFeaturesRealm.class);
        long tableNativePtr = table.getNativePtr();
        MarketFeaturesRealmColumnInfo columnInfo = (MarketFeaturesRealmColumnInfo) realm.getSchema().getColumnInfo(MarketFeaturesRealm.class);
        MarketFeaturesRealm object = null;
        while (objects.hasNext()) {
            object = (MarketFeaturesRealm) objects.next();
            // Objects seen earlier in this call, in the iterator or as links, are skipped so each
            // gets one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The row is created and cached before its links, so two objects in the batch that
                // link to each other resolve to each other's rows.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Long cacheItemIndexmarketUgcFeature;
                Long cacheItemIndexmarketFeedbackFeature;
                Long cacheItemIndexmarketVocalFeature;
                Long cacheItemIndexmarketWeighingFeature;
                Long cacheItemIndexmarketOnBoardingFeature;
                Long cacheItemIndexmarketRemoteFeature;

                MarketUgcFeatureRealm marketUgcFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketUgcFeature();
                if (marketUgcFeatureObj != null) {
                    cacheItemIndexmarketUgcFeature = cache.get(marketUgcFeatureObj);
                    if (cacheItemIndexmarketUgcFeature == null) {
                        cacheItemIndexmarketUgcFeature = MarketUgcFeatureRealmRealmProxy.insertOrUpdate(realm, marketUgcFeatureObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.marketUgcFeatureIndex, rowIndex, cacheItemIndexmarketUgcFeature, false);
                } else {
                    // A null link clears the column; the five link blocks below handle their own
                    // columns the same way.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.marketUgcFeatureIndex, rowIndex);
                }

                MarketFeedbackFeatureRealm marketFeedbackFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketFeedbackFeature();
                if (marketFeedbackFeatureObj != null) {
                    cacheItemIndexmarketFeedbackFeature = cache.get(marketFeedbackFeatureObj);
                    if (cacheItemIndexmarketFeedbackFeature == null) {
                        cacheItemIndexmarketFeedbackFeature = MarketFeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, marketFeedbackFeatureObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.marketFeedbackFeatureIndex, rowIndex, cacheItemIndexmarketFeedbackFeature, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.marketFeedbackFeatureIndex, rowIndex);
                }

                MarketVocalFeatureRealm marketVocalFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketVocalFeature();
                if (marketVocalFeatureObj != null) {
                    cacheItemIndexmarketVocalFeature = cache.get(marketVocalFeatureObj);
                    if (cacheItemIndexmarketVocalFeature == null) {
                        cacheItemIndexmarketVocalFeature = MarketVocalFeatureRealmRealmProxy.insertOrUpdate(realm, marketVocalFeatureObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.marketVocalFeatureIndex, rowIndex, cacheItemIndexmarketVocalFeature, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.marketVocalFeatureIndex, rowIndex);
                }

                MarketWeighingFeatureRealm marketWeighingFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketWeighingFeature();
                if (marketWeighingFeatureObj != null) {
                    cacheItemIndexmarketWeighingFeature = cache.get(marketWeighingFeatureObj);
                    if (cacheItemIndexmarketWeighingFeature == null) {
                        cacheItemIndexmarketWeighingFeature = MarketWeighingFeatureRealmRealmProxy.insertOrUpdate(realm, marketWeighingFeatureObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.marketWeighingFeatureIndex, rowIndex, cacheItemIndexmarketWeighingFeature, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.marketWeighingFeatureIndex, rowIndex);
                }

                MarketOnBoardingFeatureRealm marketOnBoardingFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketOnBoardingFeature();
                if (marketOnBoardingFeatureObj != null) {
                    cacheItemIndexmarketOnBoardingFeature = cache.get(marketOnBoardingFeatureObj);
                    if (cacheItemIndexmarketOnBoardingFeature == null) {
                        cacheItemIndexmarketOnBoardingFeature = MarketOnBoardingFeatureRealmRealmProxy.insertOrUpdate(realm, marketOnBoardingFeatureObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.marketOnBoardingFeatureIndex, rowIndex, cacheItemIndexmarketOnBoardingFeature, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.marketOnBoardingFeatureIndex, rowIndex);
                }

                MarketRemoteFeatureRealm marketRemoteFeatureObj = ((MarketFeaturesRealmRealmProxyInterface) object).realmGet$marketRemoteFeature();
                if (marketRemoteFeatureObj != null) {
                    cacheItemIndexmarketRemoteFeature = cache.get(marketRemoteFeatureObj);
                    if (cacheItemIndexmarketRemoteFeature == null) {
                        cacheItemIndexmarketRemoteFeature = MarketRemoteFeatureRealmRealmProxy.insertOrUpdate(realm, marketRemoteFeatureObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.marketRemoteFeatureIndex, rowIndex, cacheItemIndexmarketRemoteFeature, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.marketRemoteFeatureIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth; links deeper
     * than that become null. Example with maxDepth 1: this object is copied at depth 0, its six
     * features at depth 1, and anything those features link to is passed depth 2 and comes back
     * null. The cache keeps one copy per source object across the whole graph.
     */
    public static MarketFeaturesRealm createDetachedCopy(MarketFeaturesRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond the depth limit, or for a missing link, the result is null; this is how the
        // recursion below stops.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache entry records the copy and the shallowest depth at which its source has been
        // reached.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MarketFeaturesRealm unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a greater depth: the existing copy already holds at
                // least as many levels, so it is returned unchanged.
                return (MarketFeaturesRealm)cachedObject.object;
            } else {
                // Reached at a shallower depth than before: the same copy is reused but its links
                // are rebuilt below, so it gets the extra levels. Example: first seen at depth 3
                // with maxDepth 4, then at depth 1; minDepth becomes 1 and its links are copied
                // again with depth 2.
                unmanagedObject = (MarketFeaturesRealm)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // First visit: a new unmanaged object is created and cached with the current depth
            // before its links are copied, so a cycle back to it returns this copy.
            unmanagedObject = new MarketFeaturesRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // The six links are all copied through the linked proxies, each at currentDepth + 1; a
        // null link passes null and gets null back.
        final MarketFeaturesRealmRealmProxyInterface unmanagedCopy = (MarketFeaturesRealmRealmProxyInterface) unmanagedObject;
        final MarketFeaturesRealmRealmProxyInterface realmSource = (MarketFeaturesRealmRealmProxyInterface) realmObject;

        // Deep copy of marketUgcFeature
        unmanagedCopy.realmSet$marketUgcFeature(MarketUgcFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$marketUgcFeature(), currentDepth + 1, maxDepth, cache));

        // Deep copy of marketFeedbackFeature
        unmanagedCopy.realmSet$marketFeedbackFeature(MarketFeedbackFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$marketFeedbackFeature(), currentDepth + 1, maxDepth, cache));

        // Deep copy of marketVocalFeature
        unmanagedCopy.realmSet$marketVocalFeature(MarketVocalFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$marketVocalFeature(), currentDepth + 1, maxDepth, cache));

        // Deep copy of marketWeighingFeature
        unmanagedCopy.realmSet$marketWeighingFeature(MarketWeighingFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$marketWeighingFeature(), currentDepth + 1, maxDepth, cache));

        // Deep copy of marketOnBoardingFeature
        unmanagedCopy.realmSet$marketOnBoardingFeature(MarketOnBoardingFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$marketOnBoardingFeature(), currentDepth + 1, maxDepth, cache));

        // Deep copy of marketRemoteFeature
        unmanagedCopy.realmSet$marketRemoteFeature(MarketRemoteFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$marketRemoteFeature(), currentDepth + 1, maxDepth, cache));

        // The unmanaged copy, also registered in the cache for later visits.
        return unmanagedObject;
    }

    /**
     * Describes the object by listing each link as its target class name or "null", without the
     * linked objects' contents, for example "MarketFeaturesRealm =
     * proxy[{marketUgcFeature:null},{marketFeedbackFeature:MarketFeedbackFeatureRealm},...]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted or unusable object is reported as "Invalid object" instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MarketFeaturesRealm = proxy[");
        stringBuilder.append("{marketUgcFeature:");
        // Each getter call reads the link from the row, so the output shows the stored state at
        // the time of the call.
        stringBuilder.append(realmGet$marketUgcFeature() != null ? "MarketUgcFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketFeedbackFeature:");
        stringBuilder.append(realmGet$marketFeedbackFeature() != null ? "MarketFeedbackFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketVocalFeature:");
        stringBuilder.append(realmGet$marketVocalFeature() != null ? "MarketVocalFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketWeighingFeature:");
        stringBuilder.append(realmGet$marketWeighingFeature() != null ? "MarketWeighingFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketOnBoardingFeature:");
        stringBuilder.append(realmGet$marketOnBoardingFeature() != null ? "MarketOnBoardingFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketRemoteFeature:");
        stringBuilder.append(realmGet$marketRemoteFeature() != null ? "MarketRemoteFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's binding to its Realm and row; copyOrUpdate, insert and the setters read
     * it to find a linked object's row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity rather than field values: Realm path, table name and row index,
     * mixed with 17 and 31 as multipliers. Two proxies for the same row hash alike, matching
     * equals.
     */
    @Override
    public int hashCode() {
        // Requires proxyState to be set; a proxy that was never bound would throw here.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Each part is folded in as result = 31 * result + part; a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its upper half onto the lower half
        // before the cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same exact class, same Realm path,
     * same table name and same row index. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared exactly, so an instance of any other class is never equal to this
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MarketFeaturesRealmRealmProxy aMarketFeaturesRealm = (MarketFeaturesRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMarketFeaturesRealm.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths match, and a null path never matches a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMarketFeaturesRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last; with path and table already equal it identifies the same
        // row.
        if (proxyState.getRow$realm().getIndex() != aMarketFeaturesRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the schema class name "MarketFeaturesRealm", which must match the name used for the
     * column map and the expected schema.
     */
    public static String getSimpleClassName() {
        return "MarketFeaturesRealm";
    }
}
