/*
 * Analytics event of type DISCONNECT_TO_APPLIANCE. It stores the appliance id under "appliance",
 * the same key ApplianceConnectEvent uses, and records no appliance type.
 */
package com.zensavo.cookeat.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * An appliance or a kitchenware disconnected; only its id is kept.
 */
public class ApplianceDisconnectEvent extends GSEvent {

    public static final String TYPE = "DISCONNECT_TO_APPLIANCE";
    private static final String APPLIANCE_ID = "appliance";

    public ApplianceDisconnectEvent() {
        super(TYPE);
    }

    public String getApplianceId() {
        return map.get(APPLIANCE_ID);
    }

    public void setApplianceId(String applianceId) {
        map.put(APPLIANCE_ID, applianceId);
    }
}
