/*
 * Builds the RATINGS tracking event: one setter stores the rated recipe's id and another stores
 * the rating, each under its own key.
 */
package com.zensavo.moddatatracking.beans.events.recipe;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A rating given to a recipe.
 */
public class EventAddRating extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.RATINGS;
    }

    public void setParamRecipeId(final String recipeId) {
        this.addParam(EventParamKey.RATING_RECIPE_ID, recipeId);
    }

    /**
     * The rating travels as a string, like every other param.
     */
    public void setParamRatingValue(final String ratingValue) {
        this.addParam(EventParamKey.RATING_RATING_VALUE, ratingValue);
    }
}
