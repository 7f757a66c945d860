/*
 * Analytics event for a recipe step loaded in the step by step view. Only the element id and the
 * step id have setters. The getters for element type, element label, section label and step order
 * read keys that no method of this class writes.
 */
package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A step of a recipe loaded in the step by step.
 */
public class RecipeStepByStepEvent extends GSEvent {

    public static final String TYPE = "LOAD_RECIPE_STEPS";
    private static final String ELEMENT_ID = "element_id";
    private static final String ELEMENT_TYPE = "element_type";
    private static final String ELEMENT_LABEL = "element_label";
    private static final String SECTION_LABEL = "section_label";
    private static final String STEP_ID = "step_id";
    /**
     * The step order is held and returned as text, like every value this event reads, so a caller
     * that needs a number must convert it.
     */
    private static final String STEP_ORDER = "step_order";

    public RecipeStepByStepEvent() {
        super(TYPE);
    }

    public String getElementId() {
        return map.get(ELEMENT_ID);
    }

    public void setElementId(String elementId) {
        map.put(ELEMENT_ID, elementId);
    }

    public String getElementType() {
        return map.get(ELEMENT_TYPE);
    }

    public String getElementLabel() {
        return map.get(ELEMENT_LABEL);
    }

    public String getSectionLabel() {
        return map.get(SECTION_LABEL);
    }

    public String getStepId() {
        return map.get(STEP_ID);
    }

    public void setStepId(String stepId) {
        map.put(STEP_ID, stepId);
    }

    public String getStepOrder() {
        return map.get(STEP_ORDER);
    }
}
