/*
 * Appliance synchronization event. The element type and appliance are required and are checked by
 * their setters, which throw on null. Element id, serial number and measure count are optional
 * setters that silently skip null or empty input, so their keys may be absent from getParams.
 * Every value is kept as a string, the measure count included.
 */
package com.zensavo.moddatatracking.beans.events.appliance;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

public class EventApplianceSynchronization extends AbsEvent {

    /**
     * Both required values go through the throwing setters, so a null argument fails construction
     * with IllegalArgumentException.
     */
    public EventApplianceSynchronization(@NonNull final String applianceSynchronizationParamElementType, @NonNull final String applianceSynchronizationParamAppliance) {

        setParamElementType(applianceSynchronizationParamElementType);
        setParamAppliance(applianceSynchronizationParamAppliance);

    }

    @Override
    public EventType getType() {
        return EventType.APPLIANCESYNCHRONIZATION;
    }

    public void setParamElementType(final String applianceSynchronizationParamElementType) {
        // Only null is refused here; an empty string is accepted and stored, unlike the optional
        // setters below.
        if (applianceSynchronizationParamElementType == null) {
            throw new IllegalArgumentException("The element type can not be null");
        }
        this.addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_ELEMENT_TYPE, applianceSynchronizationParamElementType);
    }

    public void setParamElementId(final String applianceSynchronizationParamElementId) {
        // Skipping null and empty input leaves any value already stored for this key unchanged, so
        // an empty call can never clear it.
        if (applianceSynchronizationParamElementId == null ||
                applianceSynchronizationParamElementId.isEmpty()) {
            return;
        }

        this.addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_ELEMENT_ID, applianceSynchronizationParamElementId);
    }

    public void setParamAppliance(final String applianceSynchronizationParamAppliance) {
        if (applianceSynchronizationParamAppliance == null) {
            throw new IllegalArgumentException("The appliance can not be null");
        }
        this.addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_APPLIANCE, applianceSynchronizationParamAppliance);
    }

    public void setParamSerialNumber(final String applianceSynchronizationParamSerialNumber) {
        if (applianceSynchronizationParamSerialNumber == null ||
                applianceSynchronizationParamSerialNumber.isEmpty()) {
            return;
        }
        this.addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_SERIAL_NUMBER, applianceSynchronizationParamSerialNumber);
    }

    /**
     * The count is passed as text and is not parsed, so a value such as "12" or "abc" is stored as
     * is.
     */
    public void setParamNbMeasure(final String applianceSynchronizationParamNbMeasure) {
        if (applianceSynchronizationParamNbMeasure == null ||
                applianceSynchronizationParamNbMeasure.isEmpty()) {
            return;
        }
        this.addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_NB_MEASURE, applianceSynchronizationParamNbMeasure);
    }
}
