/*
 * Builds the BAKING tracking event from up to four strings, each stored through addParam under its
 * own BAKING_EVENT key. A caller sets the state every time and adds the element and step setters
 * only when they apply.
 */
package com.zensavo.moddatatracking.beans.events.recipe;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A baking state reached by an appliance; element and step are left out in manual mode.
 */
public class EventBaking extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.BAKING;
    }

    public void setParamBakingState(final String bakingState) {
        this.addParam(EventParamKey.BAKING_EVENT_BAKING_STATE, bakingState);
    }

    /**
     * A manual bake skips this setter and the two below it, so the event carries the state alone.
     */
    public void setParamElementType(final String elementType) {
        this.addParam(EventParamKey.BAKING_EVENT_ELEMENT_TYPE, elementType);
    }

    public void setParamElementId(final String elementId) {
        this.addParam(EventParamKey.BAKING_EVENT_ELEMENT_ID, elementId);
    }

    public void setParamStepId(final String stepId) {
        this.addParam(EventParamKey.BAKING_EVENT_STEP_ID, stepId);
    }
}
