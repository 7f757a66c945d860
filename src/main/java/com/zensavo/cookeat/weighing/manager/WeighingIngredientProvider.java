package com.zensavo.cookeat.weighing.manager;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;

import java.util.ArrayList;
import java.util.List;

/**
 * The ingredients of one weighing session (a recipe, or the search), in their order, with their
 * weighed state kept between screens.
 */
public class WeighingIngredientProvider {

    /** Variant whose ingredients are held; null for the search. */
    @Nullable
    private String mSourceId;
    private final List<WeighingIngredient> mIngredients = new ArrayList<>();

    @Nullable
    String getSourceId() {
        return mSourceId;
    }

    public void setWeighingIngredients(@Nullable String sourceId, List<WeighingIngredient> ingredients) {
        mSourceId = sourceId;
        mIngredients.clear();
        mIngredients.addAll(ingredients);
    }

    public List<WeighingIngredient> getWeighingIngredients() {
        return new ArrayList<>(mIngredients);
    }

    @Nullable
    public WeighingIngredient getWeighingIngredient(String ingredientId) {
        for (WeighingIngredient ingredient : mIngredients) {
            if (ingredient.getId().equals(ingredientId)) {
                return ingredient;
            }
        }
        return null;
    }
}
