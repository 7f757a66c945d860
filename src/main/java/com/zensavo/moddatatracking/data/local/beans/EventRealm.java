package com.zensavo.moddatatracking.data.local.beans;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.data.beans.EventSender;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stored form of an event. eventId is the primary key, and the string constants are field names
 * used in Realm queries.
 */
public class EventRealm extends RealmObject {

    /**
     * The constant ID.
     */
    public static final String ID = "eventId";
    /**
     * The constant TYPE.
     */
    public static final String TYPE = "eventType";
    /**
     * The constant DATE.
     */
    public static final String DATE = "eventDate";
    /**
     * The constant IS_ALREADY_SENT_ON_SEB_ANALYTICS_KEY.
     */
    public static final String IS_ALREADY_SENT_ON_SEB_ANALYTICS_KEY = "isAlreadySentOnSebAnalytics";
    /**
     * The constant IS_ALREADY_SENT_ON_KIBANA_KEY.
     */
    public static final String IS_ALREADY_SENT_ON_KIBANA_KEY = "isAlreadySentOnKibana";
    /**
     * The constant IS_ALREADY_SENT_ON_GOOGLE_ANA_KEY.
     */
    public static final String IS_ALREADY_SENT_ON_GOOGLE_ANA_KEY = "isAlreadySentOnGoogleAna";

    /**
     * Primary key: insertOrUpdate replaces any stored object with the same id.
     */
    @PrimaryKey
    private String eventId;

    private String eventType;

    /**
     * Stored as text, so ordering by this field is lexicographic.
     */
    private String eventDate;

    private String eventSsid;

    private String eventLibVersion;

    private boolean isAlreadySentOnSebAnalytics;

    private boolean isAlreadySentOnKibana;

    private boolean isAlreadySentOnGoogleAna;

    /**
     * Link fields are null until set.
     */
    private EventContextRealm eventContext;

    private EventFlagRealm eventFlags;
    private EventUserRealm eventUser;
    private RealmList<EventParamRealm> eventParam;
    private RealmList<EventSenderRealm> eventSender;

    /**
     * Instantiates a new Event.
     */
    public EventRealm() {
        // A new event starts as not sent to any destination.
        setAlreadySentOnSebAnalytics(false);
        setAlreadySentOnKibana(false);
        setAlreadySentOnGoogleAna(false);
        // A random UUID gives each new event a distinct key.
        this.eventId = UUID.randomUUID().toString();
    }

    /**
     * Instantiates a new Event.
     *
     * @param eventId the event id
     */
    public EventRealm(String eventId) {
        setAlreadySentOnSebAnalytics(false);
        setAlreadySentOnKibana(false);
        setAlreadySentOnGoogleAna(false);
        this.eventId = eventId;
    }

    /**
     * Get id string.
     *
     * @return the string
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Gets event type.
     *
     * @return the event type
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Sets event type.
     *
     * @param eventType the event type
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Gets event date.
     *
     * @return the event date
     */
    public String getEventDate() {
        return eventDate;
    }

    /**
     * Sets event date.
     *
     * @param eventDate the event date
     */
    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    /**
     * Gets event lib version.
     *
     * @return the event lib version
     */
    public String getEventLibVersion() {
        return eventLibVersion;
    }

    /**
     * Sets event lib version.
     *
     * @param eventLibVersion the event lib version
     */
    public void setEventLibVersion(String eventLibVersion) {
        this.eventLibVersion = eventLibVersion;
    }

    /**
     * Gets event ssid.
     *
     * @return the event ssid
     */
    public String getEventSsid() {
        return eventSsid;
    }

    /**
     * Sets event ssid.
     *
     * @param eventSsid the event ssid
     */
    public void setEventSsid(String eventSsid) {
        this.eventSsid = eventSsid;
    }

    /**
     * Is already sent on seb analytics.
     *
     * @return the boolean
     */
    public boolean isAlreadySentOnSebAnalytics() {
        return isAlreadySentOnSebAnalytics;
    }

    /**
     * Sets already sent on seb analytics.
     *
     * @param alreadySentOnSebAnalytics the already sent on seb analytics
     */
    public void setAlreadySentOnSebAnalytics(boolean alreadySentOnSebAnalytics) {
        this.isAlreadySentOnSebAnalytics = alreadySentOnSebAnalytics;
    }

    /**
     * Is already sent on kibana.
     *
     * @return the boolean
     */
    public boolean isAlreadySentOnKibana() {
        return isAlreadySentOnKibana;
    }

    /**
     * Sets already sent on kibana.
     *
     * @param alreadySentOnKibana the already sent on kibana
     */
    public void setAlreadySentOnKibana(boolean alreadySentOnKibana) {
        this.isAlreadySentOnKibana = alreadySentOnKibana;
    }

    /**
     * Is already sent on google ana.
     *
     * @return the boolean
     */
    public boolean isAlreadySentOnGoogleAna() {
        return isAlreadySentOnGoogleAna;
    }

    /**
     * Sets already sent on google ana.
     *
     * @param alreadySentOnGoogleAna the already sent on google ana
     */
    public void setAlreadySentOnGoogleAna(boolean alreadySentOnGoogleAna) {
        this.isAlreadySentOnGoogleAna = alreadySentOnGoogleAna;
    }

    /**
     * Gets event context.
     *
     * @return the event context
     */
    public EventContextRealm getEventContext() {
        return eventContext;
    }

    /**
     * Sets event context.
     *
     * @param eventContext the event context
     */
    public void setEventContext(EventContextRealm eventContext) {
        this.eventContext = eventContext;
    }


    /**
     * Gets event flags.
     *
     * @return the event flags
     */
    public EventFlagRealm getEventFlags() {
        return eventFlags;
    }

    /**
     * Sets event flags.
     *
     * @param eventFlags the event flags
     */
    public void setEventFlags(EventFlagRealm eventFlags) {
        this.eventFlags = eventFlags;
    }

    /**
     * Gets event user.
     *
     * @return the event user
     */
    public EventUserRealm getEventUser() {
        return eventUser;
    }

    /**
     * Sets event user.
     *
     * @param eventUser the event user
     */
    public void setEventUser(EventUserRealm eventUser) {
        this.eventUser = eventUser;
    }

    /**
     * Gets event param.
     *
     * @return the event param
     */
    public RealmList<EventParamRealm> getEventParam() {
        return eventParam;
    }

    /**
     * Sets event param.
     *
     * @param eventParam the event param
     */
    public void setEventParam(RealmList<EventParamRealm> eventParam) {
        this.eventParam = eventParam;
    }


    /**
     * Returns the Realm list itself, whereas getEventSender builds detached EventSender beans.
     */
    public RealmList<EventSenderRealm> getEventSenderRealm() {
        return eventSender;
    }

    /**
     * eventParam must not be null here, or the loop throws. If two parameter names resolve to the
     * same key, the later entry wins.
     */
    public Map<EventParamKey, String> getParametersEventParam() {
        Map<EventParamKey, String> eventParamEnumMap = new HashMap<>();
        for (EventParamRealm eventParamEnum : eventParam) {
            eventParamEnumMap.put(EventParamKey.fromStringValue(eventParamEnum.getParamName()), eventParamEnum.getParamValue());
        }

        return eventParamEnumMap;
    }
    /**
     * Copies each sender's type and flag into a new bean list. eventSender must not be null.
     */
    public List<EventSender> getEventSender() {
        List<EventSender> eventSenderList = new ArrayList<>();
        for (EventSenderRealm eventSenderRealm : eventSender) {
            EventSender eventSender = new EventSender(eventSenderRealm.getSenderType());
            eventSender.setFlagOn(eventSenderRealm.isFlag());
            eventSenderList.add(eventSender);
        }

        return eventSenderList;
    }

    /**
     * Sets event sender.
     *
     * @param eventSender the event sender
     */
    public void setEventSender(RealmList<EventSenderRealm> eventSender) {
        this.eventSender = eventSender;
    }
}
