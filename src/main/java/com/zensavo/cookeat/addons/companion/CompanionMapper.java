/*
 * Turns a Companion program selection into a display name for the UI. Each known selection maps to
 * its own string resource, read through the given Context, so the text follows the device
 * language. UNKNOWN and null both give an empty string, so callers can show the result directly
 * without a null check.
 */
package com.zensavo.cookeat.addons.companion;

import android.content.Context;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.companion.ble.beans.Companion;

public class CompanionMapper {

    /**
     * The class holds only a static method, so the private constructor stops anyone from creating
     * an instance.
     */
    private CompanionMapper() {
    }

    /**
     * The context is used only to read string resources, so any valid Context works; it is not
     * stored.
     */
    public static String getProgramName(final Context context, final Companion.Selection selection) {
        // Checked before the switch because switching on a null enum throws NullPointerException.
        if (selection == null) {
            return "";
        }
        switch (selection) {
            // An unrecognised selection shows nothing rather than a label.
            case UNKNOWN:
                return "";
            case MANUAL:
                return context.getString(R.string.companion_program_name_manual);
            case SAUCE:
                return context.getString(R.string.companion_program_name_sauce);
            case SOUP_P1:
                return context.getString(R.string.companion_program_name_soup_p1);
            case SOUP_P2:
                return context.getString(R.string.companion_program_name_soup_p2);
            case SLOW_COOK_P1:
                return context.getString(R.string.companion_program_name_slow_cook_p1);
            case SLOW_COOK_P2:
                return context.getString(R.string.companion_program_name_slow_cook_p2);
            case SLOW_COOK_P3:
                return context.getString(R.string.companion_program_name_slow_cook_p3);
            case MIJOTE_P1:
                return context.getString(R.string.companion_program_name_mijote_p1);
            case MIJOTE_P2:
                return context.getString(R.string.companion_program_name_mijote_p2);
            case MIJOTE_P3:
                return context.getString(R.string.companion_program_name_mijote_p3);
            case STEAM_P1:
                return context.getString(R.string.companion_program_name_steam_p1);
            case STEAM_P2:
                return context.getString(R.string.companion_program_name_steam_p2);
            case PASTRY_P1:
                return context.getString(R.string.companion_program_name_pastry_p1);
            case PASTRY_P2:
                return context.getString(R.string.companion_program_name_pastry_p2);
            case PASTRY_P3:
                return context.getString(R.string.companion_program_name_pastry_p3);
            case DESSERT:
                return context.getString(R.string.companion_program_name_dessert);
            case TIMER:
                return context.getString(R.string.companion_program_name_timer);
            // Reached by any Selection constant without a case above; unlike UNKNOWN, it returns
            // the fixed, untranslated text "Unknown".
            default:
                return "Unknown";
        }
    }
}
