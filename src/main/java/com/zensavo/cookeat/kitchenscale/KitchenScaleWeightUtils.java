package com.zensavo.cookeat.kitchenscale;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.utils.CLog;

import java.util.Locale;

public class KitchenScaleWeightUtils {

    //region =========================================== CLASS CONST ===========================================
    private static final String TAG = "KitchenScaleWeightUtils";
    /**
     * Used to turn the fractional part of a pound into ounces.
     */
    private static final int OZ_PER_LB = 16;

    private static final String UNIT_FORMAT_KG = "%.3f kg";
    private static final String UNIT_FORMAT_G = "%.0f g";
    private static final String UNIT_FORMAT_CL = "%.1f cl";
    private static final String UNIT_FORMAT_ML = "%.0f ml";
    private static final String UNIT_FORMAT_LB_OZ = "%1$d lb %2$.1f oz";
    private static final String UNIT_FORMAT_FL_OZ = "%.1f fl.oz";
    //endregion


    /**
     * Private constructor
     */
    private KitchenScaleWeightUtils() {

    }

    /**
     * Convert weight value format to unit versus grams
     *
     * @param weightValue   weight in gram to convert
     * @param weightUnit    the expected unit in return
     * @return              weight converted into unit versus grams
     */
    public static double convertWeightValueFromGramToOtherUnit(int weightValue, @NonNull KitchenScale.KsActiveUnit weightUnit) {
        // Input is always grams. CL and ML count 1 g as 1 ml. For example, 1234 g gives KG 1.234,
        // CL 123.4, ML 1234, LB_OZ about 2.7205 and FL_OZ about 43.53.
        double dValue;
        switch (weightUnit) {
            case KG:
                dValue = 0.001 * weightValue;
                break;
            case G:
                dValue = weightValue;
                break;
            case CL:
                dValue = 0.1 * weightValue;
                break;
            case ML:
                dValue = 1.0 * weightValue;
                break;
            case LB_OZ:
                dValue = 0.002204623 * weightValue;
                break;
            case FL_OZ:
                dValue = 0.03527396195 * weightValue;
                break;
            default:
                CLog.w(TAG + " - convertWeightValueFromGramToOtherUnit(): weightUnit=" + weightUnit + " UNKNOWN, default unit used for conversion (gram)");
                // An unknown unit falls back to grams, so the input value is returned unchanged.
                dValue = convertWeightValueFromGramToOtherUnit(weightValue, KitchenScale.KsActiveUnit.G);
                break;
        }

        return dValue;
    }

    /**
     * Format appliance weight
     *
     * @param weightValue   weight to convert into string
     * @param weightUnit    unit to use to create formatted string versus param user unit
     * @return              formatted string of weightValue
     */
    public static String formatWeightInApplianceFormat(int weightValue, @NonNull KitchenScale.KsActiveUnit weightUnit) {
        final double convertedWeight = convertWeightValueFromGramToOtherUnit(weightValue, weightUnit);
        return formatWeightValue(convertedWeight, weightUnit);
    }

    /**
     * Format weight value
     *
     * @param weightValue   weight to convert into string
     * @param weightUnit    unit to use to create formatted string
     * @return              formatted string of weightValue
     */
    public static String formatWeightValue(double weightValue, @NonNull KitchenScale.KsActiveUnit weightUnit) {
        String formatWeight;
        switch (weightUnit) {
            case KG:
                formatWeight = UNIT_FORMAT_KG;
                break;

            case G:
                formatWeight = UNIT_FORMAT_G;
                break;

            case CL:
                formatWeight = UNIT_FORMAT_CL;
                break;

            case ML:
                formatWeight = UNIT_FORMAT_ML;
                break;

            case LB_OZ:
                // The weight is first rounded to a tenth of an ounce, so 2.998 lb gives "3 lb 0.0 oz"
                // rather than "2 lb 16.0 oz". The cast truncates toward zero, so the integer part is
                // pounds and the remainder becomes ounces. For example, 2.7205 lb gives 2 lb and
                // 0.7205 × 16 = 11.53 oz, shown as "2 lb 11.5 oz".
                final double roundedLb = Math.round(lbToOz(weightValue) * 10) / 10.0 / OZ_PER_LB;
                final int lbValue = (int) roundedLb;
                final double ozValue = lbToOz(roundedLb - lbValue);
                String valueToken = "";
                // Below one pound in magnitude, lbValue is 0 and carries no sign, so "-" is
                // prefixed: -0.5 lb prints "-0 lb 8.0 oz". For -1.5 lb, lbValue -1 already carries
                // the sign and ounces print as absolute: "-1 lb 8.0 oz".
                if (ozValue < 0 && lbValue >= 0) {
                    valueToken = "-";
                }
                // Locale.US keeps '.' as the decimal separator whatever the device locale.
                return String.format(Locale.US, valueToken + UNIT_FORMAT_LB_OZ, lbValue, Math.abs(ozValue));

            case FL_OZ:
                formatWeight = UNIT_FORMAT_FL_OZ;
                break;

            default:
                // Unknown units print as whole grams, matching the gram fallback of the
                // conversion.
                formatWeight = UNIT_FORMAT_G;
                break;
        }

        return String.format(Locale.US, formatWeight, weightValue);
    }

    /**
     * Helper method calculating an amount of oz from lb
     *
     * @param lbAmount  the amount of lb to convert
     * @return          the amount of oz corresponding to input amount of lb
     */
    private static double lbToOz(double lbAmount) {
        return OZ_PER_LB * lbAmount;
    }
}
