package com.zensavo.moddatatracking.data;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.R;
import com.zensavo.moddatatracking.beans.events.AbsEvent;
import com.zensavo.moddatatracking.data.beans.Event;
import com.zensavo.moddatatracking.data.beans.EventContext;
import com.zensavo.moddatatracking.data.beans.EventFlags;
import com.zensavo.moddatatracking.data.beans.EventSender;
import com.zensavo.moddatatracking.data.beans.EventUser;
import com.zensavo.moddatatracking.data.sender.Sender;
import com.zensavo.moddatatracking.utils.DevicesUtils;
import com.zensavo.moddatatracking.utils.EventContextUtils;
import com.zensavo.moddatatracking.utils.EventUserUtils;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;
import com.zensavo.moddatatracking.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * EventProvider builds an event model {@link Event}.
 */
public class EventProvider {

    /**
     * The data tracking module configuration.
     */
    private DataTrackingModuleConfig mModuleConfig;

    /**
     * The EventProvider constructor.
     *
     * @param dataTrackingModuleConfig The data tracking module configuration.
     */
    EventProvider(DataTrackingModuleConfig dataTrackingModuleConfig) {
        mModuleConfig = dataTrackingModuleConfig;
    }

    /**
     * To build the event context.
     *
     * @param context The context.
     * @return eventContext The event context.
     */
    private EventContext buildEventContext(final Context context) {
        // Application version and device type come from the Context. Language, market and locale
        // come from the config given at construction. The OS level is SDK_INT as text, for example
        // "28".
        return new EventContext(EventContextUtils.getApplicationVersion(context),
                mModuleConfig.getAppLanguage(),
                mModuleConfig.getAppMarket(),
                mModuleConfig.getLocale(),
                DevicesUtils.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                context.getString(R.string.platform_value),
                EventContextUtils.getDeviceType(context));
    }

    /**
     * To build an flags event.
     *
     * @return eventFlags The event flags.
     */
    private EventFlags buildEventFlags() {
        // The flags are read from the preferences when the event is built, so each event keeps the
        // values that were current at that moment.
        return new EventFlags(SebAnaPrefHelper.getInstance().getUserFlagAudience(),
                SebAnaPrefHelper.getInstance().getUserFlagCustom(),
                SebAnaPrefHelper.getInstance().getUserFlagAdvertising());
    }

    /**
     * To build the event user.
     *
     * @return eventUser the event user.
     */
    private EventUser buildEventUser() {
        // All three ids are read fresh for every event, so a login or logout applies to the next
        // event built.
        String userId = SebAnaPrefHelper.getInstance().getUserId();
        String anonymousId = SebAnaPrefHelper.getInstance().getAnonymousId();
        String rcuId = SebAnaPrefHelper.getInstance().getRcuId();

        // Initialize the anonymous id when none is stored yet
        if (anonymousId == null) {
            anonymousId = EventUserUtils.buildNewAnonymousId();
        }

        // An empty user id is replaced by a default user id for anonymous users
        if ((userId != null) && userId.isEmpty()) {
            userId = StringUtils.getUserIdForAnonymous();
        }

        return new EventUser(userId, anonymousId, rcuId);
    }

    /**
     * To build an list of event sender.
     *
     * @return list of events sender.
     */
    private List<EventSender> buildEventSenders() {
        // SEBANA is always first. KIBANA is added only in debug mode, and GOOGLEANA only when
        // enabled, so the list holds one to three senders.
        final List<EventSender> senders = new ArrayList<>();

        senders.add(new EventSender(Sender.TYPE.SEBANA));
        if (mModuleConfig.isDebugModeEnabled()) {
            senders.add(new EventSender(Sender.TYPE.KIBANA));
        }
        if (mModuleConfig.isGoogleAnalyticsEnabled()) {
            senders.add(new EventSender(Sender.TYPE.GOOGLEANA));
        }

        return senders;
    }

    /**
     * To build an event
     *
     * @return simpleEvent the event.
     */
    Event buildEvent(@NonNull final Context context, @NonNull final AbsEvent event) {
        // Each call draws a new random UUID, so building twice from the same AbsEvent gives two
        // distinct events.
        final Event simpleEvent = new Event();

        simpleEvent.setEventId(UUID.randomUUID().toString());
        simpleEvent.setEventType(event.getType());
        // The map returned by getParams() is stored as it is. Event does not copy it.
        simpleEvent.setEventParams(event.getParams());
        simpleEvent.setContext(buildEventContext(context));
        simpleEvent.setUser(buildEventUser());
        simpleEvent.setEventDate(EventContextUtils.getFormattedDate(new Date()));
        // The library version is a fixed literal written into every event.
        simpleEvent.setLibVersion("11.1.2");
        simpleEvent.setSsid(mModuleConfig.getSsid());
        simpleEvent.setSenders(buildEventSenders());
        // When flags are disabled, the flags field stays null, and transformEventToEventRealm then
        // skips it.
        if (mModuleConfig.isFlagsEnabled()) {
            // Build flags event if "flag" is enabled
            simpleEvent.setFlags(buildEventFlags());
        }

        return simpleEvent;
    }

}
