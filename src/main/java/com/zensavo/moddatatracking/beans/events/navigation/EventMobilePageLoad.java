package com.zensavo.moddatatracking.beans.events.navigation;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A page shown. Section label and element type are set by the constructor; element id and label
 * are optional. Google Analytics gets these events as screen views.
 */
public class EventMobilePageLoad extends AbsEvent {

    public EventMobilePageLoad(final String sectionLabel, final String elementType) {
        this.addParam(EventParamKey.MOBILEPAGELOAD_PARAM_SECTION_LABEL, sectionLabel);
        this.addParam(EventParamKey.MOBILEPAGELOAD_PARAM_ELEMENT_TYPE, elementType);
    }

    @Override
    public EventType getType() {
        return EventType.MOBILEPAGELOAD;
    }

    public void setParamElementId(final String elementId) {
        this.addParam(EventParamKey.MOBILEPAGELOAD_PARAM_ELEMENT_ID, elementId);
    }

    public void setParamElementLabel(final String elementLabel) {
        this.addParam(EventParamKey.MOBILEPAGELOAD_PARAM_ELEMENT_LABEL, elementLabel);
    }
}
