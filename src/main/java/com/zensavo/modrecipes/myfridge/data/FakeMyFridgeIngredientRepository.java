/*
 * Serves six made-up ingredients from a static, insertion-ordered map that is shared by all
 * instances and lives as long as the process. Every read and write synchronizes on that map.
 * getIngredients filters by name and selection and returns copies; saveSelectedIngredientsStates
 * replaces or adds entries by id; isSelectedIngredientsStatesChanged compares the given selections
 * with the stored ones. Each callback is called on the calling thread before the method returns.
 */
package com.zensavo.modrecipes.myfridge.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Debug data source: a few made-up ingredients held in memory while the app runs, filtered and
 * selected like the real ones.
 */
public class FakeMyFridgeIngredientRepository implements MyFridgeIngredientDataSource {

    private static final Map<String, MarketingFood> INGREDIENTS = new LinkedHashMap<>();

    static {
        String[] names = {"Carrot", "Chicken", "Egg", "Potato", "Rice", "Tomato"};
        for (int i = 0; i < names.length; i++) {
            // Ids follow the array index, so Egg is FAKE_FOOD_2; every food starts unselected with
            // timestamp 0.
            INGREDIENTS.put("FAKE_FOOD_" + i, new MarketingFood("FAKE_FOOD_" + i, names[i], false, 0));
        }
    }

    @Override
    public void getIngredients(@Nullable String ingredientNameFilter, @Nullable Boolean selectedFilter, @Nullable Boolean searchableFilter,
                               @NonNull IngredientListCallback callback) {
        List<MarketingFood> found = new ArrayList<>();
        synchronized (INGREDIENTS) {
            for (MarketingFood food : INGREDIENTS.values()) {
                // A case-insensitive substring match on the trimmed filter, so ch matches Chicken;
                // a blank filter matches every food.
                boolean nameMatches = ingredientNameFilter == null || food.getName().toLowerCase(Locale.ROOT)
                        .contains(ingredientNameFilter.trim().toLowerCase(Locale.ROOT));
                if (nameMatches && (selectedFilter == null || food.isSelected() == selectedFilter)) {
                    // Copies are handed out so the stored objects never leave the map.
                    found.add(new MarketingFood(food.getId(), food.getName(), food.isSelected(), food.getTimestamp()));
                }
            }
        }
        callback.onSuccess(found);
    }

    @Override
    public void saveSelectedIngredientsStates(@NonNull List<MarketingFood> ingredients, @NonNull IngredientListCallback callback) {
        synchronized (INGREDIENTS) {
            for (MarketingFood food : ingredients) {
                INGREDIENTS.put(food.getId(), new MarketingFood(food.getId(), food.getName(), food.isSelected(), food.getTimestamp()));
            }
        }
        // The callback receives the caller's own list, not the stored copies.
        callback.onSuccess(ingredients);
    }

    @Override
    public void isSelectedIngredientsStatesChanged(@NonNull List<MarketingFood> ingredients,
                                                   @NonNull SelectedIngredientsStatesChangedCallback callback) {
        synchronized (INGREDIENTS) {
            for (MarketingFood food : ingredients) {
                MarketingFood stored = INGREDIENTS.get(food.getId());
                // An id missing from the map counts as a change, and the first difference ends the
                // check; an empty list reports false.
                if (stored == null || stored.isSelected() != food.isSelected()) {
                    callback.onSuccess(true);
                    return;
                }
            }
        }
        callback.onSuccess(false);
    }
}
