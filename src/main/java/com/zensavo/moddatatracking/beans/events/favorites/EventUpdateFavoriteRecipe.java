package com.zensavo.moddatatracking.beans.events.favorites;

import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A favorite recipe updated; its params are added with addParam.
 */
public class EventUpdateFavoriteRecipe extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.UPDATEFAVORITERECIPE;
    }
}
