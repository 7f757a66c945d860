package com.zensavo.modrecipes.beans.search.body.helpers;

import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The search bodies of food cooking recipes (cooking one food on an appliance).
 */
public final class FoodCookingRecipesSearchBodyHelper {

    private FoodCookingRecipesSearchBodyHelper() {
    }

    /**
     * The food cooking recipes of the language, market and appliances.
     */
    public static RecipesSearchBody getFoodsCookingSearchBody(String lang, String market, Set<Appliance> appliances) {
        RecipesSearchBody body = RecipesSearchBodyHelper.getBody(lang, market, false);
        body.setSortType(RecipesSearchSortType.ALPHABETICALLY);
        body.setAppliancesGroupFilter(appliances);
        body.getFieldFilters().add(RecipesSearchBodyHelper.filter(RecipesSearchBody.FOOD_COOKING_FIELD,
                new LinkedHashSet<>(Arrays.asList("true")), "inclusion"));
        return body;
    }

    /**
     * The variant of the food cooking recipe whose yield is nearest yieldValue, for these
     * appliance groups.
     */
    public static RecipesSearchBody getSearchBodyForFoodCookingFacet(String lang, String market, String foodCookingRecipeId,
            String yieldValue, Set<String> applianceGroups) {
        RecipesSearchBody body = RecipesSearchBodyHelper.getSearchBodyForVariant(lang, market, foodCookingRecipeId, yieldValue);
        if (applianceGroups != null && !applianceGroups.isEmpty()) {
            body.getFieldFilters().add(RecipesSearchBodyHelper.filter(RecipesSearchBody.APPLIANCE_GROUPS_FIELD,
                    new LinkedHashSet<>(applianceGroups), "inclusion"));
        }
        return body;
    }
}
