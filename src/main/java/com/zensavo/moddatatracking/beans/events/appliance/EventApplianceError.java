/*
 * Appliance error event holding one required error code under APPLIANCE_ERROR_CODE. The
 * constructor goes through the setter, so a null code fails before the event exists.
 */
package com.zensavo.moddatatracking.beans.events.appliance;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

public class EventApplianceError extends AbsEvent {

    public EventApplianceError(@NonNull final String applianceErrorCode) {

        this.setParamApplianceId(applianceErrorCode);

    }

    @Override
    public EventType getType() {
        return EventType.APPLIANCEERROR;
    }

    /**
     * Set the {@link EventParamKey#APPLIANCE_ERROR_CODE} param.
     *
     * @param applianceErrorCode error code
     */
    public void setParamApplianceId(final String applianceErrorCode) {
        // Despite its name, this stores the error code. Null is rejected with
        // IllegalArgumentException; a later call replaces the earlier code.
        if (applianceErrorCode == null) {
            throw new IllegalArgumentException("The appliance error code " + " can not be null");
        }
        this.addParam(EventParamKey.APPLIANCE_ERROR_CODE, applianceErrorCode);
    }

}
