package com.zensavo.moddatatracking.beans.events.recipe;

import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A comment deleted; its params are added with addParam.
 */
public class EventDeleteComment extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.DELETECOMMENT;
    }
}
