/*
 * Builds the analytics event for a measure validated on the weighing screen. Each setter writes a
 * string into the inherited map under a fixed key, and each getter reads it back, so a getter
 * returns null until its setter has run. The mode is the only typed field: it is stored as its
 * enum constant name and parsed back on reading, and event() maps it to the tracking module's
 * constant.
 */
package com.zensavo.cookeat.analytics.events.weighing;

import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.moddatatracking.beans.events.measure.MeasureValidation;

/**
 * A measure validated on the weighing screen. Measure, unit and mode are always set; food label,
 * target measure and recipe id may be missing.
 */
public class WeighingMeasureValidationEvent extends GSEvent {

    /**
     * The event type handed to the GSEvent constructor.
     */
    public static final String TYPE = "MEASURE_VALIDATION_WEIGHING";
    private static final String MEASURE = "measure";
    private static final String FOOD_LABEL = "food_label";
    private static final String TARGET_MEASURE = "target_measure";
    private static final String UNIT = "unit";
    private static final String RECIPE_ID = "recipe_id";
    private static final String MODE = "mode";

    /**
     * Kept in the map under its name; event() gives the tracking module's value.
     */
    public enum PARAM_VALUE_MODE {
        FROM_APP(MeasureValidation.PARAM_MODE.FROM_APP),
        FROM_SCALE(MeasureValidation.PARAM_MODE.FROM_SCALE);

        private final MeasureValidation.PARAM_MODE mEvent;

        PARAM_VALUE_MODE(MeasureValidation.PARAM_MODE event) {
            mEvent = event;
        }

        public MeasureValidation.PARAM_MODE event() {
            return mEvent;
        }
    }

    public WeighingMeasureValidationEvent() {
        super(TYPE);
    }

    public String getParamNameMeasure() {
        return map.get(MEASURE);
    }

    public void setParamNameMeasure(String measure) {
        map.put(MEASURE, measure);
    }

    public String getParamValueFoodLabel() {
        return map.get(FOOD_LABEL);
    }

    public void setParamValueFoodLabel(String foodLabel) {
        map.put(FOOD_LABEL, foodLabel);
    }

    public String getParamValueTargetMeasure() {
        return map.get(TARGET_MEASURE);
    }

    public void setParamValueTargetMeasure(String targetMeasure) {
        map.put(TARGET_MEASURE, targetMeasure);
    }

    public String getParamValueUnit() {
        return map.get(UNIT);
    }

    public void setParamValueUnit(String unit) {
        map.put(UNIT, unit);
    }

    public String getParamValueRecipeId() {
        return map.get(RECIPE_ID);
    }

    public void setParamValueRecipeId(String recipeId) {
        map.put(RECIPE_ID, recipeId);
    }

    /**
     * Null until setParamValueMode is called.
     */
    public PARAM_VALUE_MODE getParamValueMode() {
        // The stored string comes from mode.name() in setParamValueMode, so valueOf finds the same
        // constant again: FROM_SCALE is stored as "FROM_SCALE" and read back as FROM_SCALE. A
        // value under this key that is not one of the two constant names would make valueOf throw
        // IllegalArgumentException.
        String mode = map.get(MODE);
        return mode == null ? null : PARAM_VALUE_MODE.valueOf(mode);
    }

    public void setParamValueMode(PARAM_VALUE_MODE mode) {
        // mode.name() throws NullPointerException on null, so this setter cannot clear the mode.
        map.put(MODE, mode.name());
    }
}
