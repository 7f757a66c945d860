/*
 * Carries the arguments of a recipe cache lookup. They match RecipesDataSource's
 * getRecipeFromVariant (variant id, appliance group) and getRecipe (recipe id, yield, appliance
 * group). Only the constructor sets the fields; there are no setters.
 */
package com.zensavo.modrecipes.cache;

public class RecipeCacheQuery {

    private String variantId;
    private String recipeId;
    private String yieldValue;
    private String applianceGroupId;

    public String getVariantId() {
        return variantId;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public String getYieldValue() {
        return yieldValue;
    }

    public String getApplianceGroupId() {
        return applianceGroupId;
    }

    public RecipeCacheQuery(String variantId, String recipeId, String yieldValue, String applianceGroupId) {
        this.variantId = variantId;
        this.recipeId = recipeId;
        this.yieldValue = yieldValue;
        this.applianceGroupId = applianceGroupId;
    }
}
