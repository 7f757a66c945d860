/*
 * Event for disconnecting from an appliance, with a required appliance id set at construction. A
 * connection id is accepted only if StringUtils.isUuidValid passes, and a serial number is stored
 * unchecked.
 */
package com.zensavo.moddatatracking.beans.events.appliance;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;
import com.zensavo.moddatatracking.utils.StringUtils;

public class EventDisconnectFromAppliance extends AbsEvent {

    public EventDisconnectFromAppliance(@NonNull final String applianceId) {

        setParamApplianceId(applianceId);

    }

    @Override
    public EventType getType() {
        return EventType.DISCONNECTFROMAPPLIANCE;
    }

    /**
     * Set the {@link EventParamKey#DISCONNECT_FROM_APPLIANCE_PARAM_APPLIANCE_ID} param.
     *
     * @param applianceId appliance identifier
     */
    public void setParamApplianceId(final String applianceId) {
        if (applianceId == null) {
            throw new IllegalArgumentException("The appliance ID can not be null");
        }
        this.addParam(EventParamKey.DISCONNECT_FROM_APPLIANCE_PARAM_APPLIANCE_ID, applianceId);
    }

    /**
     * Set the {@link EventParamKey#DISCONNECT_FROM_APPLIANCE_PARAM_APPLIANCE_CONNECTION_ID} param.
     *
     * @param connectionId connection UUID
     */
    public void setParamConnectionId(final String connectionId) {
        // An invalid id throws IllegalArgumentException and leaves any earlier connection id in
        // place.
        if (!StringUtils.isUuidValid(connectionId)) {
            throw new IllegalArgumentException("The connection ID is not valid");
        }
        this.addParam(EventParamKey.DISCONNECT_FROM_APPLIANCE_PARAM_APPLIANCE_CONNECTION_ID, connectionId);
    }

    /**
     * Set the {@link EventParamKey#DISCONNECT_FROM_APPLIANCE_PARAM_SERIAL_NUMBER} param.
     *
     * @param serialNumber appliance serial number
     */
    public void setParamSerialNumber(final String serialNumber) {
        // No check is made, so null or empty values are stored as given.
        this.addParam(EventParamKey.DISCONNECT_FROM_APPLIANCE_PARAM_SERIAL_NUMBER, serialNumber);
    }
}
