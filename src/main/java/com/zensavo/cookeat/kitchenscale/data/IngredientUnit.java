package com.zensavo.cookeat.kitchenscale.data;

/**
 * Unit of a weighed ingredient, named by its recipe unit key (for example "UNIT_27").
 */
public class IngredientUnit {

    private final String mKey;

    public IngredientUnit(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
