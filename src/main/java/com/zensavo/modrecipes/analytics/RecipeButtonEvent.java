/*
 * Analytics event for a button touched in the recipes screens. The action string given to the
 * constructor is stored as is under "action", and getParamValue reads it back.
 */
package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A button of the recipes touched.
 */
public class RecipeButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_RECIPES";
    private static final String ACTION = "action";

    public RecipeButtonEvent(String action) {
        super(TYPE);
        map.put(ACTION, action);
    }

    public String getParamValue() {
        return map.get(ACTION);
    }
}
