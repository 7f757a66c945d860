package com.zensavo.cookeat.analytics.events.weighing;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A weighing button touched: a measure started from a recipe, the search or a step, or the tare.
 */
public class WeighingButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_WEIGHING";
    private static final String ACTION = "action";

    /**
     * The action values sent.
     */
    public enum PARAM_VALUE {
        MEASURE_RECIPE_DETAIL("measure_recipe_detail"),
        MEASURE_SEARCH("measure_search"),
        MEASURE_SBS("measure_sbs"),
        SCALE_TARA("scale_tara");

        private final String mValue;

        PARAM_VALUE(String value) {
            mValue = value;
        }
    }

    public WeighingButtonEvent(PARAM_VALUE value) {
        super(TYPE);
        map.put(ACTION, value.mValue);
    }

    public String getParamValue() {
        return map.get(ACTION);
    }
}
