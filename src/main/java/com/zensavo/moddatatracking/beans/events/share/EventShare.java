/*
 * Builds the SHARE tracking event: one setter stores the shared recipe's id and another stores how
 * it was shared.
 */
package com.zensavo.moddatatracking.beans.events.share;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A recipe shared, with the sharing method (facebook, email, generic...).
 */
public class EventShare extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.SHARE;
    }

    public void setRecipeId(final String recipeId) {
        this.addParam(EventParamKey.SHARE_RECIPE_ID, recipeId);
    }

    /**
     * The method is free text such as "email"; nothing here checks it against a fixed list.
     */
    public void setSharingMethod(final String sharingMethod) {
        this.addParam(EventParamKey.SHARE_METHOD, sharingMethod);
    }
}
