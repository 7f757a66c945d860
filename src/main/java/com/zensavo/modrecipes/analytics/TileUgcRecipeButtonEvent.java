/*
 * Analytics event for a touch on the "create a recipe" tile of the recipe list. The action string
 * is given after construction through setTileUgcAction and stored under the "action" key.
 */
package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * The "create a recipe" tile of the recipe list touched.
 */
public class TileUgcRecipeButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_UGC_RECIPE";
    private static final String ACTION = "action";

    public TileUgcRecipeButtonEvent() {
        super(TYPE);
    }

    public String getTileUgcAction() {
        return map.get(ACTION);
    }

    public void setTileUgcAction(String action) {
        map.put(ACTION, action);
    }
}
