package com.zensavo.cookeat.weighing;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;

/**
 * Whether the user can weigh (owns a kitchen scale) and the weighing tolerance.
 */
public final class WeighingHelper {

    private static final float MAX_RANGE_PERCENT = 100f;

    private WeighingHelper() {
    }

    /**
     * True when one of the user's kitchenware is a kitchen scale.
     */
    public static boolean hasKitchenScale() {
        ApplianceApi applianceApi = ApplianceApi.getInstance();
        for (UserKitchenware userKitchenware : applianceApi.getUserKitchenware()) {
            Kitchenware kitchenware = applianceApi.getKitchenwareByKey(userKitchenware.getKitchenwareId(),
                    userKitchenware.getApplianceGroup());
            if (kitchenware != null && kitchenware.isKitchenScale()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tolerance, in percent, around a quantity to weigh: the market's range kept within 0..100.
     */
    public static float getRange(float marketRange) {
        return Math.max(0f, Math.min(MAX_RANGE_PERCENT, marketRange));
    }
}
