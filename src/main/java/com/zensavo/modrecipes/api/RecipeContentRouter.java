package com.zensavo.modrecipes.api;

/**
 * RecipeContentRouter cares about the retrieval of the data required to display the contents
 * independently from the recipe. For instance, such content shall include: compatible appliances,
 * nutritional informations, ...
 *
 */
public interface RecipeContentRouter {
    /**
     * Results come back through the callbacks, not return values, so implementations may answer
     * asynchronously.
     */
    void getContentApplianceShopByApplianceId(String applianceId, RecipeContentApplianceShopCallback callback);

    void getContentNutritionalInformation(String parentId, RecipeContentNutritionalInformationCallback callback);
}
