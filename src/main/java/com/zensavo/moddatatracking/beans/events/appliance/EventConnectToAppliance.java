/*
 * Event for connecting to an appliance. Construction always sets the appliance id and a type,
 * which is APPLIANCE unless a PARAM_APPLIANCE_TYPE is given. Connection id, data and serial number
 * are added later through setters. Only the id and connection id setters reject input; the data
 * and serial number setters store whatever they receive, null included.
 */
package com.zensavo.moddatatracking.beans.events.appliance;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;
import com.zensavo.moddatatracking.utils.StringUtils;

public class EventConnectToAppliance extends AbsEvent {

    /**
     * Shortcut constructor that fixes the type to APPLIANCE; use the second constructor for
     * KITCHENWARE.
     */
    public EventConnectToAppliance(@NonNull final String applianceId) {

        setParamApplianceId(applianceId);
        setParamApplianceType(PARAM_APPLIANCE_TYPE.APPLIANCE);

    }

    public EventConnectToAppliance(@NonNull final String applianceId,
                                   @NonNull final PARAM_APPLIANCE_TYPE applianceType) {

        setParamApplianceId(applianceId);
        setParamApplianceType(applianceType);

    }

    @Override
    public EventType getType() {
        return EventType.CONNECTTOAPPLIANCE;
    }

    /**
     * Set the {@link EventParamKey#CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_ID} param.
     *
     * @param applianceId appliance identifier
     */
    public void setParamApplianceId(final String applianceId) {
        if (applianceId == null) {
            throw new IllegalArgumentException("The appliance ID can not be null");
        }
        this.addParam(EventParamKey.CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_ID, applianceId);
    }

    /**
     * Set the {@link EventParamKey#CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_CONNECTION_ID} param.
     *
     * @param connectionId connection UUID
     */
    public void setParamConnectionId(final String connectionId) {
        // The value must pass StringUtils.isUuidValid or an IllegalArgumentException is thrown and
        // nothing is stored.
        if (!StringUtils.isUuidValid(connectionId)) {
            throw new IllegalArgumentException("The connection ID is not valid");
        }
        this.addParam(EventParamKey.CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_CONNECTION_ID, connectionId);
    }

    /**
     * Set the {@link EventParamKey#CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_TYPE} param.
     *
     * @param applianceType appliance type
     */
    public void setParamApplianceType(final PARAM_APPLIANCE_TYPE applianceType) {
        // The enum's string, such as "KITCHENWARE", is stored rather than the constant. A null
        // type throws NullPointerException when value is read.
        this.addParam(EventParamKey.CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_TYPE, applianceType.value);
    }

    /**
     * Set the {@link EventParamKey#CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_DATA} param.
     *
     * @param applianceData appliance data
     */
    public void setParamApplianceData(final String applianceData) {
        // No check is made, so a null value is stored under this key.
        this.addParam(EventParamKey.CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_DATA, applianceData);
    }

    /**
     * Set the {@link EventParamKey#CONNECT_TO_APPLIANCE_PARAM_SERIAL_NUMBER} param.
     *
     * @param serialNumber appliance serial number
     */
    public void setParamSerialNumber(final String serialNumber) {
        this.addParam(EventParamKey.CONNECT_TO_APPLIANCE_PARAM_SERIAL_NUMBER, serialNumber);
    }

    /**
     * Available values for the {@link EventParamKey#CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_TYPE} parameter.
     */
    public enum PARAM_APPLIANCE_TYPE {
        APPLIANCE("APPLIANCE"),
        KITCHENWARE("KITCHENWARE");

        PARAM_APPLIANCE_TYPE(final String value) {
            this.value = value;
        }

        /**
         * Read directly by the outer class's setter through private access; there is no getter.
         */
        private String value;
    }
}
