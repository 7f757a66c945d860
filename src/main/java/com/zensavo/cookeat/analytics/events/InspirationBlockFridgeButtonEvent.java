/*
 * Analytics event of type BUTTON_TOUCHED_INSIDE_FRIDGE_OPENING. The constructor stores the chosen
 * PARAM_VALUE's string under "action", so getParamValue returns that string rather than the enum.
 * The enum has a single value.
 */
package com.zensavo.cookeat.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * The fridge button of the inspiration screen touched.
 */
public class InspirationBlockFridgeButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_FRIDGE_OPENING";
    private static final String ACTION = "action";

    /**
     * The action values sent.
     */
    public enum PARAM_VALUE {
        INSPIRATION_OPEN_FRIDGE("inspiration_open_fridge");

        private final String mValue;

        PARAM_VALUE(String value) {
            mValue = value;
        }
    }

    public InspirationBlockFridgeButtonEvent(PARAM_VALUE value) {
        super(TYPE);
        // The value is fixed at construction, because the class has no setter for it.
        map.put(ACTION, value.mValue);
    }

    public String getParamValue() {
        return map.get(ACTION);
    }
}
