/*
 * Records an analytics event of type BUTTON_TOUCHED_INSIDE_FEEDBACK. The action is kept under the
 * "action" key of the map inherited from GSEvent, and the getter reads back what the setter
 * stored.
 */
package com.zensavo.modappfeedback.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A button of the app feedback touched.
 */
public class FeedbackButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_FEEDBACK";
    private static final String ACTION = "action";

    public FeedbackButtonEvent() {
        super(TYPE);
    }

    public String getAppFeedbackAction() {
        return map.get(ACTION);
    }

    public void setAppFeedbackAction(String action) {
        map.put(ACTION, action);
    }
}
