package com.zensavo.moddatatracking.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.data.local.beans.EventRealm;
import com.zensavo.moddatatracking.data.local.beans.EventSenderRealm;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event class.
 *
 * Event is used to build an event to be sent.
 * These parameters are common to all events. Then, the data tracking module can parse and add these parameters automatically.
 */
public class Event {

    /**
     * The unique id of the event.
     */
    @PrimaryKey
    private String eventId;

    /**
     * The date of the event.
     */
    @Expose
    @SerializedName("date")
    private String eventDate;

    /**
     * The type of the event.
     */
    private EventType eventType;

    /**
     * The subtype of the event, which is equal to the type name.
     */
    @Expose
    @SerializedName("type")
    private String eventTypeKey;

    /**
     * The params of the event.
     */
    @Expose
    @SerializedName("params")
    private Map<EventParamKey, String> eventParams = new HashMap<>();

    /**
     * The library version.
     */
    @Expose
    @SerializedName("libVersion")
    private String libVersion;

    /**
     * The Ssid.
     */
    @Expose
    @SerializedName("ssid")
    private String ssid;

    /**
     * The event context.
     */
    @Expose
    @SerializedName("context")
    private EventContext context;

    /**
     * The event user.
     */
    @Expose
    @SerializedName("user")
    private EventUser user;

    /**
     * The event flags.
     */
    @Expose
    @SerializedName("flags")
    private EventFlags flags;

    /**
     * The list of the sender.
     */
    private List<EventSender> senders = new ArrayList<>();

    // Keys for Json serialisation:
    private static final String TYPE_KEY = "type";
    /**
     * These keys match the SerializedName values on the fields above.
     */
    private static final String PARAMS_KEY = "params";
    private static final String FLAGS_KEY = "flags";
    private static final String LIB_VERSION_KEY = "libVersion";
    private static final String SSID_KEY = "ssid";
    private static final String CONTEXT_KEY = "context";
    private static final String USER_KEY = "user";
    private static final String DATE_KEY = "date";

    /**
     * These are the Java field names eventType, eventId and eventDate, not the JSON keys.
     */
    public static final String TYPE = "eventType";
    public static final String ID = "eventId";
    public static final String DATE = "eventDate";

    public String getEventId() {
        return eventId;
    }

    public void setEventId(final String eventId) {
        this.eventId = eventId;
    }

    public EventType getEventType() {
        return eventType;
    }

    /**
     * @param eventType The event type.
     */
    public void setEventType(final EventType eventType) {
        this.eventType = eventType;
        // The JSON "type" is taken from eventTypeKey, which is set only here. A null type throws
        // NullPointerException.
        this.eventTypeKey = eventType.toString();
    }

    public Map<EventParamKey, String> getEventParams() {
        return eventParams;
    }

    public void setEventParams(final Map<EventParamKey, String> eventParams) {
        // The map is replaced as given. transformEventToEventRealm iterates it, so a null map
        // makes that call throw.
        this.eventParams = eventParams;
    }

    public List<EventSender> getSenders() {
        return senders;
    }

    public void setSenders(final List<EventSender> senders) {
        this.senders = senders;
    }

    public EventContext getContext() {
        return context;
    }

    public void setContext(final EventContext context) {
        this.context = context;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(final String eventDate) {
        this.eventDate = eventDate;
    }

    /**
     * This static accessor returns the JSON key "params".
     */
    public static String getEventParamsKey() {
        return PARAMS_KEY;
    }

    public String getLibVersion() {
        return libVersion;
    }

    public void setLibVersion(final String libVersion) {
        this.libVersion = libVersion;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(final String ssid) {
        this.ssid = ssid;
    }

    public EventUser getUser() {
        return user;
    }

    public void setUser(final EventUser user) {
        this.user = user;
    }

    public EventFlags getFlags() {
        return flags;
    }

    public void setFlags(final EventFlags flags) {
        this.flags = flags;
    }

    /**
     * To get whether all sender flags is already sent or not.
     */
    public boolean isAlreadySent() {

        // Returns true only when every sender's flag is on. An empty sender list counts as already
        // sent.
        for (EventSender sender : senders) {
            if (!sender.isFlagOn()) {
                return false;
            }
        }
        return true;
    }

    /**
     * To transform an event param entry to an event param realm.
     */

    public EventParamRealm transformEventParamsListToEventParamRealm(final Map.Entry<EventParamKey, String> eventParamsList) {
        // The key is stored as its toString() value. The value is copied as it is and may be null.
        EventParamRealm eventParamRealm = new EventParamRealm();
        eventParamRealm.setParamName(eventParamsList.getKey().toString());
        eventParamRealm.setParamValue(eventParamsList.getValue());
        return eventParamRealm;
    }


    /**
     * To transform the event to an event realm.
     */
    public EventRealm transformEventToEventRealm() {

        // Context, user and event type must be set before this call, or it throws
        // NullPointerException. Flags are optional.
        final EventRealm eventRealm = new EventRealm(this.eventId);
        eventRealm.setEventDate(getEventDate());
        eventRealm.setEventLibVersion(getLibVersion());
        eventRealm.setEventType(getEventType().toString());
        eventRealm.setEventSsid(getSsid());
        eventRealm.setEventContext(getContext().transformEventContextToEventContextRealm());
        eventRealm.setEventUser(getUser().transformEventUsertToEventUserRealm());

        // Each params entry becomes one EventParamRealm. For example, 3 entries give a list of 3.
        final RealmList<EventParamRealm> eventParamRealmList = new RealmList<>();
        for (Map.Entry<EventParamKey, String> p : getEventParams().entrySet()) {
            eventParamRealmList.add(transformEventParamsListToEventParamRealm(p));
        }
        eventRealm.setEventParam(eventParamRealmList);

        final RealmList<EventSenderRealm> eventSenderRealmList = new RealmList<>();
        for (EventSender eventSender : getSenders()) {
            eventSenderRealmList.add(eventSender.transformEventSendertToEventSenderRealm());
        }

        // Null flags leave the realm flags unset, matching events built with flags disabled.
        if (getFlags() != null) {
            eventRealm.setEventFlags(getFlags().transformEventFlagToEventFlagRealm());
        }

        eventRealm.setEventSender(eventSenderRealmList);

        return eventRealm;
    }

    /**
     * To fill this event from an event realm.
     *
     * @param eventRealm The event realm to be transform to event.
     */
    public Event fromEventRealmtoEvent(final EventRealm eventRealm) {
        // This fills this instance and returns it. The type goes through setEventType, so
        // eventTypeKey is restored as well.
        this.setEventId(eventRealm.getEventId());
        this.setEventType(EventType.fromStringValue(eventRealm.getEventType()));
        this.setEventParams(eventRealm.getParametersEventParam());
        this.setLibVersion(eventRealm.getEventLibVersion());
        this.setSsid(eventRealm.getEventSsid());
        this.setEventDate(eventRealm.getEventDate());

        final EventUser user = new EventUser(eventRealm.getEventUser());
        this.setUser(user);

        final EventContext eventContext = new EventContext(eventRealm.getEventContext());
        this.setContext(eventContext);

        // The senders are taken directly from the realm object's getter.
        this.setSenders(eventRealm.getEventSender());

        // When the realm has no flags, this.flags keeps its prior value, which is null on a new
        // Event.
        if (eventRealm.getEventFlags() != null) {
            this.setFlags(new EventFlags(eventRealm.getEventFlags()));
        }

        return this;
    }

}
