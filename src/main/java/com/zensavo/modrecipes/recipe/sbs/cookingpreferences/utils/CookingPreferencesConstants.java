/*
 * Defines two enums: doneness levels (rare, medium, well done, none), each tied to a baking time,
 * and the baking time codes, each with a string code and a number.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils;

public class CookingPreferencesConstants {


    public enum CookingPreferencesType {
        /**
         * RARE, MEDIUM and WELL_DONE map to T1, T2 and T3; no level maps to T0.
         */
        RARE(BakingTimesType.T1), MEDIUM(BakingTimesType.T2), WELL_DONE(BakingTimesType.T3), NONE(BakingTimesType.NONE);
        private final BakingTimesType mType;

        CookingPreferencesType(BakingTimesType type) {
            mType = type;
        }

        public BakingTimesType getType() {
            return mType;
        }
    }

    public enum BakingTimesType {
        NONE("NONE", -1), T0("T0", 0), T1("T1", 1), T2("T2", 2), T3("T3", 3);
        private final String mType;
        private int mNum;

        BakingTimesType(String type, int num) {
            mType = type;
            mNum = num;
        }

        /**
         * This string code is what CookingPreferencesEvent writes as a preference's zone.
         */
        public String getType() {
            return mType;
        }

        public int getNum() {
            return mNum;
        }
    }


}
