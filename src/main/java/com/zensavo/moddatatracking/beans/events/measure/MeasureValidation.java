/*
 * Scale measure validation event. The constructor sets measure, unit and mode, and food label,
 * target measure and recipe id can be added afterwards. Unit, mode, target and recipe id throw
 * IllegalArgumentException on null. Measure and food label are stored unchecked.
 */
package com.zensavo.moddatatracking.beans.events.measure;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

public class MeasureValidation extends AbsEvent {

    /**
     * Setters run in order measure, unit, mode, so a null unit throws after the measure is already
     * stored on the half-built object.
     */
    public MeasureValidation(final String param_measure,
                             final String param_unit,
                             final PARAM_MODE param_mode) {
        this.setParamMeasure(param_measure);
        this.setParamUnit(param_unit);
        this.setParamMode(param_mode);

    }

    @Override
    public EventType getType() {
        return EventType.MEASUREVALIDATION;
    }


    /**
     * Set the scale validation food label
     *
     * @param param_food_label label
     */
    public void setParamFoodLabel(final String param_food_label) {
        // No check is made, so a null label is stored.
        this.addParam(EventParamKey.MEASUREVALIDATION_PARAM_FOOD_LABEL, param_food_label);
    }

    /**
     * Set the scale measure validated
     *
     * @param param_measure scale measure
     */
    public void setParamMeasure(final String param_measure) {
        // Unlike unit and mode, a null measure is accepted here and stored as null.
        this.addParam(EventParamKey.MEASUREVALIDATION_PARAM_MEASURE, param_measure);
    }

    /**
     * Set the target measure
     *
     * @param param_target_measure target measure in same units
     */
    public void setParamTargetMeasure(final String param_target_measure) {
        // Only null is refused; an empty target is stored as given.
        if (param_target_measure == null) {
            throw new IllegalArgumentException("The target measure cannot be null");
        }
        this.addParam(EventParamKey.MEASUREVALIDATION_PARAM_TARGET_MEASURE, param_target_measure);
    }

    /**
     * Set the unit measure
     *
     * @param param_unit unit type
     */
    public void setParamUnit(final String param_unit) {
        if (param_unit == null) {
            throw new IllegalArgumentException("The unit cannot be null");
        }
        this.addParam(EventParamKey.MEASUREVALIDATION_PARAM_UNIT, param_unit);
    }

    /**
     * Set the recipeId
     *
     * @param param_recipeId id
     */
    public void setParamRecipeId(final String param_recipeId) {
        // Null is rejected; any other string, empty included, is kept under
        // MEASUREVALIDATION_PARAM_RECIPE_ID.
        if (param_recipeId == null) {
            throw new IllegalArgumentException("The recipeId cannot be null");
        }
        this.addParam(EventParamKey.MEASUREVALIDATION_PARAM_RECIPE_ID, param_recipeId);
    }

    /**
     * Set the mode validation type
     *
     * @param param_mode mode type
     */
    public void setParamMode(final PARAM_MODE param_mode) {
        if (param_mode == null) {
            throw new IllegalArgumentException("The mode cannot be null");
        }
        // The enum's lowercase string is stored, so FROM_SCALE becomes "from_scale".
        this.addParam(EventParamKey.MEASUREVALIDATION_PARAM_MODE, param_mode.getValue());
    }

    /**
     * Mode type
     */
    public enum PARAM_MODE {
        /**
         * Each constant carries the exact text that setParamMode writes into the event.
         */
        FROM_APP("from_app"),
        FROM_SCALE("from_scale"),
        AUTO_VALIDATION("auto_validation");

        private final String value;

        PARAM_MODE(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
