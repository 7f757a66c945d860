package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A baking state of an appliance: for a step of a recipe, or in manual mode with the state alone.
 */
public class RecipeBakingEvent extends GSEvent {

    public static final String TYPE = "BAKING";
    private static final String BAKING_STATE = "baking_state";
    private static final String ELEMENT_TYPE = "element_type";
    private static final String ELEMENT_ID = "element_id";
    private static final String STEP_ID = "step_id";
    /**
     * The element a recipe baking refers to.
     */
    private static final String ELEMENT_TYPE_RECIPE = "Recipe";

    private boolean mManualMode;

    public RecipeBakingEvent() {
        super(TYPE);
        map.put(ELEMENT_TYPE, ELEMENT_TYPE_RECIPE);
    }

    /**
     * Manual mode: no recipe, no step, only the baking state.
     */
    public void handleManualMode(String bakingState) {
        mManualMode = true;
        map.remove(ELEMENT_TYPE);
        setBakingState(bakingState);
    }

    public boolean isManualMode() {
        return mManualMode;
    }

    public String getBakingState() {
        return map.get(BAKING_STATE);
    }

    public void setBakingState(String bakingState) {
        map.put(BAKING_STATE, bakingState);
    }

    public String getElementType() {
        return map.get(ELEMENT_TYPE);
    }

    public String getElementId() {
        return map.get(ELEMENT_ID);
    }

    public void setElementId(String elementId) {
        map.put(ELEMENT_ID, elementId);
    }

    public String getStepId() {
        return map.get(STEP_ID);
    }

    public void setStepId(String stepId) {
        map.put(STEP_ID, stepId);
    }
}
