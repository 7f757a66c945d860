/*
 * Backs a managed EventRealm with one row of the Realm table of the same name, so every getter and
 * setter reads or writes native columns instead of Java fields. A thread-local object context
 * supplies the Realm, the row and the column-index map while a proxy is built.
 * realm$injectObjectContext stores these in proxyState, and the constructor then ends the
 * construction phase, during which setters write only accepted default values. The static methods
 * bring data in from a JSONObject, a JsonReader, an unmanaged or foreign object, or straight into
 * the table, and createDetachedCopy brings data out. Each copying path shares a cache map keyed by
 * source object, so an object reached twice, or through a cycle, maps to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.moddatatracking.data.local.beans.EventContextRealm;
import com.zensavo.moddatatracking.data.local.beans.EventFlagRealm;
import com.zensavo.moddatatracking.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.data.local.beans.EventRealm;
import com.zensavo.moddatatracking.data.local.beans.EventSenderRealm;
import com.zensavo.moddatatracking.data.local.beans.EventUserRealm;

import io.realm.exceptions.RealmException;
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

/**
 * Extends the model class so a managed proxy can be used wherever an EventRealm is expected, with
 * every accessor overridden to go through proxyState and the column indices instead of Java
 * fields.
 */
public class EventRealmRealmProxy extends EventRealm
    implements RealmObjectProxy, EventRealmRealmProxyInterface {

    /**
     * Maps each of the 13 persisted fields to its column index in the EventRealm table. Indices
     * are looked up by property name from the opened schema, so accessors do not depend on
     * declaration order.
     */
    static final class EventRealmColumnInfo extends ColumnInfo {
        long eventIdIndex;
        long eventTypeIndex;
        long eventDateIndex;
        long eventLibVersionIndex;
        long eventSsidIndex;
        long eventContextIndex;
        long eventFlagsIndex;
        long eventUserIndex;
        long eventParamIndex;
        long eventSenderIndex;
        long isAlreadySentOnSebAnalyticsIndex;
        long isAlreadySentOnKibanaIndex;
        long isAlreadySentOnGoogleAnaIndex;

        EventRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the 13 columns registered below, the same 13 properties declared in
            // createExpectedObjectSchemaInfo and listed in FIELD_NAMES.
            super(13);
            // Each addColumnDetails call resolves one property name against this schema entry and
            // records its column index, so the stored indices reflect the file actually opened.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EventRealm");
            this.eventIdIndex = addColumnDetails("eventId", objectSchemaInfo);
            this.eventTypeIndex = addColumnDetails("eventType", objectSchemaInfo);
            this.eventDateIndex = addColumnDetails("eventDate", objectSchemaInfo);
            this.eventLibVersionIndex = addColumnDetails("eventLibVersion", objectSchemaInfo);
            this.eventSsidIndex = addColumnDetails("eventSsid", objectSchemaInfo);
            this.eventContextIndex = addColumnDetails("eventContext", objectSchemaInfo);
            this.eventFlagsIndex = addColumnDetails("eventFlags", objectSchemaInfo);
            this.eventUserIndex = addColumnDetails("eventUser", objectSchemaInfo);
            this.eventParamIndex = addColumnDetails("eventParam", objectSchemaInfo);
            this.eventSenderIndex = addColumnDetails("eventSender", objectSchemaInfo);
            this.isAlreadySentOnSebAnalyticsIndex = addColumnDetails("isAlreadySentOnSebAnalytics", objectSchemaInfo);
            this.isAlreadySentOnKibanaIndex = addColumnDetails("isAlreadySentOnKibana", objectSchemaInfo);
            this.isAlreadySentOnGoogleAnaIndex = addColumnDetails("isAlreadySentOnGoogleAna", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base class takes its own state and the
         * mutability flag from src, then copy(src, this) transfers the 13 index fields.
         */
        EventRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new EventRealmColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final EventRealmColumnInfo src = (EventRealmColumnInfo) rawSrc;
            final EventRealmColumnInfo dst = (EventRealmColumnInfo) rawDst;
            dst.eventIdIndex = src.eventIdIndex;
            dst.eventTypeIndex = src.eventTypeIndex;
            dst.eventDateIndex = src.eventDateIndex;
            dst.eventLibVersionIndex = src.eventLibVersionIndex;
            dst.eventSsidIndex = src.eventSsidIndex;
            dst.eventContextIndex = src.eventContextIndex;
            dst.eventFlagsIndex = src.eventFlagsIndex;
            dst.eventUserIndex = src.eventUserIndex;
            dst.eventParamIndex = src.eventParamIndex;
            dst.eventSenderIndex = src.eventSenderIndex;
            dst.isAlreadySentOnSebAnalyticsIndex = src.isAlreadySentOnSebAnalyticsIndex;
            dst.isAlreadySentOnKibanaIndex = src.isAlreadySentOnKibanaIndex;
            dst.isAlreadySentOnGoogleAnaIndex = src.isAlreadySentOnGoogleAnaIndex;
        }
    }

    /**
     * Column indices of the Realm this proxy belongs to; set once in realm$injectObjectContext and
     * read by every accessor.
     */
    private EventRealmColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction-phase settings. It is null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<EventRealm> proxyState;
    /**
     * Lazily built RealmList views over the eventParam column, cached by realmGet$eventParam so
     * repeated calls return the same list object.
     */
    private RealmList<EventParamRealm> eventParamRealmList;
    /**
     * Same lazy cache as eventParamRealmList, for the eventSender column.
     */
    private RealmList<EventSenderRealm> eventSenderRealmList;
    /**
     * Built once when the class loads; describes the table layout this proxy expects, and is
     * returned by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Field names in schema order, wrapped read-only so callers of getFieldNames cannot change
        // the shared list.
        List<String> fieldNames = new ArrayList<String>(13);
        fieldNames.add("eventId");
        fieldNames.add("eventType");
        fieldNames.add("eventDate");
        fieldNames.add("eventLibVersion");
        fieldNames.add("eventSsid");
        fieldNames.add("eventContext");
        fieldNames.add("eventFlags");
        fieldNames.add("eventUser");
        fieldNames.add("eventParam");
        fieldNames.add("eventSender");
        fieldNames.add("isAlreadySentOnSebAnalytics");
        fieldNames.add("isAlreadySentOnKibana");
        fieldNames.add("isAlreadySentOnGoogleAna");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * When this body runs, proxyState must already be non-null, or the call throws
     * NullPointerException. It is filled by realm$injectObjectContext from the thread-local
     * context that callers such as copyOrUpdate set just before new EventRealmRealmProxy().
     * Marking construction finished makes later setter calls write through to the row instead of
     * being treated as default values.
     */
    EventRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first context instead of rebinding this proxy to another row.
        if (this.proxyState != null) {
            return;
        }

        // The thread-local context holds valid data only between objectContext.set and
        // objectContext.clear, the window in which this class constructs proxies.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (EventRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<EventRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two settings are read only while isUnderConstruction is true: one decides whether
        // setters may store default values, the other names fields whose defaults are skipped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$eventId() {
        // Validates the owning Realm before every read, so a closed Realm or use from another
        // thread fails here rather than at the native row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventIdIndex);
    }

    @Override
    public void realmSet$eventId(String value) {
        // The key is written when the row is created, through createObjectInternal or
        // createRowWithPrimaryKey, so calls made during construction are dropped.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Outside construction this setter always throws after the validity check, so eventId can
        // be set only at row creation.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'eventId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$eventType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventTypeIndex);
    }

    /**
     * Setter pattern shared by the nullable string columns. During construction a value reaches
     * the row only when acceptDefaultValue is set; otherwise the call is dropped so it cannot
     * overwrite data copied in later.
     */
    @Override
    public void realmSet$eventType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The table-level setters with a trailing true record the write as a default
                // value, unlike the Row setters used after construction.
                row.getTable().setNull(columnInfo.eventTypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null is stored as a real null, because createExpectedObjectSchemaInfo declares this
        // string column as not required.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventTypeIndex, value);
    }

    /**
     * Returns null when the stored column is null; otherwise returns the stored string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$eventDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventDateIndex);
    }

    /**
     * Same construction-phase and null rules as realmSet$eventType, applied to the eventDate
     * column.
     */
    @Override
    public void realmSet$eventDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventDateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventDateIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$eventLibVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventLibVersionIndex);
    }

    /**
     * Same rules as realmSet$eventType, applied to the eventLibVersion column.
     */
    @Override
    public void realmSet$eventLibVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventLibVersionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventLibVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventLibVersionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventLibVersionIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$eventSsid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventSsidIndex);
    }

    /**
     * Same rules as realmSet$eventType, applied to the eventSsid column.
     */
    @Override
    public void realmSet$eventSsid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventSsidIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventSsidIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventSsidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventSsidIndex, value);
    }

    /**
     * A null link yields null. Otherwise the linked row index is wrapped as a managed
     * EventContextRealm of the same Realm, with no excluded fields.
     */
    @Override
    @SuppressWarnings("cast")
    public EventContextRealm realmGet$eventContext() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.eventContextIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(EventContextRealm.class, proxyState.getRow$realm().getLink(columnInfo.eventContextIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter: during construction it may copy an unmanaged value into the Realm, but
     * afterwards it only accepts objects already managed there.
     */
    @Override
    public void realmSet$eventContext(EventContextRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Names in excludeFields are added by createOrUpdateUsingJsonObject when the JSON
            // carries that field. Skipping the default here avoids creating a linked object that
            // the JSON value would replace at once.
            if (proxyState.getExcludeFields$realm().contains("eventContext")) {
                return;
            }
            // A link can only point at an existing row, so an unmanaged default is copied into the
            // Realm first. The cast means this path needs a typed Realm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.eventContextIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.eventContextIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // After construction the value must already be a valid managed object of this Realm;
        // checkValidObject enforces this, and no copy is made as there is during construction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Clearing the link leaves the formerly linked row in its own table; only the
            // reference is removed.
            proxyState.getRow$realm().nullifyLink(columnInfo.eventContextIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.eventContextIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same null-link handling as realmGet$eventContext, for the EventFlagRealm link.
     */
    @Override
    @SuppressWarnings("cast")
    public EventFlagRealm realmGet$eventFlags() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.eventFlagsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(EventFlagRealm.class, proxyState.getRow$realm().getLink(columnInfo.eventFlagsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same construction, exclusion and validation rules as realmSet$eventContext, for the
     * eventFlags column.
     */
    @Override
    public void realmSet$eventFlags(EventFlagRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("eventFlags")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.eventFlagsIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.eventFlagsIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.eventFlagsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.eventFlagsIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same null-link handling as realmGet$eventContext, for the EventUserRealm link.
     */
    @Override
    @SuppressWarnings("cast")
    public EventUserRealm realmGet$eventUser() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.eventUserIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(EventUserRealm.class, proxyState.getRow$realm().getLink(columnInfo.eventUserIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same construction, exclusion and validation rules as realmSet$eventContext, for the
     * eventUser column.
     */
    @Override
    public void realmSet$eventUser(EventUserRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("eventUser")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.eventUserIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.eventUserIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.eventUserIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.eventUserIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * On first use, builds a RealmList wrapper over the row's OsList and caches it. The list is
     * backed by the column, so later changes to the column show through the cached object.
     */
    @Override
    public RealmList<EventParamRealm> realmGet$eventParam() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (eventParamRealmList != null) {
            return eventParamRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventParamIndex);
            eventParamRealmList = new RealmList<EventParamRealm>(EventParamRealm.class, osList, proxyState.getRealm$realm());
            return eventParamRealmList;
        }
    }

    /**
     * List setter: writes the row indices of the given objects into the eventParam column, in
     * order.
     */
    @Override
    public void realmSet$eventParam(RealmList<EventParamRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("eventParam")) {
                return;
            }
            // An unmanaged list is rebuilt with each unmanaged element copied into the Realm,
            // while managed or null elements are kept as they are. Unlike the scalar setters, this
            // branch does not return, so the rebuilt list is then written by the code below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<EventParamRealm> original = value;
                value = new RealmList<EventParamRealm>();
                for (EventParamRealm item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventParamIndex);
        // Example: a stored list [A, B] and a new list [B, A] give setRow(0, B) and then setRow(1,
        // A). With sizes 2 and 3, the column is emptied and all three rows are appended in order.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int size = value.size();
            for (int i = 0; i < size; i++) {
                EventParamRealm linkedObject = value.get(i);
                // Each element must be a valid managed object of this Realm before its row index
                // is stored.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Emptying comes first, so a null value leaves the list empty instead of failing.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int size = value.size();
            for (int i = 0; i < size; i++) {
                EventParamRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$eventParam, over the eventSender column.
     */
    @Override
    public RealmList<EventSenderRealm> realmGet$eventSender() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (eventSenderRealmList != null) {
            return eventSenderRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventSenderIndex);
            eventSenderRealmList = new RealmList<EventSenderRealm>(EventSenderRealm.class, osList, proxyState.getRealm$realm());
            return eventSenderRealmList;
        }
    }

    /**
     * Same unmanaged-copy and equal-size overwrite rules as realmSet$eventParam, for the
     * eventSender column.
     */
    @Override
    public void realmSet$eventSender(RealmList<EventSenderRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("eventSender")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<EventSenderRealm> original = value;
                value = new RealmList<EventSenderRealm>();
                for (EventSenderRealm item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventSenderIndex);
        // Equal sizes are overwritten in place, position by position; any other size empties the
        // column and appends the new rows.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int size = value.size();
            for (int i = 0; i < size; i++) {
                EventSenderRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int size = value.size();
            for (int i = 0; i < size; i++) {
                EventSenderRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * The column is required, so getBoolean always has a stored value to return.
     */
    @Override
    public boolean realmGet$isAlreadySentOnSebAnalytics() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAlreadySentOnSebAnalyticsIndex);
    }

    /**
     * The boolean flags have no null case because the schema marks them required, so only the
     * default-value check applies during construction.
     */
    @Override
    public void realmSet$isAlreadySentOnSebAnalytics(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isAlreadySentOnSebAnalyticsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isAlreadySentOnSebAnalyticsIndex, value);
    }

    /**
     * Same required-column read as realmGet$isAlreadySentOnSebAnalytics.
     */
    @Override
    public boolean realmGet$isAlreadySentOnKibana() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAlreadySentOnKibanaIndex);
    }

    /**
     * Same default-value rule as realmSet$isAlreadySentOnSebAnalytics, for the second boolean
     * flag.
     */
    @Override
    public void realmSet$isAlreadySentOnKibana(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isAlreadySentOnKibanaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isAlreadySentOnKibanaIndex, value);
    }

    /**
     * Same required-column read, for the third boolean flag.
     */
    @Override
    public boolean realmGet$isAlreadySentOnGoogleAna() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAlreadySentOnGoogleAnaIndex);
    }

    /**
     * Same default-value rule, for the third boolean flag.
     */
    @Override
    public void realmSet$isAlreadySentOnGoogleAna(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isAlreadySentOnGoogleAnaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isAlreadySentOnGoogleAnaIndex, value);
    }

    /**
     * Declares the table layout. eventId is the string primary key, indexed and nullable; the four
     * other strings are nullable; three single links and two link lists point to their model
     * types; and the three booleans are required. The trailing flags of addPersistedProperty are
     * primary key, indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 13 persisted properties and no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("EventRealm", 13, 0);
        builder.addPersistedProperty("eventId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("eventType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("eventDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("eventLibVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("eventSsid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("eventContext", RealmFieldType.OBJECT, "EventContextRealm");
        builder.addPersistedLinkProperty("eventFlags", RealmFieldType.OBJECT, "EventFlagRealm");
        builder.addPersistedLinkProperty("eventUser", RealmFieldType.OBJECT, "EventUserRealm");
        builder.addPersistedLinkProperty("eventParam", RealmFieldType.LIST, "EventParamRealm");
        builder.addPersistedLinkProperty("eventSender", RealmFieldType.LIST, "EventSenderRealm");
        builder.addPersistedProperty("isAlreadySentOnSebAnalytics", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isAlreadySentOnKibana", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isAlreadySentOnGoogleAna", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; no new schema object is made per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column indices for the given schema; the result depends on the file opened, not
     * on this class.
     */
    public static EventRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EventRealmColumnInfo(schemaInfo);
    }

    /**
     * Name under which the model appears in the schema and in the table lookups above.
     */
    public static String getSimpleClassName() {
        return "EventRealm";
    }

    /**
     * Returns the read-only list; attempts to modify it throw UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed EventRealm from a JSONObject, or, when update is true, first looks for a
     * stored row with the same eventId and writes the JSON into it. Fields missing from the JSON
     * are not touched. Nested objects and list items pass through their own proxies with the same
     * update flag.
     */
    @SuppressWarnings("cast")
    public static EventRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 matches the five link and list fields, the only names ever added to this
        // list.
        final List<String> excludeFields = new ArrayList<String>(5);
        EventRealm obj = null;
        if (update) {
            Table table = realm.getTable(EventRealm.class);
            long pkColumnIndex = ((EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class)).eventIdIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for a missing key as well as for an explicit null, so JSON
            // without eventId searches for the row whose key is null.
            if (json.isNull("eventId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("eventId"));
            }
            // A match is wrapped as a proxy over the existing row. The thread-local context must
            // be set before the constructor runs, and it is cleared in finally even if
            // construction throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(EventRealm.class), false, Collections.<String>emptyList());
                    obj = new EventRealmRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // No existing row was used: either update is false or no stored key matched.
        if (obj == null) {
            // Link and list fields present in the JSON are excluded from defaults, so construction
            // does not create linked objects that the JSON would replace.
            if (json.has("eventContext")) {
                excludeFields.add("eventContext");
            }
            if (json.has("eventFlags")) {
                excludeFields.add("eventFlags");
            }
            if (json.has("eventUser")) {
                excludeFields.add("eventUser");
            }
            if (json.has("eventParam")) {
                excludeFields.add("eventParam");
            }
            if (json.has("eventSender")) {
                excludeFields.add("eventSender");
            }
            // A missing key is rejected only on this create path. With update true and a stored
            // row whose key is null, the JSON is applied to that row instead.
            if (!json.has("eventId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'eventId'.");
            }
            if (json.isNull("eventId")) {
                // Passing true for default values lets EventRealm's constructor-time values reach
                // the new row, except for the excluded fields.
                obj = (EventRealmRealmProxy) realm.createObjectInternal(EventRealm.class, null, true, excludeFields);
            } else {
                obj = (EventRealmRealmProxy) realm.createObjectInternal(EventRealm.class, json.getString("eventId"), true, excludeFields);
            }
        }

        final EventRealmRealmProxyInterface objProxy = (EventRealmRealmProxyInterface) obj;
        // Absent keys leave the field as it is: an updated row keeps its stored value and a new
        // row keeps its default.
        if (json.has("eventType")) {
            if (json.isNull("eventType")) {
                objProxy.realmSet$eventType(null);
            } else {
                objProxy.realmSet$eventType((String) json.getString("eventType"));
            }
        }
        if (json.has("eventDate")) {
            if (json.isNull("eventDate")) {
                objProxy.realmSet$eventDate(null);
            } else {
                objProxy.realmSet$eventDate((String) json.getString("eventDate"));
            }
        }
        if (json.has("eventLibVersion")) {
            if (json.isNull("eventLibVersion")) {
                objProxy.realmSet$eventLibVersion(null);
            } else {
                objProxy.realmSet$eventLibVersion((String) json.getString("eventLibVersion"));
            }
        }
        if (json.has("eventSsid")) {
            if (json.isNull("eventSsid")) {
                objProxy.realmSet$eventSsid(null);
            } else {
                objProxy.realmSet$eventSsid((String) json.getString("eventSsid"));
            }
        }
        if (json.has("eventContext")) {
            if (json.isNull("eventContext")) {
                objProxy.realmSet$eventContext(null);
            } else {
                // The nested proxy creates or, with update true, updates the linked object, and
                // the returned managed object is then linked.
                EventContextRealm eventContextObj = EventContextRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("eventContext"), update);
                objProxy.realmSet$eventContext(eventContextObj);
            }
        }
        if (json.has("eventFlags")) {
            if (json.isNull("eventFlags")) {
                objProxy.realmSet$eventFlags(null);
            } else {
                EventFlagRealm eventFlagsObj = EventFlagRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("eventFlags"), update);
                objProxy.realmSet$eventFlags(eventFlagsObj);
            }
        }
        if (json.has("eventUser")) {
            if (json.isNull("eventUser")) {
                objProxy.realmSet$eventUser(null);
            } else {
                EventUserRealm eventUserObj = EventUserRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("eventUser"), update);
                objProxy.realmSet$eventUser(eventUserObj);
            }
        }
        if (json.has("eventParam")) {
            if (json.isNull("eventParam")) {
                objProxy.realmSet$eventParam(null);
            } else {
                // The stored list is emptied first, so the JSON array replaces the list instead of
                // extending it; an empty array leaves it empty.
                objProxy.realmGet$eventParam().clear();
                JSONArray array = json.getJSONArray("eventParam");
                for (int i = 0; i < array.length(); i++) {
                    EventParamRealm item = EventParamRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$eventParam().add(item);
                }
            }
        }
        if (json.has("eventSender")) {
            if (json.isNull("eventSender")) {
                objProxy.realmSet$eventSender(null);
            } else {
                objProxy.realmGet$eventSender().clear();
                JSONArray array = json.getJSONArray("eventSender");
                for (int i = 0; i < array.length(); i++) {
                    EventSenderRealm item = EventSenderRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$eventSender().add(item);
                }
            }
        }
        // The three flags are required columns, so an explicit JSON null throws
        // IllegalArgumentException, while a missing key keeps the current value.
        if (json.has("isAlreadySentOnSebAnalytics")) {
            if (json.isNull("isAlreadySentOnSebAnalytics")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAlreadySentOnSebAnalytics' to null.");
            } else {
                objProxy.realmSet$isAlreadySentOnSebAnalytics((boolean) json.getBoolean("isAlreadySentOnSebAnalytics"));
            }
        }
        if (json.has("isAlreadySentOnKibana")) {
            if (json.isNull("isAlreadySentOnKibana")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAlreadySentOnKibana' to null.");
            } else {
                objProxy.realmSet$isAlreadySentOnKibana((boolean) json.getBoolean("isAlreadySentOnKibana"));
            }
        }
        if (json.has("isAlreadySentOnGoogleAna")) {
            if (json.isNull("isAlreadySentOnGoogleAna")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAlreadySentOnGoogleAna' to null.");
            } else {
                objProxy.realmSet$isAlreadySentOnGoogleAna((boolean) json.getBoolean("isAlreadySentOnGoogleAna"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged EventRealm and then copies it into
     * the Realm in one step. Unlike createOrUpdateUsingJsonObject, it has no path that updates an
     * existing row.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static EventRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Unmanaged instance: its setters write Java fields, and nothing reaches the Realm until
        // copyToRealm at the end.
        final EventRealm obj = new EventRealm();
        final EventRealmRealmProxyInterface objProxy = (EventRealmRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("eventId")) {
                // Peeking tells a JSON null, which must still be consumed with skipValue, apart
                // from a string value.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$eventId(null);
                }
                // Set even for an explicit null key, so only an absent eventId fails the check
                // after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("eventType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$eventType(null);
                }
            } else if (name.equals("eventDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$eventDate(null);
                }
            } else if (name.equals("eventLibVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventLibVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$eventLibVersion(null);
                }
            } else if (name.equals("eventSsid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventSsid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$eventSsid(null);
                }
            } else if (name.equals("eventContext")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventContext(null);
                } else {
                    // The nested call consumes the whole nested object, leaving the reader at this
                    // object's next name.
                    EventContextRealm eventContextObj = EventContextRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$eventContext(eventContextObj);
                }
            } else if (name.equals("eventFlags")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventFlags(null);
                } else {
                    EventFlagRealm eventFlagsObj = EventFlagRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$eventFlags(eventFlagsObj);
                }
            } else if (name.equals("eventUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventUser(null);
                } else {
                    EventUserRealm eventUserObj = EventUserRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$eventUser(eventUserObj);
                }
            } else if (name.equals("eventParam")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventParam(null);
                } else {
                    // A fresh list replaces any previous one, and array elements are added in
                    // order until hasNext returns false.
                    objProxy.realmSet$eventParam(new RealmList<EventParamRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        EventParamRealm item = EventParamRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$eventParam().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("eventSender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventSender(null);
                } else {
                    objProxy.realmSet$eventSender(new RealmList<EventSenderRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        EventSenderRealm item = EventSenderRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$eventSender().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isAlreadySentOnSebAnalytics")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isAlreadySentOnSebAnalytics((boolean) reader.nextBoolean());
                } else {
                    // Consumes the null token before rejecting the required field.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isAlreadySentOnSebAnalytics' to null.");
                }
            } else if (name.equals("isAlreadySentOnKibana")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isAlreadySentOnKibana((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isAlreadySentOnKibana' to null.");
                }
            } else if (name.equals("isAlreadySentOnGoogleAna")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isAlreadySentOnGoogleAna((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isAlreadySentOnGoogleAna' to null.");
                }
            } else {
                // Unknown names are skipped along with their whole value, so extra JSON keys do
                // not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after endObject, so a missing eventId is reported once the whole
        // object has been consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'eventId'.");
        }
        // Returns the managed copy made from obj; obj itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Turns an EventRealm into a managed object of realm. Objects already in this Realm are
     * returned as they are, and objects already handled in this call tree come from cache.
     * Otherwise update decides between overwriting the row that shares eventId and creating a new
     * row.
     */
    public static EventRealm copyOrUpdate(Realm realm, EventRealm object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A managed object from another thread cannot be read here, so it is rejected before
            // any lookup.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same Realm file: the object is already managed here, so no copy is made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by source object, so a source met twice in one copy yields one
        // managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (EventRealm) cachedRealmObject;
        }

        EventRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(EventRealm.class);
            long pkColumnIndex = ((EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class)).eventIdIndex;
            String value = ((EventRealmRealmProxyInterface) object).realmGet$eventId();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row with this key, so the call falls back to copy, which creates one.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                // The existing row is wrapped and cached before update runs, so references back to
                // this source during the update resolve to the same row.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(EventRealm.class), false, Collections.<String>emptyList());
                    realmObject = new EventRealmRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and a stored row whose eventId equals the source's, update
        // overwrites that row. With update false, copy is called without any lookup.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's eventId and copies every other field into it,
     * recursing into links and lists through copyOrUpdate with the same update flag.
     */
    public static EventRealm copy(Realm realm, EventRealm newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (EventRealm) cachedRealmObject;
        }

        // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
        EventRealm realmObject = realm.createObjectInternal(EventRealm.class, ((EventRealmRealmProxyInterface) newObject).realmGet$eventId(), false, Collections.<String>emptyList());
        // Cached before any link is followed, so a cycle leading back to newObject links to this
        // new row instead of recursing without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        EventRealmRealmProxyInterface realmObjectSource = (EventRealmRealmProxyInterface) newObject;
        EventRealmRealmProxyInterface realmObjectCopy = (EventRealmRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$eventType(realmObjectSource.realmGet$eventType());
        realmObjectCopy.realmSet$eventDate(realmObjectSource.realmGet$eventDate());
        realmObjectCopy.realmSet$eventLibVersion(realmObjectSource.realmGet$eventLibVersion());
        realmObjectCopy.realmSet$eventSsid(realmObjectSource.realmGet$eventSsid());

        // A link already resolved in this call reuses the cached managed object; any other link is
        // copied or updated through its own proxy.
        EventContextRealm eventContextObj = realmObjectSource.realmGet$eventContext();
        if (eventContextObj == null) {
            realmObjectCopy.realmSet$eventContext(null);
        } else {
            EventContextRealm cacheeventContext = (EventContextRealm) cache.get(eventContextObj);
            if (cacheeventContext != null) {
                realmObjectCopy.realmSet$eventContext(cacheeventContext);
            } else {
                realmObjectCopy.realmSet$eventContext(EventContextRealmRealmProxy.copyOrUpdate(realm, eventContextObj, update, cache));
            }
        }

        EventFlagRealm eventFlagsObj = realmObjectSource.realmGet$eventFlags();
        if (eventFlagsObj == null) {
            realmObjectCopy.realmSet$eventFlags(null);
        } else {
            EventFlagRealm cacheeventFlags = (EventFlagRealm) cache.get(eventFlagsObj);
            if (cacheeventFlags != null) {
                realmObjectCopy.realmSet$eventFlags(cacheeventFlags);
            } else {
                realmObjectCopy.realmSet$eventFlags(EventFlagRealmRealmProxy.copyOrUpdate(realm, eventFlagsObj, update, cache));
            }
        }

        EventUserRealm eventUserObj = realmObjectSource.realmGet$eventUser();
        if (eventUserObj == null) {
            realmObjectCopy.realmSet$eventUser(null);
        } else {
            EventUserRealm cacheeventUser = (EventUserRealm) cache.get(eventUserObj);
            if (cacheeventUser != null) {
                realmObjectCopy.realmSet$eventUser(cacheeventUser);
            } else {
                realmObjectCopy.realmSet$eventUser(EventUserRealmRealmProxy.copyOrUpdate(realm, eventUserObj, update, cache));
            }
        }

        // The target list is cleared and refilled in source order; a null source list leaves the
        // new row's list unchanged.
        RealmList<EventParamRealm> eventParamList = realmObjectSource.realmGet$eventParam();
        if (eventParamList != null) {
            RealmList<EventParamRealm> eventParamRealmList = realmObjectCopy.realmGet$eventParam();
            eventParamRealmList.clear();
            for (int i = 0; i < eventParamList.size(); i++) {
                EventParamRealm eventParamItem = eventParamList.get(i);
                EventParamRealm cacheeventParam = (EventParamRealm) cache.get(eventParamItem);
                if (cacheeventParam != null) {
                    eventParamRealmList.add(cacheeventParam);
                } else {
                    eventParamRealmList.add(EventParamRealmRealmProxy.copyOrUpdate(realm, eventParamItem, update, cache));
                }
            }
        }

        // Same clear-and-refill rule for the eventSender list.
        RealmList<EventSenderRealm> eventSenderList = realmObjectSource.realmGet$eventSender();
        if (eventSenderList != null) {
            RealmList<EventSenderRealm> eventSenderRealmList = realmObjectCopy.realmGet$eventSender();
            eventSenderRealmList.clear();
            for (int i = 0; i < eventSenderList.size(); i++) {
                EventSenderRealm eventSenderItem = eventSenderList.get(i);
                EventSenderRealm cacheeventSender = (EventSenderRealm) cache.get(eventSenderItem);
                if (cacheeventSender != null) {
                    eventSenderRealmList.add(cacheeventSender);
                } else {
                    eventSenderRealmList.add(EventSenderRealmRealmProxy.copyOrUpdate(realm, eventSenderItem, update, cache));
                }
            }
        }

        // The flags are copied last, after all links and lists.
        realmObjectCopy.realmSet$isAlreadySentOnSebAnalytics(realmObjectSource.realmGet$isAlreadySentOnSebAnalytics());
        realmObjectCopy.realmSet$isAlreadySentOnKibana(realmObjectSource.realmGet$isAlreadySentOnKibana());
        realmObjectCopy.realmSet$isAlreadySentOnGoogleAna(realmObjectSource.realmGet$isAlreadySentOnGoogleAna());
        return realmObject;
    }

    /**
     * Writes one object straight into the table through native calls, creating no proxies, and
     * returns its row index. Linked objects are inserted through their own proxies with the same
     * cache.
     */
    public static long insert(Realm realm, EventRealm object, Map<RealmModel, Long> cache) {
        // An object already managed in this Realm file is not written again; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(EventRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
        long pkColumnIndex = columnInfo.eventIdIndex;
        String primaryKeyValue = ((EventRealmRealmProxyInterface) object).realmGet$eventId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Insert never overwrites: an existing row with the same eventId makes
        // throwDuplicatePrimaryKeyException throw.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so a cycle back to this object finds its row index
        // in cache.
        cache.put(object, rowIndex);
        String realmGet$eventType = ((EventRealmRealmProxyInterface) object).realmGet$eventType();
        // Only non-null strings are written; null values are left as the new row holds them.
        if (realmGet$eventType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType, false);
        }
        String realmGet$eventDate = ((EventRealmRealmProxyInterface) object).realmGet$eventDate();
        if (realmGet$eventDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventDateIndex, rowIndex, realmGet$eventDate, false);
        }
        String realmGet$eventLibVersion = ((EventRealmRealmProxyInterface) object).realmGet$eventLibVersion();
        if (realmGet$eventLibVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, realmGet$eventLibVersion, false);
        }
        String realmGet$eventSsid = ((EventRealmRealmProxyInterface) object).realmGet$eventSsid();
        if (realmGet$eventSsid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, realmGet$eventSsid, false);
        }

        EventContextRealm realmGet$eventContext = ((EventRealmRealmProxyInterface) object).realmGet$eventContext();
        if (realmGet$eventContext != null) {
            // Each linked object is inserted at most once per call: a cached row index is reused,
            // and otherwise the link's own insert supplies one.
            Long cacheeventContext = cache.get(realmGet$eventContext);
            if (cacheeventContext == null) {
                cacheeventContext = EventContextRealmRealmProxy.insert(realm, realmGet$eventContext, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex, cacheeventContext, false);
        }

        EventFlagRealm realmGet$eventFlags = ((EventRealmRealmProxyInterface) object).realmGet$eventFlags();
        if (realmGet$eventFlags != null) {
            Long cacheeventFlags = cache.get(realmGet$eventFlags);
            if (cacheeventFlags == null) {
                cacheeventFlags = EventFlagRealmRealmProxy.insert(realm, realmGet$eventFlags, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex, cacheeventFlags, false);
        }

        EventUserRealm realmGet$eventUser = ((EventRealmRealmProxyInterface) object).realmGet$eventUser();
        if (realmGet$eventUser != null) {
            Long cacheeventUser = cache.get(realmGet$eventUser);
            if (cacheeventUser == null) {
                cacheeventUser = EventUserRealmRealmProxy.insert(realm, realmGet$eventUser, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex, cacheeventUser, false);
        }

        RealmList<EventParamRealm> realmGet$eventParam = ((EventRealmRealmProxyInterface) object).realmGet$eventParam();
        if (realmGet$eventParam != null) {
            // Items are appended to the new row's list in iteration order. Items already in cache,
            // including ones inserted earlier in this call, are linked without a second insert.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventParamIndex);
            Iterator<EventParamRealm> iterator = realmGet$eventParam.iterator();
            while (iterator.hasNext()) {
                EventParamRealm eventParamRealmItem = iterator.next();
                Long cacheItemIndexeventParam = cache.get(eventParamRealmItem);
                if (cacheItemIndexeventParam == null) {
                    cacheItemIndexeventParam = EventParamRealmRealmProxy.insert(realm, eventParamRealmItem, cache);
                }
                osList.addRow(cacheItemIndexeventParam);
            }
        }

        RealmList<EventSenderRealm> realmGet$eventSender = ((EventRealmRealmProxyInterface) object).realmGet$eventSender();
        if (realmGet$eventSender != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventSenderIndex);
            Iterator<EventSenderRealm> iterator = realmGet$eventSender.iterator();
            while (iterator.hasNext()) {
                EventSenderRealm eventSenderRealmItem = iterator.next();
                Long cacheItemIndexeventSender = cache.get(eventSenderRealmItem);
                if (cacheItemIndexeventSender == null) {
                    cacheItemIndexeventSender = EventSenderRealmRealmProxy.insert(realm, eventSenderRealmItem, cache);
                }
                osList.addRow(cacheItemIndexeventSender);
            }
        }
        // The three flags are written unconditionally because they have no null state.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnSebAnalyticsIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnSebAnalytics(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnKibanaIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnKibana(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnGoogleAnaIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnGoogleAna(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert. It looks up the table, the column map and the key column once, then
     * writes each object from the iterator under the same rules.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EventRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
        long pkColumnIndex = columnInfo.eventIdIndex;
        EventRealm object = null;
        while (objects.hasNext()) {
            object = (EventRealm) objects.next();
            // Objects already in cache were written earlier, possibly as a link of a previous
            // element, and are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this Realm is only recorded, mapped to its own row
                    // index, so later links to it resolve.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((EventRealmRealmProxyInterface) object).realmGet$eventId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in the single-object insert, a duplicate eventId throws instead of
                    // overwriting.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$eventType = ((EventRealmRealmProxyInterface) object).realmGet$eventType();
                if (realmGet$eventType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType, false);
                }
                String realmGet$eventDate = ((EventRealmRealmProxyInterface) object).realmGet$eventDate();
                if (realmGet$eventDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventDateIndex, rowIndex, realmGet$eventDate, false);
                }
                String realmGet$eventLibVersion = ((EventRealmRealmProxyInterface) object).realmGet$eventLibVersion();
                if (realmGet$eventLibVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, realmGet$eventLibVersion, false);
                }
                String realmGet$eventSsid = ((EventRealmRealmProxyInterface) object).realmGet$eventSsid();
                if (realmGet$eventSsid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, realmGet$eventSsid, false);
                }

                EventContextRealm realmGet$eventContext = ((EventRealmRealmProxyInterface) object).realmGet$eventContext();
                if (realmGet$eventContext != null) {
                    Long cacheeventContext = cache.get(realmGet$eventContext);
                    if (cacheeventContext == null) {
                        cacheeventContext = EventContextRealmRealmProxy.insert(realm, realmGet$eventContext, cache);
                    }
                    // Uses the Table wrapper instead of nativeSetLink, with the same column, row
                    // and target index.
                    table.setLink(columnInfo.eventContextIndex, rowIndex, cacheeventContext, false);
                }

                EventFlagRealm realmGet$eventFlags = ((EventRealmRealmProxyInterface) object).realmGet$eventFlags();
                if (realmGet$eventFlags != null) {
                    Long cacheeventFlags = cache.get(realmGet$eventFlags);
                    if (cacheeventFlags == null) {
                        cacheeventFlags = EventFlagRealmRealmProxy.insert(realm, realmGet$eventFlags, cache);
                    }
                    table.setLink(columnInfo.eventFlagsIndex, rowIndex, cacheeventFlags, false);
                }

                EventUserRealm realmGet$eventUser = ((EventRealmRealmProxyInterface) object).realmGet$eventUser();
                if (realmGet$eventUser != null) {
                    Long cacheeventUser = cache.get(realmGet$eventUser);
                    if (cacheeventUser == null) {
                        cacheeventUser = EventUserRealmRealmProxy.insert(realm, realmGet$eventUser, cache);
                    }
                    table.setLink(columnInfo.eventUserIndex, rowIndex, cacheeventUser, false);
                }

                RealmList<EventParamRealm> realmGet$eventParam = ((EventRealmRealmProxyInterface) object).realmGet$eventParam();
                if (realmGet$eventParam != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventParamIndex);
                    Iterator<EventParamRealm> iterator = realmGet$eventParam.iterator();
                    while (iterator.hasNext()) {
                        EventParamRealm eventParamRealmItem = iterator.next();
                        Long cacheItemIndexeventParam = cache.get(eventParamRealmItem);
                        if (cacheItemIndexeventParam == null) {
                            cacheItemIndexeventParam = EventParamRealmRealmProxy.insert(realm, eventParamRealmItem, cache);
                        }
                        osList.addRow(cacheItemIndexeventParam);
                    }
                }

                RealmList<EventSenderRealm> realmGet$eventSender = ((EventRealmRealmProxyInterface) object).realmGet$eventSender();
                if (realmGet$eventSender != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventSenderIndex);
                    Iterator<EventSenderRealm> iterator = realmGet$eventSender.iterator();
                    while (iterator.hasNext()) {
                        EventSenderRealm eventSenderRealmItem = iterator.next();
                        Long cacheItemIndexeventSender = cache.get(eventSenderRealmItem);
                        if (cacheItemIndexeventSender == null) {
                            cacheItemIndexeventSender = EventSenderRealmRealmProxy.insert(realm, eventSenderRealmItem, cache);
                        }
                        osList.addRow(cacheItemIndexeventSender);
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnSebAnalyticsIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnSebAnalytics(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnKibanaIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnKibana(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnGoogleAnaIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnGoogleAna(), false);
            }
        }
    }

    /**
     * Works like insert, but a row with the same eventId is reused and every field is overwritten,
     * nulls included, so the stored row ends up holding the object's values.
     */
    public static long insertOrUpdate(Realm realm, EventRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(EventRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
        long pkColumnIndex = columnInfo.eventIdIndex;
        String primaryKeyValue = ((EventRealmRealmProxyInterface) object).realmGet$eventId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; an existing row is overwritten, never rejected.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$eventType = ((EventRealmRealmProxyInterface) object).realmGet$eventType();
        if (realmGet$eventType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, false);
        }
        String realmGet$eventDate = ((EventRealmRealmProxyInterface) object).realmGet$eventDate();
        if (realmGet$eventDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventDateIndex, rowIndex, realmGet$eventDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventDateIndex, rowIndex, false);
        }
        String realmGet$eventLibVersion = ((EventRealmRealmProxyInterface) object).realmGet$eventLibVersion();
        if (realmGet$eventLibVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, realmGet$eventLibVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, false);
        }
        String realmGet$eventSsid = ((EventRealmRealmProxyInterface) object).realmGet$eventSsid();
        if (realmGet$eventSsid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, realmGet$eventSsid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, false);
        }

        EventContextRealm realmGet$eventContext = ((EventRealmRealmProxyInterface) object).realmGet$eventContext();
        if (realmGet$eventContext != null) {
            Long cacheeventContext = cache.get(realmGet$eventContext);
            if (cacheeventContext == null) {
                cacheeventContext = EventContextRealmRealmProxy.insertOrUpdate(realm, realmGet$eventContext, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex, cacheeventContext, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex);
        }

        EventFlagRealm realmGet$eventFlags = ((EventRealmRealmProxyInterface) object).realmGet$eventFlags();
        if (realmGet$eventFlags != null) {
            Long cacheeventFlags = cache.get(realmGet$eventFlags);
            if (cacheeventFlags == null) {
                cacheeventFlags = EventFlagRealmRealmProxy.insertOrUpdate(realm, realmGet$eventFlags, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex, cacheeventFlags, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex);
        }

        EventUserRealm realmGet$eventUser = ((EventRealmRealmProxyInterface) object).realmGet$eventUser();
        if (realmGet$eventUser != null) {
            Long cacheeventUser = cache.get(realmGet$eventUser);
            if (cacheeventUser == null) {
                cacheeventUser = EventUserRealmRealmProxy.insertOrUpdate(realm, realmGet$eventUser, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex, cacheeventUser, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex);
        }

        // Lists follow the rule of realmSet$eventParam: equal sizes are overwritten position by
        // position, otherwise the list is emptied and rebuilt, and a null list ends up empty.
        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventParamIndex);
        RealmList<EventParamRealm> realmGet$eventParam = ((EventRealmRealmProxyInterface) object).realmGet$eventParam();
        if (realmGet$eventParam != null && realmGet$eventParam.size() == osList.size()) {
            int objectCount = realmGet$eventParam.size();
            for (int i = 0; i < objectCount; i++) {
                EventParamRealm eventParamRealmItem = realmGet$eventParam.get(i);
                Long cacheItemIndexeventParam = cache.get(eventParamRealmItem);
                if (cacheItemIndexeventParam == null) {
                    cacheItemIndexeventParam = EventParamRealmRealmProxy.insertOrUpdate(realm, eventParamRealmItem, cache);
                }
                osList.setRow(i, cacheItemIndexeventParam);
            }
        } else {
            osList.removeAll();
            if (realmGet$eventParam != null) {
                Iterator<EventParamRealm> iterator = realmGet$eventParam.iterator();
                while (iterator.hasNext()) {
                    EventParamRealm eventParamRealmItem = iterator.next();
                    Long cacheItemIndexeventParam = cache.get(eventParamRealmItem);
                    if (cacheItemIndexeventParam == null) {
                        cacheItemIndexeventParam = EventParamRealmRealmProxy.insertOrUpdate(realm, eventParamRealmItem, cache);
                    }
                    osList.addRow(cacheItemIndexeventParam);
                }
            }
        }

        // A second OsList over the same row, for the eventSender column.
        OsList osList1 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventSenderIndex);
        RealmList<EventSenderRealm> realmGet$eventSender = ((EventRealmRealmProxyInterface) object).realmGet$eventSender();
        if (realmGet$eventSender != null && realmGet$eventSender.size() == osList1.size()) {
            int objectCount = realmGet$eventSender.size();
            for (int i = 0; i < objectCount; i++) {
                EventSenderRealm eventSenderRealmItem = realmGet$eventSender.get(i);
                Long cacheItemIndexeventSender = cache.get(eventSenderRealmItem);
                if (cacheItemIndexeventSender == null) {
                    cacheItemIndexeventSender = EventSenderRealmRealmProxy.insertOrUpdate(realm, eventSenderRealmItem, cache);
                }
                osList1.setRow(i, cacheItemIndexeventSender);
            }
        } else {
            osList1.removeAll();
            if (realmGet$eventSender != null) {
                Iterator<EventSenderRealm> iterator = realmGet$eventSender.iterator();
                while (iterator.hasNext()) {
                    EventSenderRealm eventSenderRealmItem = iterator.next();
                    Long cacheItemIndexeventSender = cache.get(eventSenderRealmItem);
                    if (cacheItemIndexeventSender == null) {
                        cacheItemIndexeventSender = EventSenderRealmRealmProxy.insertOrUpdate(realm, eventSenderRealmItem, cache);
                    }
                    osList1.addRow(cacheItemIndexeventSender);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnSebAnalyticsIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnSebAnalytics(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnKibanaIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnKibana(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnGoogleAnaIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnGoogleAna(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the table, column map and key column resolved once for all
     * objects.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EventRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
        long pkColumnIndex = columnInfo.eventIdIndex;
        EventRealm object = null;
        while (objects.hasNext()) {
            object = (EventRealm) objects.next();
            // Objects already recorded in cache were written earlier in this call and are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((EventRealmRealmProxyInterface) object).realmGet$eventId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A matching key reuses the stored row, whose fields are all overwritten below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$eventType = ((EventRealmRealmProxyInterface) object).realmGet$eventType();
                if (realmGet$eventType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, false);
                }
                String realmGet$eventDate = ((EventRealmRealmProxyInterface) object).realmGet$eventDate();
                if (realmGet$eventDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventDateIndex, rowIndex, realmGet$eventDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventDateIndex, rowIndex, false);
                }
                String realmGet$eventLibVersion = ((EventRealmRealmProxyInterface) object).realmGet$eventLibVersion();
                if (realmGet$eventLibVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, realmGet$eventLibVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, false);
                }
                String realmGet$eventSsid = ((EventRealmRealmProxyInterface) object).realmGet$eventSsid();
                if (realmGet$eventSsid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, realmGet$eventSsid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, false);
                }

                EventContextRealm realmGet$eventContext = ((EventRealmRealmProxyInterface) object).realmGet$eventContext();
                if (realmGet$eventContext != null) {
                    Long cacheeventContext = cache.get(realmGet$eventContext);
                    if (cacheeventContext == null) {
                        cacheeventContext = EventContextRealmRealmProxy.insertOrUpdate(realm, realmGet$eventContext, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex, cacheeventContext, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex);
                }

                EventFlagRealm realmGet$eventFlags = ((EventRealmRealmProxyInterface) object).realmGet$eventFlags();
                if (realmGet$eventFlags != null) {
                    Long cacheeventFlags = cache.get(realmGet$eventFlags);
                    if (cacheeventFlags == null) {
                        cacheeventFlags = EventFlagRealmRealmProxy.insertOrUpdate(realm, realmGet$eventFlags, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex, cacheeventFlags, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex);
                }

                EventUserRealm realmGet$eventUser = ((EventRealmRealmProxyInterface) object).realmGet$eventUser();
                if (realmGet$eventUser != null) {
                    Long cacheeventUser = cache.get(realmGet$eventUser);
                    if (cacheeventUser == null) {
                        cacheeventUser = EventUserRealmRealmProxy.insertOrUpdate(realm, realmGet$eventUser, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex, cacheeventUser, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex);
                }

                // Same equal-size overwrite or clear-and-rebuild rule as the single-object
                // insertOrUpdate.
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventParamIndex);
                RealmList<EventParamRealm> realmGet$eventParam = ((EventRealmRealmProxyInterface) object).realmGet$eventParam();
                if (realmGet$eventParam != null && realmGet$eventParam.size() == osList.size()) {
                    int objectCount = realmGet$eventParam.size();
                    for (int i = 0; i < objectCount; i++) {
                        EventParamRealm eventParamRealmItem = realmGet$eventParam.get(i);
                        Long cacheItemIndexeventParam = cache.get(eventParamRealmItem);
                        if (cacheItemIndexeventParam == null) {
                            cacheItemIndexeventParam = EventParamRealmRealmProxy.insertOrUpdate(realm, eventParamRealmItem, cache);
                        }
                        osList.setRow(i, cacheItemIndexeventParam);
                    }
                } else {
                    osList.removeAll();
                    if (realmGet$eventParam != null) {
                        Iterator<EventParamRealm> iterator = realmGet$eventParam.iterator();
                        while (iterator.hasNext()) {
                            EventParamRealm eventParamRealmItem = iterator.next();
                            Long cacheItemIndexeventParam = cache.get(eventParamRealmItem);
                            if (cacheItemIndexeventParam == null) {
                                cacheItemIndexeventParam = EventParamRealmRealmProxy.insertOrUpdate(realm, eventParamRealmItem, cache);
                            }
                            osList.addRow(cacheItemIndexeventParam);
                        }
                    }
                }

                OsList osList1 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventSenderIndex);
                RealmList<EventSenderRealm> realmGet$eventSender = ((EventRealmRealmProxyInterface) object).realmGet$eventSender();
                if (realmGet$eventSender != null && realmGet$eventSender.size() == osList1.size()) {
                    int objectCount = realmGet$eventSender.size();
                    for (int i = 0; i < objectCount; i++) {
                        EventSenderRealm eventSenderRealmItem = realmGet$eventSender.get(i);
                        Long cacheItemIndexeventSender = cache.get(eventSenderRealmItem);
                        if (cacheItemIndexeventSender == null) {
                            cacheItemIndexeventSender = EventSenderRealmRealmProxy.insertOrUpdate(realm, eventSenderRealmItem, cache);
                        }
                        osList1.setRow(i, cacheItemIndexeventSender);
                    }
                } else {
                    osList1.removeAll();
                    if (realmGet$eventSender != null) {
                        Iterator<EventSenderRealm> iterator = realmGet$eventSender.iterator();
                        while (iterator.hasNext()) {
                            EventSenderRealm eventSenderRealmItem = iterator.next();
                            Long cacheItemIndexeventSender = cache.get(eventSenderRealmItem);
                            if (cacheItemIndexeventSender == null) {
                                cacheItemIndexeventSender = EventSenderRealmRealmProxy.insertOrUpdate(realm, eventSenderRealmItem, cache);
                            }
                            osList1.addRow(cacheItemIndexeventSender);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnSebAnalyticsIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnSebAnalytics(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnKibanaIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnKibana(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentOnGoogleAnaIndex, rowIndex, ((EventRealmRealmProxyInterface) object).realmGet$isAlreadySentOnGoogleAna(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed EventRealm that follows links and lists down to
     * maxDepth. Deeper links come back null, and at the last level both lists are set to null.
     */
    public static EventRealm createDetachedCopy(EventRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the top object gets its strings and flags, each single link is
        // requested at depth 1 and so returns null, and both lists are set to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        EventRealm unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new EventRealm();
            // The cache records the shallowest depth at which a source was copied, so one source
            // yields one unmanaged object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or shallower, so its children already reach at
                // least as deep as they would now.
                return (EventRealm)cachedObject.object;
            }
            // Reached now at a shallower depth than before, so the same unmanaged object is
            // refilled below and its links reach further. Example: first met at depth 2 with
            // maxDepth 2, its links were cut; met again at depth 1, they are copied to depth 2.
            unmanagedObject = (EventRealm)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventId(((EventRealmRealmProxyInterface) realmObject).realmGet$eventId());
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventType(((EventRealmRealmProxyInterface) realmObject).realmGet$eventType());
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventDate(((EventRealmRealmProxyInterface) realmObject).realmGet$eventDate());
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventLibVersion(((EventRealmRealmProxyInterface) realmObject).realmGet$eventLibVersion());
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventSsid(((EventRealmRealmProxyInterface) realmObject).realmGet$eventSsid());
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventContext(EventContextRealmRealmProxy.createDetachedCopy(((EventRealmRealmProxyInterface) realmObject).realmGet$eventContext(), currentDepth + 1, maxDepth, cache));
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventFlags(EventFlagRealmRealmProxy.createDetachedCopy(((EventRealmRealmProxyInterface) realmObject).realmGet$eventFlags(), currentDepth + 1, maxDepth, cache));
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventUser(EventUserRealmRealmProxy.createDetachedCopy(((EventRealmRealmProxyInterface) realmObject).realmGet$eventUser(), currentDepth + 1, maxDepth, cache));
        // At the depth limit the list is set to null, not to an empty list.
        if (currentDepth == maxDepth) {
            ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventParam(null);
        } else {
            RealmList<EventParamRealm> managedeventParamList = ((EventRealmRealmProxyInterface) realmObject).realmGet$eventParam();
            RealmList<EventParamRealm> unmanagedeventParamList = new RealmList<EventParamRealm>();
            ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventParam(unmanagedeventParamList);
            // In this branch currentDepth is below maxDepth, so nextDepth is at most maxDepth and
            // every non-null item is copied.
            int nextDepth = currentDepth + 1;
            int size = managedeventParamList.size();
            for (int i = 0; i < size; i++) {
                EventParamRealm item = EventParamRealmRealmProxy.createDetachedCopy(managedeventParamList.get(i), nextDepth, maxDepth, cache);
                unmanagedeventParamList.add(item);
            }
        }
        // Same depth rule for the eventSender list.
        if (currentDepth == maxDepth) {
            ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventSender(null);
        } else {
            RealmList<EventSenderRealm> managedeventSenderList = ((EventRealmRealmProxyInterface) realmObject).realmGet$eventSender();
            RealmList<EventSenderRealm> unmanagedeventSenderList = new RealmList<EventSenderRealm>();
            ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$eventSender(unmanagedeventSenderList);
            int nextDepth = currentDepth + 1;
            int size = managedeventSenderList.size();
            for (int i = 0; i < size; i++) {
                EventSenderRealm item = EventSenderRealmRealmProxy.createDetachedCopy(managedeventSenderList.get(i), nextDepth, maxDepth, cache);
                unmanagedeventSenderList.add(item);
            }
        }
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$isAlreadySentOnSebAnalytics(((EventRealmRealmProxyInterface) realmObject).realmGet$isAlreadySentOnSebAnalytics());
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$isAlreadySentOnKibana(((EventRealmRealmProxyInterface) realmObject).realmGet$isAlreadySentOnKibana());
        ((EventRealmRealmProxyInterface) unmanagedObject).realmSet$isAlreadySentOnGoogleAna(((EventRealmRealmProxyInterface) realmObject).realmGet$isAlreadySentOnGoogleAna());
        // The same unmanaged object is returned for a cached source, so shared references stay
        // shared in the detached graph.
        return unmanagedObject;
    }

    /**
     * Overwrites every field except the primary key on the managed realmObject with newObject's
     * values. Linked objects go through copyOrUpdate with update true, so nested objects with
     * matching keys are updated too.
     */
    static EventRealm update(Realm realm, EventRealm realmObject, EventRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((EventRealmRealmProxyInterface) realmObject).realmSet$eventType(((EventRealmRealmProxyInterface) newObject).realmGet$eventType());
        ((EventRealmRealmProxyInterface) realmObject).realmSet$eventDate(((EventRealmRealmProxyInterface) newObject).realmGet$eventDate());
        ((EventRealmRealmProxyInterface) realmObject).realmSet$eventLibVersion(((EventRealmRealmProxyInterface) newObject).realmGet$eventLibVersion());
        ((EventRealmRealmProxyInterface) realmObject).realmSet$eventSsid(((EventRealmRealmProxyInterface) newObject).realmGet$eventSsid());

        // A null link on the source clears the stored link.
        EventContextRealm eventContextObj = ((EventRealmRealmProxyInterface) newObject).realmGet$eventContext();
        if (eventContextObj == null) {
            ((EventRealmRealmProxyInterface) realmObject).realmSet$eventContext(null);
        } else {
            EventContextRealm cacheeventContext = (EventContextRealm) cache.get(eventContextObj);
            if (cacheeventContext != null) {
                ((EventRealmRealmProxyInterface) realmObject).realmSet$eventContext(cacheeventContext);
            } else {
                ((EventRealmRealmProxyInterface) realmObject).realmSet$eventContext(EventContextRealmRealmProxy.copyOrUpdate(realm, eventContextObj, true, cache));
            }
        }

        EventFlagRealm eventFlagsObj = ((EventRealmRealmProxyInterface) newObject).realmGet$eventFlags();
        if (eventFlagsObj == null) {
            ((EventRealmRealmProxyInterface) realmObject).realmSet$eventFlags(null);
        } else {
            EventFlagRealm cacheeventFlags = (EventFlagRealm) cache.get(eventFlagsObj);
            if (cacheeventFlags != null) {
                ((EventRealmRealmProxyInterface) realmObject).realmSet$eventFlags(cacheeventFlags);
            } else {
                ((EventRealmRealmProxyInterface) realmObject).realmSet$eventFlags(EventFlagRealmRealmProxy.copyOrUpdate(realm, eventFlagsObj, true, cache));
            }
        }

        EventUserRealm eventUserObj = ((EventRealmRealmProxyInterface) newObject).realmGet$eventUser();
        if (eventUserObj == null) {
            ((EventRealmRealmProxyInterface) realmObject).realmSet$eventUser(null);
        } else {
            EventUserRealm cacheeventUser = (EventUserRealm) cache.get(eventUserObj);
            if (cacheeventUser != null) {
                ((EventRealmRealmProxyInterface) realmObject).realmSet$eventUser(cacheeventUser);
            } else {
                ((EventRealmRealmProxyInterface) realmObject).realmSet$eventUser(EventUserRealmRealmProxy.copyOrUpdate(realm, eventUserObj, true, cache));
            }
        }

        RealmList<EventParamRealm> eventParamList = ((EventRealmRealmProxyInterface) newObject).realmGet$eventParam();
        RealmList<EventParamRealm> eventParamRealmList = ((EventRealmRealmProxyInterface) realmObject).realmGet$eventParam();
        // Example: a stored list of 3 and a source of 3 are overwritten in place with set(i, ...),
        // while a source of 2 clears the stored list and adds 2 items.
        if (eventParamList != null && eventParamList.size() == eventParamRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = eventParamList.size();
            for (int i = 0; i < objects; i++) {
                EventParamRealm eventParamItem = eventParamList.get(i);
                EventParamRealm cacheeventParam = (EventParamRealm) cache.get(eventParamItem);
                if (cacheeventParam != null) {
                    eventParamRealmList.set(i, cacheeventParam);
                } else {
                    eventParamRealmList.set(i, EventParamRealmRealmProxy.copyOrUpdate(realm, eventParamItem, true, cache));
                }
            }
        } else {
            // A null source list leaves the stored list empty.
            eventParamRealmList.clear();
            if (eventParamList != null) {
                for (int i = 0; i < eventParamList.size(); i++) {
                    EventParamRealm eventParamItem = eventParamList.get(i);
                    EventParamRealm cacheeventParam = (EventParamRealm) cache.get(eventParamItem);
                    if (cacheeventParam != null) {
                        eventParamRealmList.add(cacheeventParam);
                    } else {
                        eventParamRealmList.add(EventParamRealmRealmProxy.copyOrUpdate(realm, eventParamItem, true, cache));
                    }
                }
            }
        }

        RealmList<EventSenderRealm> eventSenderList = ((EventRealmRealmProxyInterface) newObject).realmGet$eventSender();
        RealmList<EventSenderRealm> eventSenderRealmList = ((EventRealmRealmProxyInterface) realmObject).realmGet$eventSender();
        // Same equal-size overwrite rule for the eventSender list.
        if (eventSenderList != null && eventSenderList.size() == eventSenderRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = eventSenderList.size();
            for (int i = 0; i < objects; i++) {
                EventSenderRealm eventSenderItem = eventSenderList.get(i);
                EventSenderRealm cacheeventSender = (EventSenderRealm) cache.get(eventSenderItem);
                if (cacheeventSender != null) {
                    eventSenderRealmList.set(i, cacheeventSender);
                } else {
                    eventSenderRealmList.set(i, EventSenderRealmRealmProxy.copyOrUpdate(realm, eventSenderItem, true, cache));
                }
            }
        } else {
            // A null source list empties the stored sender list.
            eventSenderRealmList.clear();
            if (eventSenderList != null) {
                for (int i = 0; i < eventSenderList.size(); i++) {
                    EventSenderRealm eventSenderItem = eventSenderList.get(i);
                    EventSenderRealm cacheeventSender = (EventSenderRealm) cache.get(eventSenderItem);
                    if (cacheeventSender != null) {
                        eventSenderRealmList.add(cacheeventSender);
                    } else {
                        eventSenderRealmList.add(EventSenderRealmRealmProxy.copyOrUpdate(realm, eventSenderItem, true, cache));
                    }
                }
            }
        }
        ((EventRealmRealmProxyInterface) realmObject).realmSet$isAlreadySentOnSebAnalytics(((EventRealmRealmProxyInterface) newObject).realmGet$isAlreadySentOnSebAnalytics());
        ((EventRealmRealmProxyInterface) realmObject).realmSet$isAlreadySentOnKibana(((EventRealmRealmProxyInterface) newObject).realmGet$isAlreadySentOnKibana());
        ((EventRealmRealmProxyInterface) realmObject).realmSet$isAlreadySentOnGoogleAna(((EventRealmRealmProxyInterface) newObject).realmGet$isAlreadySentOnGoogleAna());
        return realmObject;
    }

    /**
     * Linked objects are shown only by type name or null, and lists only by size, so printing
     * never walks the object graph.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object, or one whose Realm is closed, is not read, since its accessors would
        // throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("EventRealm = proxy[");
        stringBuilder.append("{eventId:");
        stringBuilder.append(realmGet$eventId() != null ? realmGet$eventId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventType:");
        stringBuilder.append(realmGet$eventType() != null ? realmGet$eventType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventDate:");
        stringBuilder.append(realmGet$eventDate() != null ? realmGet$eventDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventLibVersion:");
        stringBuilder.append(realmGet$eventLibVersion() != null ? realmGet$eventLibVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventSsid:");
        stringBuilder.append(realmGet$eventSsid() != null ? realmGet$eventSsid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventContext:");
        stringBuilder.append(realmGet$eventContext() != null ? "EventContextRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventFlags:");
        stringBuilder.append(realmGet$eventFlags() != null ? "EventFlagRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventUser:");
        stringBuilder.append(realmGet$eventUser() != null ? "EventUserRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventParam:");
        stringBuilder.append("RealmList<EventParamRealm>[").append(realmGet$eventParam().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventSender:");
        stringBuilder.append("RealmList<EventSenderRealm>[").append(realmGet$eventSender().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAlreadySentOnSebAnalytics:");
        stringBuilder.append(realmGet$isAlreadySentOnSebAnalytics());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAlreadySentOnKibana:");
        stringBuilder.append(realmGet$isAlreadySentOnKibana());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAlreadySentOnGoogleAna:");
        stringBuilder.append(realmGet$isAlreadySentOnGoogleAna());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets other proxies reach this object's row; the link and list setters read a linked object's
     * row index through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity is the Realm file path, the table name and the row index, not the field contents,
     * so two proxies over one row hash equally.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits: for row 4294967301, that is 2^32 + 5, the value
        // XOR its upper half gives 2^32 + 4, and the int cast keeps 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only to another proxy of this exact class over the same file path, table name and row
     * index; an unmanaged EventRealm is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventRealmRealmProxy aEventRealm = (EventRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aEventRealm.proxyState.getRealm$realm().getPath();
        // Null-safe comparison in which two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEventRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Within the same file and table, the row index alone decides equality.
        if (proxyState.getRow$realm().getIndex() != aEventRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
