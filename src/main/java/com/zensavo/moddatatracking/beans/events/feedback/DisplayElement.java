/*
 * Display element event: an element type that is required at construction, plus optional display
 * condition and X and Y axis values. The optional setters drop null or empty input.
 */
package com.zensavo.moddatatracking.beans.events.feedback;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

public class DisplayElement extends AbsEvent {

    /**
     * The type goes through the throwing setter, so a null type fails construction.
     */
    public DisplayElement(@NonNull final String displayElementParamType) {

        setParamElementType(displayElementParamType);

    }

    @Override
    public EventType getType() {
        return EventType.DISPLAYELEMENT;
    }

    /**
     * Set the element type.
     *
     * @param displayElementParamType type
     */
    public void setParamElementType(final String displayElementParamType) {
        // Only null is refused; an empty type string is still stored.
        if (displayElementParamType == null) {
            throw new IllegalArgumentException("The type is not valid");
        }
        this.addParam(EventParamKey.DISPLAY_ELEMENT_TYPE, displayElementParamType);
    }

    /**
     * Set the element display condition.
     *
     * @param displayElementParamDisplayCondition display condition
     */
    public void setParamDisplayCondition(final String displayElementParamDisplayCondition) {
        // Null or empty input returns early, which keeps any condition already set instead of
        // clearing it.
        if (displayElementParamDisplayCondition == null || displayElementParamDisplayCondition.isEmpty()) {
            return;
        }
        this.addParam(EventParamKey.DISPLAY_DISPLAY_CONDITION, displayElementParamDisplayCondition);
    }

    /**
     * Set the element X axis.
     *
     * @param displayElementParamXAxis X axis
     */
    public void setParamXAxis(final String displayElementParamXAxis) {
        // Axis values stay strings and are not parsed, so "10" and "left" are both stored.
        if (displayElementParamXAxis == null || displayElementParamXAxis.isEmpty()) {
            return;
        }
        this.addParam(EventParamKey.DISPLAY_X_AXIS, displayElementParamXAxis);
    }

    /**
     * Set the element Y axis.
     *
     * @param displayElementParamYAxis Y axis
     */
    public void setParamYAxis(final String displayElementParamYAxis) {
        if (displayElementParamYAxis == null || displayElementParamYAxis.isEmpty()) {
            return;
        }
        this.addParam(EventParamKey.DISPLAY_Y_AXIS, displayElementParamYAxis);
    }

}
