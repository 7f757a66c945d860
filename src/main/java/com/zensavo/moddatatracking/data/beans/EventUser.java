package com.zensavo.moddatatracking.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.data.local.beans.EventUserRealm;

/**
 * The user event class.
 *
 * EventUser is used to build the user data of the event object.
 */
public class EventUser {

    /**
     * The user ID event.
     */
    @Expose
    @SerializedName("userid")
    private String mUserId;

    /**
     * The user seb account ID event.
     */
    @Expose
    @SerializedName("rcuid")
    private String mRcuId;

    /**
     * The anonymous ID event.
     */
    @Expose
    @SerializedName("anonymousid")
    private String mAnonymousId;

    /**
     * These keys match the SerializedName values on the fields above.
     */
    private static final String USER_ID_KEY = "userid";
    private static final String RCU_ID_KEY = "rcuid";
    private static final String ANONYMOUS_ID_KEY = "anonymousid";

    /**
     * The eventUser constructor.
     *
     * @param userId The user ID.
     * @param anonymousId The anonymous ID.
     * @param rcuId The user seb account ID.
     */
    public EventUser(final String userId, final String anonymousId, final String rcuId) {
        mUserId = userId;
        mAnonymousId = anonymousId;
        mRcuId = rcuId;
    }

    /**
     * The EventUser constructor.
     *
     * @param eventUserRealm The event user realm.
     */
    public EventUser(final EventUserRealm eventUserRealm) {
        // Fields are copied exactly as stored, so null values stay null internally.
        fromEventUserRealmToEventUser(eventUserRealm);
    }

    public String getUserId() {
        // The getters never return null; a null field reads as "". A null rcu id therefore becomes
        // "" after a round trip through the realm.
        return (mUserId == null) ? "" : mUserId;
    }

    public void setUserId(final String userId) {
        this.mUserId = userId;
    }

    public String getAnonymousId() {
        return (mAnonymousId == null) ? "" : mAnonymousId;
    }

    public void setAnonymousId(final String anonymousId) {
        this.mAnonymousId = anonymousId;
    }

    public String getRcuId() {
        return (mRcuId == null) ? "" : mRcuId;
    }

    public void setRcuId(final String rcuId) {
        this.mRcuId = rcuId;
    }

    /**
     * To transform event user to EventUserRealm .
     *
     * @return eventUserRealm The event user realm.
     */
    public EventUserRealm transformEventUsertToEventUserRealm() {
        final EventUserRealm eventUserRealm = new EventUserRealm();
        // The values go through the getters, so the realm object receives "" instead of null.
        eventUserRealm.setAnonymousId(getAnonymousId());
        eventUserRealm.setUserId(getUserId());
        eventUserRealm.setRcuId(getRcuId());
        return eventUserRealm;
    }

    /**
     * To transform eventUserRealm to EventUser .
     *
     * @param eventUserRealm The eventUserRealm object to be transformed to EventUser.
     */
    void fromEventUserRealmToEventUser(final EventUserRealm eventUserRealm) {
        // This overwrites all three ids, including with null when the realm fields are null.
        this.mUserId = eventUserRealm.getUserId();
        this.mAnonymousId = eventUserRealm.getAnonymousId();
        this.mRcuId = eventUserRealm.getRcuId();
    }
}
