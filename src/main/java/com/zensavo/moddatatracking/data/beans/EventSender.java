package com.zensavo.moddatatracking.data.beans;

import com.zensavo.moddatatracking.data.local.beans.EventSenderRealm;
import com.zensavo.moddatatracking.data.sender.Sender;

/**
 * Each instance is one delivery target of an event. The flag starts false and marks that target as
 * done; Event.isAlreadySent needs every flag on.
 */
public class EventSender {

    /**
     * The sender type.
     */
    private Sender.TYPE mSenderType;

    /**
     * The flag on.
     */
    private boolean mFlag = false;


    public EventSender(final Sender.TYPE senderType) {
        mSenderType = senderType;
    }

    public Sender.TYPE getSenderType() {
        return mSenderType;
    }

    /**
     * To get whether the flag is on or not.
     *
     * @return mflag The flag on.
     */
    public boolean isFlagOn() {
        return mFlag;
    }

    public void setFlagOn(final boolean flag) {
        mFlag = flag;
    }

    /**
     * To transform event sender to EventSenderRealm.
     *
     * @return eventSenderRealm The event sender realm.
     */
    public EventSenderRealm transformEventSendertToEventSenderRealm() {
        // The type and the flag are both copied, so delivery progress persists across a reload.
        final EventSenderRealm eventSenderRealm = new EventSenderRealm();
        eventSenderRealm.setSenderType(mSenderType);
        eventSenderRealm.setFlag(mFlag);

        return eventSenderRealm;
    }
}
