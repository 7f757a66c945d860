/*
 * Records an analytics event of type DISPLAY_ELEMENT_FEEDBACK. It carries the element type and the
 * display condition under their own keys in the map inherited from GSEvent.
 */
package com.zensavo.modappfeedback.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * The app feedback shown: which element, and on what condition.
 */
public class FeedbackDisplayEvent extends GSEvent {

    public static final String TYPE = "DISPLAY_ELEMENT_FEEDBACK";
    /**
     * These are keys into the inherited map, so the getters and the setter must use the same
     * constants.
     */
    private static final String ELEMENT_TYPE = "element_type";
    private static final String DISPLAY_CONDITION = "display_condition";

    public FeedbackDisplayEvent() {
        super(TYPE);
    }

    public String getFeedBackElementType() {
        return map.get(ELEMENT_TYPE);
    }

    public void setFeedBackElementType(String elementType) {
        map.put(ELEMENT_TYPE, elementType);
    }

    public String getFeedBackDisplayCondition() {
        return map.get(DISPLAY_CONDITION);
    }
}
