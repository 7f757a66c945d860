package com.zensavo.cookeat.inspiration.block.recipe.analytics;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A recipe tile of the inspiration screen touched. The action value names the block and the tile's
 * one-based position, such as "home_brand_recipe_3".
 */
public class TileRecipeHomeButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_HOME_RECIPE";
    private static final String ACTION = "action";

    /**
     * The block the touched tile belongs to.
     */
    public enum PARAM_ACTION_VALUE {
        RECIPE_UGC("home_ugc_recipe_"),
        BRAND("home_brand_recipe_");

        private final String mPrefix;

        PARAM_ACTION_VALUE(String prefix) {
            mPrefix = prefix;
        }
    }

    public TileRecipeHomeButtonEvent(@NonNull PARAM_ACTION_VALUE action, int position) {
        super(TYPE);
        map.put(ACTION, action.mPrefix + position);
    }

    public String getActionValue() {
        return map.get(ACTION);
    }
}
