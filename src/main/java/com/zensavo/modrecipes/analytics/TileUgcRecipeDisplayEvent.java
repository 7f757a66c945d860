/*
 * Analytics event sent when the "create a recipe" tile is shown. The constructor fills both of its
 * values, and the two getters only read them back.
 */
package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * The "create a recipe" tile shown in the first page of a recipe list.
 */
public class TileUgcRecipeDisplayEvent extends GSEvent {

    public static final String TYPE = "DISPLAY_ELEMENT_UGC";
    private static final String ELEMENT_TYPE = "element_type";
    private static final String DISPLAY_CONDITION = "display_condition";

    public TileUgcRecipeDisplayEvent() {
        // Both entries are fixed literals with no setters, so every instance reports the same
        // element type and the first-page display condition.
        super(TYPE);
        map.put(ELEMENT_TYPE, "UGC_tile");
        map.put(DISPLAY_CONDITION, "recipes_first_page");
    }

    public String getTileUgcElementType() {
        return map.get(ELEMENT_TYPE);
    }

    public String getTileUgcDisplayCondition() {
        return map.get(DISPLAY_CONDITION);
    }
}
