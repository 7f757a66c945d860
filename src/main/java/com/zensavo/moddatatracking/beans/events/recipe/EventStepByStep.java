package com.zensavo.moddatatracking.beans.events.recipe;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * The steps of a recipe loaded. Element, section, step id and order are set by the constructor; the
 * element label is optional.
 */
public class EventStepByStep extends AbsEvent {

    public EventStepByStep(final String elementId, final String elementType, final String sectionLabel,
                           final String stepId, final String stepOrder) {
        this.addParam(EventParamKey.STEP_BY_STEP_RECIPE_ID, elementId);
        this.addParam(EventParamKey.STEP_BY_STEP_ELEMENT_TYPE, elementType);
        this.addParam(EventParamKey.STEP_BY_STEP_SECTION_LABEL, sectionLabel);
        this.addParam(EventParamKey.STEP_BY_STEP_STEP_ID, stepId);
        this.addParam(EventParamKey.STEP_BY_STEP_STEP_ORDER, stepOrder);
    }

    @Override
    public EventType getType() {
        return EventType.LOADRECIPESTEPS;
    }

    public void setParamElementLabel(final String elementLabel) {
        this.addParam(EventParamKey.STEP_BY_STEP_ELEMENT_LABEL, elementLabel);
    }
}
