/*
 * Maps an object with four optional links (feedback, batch, facebook and youtube features) onto
 * the "FeatureRealm" table, one link column per field. The schema description and
 * FeatureRealmColumnInfo supply the column indices that every accessor and every write path reads.
 * A managed instance gets its realm, row and default-value settings from realm$injectObjectContext
 * before the constructor marks construction finished, and each realmSet$ method behaves
 * differently before and after that point. Static entry points turn JSON, unmanaged objects or
 * iterators of objects into rows. They recurse into the four linked types and share an identity
 * cache, so repeated or cyclic references resolve to a single row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.cookeat.configuration.data.bean.feature.BatchFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.feature.FacebookFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.feature.FeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.feature.FeedbackFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.feature.YoutubeFeatureRealm;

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
 * Managed view of a FeatureRealm row: every getter and setter reads or writes the bound row
 * through proxyState and the column indices held in columnInfo, never through the plain fields of
 * the parent class.
 */
public class FeatureRealmRealmProxy extends FeatureRealm
    implements RealmObjectProxy, FeatureRealmRealmProxyInterface {

    /**
     * Holds the column index of each of the four link columns, resolved by name against the live
     * schema, so accessors can address a column without looking up its name on every call.
     */
    static final class FeatureRealmColumnInfo extends ColumnInfo {
        /**
         * Each index stays as resolved until copy overwrites it; the accessors pass these values
         * straight to Row and Table link calls.
         */
        long feedbackFeatureRealmIndex;
        long batchFeatureRealmIndex;
        long facebookFeatureRealmIndex;
        long youtubeFeatureRealmIndex;

        FeatureRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 sizes the base class for the four link columns that are registered below; it
            // must change whenever a persisted field is added or removed.
            super(4);
            // The name lookup must match the class name used in createExpectedObjectSchemaInfo and
            // getSimpleClassName, or the column lookups would run against a different object
            // schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FeatureRealm");
            this.feedbackFeatureRealmIndex = addColumnDetails("feedbackFeatureRealm", objectSchemaInfo);
            this.batchFeatureRealmIndex = addColumnDetails("batchFeatureRealm", objectSchemaInfo);
            this.facebookFeatureRealmIndex = addColumnDetails("facebookFeatureRealm", objectSchemaInfo);
            this.youtubeFeatureRealmIndex = addColumnDetails("youtubeFeatureRealm", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class receives the mutability flag and
         * the four indices are then duplicated through copy(src, this).
         */
        FeatureRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a separate ColumnInfo with the same indices and the requested mutability,
         * delegating to the copy constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FeatureRealmColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast without checks, so callers must pass FeatureRealmColumnInfo
         * instances; any other ColumnInfo subtype raises ClassCastException here.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FeatureRealmColumnInfo src = (FeatureRealmColumnInfo) rawSrc;
            final FeatureRealmColumnInfo dst = (FeatureRealmColumnInfo) rawDst;
            dst.feedbackFeatureRealmIndex = src.feedbackFeatureRealmIndex;
            dst.batchFeatureRealmIndex = src.batchFeatureRealmIndex;
            dst.facebookFeatureRealmIndex = src.facebookFeatureRealmIndex;
            dst.youtubeFeatureRealmIndex = src.youtubeFeatureRealmIndex;
        }
    }

    /**
     * Column indices for the realm this proxy is bound to, taken from the thread's object context
     * in realm$injectObjectContext.
     */
    private FeatureRealmColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it carries the realm, the row, the
     * default-value flag, the excluded field names and the construction flag.
     */
    private ProxyState<FeatureRealm> proxyState;
    /**
     * Built once when the class initialises and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Relies on proxyState having been set by realm$injectObjectContext beforehand. Clearing the
     * construction flag here switches every realmSet$ method from its default-value branch to its
     * normal write branch.
     */
    FeatureRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row and settings that the current thread's object context
     * holds.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early on a second call, so a proxy that is already bound keeps its original
        // realm and row and never picks up a later context.
        if (this.proxyState != null) {
            return;
        }
        // The context is a thread-local, so it must have been filled on this same thread right
        // before the proxy is created; otherwise the row and column info read here belong to some
        // other object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FeatureRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<FeatureRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the feedback link on each call instead of caching it. A link that has been nullified
     * comes back as null; otherwise a new proxy is built for the target row.
     */
    @SuppressWarnings("cast")
    public FeedbackFeatureRealm realmGet$feedbackFeatureRealm() {
        // Throws if the realm is closed or being used from the wrong thread, before any row access
        // takes place.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.feedbackFeatureRealmIndex)) {
            return null;
        }
        // The false and empty list create the linked proxy with default values rejected and no
        // excluded fields, so it only reflects what is already stored.
        return (FeedbackFeatureRealm) proxyState.getRealm$realm().get(FeedbackFeatureRealm.class,
            proxyState.getRow$realm().getLink(columnInfo.feedbackFeatureRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the feedback link. During construction the write counts as a default value and is
     * filtered; after construction it is a normal write that checks the realm first.
     */
    public void realmSet$feedbackFeatureRealm(FeedbackFeatureRealm value) {
        // This branch runs only between realm$injectObjectContext and the end of the constructor,
        // i.e. while field initialisers of the parent class assign their defaults.
        if (proxyState.isUnderConstruction()) {
            // Object creation that rejects defaults (such as copy) reaches this line, so the
            // default from the initialiser is dropped and the link keeps whatever the row already
            // holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in the JSON input are excluded by createOrUpdateUsingJsonObject, so the
            // default is not written here and the JSON value set afterwards wins.
            if (proxyState.getExcludeFields$realm().contains("feedbackFeatureRealm")) {
                return;
            }
            // A default that is an unmanaged object is first stored as a new row of its own,
            // because a link can only point to a managed row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.feedbackFeatureRealmIndex);
            } else {
                proxyState.checkValidObject(value);
                // The final true marks the link write as a default value, which distinguishes it
                // from the ordinary setLink used after construction.
                row.getTable().setLink(columnInfo.feedbackFeatureRealmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            // After construction, writes go straight to the row; an unmanaged value is not copied
            // on this path.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.feedbackFeatureRealmIndex);
            } else {
                // checkValidObject vets the value before its row index is read through the
                // RealmObjectProxy cast on the next line.
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.feedbackFeatureRealmIndex,
                    ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lookup as realmGet$feedbackFeatureRealm, applied to the batch link column.
     */
    @SuppressWarnings("cast")
    public BatchFeatureRealm realmGet$batchFeatureRealm() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.batchFeatureRealmIndex)) {
            return null;
        }
        return (BatchFeatureRealm) proxyState.getRealm$realm().get(BatchFeatureRealm.class,
            proxyState.getRow$realm().getLink(columnInfo.batchFeatureRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$feedbackFeatureRealm for the batch column, including the exclusion check by
     * the field name "batchFeatureRealm".
     */
    public void realmSet$batchFeatureRealm(BatchFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("batchFeatureRealm")) {
                return;
            }
            // Unmanaged defaults are copied into the realm so the link has a row index to point
            // to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.batchFeatureRealmIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.batchFeatureRealmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.batchFeatureRealmIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.batchFeatureRealmIndex,
                    ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lookup as the feedback getter, applied to the facebook link column; a null link yields
     * null.
     */
    @SuppressWarnings("cast")
    public FacebookFeatureRealm realmGet$facebookFeatureRealm() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.facebookFeatureRealmIndex)) {
            return null;
        }
        return (FacebookFeatureRealm) proxyState.getRealm$realm().get(FacebookFeatureRealm.class,
            proxyState.getRow$realm().getLink(columnInfo.facebookFeatureRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$feedbackFeatureRealm for the facebook column; the excluded-name check must
     * use the exact persisted field name "facebookFeatureRealm".
     */
    public void realmSet$facebookFeatureRealm(FacebookFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("facebookFeatureRealm")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.facebookFeatureRealmIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.facebookFeatureRealmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.facebookFeatureRealmIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.facebookFeatureRealmIndex,
                    ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lookup as the feedback getter, applied to the youtube link column.
     */
    @SuppressWarnings("cast")
    public YoutubeFeatureRealm realmGet$youtubeFeatureRealm() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.youtubeFeatureRealmIndex)) {
            return null;
        }
        return (YoutubeFeatureRealm) proxyState.getRealm$realm().get(YoutubeFeatureRealm.class,
            proxyState.getRow$realm().getLink(columnInfo.youtubeFeatureRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$feedbackFeatureRealm for the youtube column, with the same default-value
     * filtering during construction.
     */
    public void realmSet$youtubeFeatureRealm(YoutubeFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("youtubeFeatureRealm")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.youtubeFeatureRealmIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.youtubeFeatureRealmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.youtubeFeatureRealmIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.youtubeFeatureRealmIndex,
                    ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares the expected layout: 4 persisted properties and 0 computed ones, each an OBJECT
     * link to the class named in its third argument.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts 4 and 0 must match the number of addPersistedLinkProperty calls below and the
        // number of computed properties (none).
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FeatureRealm", 4, 0);
        builder.addPersistedLinkProperty("feedbackFeatureRealm", RealmFieldType.OBJECT, "FeedbackFeatureRealm");
        builder.addPersistedLinkProperty("batchFeatureRealm", RealmFieldType.OBJECT, "BatchFeatureRealm");
        builder.addPersistedLinkProperty("facebookFeatureRealm", RealmFieldType.OBJECT, "FacebookFeatureRealm");
        builder.addPersistedLinkProperty("youtubeFeatureRealm", RealmFieldType.OBJECT, "YoutubeFeatureRealm");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation, not a fresh copy.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the four column indices against the given schema; the "FeatureRealm" object schema
     * must exist in it.
     */
    public static FeatureRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FeatureRealmColumnInfo(schemaInfo);
    }

    /**
     * Must equal the table and schema name used in createExpectedObjectSchemaInfo and
     * FeatureRealmColumnInfo.
     */
    public static String getSimpleClassName() {
        return "FeatureRealm";
    }

    /**
     * Persisted field names in schema order; wrapped as unmodifiable so callers of getFieldNames
     * cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<String>(4);
        field_names.add("feedbackFeatureRealm");
        field_names.add("batchFeatureRealm");
        field_names.add("facebookFeatureRealm");
        field_names.add("youtubeFeatureRealm");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object from JSON. Keys that are present override the defaults, keys
     * that are absent keep them, and each nested object is created through its own proxy's JSON
     * method.
     */
    @SuppressWarnings("cast")
    public static FeatureRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Every key present in the JSON, even one with a null value, is excluded from default
        // assignment. For {"batchFeatureRealm": null} the list is [batchFeatureRealm]: the other
        // three links take their defaults, and batch is then set to null below.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("feedbackFeatureRealm")) {
            excludeFields.add("feedbackFeatureRealm");
        }
        if (json.has("batchFeatureRealm")) {
            excludeFields.add("batchFeatureRealm");
        }
        if (json.has("facebookFeatureRealm")) {
            excludeFields.add("facebookFeatureRealm");
        }
        if (json.has("youtubeFeatureRealm")) {
            excludeFields.add("youtubeFeatureRealm");
        }
        // The true accepts default values, so field initialisers run through the setters'
        // construction branch, limited by the exclusion list built above.
        FeatureRealm obj = realm.createObjectInternal(FeatureRealm.class, true, excludeFields);

        // From here on the object is fully constructed, so each set below is an ordinary write on
        // the row.
        final FeatureRealmRealmProxyInterface objProxy = (FeatureRealmRealmProxyInterface) obj;
        if (json.has("feedbackFeatureRealm")) {
            // An explicit JSON null clears the link, while an absent key leaves the default in
            // place; the has check above keeps the two cases apart.
            if (json.isNull("feedbackFeatureRealm")) {
                objProxy.realmSet$feedbackFeatureRealm(null);
            } else {
                // update is only passed through to the nested creation; this object is always a
                // new row whatever its value.
                FeedbackFeatureRealm feedbackFeatureRealmObj = FeedbackFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("feedbackFeatureRealm"), update);
                objProxy.realmSet$feedbackFeatureRealm(feedbackFeatureRealmObj);
            }
        }
        if (json.has("batchFeatureRealm")) {
            if (json.isNull("batchFeatureRealm")) {
                objProxy.realmSet$batchFeatureRealm(null);
            } else {
                BatchFeatureRealm batchFeatureRealmObj = BatchFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("batchFeatureRealm"), update);
                objProxy.realmSet$batchFeatureRealm(batchFeatureRealmObj);
            }
        }
        if (json.has("facebookFeatureRealm")) {
            if (json.isNull("facebookFeatureRealm")) {
                objProxy.realmSet$facebookFeatureRealm(null);
            } else {
                FacebookFeatureRealm facebookFeatureRealmObj = FacebookFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("facebookFeatureRealm"), update);
                objProxy.realmSet$facebookFeatureRealm(facebookFeatureRealmObj);
            }
        }
        if (json.has("youtubeFeatureRealm")) {
            if (json.isNull("youtubeFeatureRealm")) {
                objProxy.realmSet$youtubeFeatureRealm(null);
            } else {
                YoutubeFeatureRealm youtubeFeatureRealmObj = YoutubeFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("youtubeFeatureRealm"), update);
                objProxy.realmSet$youtubeFeatureRealm(youtubeFeatureRealmObj);
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object from the stream into an unmanaged FeatureRealm and stores it with
     * copyToRealm once the closing brace has been read.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static FeatureRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is unmanaged while it is being filled, so the setters below assign plain
        // fields and nothing is written to the realm until the end.
        FeatureRealm obj = new FeatureRealm();
        final FeatureRealmRealmProxyInterface objProxy = (FeatureRealmRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("feedbackFeatureRealm")) {
                // A null token still has to be consumed with skipValue, or the next nextName call
                // would find a value where it expects a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$feedbackFeatureRealm(null);
                } else {
                    // The nested parser consumes the whole nested object from the same reader, so
                    // the stream is at the next name when it returns.
                    FeedbackFeatureRealm feedbackFeatureRealmObj = FeedbackFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$feedbackFeatureRealm(feedbackFeatureRealmObj);
                }
            } else if (name.equals("batchFeatureRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$batchFeatureRealm(null);
                } else {
                    BatchFeatureRealm batchFeatureRealmObj = BatchFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$batchFeatureRealm(batchFeatureRealmObj);
                }
            } else if (name.equals("facebookFeatureRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$facebookFeatureRealm(null);
                } else {
                    FacebookFeatureRealm facebookFeatureRealmObj = FacebookFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$facebookFeatureRealm(facebookFeatureRealmObj);
                }
            } else if (name.equals("youtubeFeatureRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$youtubeFeatureRealm(null);
                } else {
                    YoutubeFeatureRealm youtubeFeatureRealmObj = YoutubeFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$youtubeFeatureRealm(youtubeFeatureRealmObj);
                }
            } else {
                // Unknown keys are skipped along with their whole value, nested objects included,
                // so extra fields in the input do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The returned object is the managed copy, not the unmanaged obj filled above.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object unchanged when it is already managed by a realm at the same path on this
     * thread. Otherwise it returns the copy already recorded in cache, or makes a new one.
     */
    public static FeatureRealm copyOrUpdate(Realm realm, FeatureRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects bound to a realm instance on another thread are rejected before the path
                // comparison, even when both instances use the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // A managed object from a realm at another path falls through and is copied like
                // an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final io.realm.BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed copy, so one source reached twice in a
        // single copy yields the same row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FeatureRealm) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies the four links into it; each linked object is copied
     * recursively through its own proxy's copyOrUpdate with the same cache.
     */
    public static FeatureRealm copy(Realm realm, FeatureRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FeatureRealm) cachedRealmObject;
        } else {
            // Default values are rejected for the new object.
            FeatureRealm realmObject = realm.createObjectInternal(FeatureRealm.class, false, Collections.<String>emptyList());
            // The new copy enters the cache before any link is followed, so a link cycle that
            // leads back to newObject resolves to this copy instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final FeatureRealmRealmProxyInterface realmObjectSource = (FeatureRealmRealmProxyInterface) newObject;
            final FeatureRealmRealmProxyInterface realmObjectCopy = (FeatureRealmRealmProxyInterface) realmObject;

            FeedbackFeatureRealm feedbackFeatureRealmObj = realmObjectSource.realmGet$feedbackFeatureRealm();
            // A null source link is written as null explicitly, since the new row was created
            // without defaults.
            if (feedbackFeatureRealmObj == null) {
                realmObjectCopy.realmSet$feedbackFeatureRealm(null);
            } else {
                // A linked object that has already been copied in this operation is reused, so two
                // links to one source object point to one row.
                FeedbackFeatureRealm cachefeedbackFeatureRealm = (FeedbackFeatureRealm) cache.get(feedbackFeatureRealmObj);
                if (cachefeedbackFeatureRealm != null) {
                    realmObjectCopy.realmSet$feedbackFeatureRealm(cachefeedbackFeatureRealm);
                } else {
                    realmObjectCopy.realmSet$feedbackFeatureRealm(FeedbackFeatureRealmRealmProxy.copyOrUpdate(realm, feedbackFeatureRealmObj, update, cache));
                }
            }

            BatchFeatureRealm batchFeatureRealmObj = realmObjectSource.realmGet$batchFeatureRealm();
            if (batchFeatureRealmObj == null) {
                realmObjectCopy.realmSet$batchFeatureRealm(null);
            } else {
                BatchFeatureRealm cachebatchFeatureRealm = (BatchFeatureRealm) cache.get(batchFeatureRealmObj);
                if (cachebatchFeatureRealm != null) {
                    realmObjectCopy.realmSet$batchFeatureRealm(cachebatchFeatureRealm);
                } else {
                    realmObjectCopy.realmSet$batchFeatureRealm(BatchFeatureRealmRealmProxy.copyOrUpdate(realm, batchFeatureRealmObj, update, cache));
                }
            }

            FacebookFeatureRealm facebookFeatureRealmObj = realmObjectSource.realmGet$facebookFeatureRealm();
            if (facebookFeatureRealmObj == null) {
                realmObjectCopy.realmSet$facebookFeatureRealm(null);
            } else {
                FacebookFeatureRealm cachefacebookFeatureRealm = (FacebookFeatureRealm) cache.get(facebookFeatureRealmObj);
                if (cachefacebookFeatureRealm != null) {
                    realmObjectCopy.realmSet$facebookFeatureRealm(cachefacebookFeatureRealm);
                } else {
                    realmObjectCopy.realmSet$facebookFeatureRealm(FacebookFeatureRealmRealmProxy.copyOrUpdate(realm, facebookFeatureRealmObj, update, cache));
                }
            }

            YoutubeFeatureRealm youtubeFeatureRealmObj = realmObjectSource.realmGet$youtubeFeatureRealm();
            if (youtubeFeatureRealmObj == null) {
                realmObjectCopy.realmSet$youtubeFeatureRealm(null);
            } else {
                YoutubeFeatureRealm cacheyoutubeFeatureRealm = (YoutubeFeatureRealm) cache.get(youtubeFeatureRealmObj);
                if (cacheyoutubeFeatureRealm != null) {
                    realmObjectCopy.realmSet$youtubeFeatureRealm(cacheyoutubeFeatureRealm);
                } else {
                    realmObjectCopy.realmSet$youtubeFeatureRealm(YoutubeFeatureRealmRealmProxy.copyOrUpdate(realm, youtubeFeatureRealmObj, update, cache));
                }
            }
            return realmObject;
        }
    }

    /**
     * Inserts one object and the objects it links to without building proxies for the result;
     * returns the row index of the new row, or the existing row of an object this realm already
     * manages.
     */
    public static long insert(Realm realm, FeatureRealm object, Map<RealmModel,Long> cache) {
        // An object managed by a realm at the same path is not written again; its existing row
        // index is returned as is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FeatureRealm.class);
        final long tableNativePtr = table.getNativePtr();
        final FeatureRealmColumnInfo columnInfo = (FeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeatureRealm.class);
        // Rows are appended without any key lookup, so each call on an unmanaged object adds a new
        // row.
        final long rowIndex = OsObject.createRow(table);
        // Caching the row before following links lets a cycle back to object reuse this row index.
        cache.put(object, rowIndex);
        final FeatureRealmRealmProxyInterface objProxy = (FeatureRealmRealmProxyInterface) object;

        FeedbackFeatureRealm feedbackFeatureRealmObj = objProxy.realmGet$feedbackFeatureRealm();
        // A null link is skipped, so the fresh row keeps the null link it starts with.
        if (feedbackFeatureRealmObj != null) {
            Long cacheFeedbackFeatureRealm = cache.get(feedbackFeatureRealmObj);
            if (cacheFeedbackFeatureRealm == null) {
                // A linked object not yet inserted in this call is inserted first, so its row
                // index exists before the link that points to it is written.
                cacheFeedbackFeatureRealm = FeedbackFeatureRealmRealmProxy.insert(realm, feedbackFeatureRealmObj, cache);
            }
            // The final false marks this as an ordinary write, not a default value.
            Table.nativeSetLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, rowIndex, cacheFeedbackFeatureRealm, false);
        }

        BatchFeatureRealm batchFeatureRealmObj = objProxy.realmGet$batchFeatureRealm();
        if (batchFeatureRealmObj != null) {
            Long cacheBatchFeatureRealm = cache.get(batchFeatureRealmObj);
            if (cacheBatchFeatureRealm == null) {
                cacheBatchFeatureRealm = BatchFeatureRealmRealmProxy.insert(realm, batchFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, rowIndex, cacheBatchFeatureRealm, false);
        }

        FacebookFeatureRealm facebookFeatureRealmObj = objProxy.realmGet$facebookFeatureRealm();
        if (facebookFeatureRealmObj != null) {
            Long cacheFacebookFeatureRealm = cache.get(facebookFeatureRealmObj);
            if (cacheFacebookFeatureRealm == null) {
                cacheFacebookFeatureRealm = FacebookFeatureRealmRealmProxy.insert(realm, facebookFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, rowIndex, cacheFacebookFeatureRealm, false);
        }

        YoutubeFeatureRealm youtubeFeatureRealmObj = objProxy.realmGet$youtubeFeatureRealm();
        if (youtubeFeatureRealmObj != null) {
            Long cacheYoutubeFeatureRealm = cache.get(youtubeFeatureRealmObj);
            if (cacheYoutubeFeatureRealm == null) {
                cacheYoutubeFeatureRealm = YoutubeFeatureRealmRealmProxy.insert(realm, youtubeFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, rowIndex, cacheYoutubeFeatureRealm, false);
        }

        return rowIndex;
    }

    /**
     * Batch form of insert: the table and column info are resolved once, then each object from the
     * iterator is inserted unless the cache already holds it.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FeatureRealm.class);
        final long tableNativePtr = table.getNativePtr();
        final FeatureRealmColumnInfo columnInfo = (FeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeatureRealm.class);
        FeatureRealm object = null;
        while (objects.hasNext()) {
            object = (FeatureRealm) objects.next();
            // Objects already in the cache, whether inserted earlier in this batch or reached
            // through another object's link, are skipped, so duplicates in the iterator produce
            // one row.
            if(!cache.containsKey(object)) {
                // A managed object from this realm is recorded with its own row index and left
                // unchanged, so later links to it point to the existing row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                final long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                final FeatureRealmRealmProxyInterface objProxy = (FeatureRealmRealmProxyInterface) object;

                FeedbackFeatureRealm feedbackFeatureRealmObj = objProxy.realmGet$feedbackFeatureRealm();
                if (feedbackFeatureRealmObj != null) {
                    Long cacheFeedbackFeatureRealm = cache.get(feedbackFeatureRealmObj);
                    if (cacheFeedbackFeatureRealm == null) {
                        cacheFeedbackFeatureRealm = FeedbackFeatureRealmRealmProxy.insert(realm, feedbackFeatureRealmObj, cache);
                    }
                    // Unlike the single-object insert, this path goes through Table.setLink
                    // instead of the static native call, with the same ordinary (non-default)
                    // flag.
                    table.setLink(columnInfo.feedbackFeatureRealmIndex, rowIndex, cacheFeedbackFeatureRealm, false);
                }

                BatchFeatureRealm batchFeatureRealmObj = objProxy.realmGet$batchFeatureRealm();
                if (batchFeatureRealmObj != null) {
                    Long cacheBatchFeatureRealm = cache.get(batchFeatureRealmObj);
                    if (cacheBatchFeatureRealm == null) {
                        cacheBatchFeatureRealm = BatchFeatureRealmRealmProxy.insert(realm, batchFeatureRealmObj, cache);
                    }
                    table.setLink(columnInfo.batchFeatureRealmIndex, rowIndex, cacheBatchFeatureRealm, false);
                }

                FacebookFeatureRealm facebookFeatureRealmObj = objProxy.realmGet$facebookFeatureRealm();
                if (facebookFeatureRealmObj != null) {
                    Long cacheFacebookFeatureRealm = cache.get(facebookFeatureRealmObj);
                    if (cacheFacebookFeatureRealm == null) {
                        cacheFacebookFeatureRealm = FacebookFeatureRealmRealmProxy.insert(realm, facebookFeatureRealmObj, cache);
                    }
                    table.setLink(columnInfo.facebookFeatureRealmIndex, rowIndex, cacheFacebookFeatureRealm, false);
                }

                YoutubeFeatureRealm youtubeFeatureRealmObj = objProxy.realmGet$youtubeFeatureRealm();
                if (youtubeFeatureRealmObj != null) {
                    Long cacheYoutubeFeatureRealm = cache.get(youtubeFeatureRealmObj);
                    if (cacheYoutubeFeatureRealm == null) {
                        cacheYoutubeFeatureRealm = YoutubeFeatureRealmRealmProxy.insert(realm, youtubeFeatureRealmObj, cache);
                    }
                    table.setLink(columnInfo.youtubeFeatureRealmIndex, rowIndex, cacheYoutubeFeatureRealm, false);
                }

            }
        }
    }

    /**
     * Same shape as insert, but each link is set or explicitly cleared and linked objects go
     * through insertOrUpdate. A new row is still appended on each call for an unmanaged object.
     */
    public static long insertOrUpdate(Realm realm, FeatureRealm object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FeatureRealm.class);
        final long tableNativePtr = table.getNativePtr();
        final FeatureRealmColumnInfo columnInfo = (FeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeatureRealm.class);
        final long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        final FeatureRealmRealmProxyInterface objProxy = (FeatureRealmRealmProxyInterface) object;

        FeedbackFeatureRealm feedbackFeatureRealmObj = objProxy.realmGet$feedbackFeatureRealm();
        if (feedbackFeatureRealmObj != null) {
            Long cacheFeedbackFeatureRealm = cache.get(feedbackFeatureRealmObj);
            if (cacheFeedbackFeatureRealm == null) {
                // Linked objects are stored through insertOrUpdate, so the update behaviour of
                // their own type applies to them.
                cacheFeedbackFeatureRealm = FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, feedbackFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, rowIndex, cacheFeedbackFeatureRealm, false);
        } else {
            // A null link is cleared explicitly, so the row ends up with exactly the links the
            // object holds.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, rowIndex);
        }

        BatchFeatureRealm batchFeatureRealmObj = objProxy.realmGet$batchFeatureRealm();
        if (batchFeatureRealmObj != null) {
            Long cacheBatchFeatureRealm = cache.get(batchFeatureRealmObj);
            if (cacheBatchFeatureRealm == null) {
                cacheBatchFeatureRealm = BatchFeatureRealmRealmProxy.insertOrUpdate(realm, batchFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, rowIndex, cacheBatchFeatureRealm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, rowIndex);
        }

        FacebookFeatureRealm facebookFeatureRealmObj = objProxy.realmGet$facebookFeatureRealm();
        if (facebookFeatureRealmObj != null) {
            Long cacheFacebookFeatureRealm = cache.get(facebookFeatureRealmObj);
            if (cacheFacebookFeatureRealm == null) {
                cacheFacebookFeatureRealm = FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, facebookFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, rowIndex, cacheFacebookFeatureRealm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, rowIndex);
        }

        YoutubeFeatureRealm youtubeFeatureRealmObj = objProxy.realmGet$youtubeFeatureRealm();
        if (youtubeFeatureRealmObj != null) {
            Long cacheYoutubeFeatureRealm = cache.get(youtubeFeatureRealmObj);
            if (cacheYoutubeFeatureRealm == null) {
                cacheYoutubeFeatureRealm = YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, youtubeFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, rowIndex, cacheYoutubeFeatureRealm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache rules as the batch insert: cached objects
     * are skipped and objects already managed here only contribute their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FeatureRealm.class);
        final long tableNativePtr = table.getNativePtr();
        final FeatureRealmColumnInfo columnInfo = (FeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeatureRealm.class);
        FeatureRealm object = null;
        while (objects.hasNext()) {
            object = (FeatureRealm) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm()
                        .getIndex());
                    continue;
                }
                final long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                final FeatureRealmRealmProxyInterface objProxy = (FeatureRealmRealmProxyInterface) object;

                FeedbackFeatureRealm feedbackFeatureRealmObj = objProxy.realmGet$feedbackFeatureRealm();
                if (feedbackFeatureRealmObj != null) {
                    Long cacheFeedbackFeatureRealm = cache.get(feedbackFeatureRealmObj);
                    if (cacheFeedbackFeatureRealm == null) {
                        cacheFeedbackFeatureRealm = FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, feedbackFeatureRealmObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, rowIndex, cacheFeedbackFeatureRealm, false);
                } else {
                    // The link is cleared when the source field is null, matching the
                    // single-object insertOrUpdate.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, rowIndex);
                }

                BatchFeatureRealm batchFeatureRealmObj = objProxy.realmGet$batchFeatureRealm();
                if (batchFeatureRealmObj != null) {
                    Long cacheBatchFeatureRealm = cache.get(batchFeatureRealmObj);
                    if (cacheBatchFeatureRealm == null) {
                        cacheBatchFeatureRealm = BatchFeatureRealmRealmProxy.insertOrUpdate(realm, batchFeatureRealmObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, rowIndex, cacheBatchFeatureRealm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, rowIndex);
                }

                FacebookFeatureRealm facebookFeatureRealmObj = objProxy.realmGet$facebookFeatureRealm();
                if (facebookFeatureRealmObj != null) {
                    Long cacheFacebookFeatureRealm = cache.get(facebookFeatureRealmObj);
                    if (cacheFacebookFeatureRealm == null) {
                        cacheFacebookFeatureRealm = FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, facebookFeatureRealmObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, rowIndex, cacheFacebookFeatureRealm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, rowIndex);
                }

                YoutubeFeatureRealm youtubeFeatureRealmObj = objProxy.realmGet$youtubeFeatureRealm();
                if (youtubeFeatureRealmObj != null) {
                    Long cacheYoutubeFeatureRealm = cache.get(youtubeFeatureRealmObj);
                    if (cacheYoutubeFeatureRealm == null) {
                        cacheYoutubeFeatureRealm = YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, youtubeFeatureRealmObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, rowIndex, cacheYoutubeFeatureRealm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, rowIndex);
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth levels and
     * returning null for anything deeper. With maxDepth 1 the object at depth 0 and its direct
     * links at depth 1 are copied; the links of those are set to null.
     */
    public static FeatureRealm createDetachedCopy(FeatureRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source gives null, which also turns absent links into null fields in the parent
        // copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // See if the object is already in cache.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FeatureRealm unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object already copied at the same or a shallower depth already has at least
                // as many levels filled in, so that copy is returned.
                return (FeatureRealm)cachedObject.object;
            } else {
                // The object was first reached deeper down, e.g. minDepth 2, and is now reached at
                // depth 1. Its existing copy is refilled from here so one more level of links is
                // copied, and all other references to it see the same instance.
                unmanagedObject = (FeatureRealm)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new FeatureRealm();
            // Put the new object into the cache before we start using it so that cycle will be broken.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // Deep copy of all fields.
        final FeatureRealmRealmProxyInterface unmanagedCopy = (FeatureRealmRealmProxyInterface) unmanagedObject;
        final FeatureRealmRealmProxyInterface realmSource = (FeatureRealmRealmProxyInterface) realmObject;

        // Each link is copied one level deeper through its own proxy, sharing the cache so shared
        // or cyclic links map to a single unmanaged copy.
        unmanagedCopy.realmSet$feedbackFeatureRealm(FeedbackFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$feedbackFeatureRealm(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$batchFeatureRealm(BatchFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$batchFeatureRealm(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$facebookFeatureRealm(FacebookFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$facebookFeatureRealm(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$youtubeFeatureRealm(YoutubeFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$youtubeFeatureRealm(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Lists each link as its target class name or null without recursing into it, e.g.
     * "FeatureRealm =
     * proxy[{feedbackFeatureRealm:null},{batchFeatureRealm:BatchFeatureRealm},...]".
     */
    @Override
    public String toString() {
        // Checking validity first avoids the getters, which would throw on a deleted row or a
        // closed realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FeatureRealm = proxy[");
        stringBuilder.append("{feedbackFeatureRealm:");
        stringBuilder.append(realmGet$feedbackFeatureRealm() != null ? "FeedbackFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{batchFeatureRealm:");
        stringBuilder.append(realmGet$batchFeatureRealm() != null ? "BatchFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{facebookFeatureRealm:");
        stringBuilder.append(realmGet$facebookFeatureRealm() != null ? "FacebookFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{youtubeFeatureRealm:");
        stringBuilder.append(realmGet$youtubeFeatureRealm() != null ? "YoutubeFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike; it changes if the row index changes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for index 5
        // the high half is 0 and the result is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row of the same table in a realm at the
     * same path, whatever the values stored in that row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means an unmanaged FeatureRealm or any other subclass never equals
        // this proxy, even when its fields match.
        if (o == null || getClass() != o.getClass()) return false;

        FeatureRealmRealmProxy aFeatureRealm = (FeatureRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFeatureRealm.proxyState.getRealm$realm().getPath();
        // Null paths on both sides count as equal; a null on only one side means not equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFeatureRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name agree, since a row index only
        // identifies a row within its own table.
        if (proxyState.getRow$realm().getIndex() != aFeatureRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
