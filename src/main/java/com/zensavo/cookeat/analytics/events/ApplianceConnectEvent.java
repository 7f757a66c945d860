package com.zensavo.cookeat.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.moddatatracking.beans.events.appliance.EventConnectToAppliance;

/**
 * An appliance or a kitchenware connected; its id and which of the two it is.
 */
public class ApplianceConnectEvent extends GSEvent {

    public static final String TYPE = "CONNECT_TO_APPLIANCE";
    private static final String APPLIANCE_ID = "appliance";
    private static final String APPLIANCE_TYPE = "appliance_type";

    /**
     * Kept in the map under its name; event() gives the tracking module's value.
     */
    public enum EVENT_APPLIANCE_TYPE {
        APPLIANCE(EventConnectToAppliance.PARAM_APPLIANCE_TYPE.APPLIANCE),
        KITCHENWARE(EventConnectToAppliance.PARAM_APPLIANCE_TYPE.KITCHENWARE);

        private final EventConnectToAppliance.PARAM_APPLIANCE_TYPE mEvent;

        EVENT_APPLIANCE_TYPE(EventConnectToAppliance.PARAM_APPLIANCE_TYPE event) {
            mEvent = event;
        }

        public EventConnectToAppliance.PARAM_APPLIANCE_TYPE event() {
            return mEvent;
        }
    }

    public ApplianceConnectEvent() {
        super(TYPE);
    }

    public String getApplianceId() {
        return map.get(APPLIANCE_ID);
    }

    public void setApplianceId(String applianceId) {
        map.put(APPLIANCE_ID, applianceId);
    }

    /**
     * Null until setApplianceType is called.
     */
    public EVENT_APPLIANCE_TYPE getApplianceType() {
        String type = map.get(APPLIANCE_TYPE);
        return type == null ? null : EVENT_APPLIANCE_TYPE.valueOf(type);
    }

    public void setApplianceType(EVENT_APPLIANCE_TYPE applianceType) {
        map.put(APPLIANCE_TYPE, applianceType.name());
    }
}
