/*
 * Translates between the app's ingredient unit keys and the scale's numeric unit codes in both
 * directions, using two independent static switch tables with no shared state. The tables are not
 * mirror images: several keys share one code, and the reverse table yields one key per scale unit.
 */
package com.zensavo.cookeat.kitchenscale.ble.mapper;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;

/**
 * Class used to transform KS unit code to ingredient unit key and etc.
 */
public class UnitCodeMapper {

    /**
     * Unlisted keys fall to the default branch and leave the result at 0, so callers get 0 rather
     * than an error. UNIT_34 and UNIT_95 both give 65.
     */
    public static int transformIngredientUnitToKitchenScaleUnit(@NonNull IngredientUnit unit) {
        int result = 0;

        switch (unit.getKey()) {
            case "UNIT_14":
                result = 55;
                break;
            case "UNIT_35":
                result = 64;
                break;
            case "UNIT_34":
            case "UNIT_95":
                result = 65;
                break;
            case "UNIT_39":
                result = 66;
                break;
            case "UNIT_27":
            case "UNIT_56":
            case "UNIT_54":
                result = 57;
                break;
            case "UNIT_32":
            case "UNIT_22":
                result = 56;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Scale units without a case return the empty string. KG and G both give UNIT_27, so this
     * result does not tell grams from kilograms.
     */
    public static String transformKitchenScaleUnitToIngredientUnit(@NonNull KitchenScale.KsActiveUnit unit) {
        String result = "";

        switch (unit) {
            case CL:
                result = "UNIT_14";
                break;
            case ML:
                result = "UNIT_35";
                break;
            case LB_OZ:
                result = "UNIT_34";
                break;
            case FL_OZ:
                result = "UNIT_39";
                break;
            case KG:
            case G:
                result = "UNIT_27";
                break;
            default:
                break;
        }

        return result;
    }
}
