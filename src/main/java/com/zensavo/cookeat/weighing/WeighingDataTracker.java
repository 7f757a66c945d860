/*
 * Reports weighing analytics through the app event collector. It sends one event per validated
 * measure, with the recipe variant id when set, and one per tare button press.
 */
package com.zensavo.cookeat.weighing;

import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent;
import com.zensavo.cookeat.analytics.events.weighing.WeighingMeasureValidationEvent;

public class WeighingDataTracker implements WeighingContract.DataTracker {
    /**
     * May be null, in which case measure events go out without a recipe id.
     */
    private final String mVariantId;

    public WeighingDataTracker(String variantId) {
        mVariantId = variantId;
    }

    @Override
    public void sendMeasureValidation(float measure, float targetMeasure, String unit,
                                      String ingredientName, boolean weightProvidedByScale) {
        WeighingMeasureValidationEvent event = new WeighingMeasureValidationEvent();
        event.setParamNameMeasure(String.valueOf(measure));
        // The measure is always sent as a string, but a target of 0 or below counts as absent and
        // is left out.
        if (targetMeasure > 0) {
            event.setParamValueTargetMeasure(String.valueOf(targetMeasure));
        }
        event.setParamValueFoodLabel(ingredientName);
        event.setParamValueUnit(unit);

        if (mVariantId != null) {
            event.setParamValueRecipeId(mVariantId);
        }

        // Mode records whether the weight came from the scale or was entered in the app.
        event.setParamValueMode(weightProvidedByScale ? WeighingMeasureValidationEvent.PARAM_VALUE_MODE.FROM_SCALE : WeighingMeasureValidationEvent.PARAM_VALUE_MODE.FROM_APP);
        CookeatEventCollector.getInstance().collectEvent(event);
    }

    @Override
    public void sendTare() {
        CookeatEventCollector.getInstance().collectEvent(new WeighingButtonEvent(WeighingButtonEvent.PARAM_VALUE.SCALE_TARA));
    }
}
