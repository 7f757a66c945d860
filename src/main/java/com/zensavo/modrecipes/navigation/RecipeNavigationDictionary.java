/*
 * Registers a navigation path for each screen of the recipes module. The constructor turns every
 * TAG below into a NavigationPath, built from that tag and a path string read from resources. It
 * then adds the path to the NavigationDictionary. The nested classes only hold the tag constants
 * that name the screens, and some carry comments listing the extras their screen takes. A path
 * class with no add line in the constructor leaves its tag unregistered in this dictionary.
 */
package com.zensavo.modrecipes.navigation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsmodnavigation.bean.NavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.modrecipes.R;

/**
 * Paths of the recipes module's screens.
 */
public class RecipeNavigationDictionary extends NavigationDictionary {

    /**
     * Twelve add calls, one per nested class; the path strings are resolved through the given
     * context.
     */
    public RecipeNavigationDictionary(@NonNull Context context) {
        add(context, RecipesPath.TAG, R.string.recipes_navigation_path_recipes);
        add(context, RecipesFiltersPath.TAG, R.string.recipes_navigation_path_recipes_filters);
        add(context, SearchHomePath.TAG, R.string.recipes_navigation_path_search_home);
        add(context, RecipeDetailPath.TAG, R.string.recipes_navigation_path_recipe_detail);
        add(context, NutritionalInformationPath.TAG, R.string.recipes_navigation_path_nutritional_information);
        add(context, CookingPreferencesPath.TAG, R.string.recipes_navigation_path_cooking_preferences);
        add(context, VocalSlideshowPath.TAG, R.string.recipes_navigation_path_vocal_slideshow);
        add(context, NotebookDetailPath.TAG, R.string.recipes_navigation_path_notebook_detail);
        add(context, PackDetailPath.TAG, R.string.recipes_navigation_path_pack_detail);
        add(context, MyFridgeSummaryPath.TAG, R.string.recipes_navigation_path_my_fridge_summary);
        add(context, MyFridgeIngredientSelectionPath.TAG, R.string.recipes_navigation_path_my_fridge_ingredient_selection);
        add(context, MyFridgeRecipesListPath.TAG, R.string.recipes_navigation_path_my_fridge_recipes_list);
    }

    /**
     * Resolves the path string from its resource id, then builds the NavigationPath from the tag
     * and that string and adds it.
     */
    private void add(Context context, String tag, int pathResId) {
        addNavigationPath(new NavigationPath.Builder(tag, context.getString(pathResId)).build());
    }

    /** The recipe list; takes EXTRA_PACK_ID or EXTRA_QUERY. */
    public static class RecipesPath {
        /**
         * Each TAG equals its class name, so all twelve tags are distinct within this dictionary.
         */
        public static final String TAG = "RecipesPath";
    }

    public static class RecipesFiltersPath {
        public static final String TAG = "RecipesFiltersPath";
    }

    public static class SearchHomePath {
        public static final String TAG = "SearchHomePath";
    }

    /** A recipe; takes topRecipeId, variantId and EXTRA_DOMAIN. */
    public static class RecipeDetailPath {
        public static final String TAG = "RecipeDetailPath";
    }

    /** Takes EXTRA_VARIANT_RECIPE_ID and EXTRA_APPLIANCE_GROUP_ID. */
    public static class NutritionalInformationPath {
        public static final String TAG = "NutritionalInformationPath";
    }

    public static class CookingPreferencesPath {
        public static final String TAG = "CookingPreferencesPath";
    }

    public static class VocalSlideshowPath {
        public static final String TAG = "VocalSlideshowPath";
    }

    /** Takes EXTRA_NOTEBOOK_ID, EXTRA_NOTEBOOK_NAME and EXTRA_IS_NOTEBOOK_DEFAULT_TYPE. */
    public static class NotebookDetailPath {
        public static final String TAG = "NotebookDetailPath";
    }

    public static class PackDetailPath {
        public static final String TAG = "PackDetailPath";
    }

    public static class MyFridgeSummaryPath {
        public static final String TAG = "MyFridgeSummaryPath";
    }

    public static class MyFridgeIngredientSelectionPath {
        public static final String TAG = "MyFridgeIngredientSelectionPath";
    }

    /** Takes EXTRA_QUERY. */
    public static class MyFridgeRecipesListPath {
        public static final String TAG = "MyFridgeRecipesListPath";
    }
}
