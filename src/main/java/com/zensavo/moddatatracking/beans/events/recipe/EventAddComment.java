/*
 * Builds the tracking event for a comment added to a recipe: getType tags it ADDCOMMENT, and each
 * setter stores one string through addParam under a key of its own. A caller creates the event and
 * calls only the setters it has values for.
 */
package com.zensavo.moddatatracking.beans.events.recipe;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A comment added to a recipe.
 */
public class EventAddComment extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.ADDCOMMENT;
    }

    /**
     * The recipe id goes under ADD_COMMENT_RECIPE_ID, not the key the rating or share events use
     * for the same id.
     */
    public void setParamRecipeId(final String recipeId) {
        this.addParam(EventParamKey.ADD_COMMENT_RECIPE_ID, recipeId);
    }

    public void setCommentId(final String commentId) {
        this.addParam(EventParamKey.ADD_COMMENT_ID, commentId);
    }

    public void setCommentText(final String commentText) {
        this.addParam(EventParamKey.ADD_COMMENT_TEXT, commentText);
    }

    public void setCommentType(final String commentType) {
        this.addParam(EventParamKey.ADD_COMMENT_TYPE, commentType);
    }

    public void setCommentPrivacy(final String commentPrivacy) {
        this.addParam(EventParamKey.ADD_COMMENT_PRIVACY, commentPrivacy);
    }
}
