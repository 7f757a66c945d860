/*
 * Event of type BUTTONTOUCHEDINSIDE. Its action value is stored through addParam under
 * BUTTON_ACTION.
 */
package com.zensavo.moddatatracking.beans.events.feedback;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A button touched; the action value names the button.
 */
public class ButtonTouchInside extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.BUTTONTOUCHEDINSIDE;
    }

    public void setParamAction(final String action) {
        this.addParam(EventParamKey.BUTTON_ACTION, action);
    }
}
