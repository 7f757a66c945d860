/*
 * Analytics event of type BUTTON_TOUCHED_INSIDE_UGC_HOME whose action parameter the constructor
 * does not set. setTileUgcAction stores the action in the event's map under the action key, and
 * getTileUgcAction reads it back.
 */
package com.zensavo.cookeat.inspiration.block.recipe.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * The "create a recipe" tile of the inspiration screen touched.
 */
public class TileUgcHomeButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_UGC_HOME";
    private static final String ACTION = "action";

    public TileUgcHomeButtonEvent() {
        super(TYPE);
    }

    public String getTileUgcAction() {
        return map.get(ACTION);
    }

    public void setTileUgcAction(String action) {
        map.put(ACTION, action);
    }
}
