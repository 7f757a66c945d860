/*
 * Persists the search choices in a private SharedPreferences file, fetched through RecipesApi's
 * context on each call: the yield as a float and the excluded foods as a string set. Each change
 * to the set reads a copy, edits it and writes the whole set back with apply, so later reads see
 * the change at once.
 */
package com.zensavo.modrecipes.data.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesApi;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the search choices in the recipes module's shared preferences.
 */
public class RecipesSearchLocalDataSource implements RecipesSearchDataSource {

    private static final String PREFS_NAME = "com.zensavo.modrecipes.search";
    private static final String KEY_YIELD = "yield_value_selected";
    private static final String KEY_EXCLUDED_FOODS = "excluded_food_filters";

    private SharedPreferences getPrefs() {
        return RecipesApi.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void saveYieldValueSelected(float yieldQuantity) {
        getPrefs().edit().putFloat(KEY_YIELD, yieldQuantity).apply();
    }

    @Override
    public float getYieldValueSelected() {
        // The -1 default is the value the interface documents as no yield selected.
        return getPrefs().getFloat(KEY_YIELD, -1f);
    }

    private Set<String> getExcludedFoods() {
        // A copy: the set handed out by SharedPreferences must not be changed.
        return new HashSet<>(getPrefs().getStringSet(KEY_EXCLUDED_FOODS, new HashSet<>()));
    }

    @Override
    public void saveExcludedFoodFilter(@NonNull String filterValue) {
        Set<String> foods = getExcludedFoods();
        foods.add(filterValue);
        // A fresh set is written each time, so the stored set is replaced rather than mutated;
        // adding a value already present leaves the set as it was.
        getPrefs().edit().putStringSet(KEY_EXCLUDED_FOODS, foods).apply();
    }

    @Override
    public void deleteExcludedFoodFilter(@Nullable String filterValue) {
        Set<String> foods = getExcludedFoods();
        // A null or absent value removes nothing, but the same set is still written back.
        foods.remove(filterValue);
        getPrefs().edit().putStringSet(KEY_EXCLUDED_FOODS, foods).apply();
    }

    @Override
    public void resetExcludedFoodFilterStored() {
        getPrefs().edit().remove(KEY_EXCLUDED_FOODS).apply();
    }

    @Override
    public boolean isExcludedFoodFilterStoredContainValue(@NonNull String filterValue) {
        return getExcludedFoods().contains(filterValue);
    }
}
