package com.zensavo.modrecipes.api;

import android.content.Context;

/**
 * Timers of the recipes module, created once by RecipesApi with its context.
 */
public class RecipesTimerManager {

    private final Context mContext;

    public RecipesTimerManager(Context context) {
        mContext = context;
    }
}
