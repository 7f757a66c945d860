/*
 * Wraps one UserCookingPreference for the list adapter, giving its name as the row title and its
 * list colour as the icon tint.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter;

import android.content.Context;

import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants;

public class CookingPreferencesListItem {

    private final UserCookingPreference mCookingPreference;


    public CookingPreferencesListItem(String name, CookingPreferencesConstants.BakingTimesType type, int percentInPreferencesWheel, int color) {
        mCookingPreference = new UserCookingPreference(name, type, percentInPreferencesWheel, color);
    }

    /**
     * No colour is given here, so the preference keeps its unset marker until getIconColor first
     * computes one.
     */
    public CookingPreferencesListItem(String name, CookingPreferencesConstants.BakingTimesType type, float percentInPreferencesWheel) {
        mCookingPreference = new UserCookingPreference(name, type, percentInPreferencesWheel);
    }

    public String getTitle() {
        return mCookingPreference.getName();
    }

    /**
     * Passing false means an unset colour is computed with the pick-preference palette and then
     * cached in the preference, so later calls return that same value.
     */
    public int getIconColor(Context context) {
        return mCookingPreference.getColor(context, false);
    }

    public UserCookingPreference getCookingPreference() {
        return mCookingPreference;
    }
}
