package com.zensavo.moddatatracking.beans.events.recipe;

import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A cooking time looked up; its params are added with addParam.
 */
public class EventCookingTime extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.COOKINGTIME;
    }
}
