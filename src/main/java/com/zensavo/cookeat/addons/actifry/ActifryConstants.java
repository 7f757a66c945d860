/*
 * Holds constants for the Actifry addon: a two-value step type and the GeniusPrograms enum, which
 * maps each program name to an icon drawable id. Two static helpers take a program name string and
 * test it against the constant names with valueOf. Both return false instead of throwing for null
 * or unknown names.
 */
package com.zensavo.cookeat.addons.actifry;

import android.support.annotation.DrawableRes;

import com.zensavo.cookeat.R;

public class ActifryConstants {

    public enum STEP_TYPE {
        COOKING,
        PREPARATION
    }

    public enum GeniusPrograms {
        //Manual mode
        PROGRAM_200036(-1),

        PROGRAM_200037(R.drawable.ic_prog_frites),
        PROGRAM_200038(R.drawable.ic_prog_recettespanees),
        PROGRAM_200039(R.drawable.ic_prog_beignets),
        PROGRAM_200040(R.drawable.ic_prog_nems),
        PROGRAM_200041(R.drawable.ic_prog_boulettes),
        PROGRAM_200042(R.drawable.ic_prog_poulet),
        PROGRAM_200043(R.drawable.ic_prog_wok),
        PROGRAM_200044(R.drawable.ic_prog_cuisinedumonde),
        PROGRAM_200045(R.drawable.ic_prog_dessert),

        //Manual mode
        PROGRAM_200046(-1),

        /**
         * The second block repeats the first block's icons in the same order, e.g. PROGRAM_200047
         * and PROGRAM_200037 both use ic_prog_frites.
         */
        PROGRAM_200047(R.drawable.ic_prog_frites),
        PROGRAM_200048(R.drawable.ic_prog_recettespanees),
        PROGRAM_200049(R.drawable.ic_prog_beignets),
        PROGRAM_200050(R.drawable.ic_prog_nems),
        PROGRAM_200051(R.drawable.ic_prog_boulettes),
        PROGRAM_200052(R.drawable.ic_prog_poulet),
        PROGRAM_200053(R.drawable.ic_prog_wok),
        PROGRAM_200054(R.drawable.ic_prog_cuisinedumonde),
        PROGRAM_200055(R.drawable.ic_prog_dessert);

        @DrawableRes
        private final int iconDrawableResId;

        GeniusPrograms(@DrawableRes int iconDrawableResId) {
            this.iconDrawableResId = iconDrawableResId;
        }

        @DrawableRes
        public int getIconDrawableResId() {
            return iconDrawableResId;
        }

        /**
         * valueOf matches exact, case-sensitive constant names: "PROGRAM_200037" gives true,
         * "program_200037" false. Null is rejected first because valueOf would throw
         * NullPointerException on it.
         */
        public static boolean isValidEnum(String programName) {
            if (programName == null) {
                return false;
            }
            try {
                valueOf(programName);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        public static boolean isGeniusManualMode(String programName) {
            if (programName == null) {
                return false;
            }
            boolean isItGeniusManualMode = false;
            try {
                GeniusPrograms programs = valueOf(programName);
                // Only the two manual-mode constants count; any other valid name falls through to
                // false.
                if (programs == PROGRAM_200036 || programs == PROGRAM_200046) {
                    isItGeniusManualMode = true;
                }
            } catch (IllegalArgumentException e) {
                return false;
            }
            return isItGeniusManualMode;
        }
    }
}
