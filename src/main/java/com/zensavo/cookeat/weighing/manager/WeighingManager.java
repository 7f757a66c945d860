package com.zensavo.cookeat.weighing.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the weighing ingredients of each recipe (by grouping id) and of the search, so that what
 * was weighed stays marked across the recipe detail, the step-by-step and the weighing screens.
 */
public class WeighingManager {

    /** Ingredient ids read "variant id" + this + index, as the weighing links carry them. */
    private static final String INGREDIENT_ID_SEPARATOR = "#I#";

    private static WeighingManager sInstance;

    private final WeighingIngredientProvider mSearchProvider = new WeighingIngredientProvider();
    private final Map<String, WeighingIngredientProvider> mRecipeProviders = new HashMap<>();

    public static synchronized WeighingManager getInstance() {
        if (sInstance == null) {
            sInstance = new WeighingManager();
        }
        return sInstance;
    }

    public WeighingIngredientProvider getSearchWeighingIngredientProvider() {
        return mSearchProvider;
    }

    /**
     * @return the provider of the recipe grouping, null while no variant of it was loaded.
     */
    @Nullable
    public synchronized WeighingIngredientProvider getRecipeWeighingIngredientProvider(String recipeGroupingId) {
        return mRecipeProviders.get(recipeGroupingId);
    }

    /**
     * Holds the recipe's ingredients; the weighed marks are kept while the same variant is loaded
     * again, and reset for another variant.
     */
    public synchronized void loadRecipe(@Nullable RecipesRecipe recipe) {
        if (recipe == null || recipe.getGroupingId() == null) {
            return;
        }
        String groupingId = recipe.getGroupingId().getFunctionalId();
        WeighingIngredientProvider provider = mRecipeProviders.get(groupingId);
        if (provider == null) {
            provider = new WeighingIngredientProvider();
            mRecipeProviders.put(groupingId, provider);
        } else if (recipe.getFunctionalId() != null && recipe.getFunctionalId().equals(provider.getSourceId())) {
            return;
        }
        List<WeighingIngredient> ingredients = new ArrayList<>();
        List<RecipesIngredient> recipeIngredients = recipe.getIngredients();
        if (recipeIngredients != null) {
            for (int i = 0; i < recipeIngredients.size(); i++) {
                ingredients.add(toWeighingIngredient(recipe.getFunctionalId(), i, recipeIngredients.get(i)));
            }
        }
        provider.setWeighingIngredients(recipe.getFunctionalId(), ingredients);
    }

    /**
     * @param onlyWeightible true for the ingredients the scale can weigh, false for all of them
     */
    @NonNull
    public synchronized List<WeighingIngredient> getWeighingIngredients(RecipesRecipe recipe, boolean onlyWeightible) {
        loadRecipe(recipe);
        List<WeighingIngredient> result = new ArrayList<>();
        if (recipe == null || recipe.getGroupingId() == null) {
            return result;
        }
        for (WeighingIngredient ingredient : mRecipeProviders.get(recipe.getGroupingId().getFunctionalId()).getWeighingIngredients()) {
            if (!onlyWeightible || WeighingUtils.isWeightible(ingredient)) {
                result.add(ingredient);
            }
        }
        return result;
    }

    public boolean hasWeightibleIngredients(RecipesRecipe recipe) {
        return !getWeighingIngredients(recipe, true).isEmpty();
    }

    private static WeighingIngredient toWeighingIngredient(String variantId, int index, RecipesIngredient ingredient) {
        String name = ingredient.getFood() != null ? ingredient.getFood().getName() : ingredient.getApplicationDescription();
        IngredientUnit unit = ingredient.getUnit() != null && ingredient.getUnit().getKey() != null
                ? new IngredientUnit(ingredient.getUnit().getKey()) : null;
        return new WeighingIngredient(variantId + INGREDIENT_ID_SEPARATOR + index, name,
                ingredient.getApplicationDescription(), ingredient.getQuantity(), unit);
    }
}
