package com.zensavo.modrecipes.api;

/**
 * Callback with the result of the nutritional information api return.
 *
 */
public interface RecipeContentNutritionalInformationCallback {
    /**
     * All five values are passed as strings, each given for one portion.
     */
    void onSuccess(String saturatedLipidPerPortion,
                   String sugarsPerPortion,
                   String sodiumPerPortion,
                   String energyPerPortion,
                   String portionSize);

    void onFailure();
}
