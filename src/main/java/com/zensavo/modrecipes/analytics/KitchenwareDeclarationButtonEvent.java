/*
 * Analytics event for a touch on a kitchenware declaration button. The constructor takes one enum
 * value and stores its string under the "action" key of the inherited map, and getParamValue reads
 * it back from there.
 */
package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A button of the kitchenware declaration touched.
 */
public class KitchenwareDeclarationButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_KITCHENWARE_DECLARATION";
    private static final String ACTION = "action";

    /**
     * The action values sent.
     */
    public enum PARAM_VALUE {
        /**
         * The enum has one value, so every event of this class carries the same action string.
         */
        KITCHENWARE_DECLARATION_BUY_ONLINE("kitchenware_declaration_buy_online");

        private final String mValue;

        PARAM_VALUE(String value) {
            mValue = value;
        }
    }

    public KitchenwareDeclarationButtonEvent(PARAM_VALUE value) {
        super(TYPE);
        map.put(ACTION, value.mValue);
    }

    public String getParamValue() {
        return map.get(ACTION);
    }
}
