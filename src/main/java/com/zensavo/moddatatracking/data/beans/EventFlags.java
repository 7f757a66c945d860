/*
 * Carries the three consent flags sent with an event under their flag_ keys. It converts them to
 * and from the stored EventFlagRealm, so a stored event is sent later with the flags it was built
 * with.
 */
package com.zensavo.moddatatracking.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.data.local.beans.EventFlagRealm;

/**
 * The user's consent flags as they were when the event was built.
 */
public class EventFlags {

    @Expose
    @SerializedName("flag_audience")
    private boolean mFlagAudience;

    @Expose
    @SerializedName("flag_custom")
    private boolean mFlagCustom;

    @Expose
    @SerializedName("flag_advertising")
    private boolean mFlagAdvertising;

    public EventFlags(final boolean flagAudience, final boolean flagCustom, final boolean flagAdvertising) {
        mFlagAudience = flagAudience;
        mFlagCustom = flagCustom;
        mFlagAdvertising = flagAdvertising;
    }

    /**
     * Rebuilds the flags from a stored row, taking each boolean as stored.
     */
    public EventFlags(final EventFlagRealm eventFlagRealm) {
        this(eventFlagRealm.isFlagAudience(), eventFlagRealm.isFlagCustom(), eventFlagRealm.isFlagAdvertising());
    }

    /**
     * Copies each flag into a new EventFlagRealm for storage, the reverse of the row constructor.
     */
    public EventFlagRealm transformEventFlagToEventFlagRealm() {
        final EventFlagRealm eventFlagRealm = new EventFlagRealm();
        eventFlagRealm.setFlagAudience(mFlagAudience);
        eventFlagRealm.setFlagCustom(mFlagCustom);
        eventFlagRealm.setFlagAdvertising(mFlagAdvertising);
        return eventFlagRealm;
    }
}
