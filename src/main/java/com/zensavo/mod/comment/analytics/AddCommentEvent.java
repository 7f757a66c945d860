/*
 * Analytics event for a posted comment. Its five fields are string entries in the map inherited
 * from GSEvent, stored under fixed keys, and each getter reads back what its setter stored, or
 * null if it was never set.
 */
package com.zensavo.mod.comment.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A comment added to a recipe.
 */
public class AddCommentEvent extends GSEvent {

    /**
     * Passed to GSEvent as the event type; public, so code outside the class can compare an
     * event's type against it.
     */
    public static final String TYPE = "ADD_COMMENT";
    /**
     * These strings are the field names the collected event carries, so renaming one renames the
     * field.
     */
    private static final String COMMENT_ID = "comment_id";
    private static final String RECIPE_ID = "recipe_id";
    private static final String COMMENT_TEXT = "comment_text";
    private static final String COMMENT_TYPE = "comment_type";
    private static final String COMMENT_PRIVACY = "comment_privacy";

    public AddCommentEvent() {
        super(TYPE);
    }

    public String getCommentId() {
        return map.get(COMMENT_ID);
    }

    public void setCommentId(String commentId) {
        // A later call replaces the earlier value under the same key.
        map.put(COMMENT_ID, commentId);
    }

    public String getRecipeId() {
        return map.get(RECIPE_ID);
    }

    public void setRecipeId(String recipeId) {
        map.put(RECIPE_ID, recipeId);
    }

    public String getCommentText() {
        return map.get(COMMENT_TEXT);
    }

    public void setCommentText(String commentText) {
        map.put(COMMENT_TEXT, commentText);
    }

    public String getCommentType() {
        return map.get(COMMENT_TYPE);
    }

    public void setCommentType(String commentType) {
        map.put(COMMENT_TYPE, commentType);
    }

    public String getCommentPrivacy() {
        return map.get(COMMENT_PRIVACY);
    }

    public void setCommentPrivacy(String commentPrivacy) {
        map.put(COMMENT_PRIVACY, commentPrivacy);
    }
}
