package com.zensavo.moddatatracking.beans.events.recipe;

import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A recipe added; its params are added with addParam.
 */
public class EventAddRecipe extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.ADDRECIPE;
    }
}
