package com.zensavo.cookeat.navigation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.gsmodnavigation.bean.NavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;

/**
 * Paths of the application's own screens, each under its tag with its path string from the
 * resources. The Activity of a path is the one whose VIEW intent filter in the manifest names it.
 */
public class CookeatNavigationDictionary extends NavigationDictionary {

    public CookeatNavigationDictionary(@NonNull Context context) {
        add(context, SplashScreenPath.TAG, R.string.ckt_splash_screen_path);
        add(context, InspirationPath.TAG, R.string.ckt_inspiration_path);
        add(context, RemoteControlPath.TAG, R.string.ckt_remote_control_path);
        add(context, CktRecipeDetailPath.TAG, R.string.ckt_recipe_detail_path);
        add(context, CktRecipesPath.TAG, R.string.ckt_recipes);
        add(context, CktRecipesFiltersPath.TAG, R.string.ckt_recipes_filters);
        add(context, CktSearchHomePath.TAG, R.string.ckt_search_home_path);
        add(context, CktContentsPath.TAG, R.string.ckt_contents_path);
        add(context, CktContentDetailPath.TAG, R.string.ckt_content_detail_path);
        add(context, WeighingPath.TAG, R.string.ckt_weighing_path);
        add(context, ScaleDeclarationPath.TAG, R.string.ckt_scale_declaration_path);
        add(context, OnBoardingPath.TAG, R.string.ckt_onboarding_path);
        add(context, SettingsPath.TAG, R.string.ckt_settings_path);
        add(context, ConfigurationPath.TAG, R.string.ckt_configuration_path);
        add(context, DemoPath.TAG, R.string.ckt_demo_path);
        add(context, NewsArticlePath.TAG, R.string.ckt_news_article_path);
        add(context, ShoppingListsPath.TAG, R.string.ckt_shopping_lists_path);
        add(context, ShoppingListDetailPath.TAG, R.string.ckt_shopping_list_detail_path);
        add(context, DebugCompanionPath.TAG, R.string.ckt_debug_companion_path);
        add(context, DebugKitchenScalePath.TAG, R.string.ckt_debug_kitchen_scale_path);
        add(context, DebugActifryPath.TAG, R.string.ckt_debug_actifry_path);
        add(context, DebugOptigrillPath.TAG, R.string.ckt_debug_optigrill_path);
        add(context, DebugCookingWheelPath.TAG, R.string.ckt_debug_cooking_wheel_path);
        add(context, MyUniversePath.TAG, R.string.ckt_my_universe_path);
    }

    private void add(Context context, String tag, int pathResId) {
        addNavigationPath(new NavigationPath.Builder(tag, context.getString(pathResId)).build());
    }

    /**
     * SplashScreenActivity; the launch screen, also reached to restart the application.
     */
    public static class SplashScreenPath {
        public static final String TAG = "SplashScreenPath";
    }

    /**
     * InspirationActivity; the home screen.
     */
    public static class InspirationPath {
        public static final String TAG = "InspirationPath";
    }

    /**
     * RemoteControlActivity; takes EXTRA_ADDON_ID.
     */
    public static class RemoteControlPath {
        public static final String TAG = "RemoteControlPath";
    }

    /**
     * CktRecipeDetailActivity; stands for the recipe module's RecipeDetailPath.
     */
    public static class CktRecipeDetailPath {
        public static final String TAG = "CktRecipeDetailPath";
    }

    /**
     * CktRecipesActivity; stands for the recipe module's RecipesPath.
     */
    public static class CktRecipesPath {
        public static final String TAG = "CktRecipesPath";
    }

    /**
     * Recipe filters; stands for the recipe module's RecipesFiltersPath.
     */
    public static class CktRecipesFiltersPath {
        public static final String TAG = "CktRecipesFiltersPath";
    }

    /**
     * CktSearchHomeActivity; stands for the recipe module's SearchHomePath.
     */
    public static class CktSearchHomePath {
        public static final String TAG = "CktSearchHomePath";
    }

    /**
     * Contents list; stands for the content module's ContentsPath.
     */
    public static class CktContentsPath {
        public static final String TAG = "CktContentsPath";
    }

    /**
     * Content detail; stands for the content module's ContentDetailPath.
     */
    public static class CktContentDetailPath {
        public static final String TAG = "CktContentDetailPath";
    }

    /**
     * WeighingActivity; takes the recipe grouping and variant ids, the started or filtered ingredient ids.
     */
    public static class WeighingPath {
        public static final String TAG = "WeighingPath";
    }

    /**
     * ScaleDeclarationActivity.
     */
    public static class ScaleDeclarationPath {
        public static final String TAG = "ScaleDeclarationPath";
    }

    /**
     * OnBoardingActivity.
     */
    public static class OnBoardingPath {
        public static final String TAG = "OnBoardingPath";
    }

    /**
     * SettingsActivity.
     */
    public static class SettingsPath {
        public static final String TAG = "SettingsPath";
    }

    /**
     * ConfigurationActivity; the debug configuration screen.
     */
    public static class ConfigurationPath {
        public static final String TAG = "ConfigurationPath";
    }

    /**
     * Demo screen (debug).
     */
    public static class DemoPath {
        public static final String TAG = "DemoPath";
    }

    /**
     * News article; takes extra_title and extra_body.
     */
    public static class NewsArticlePath {
        public static final String TAG = "NewsArticlePath";
    }

    /**
     * ShoppingListActivity; the user's shopping lists, reached from the bottom navigation.
     */
    public static class ShoppingListsPath {
        public static final String TAG = "ShoppingListsPath";
    }

    /**
     * ShoppingListDetailActivity; takes EXTRA_SHOPPING_LIST_ID.
     */
    public static class ShoppingListDetailPath {
        public static final String TAG = "ShoppingListDetailPath";
    }

    /**
     * Companion debug screen.
     */
    public static class DebugCompanionPath {
        public static final String TAG = "DebugCompanionPath";
    }

    /**
     * Kitchen scale debug screen.
     */
    public static class DebugKitchenScalePath {
        public static final String TAG = "DebugKitchenScalePath";
    }

    /**
     * DebugActifryActivity.
     */
    public static class DebugActifryPath {
        public static final String TAG = "DebugActifryPath";
    }

    /**
     * OptiGrill debug screen.
     */
    public static class DebugOptigrillPath {
        public static final String TAG = "DebugOptigrillPath";
    }

    /**
     * DebugCookingWheelActivity; the wheel mode comes in the intent flags.
     */
    public static class DebugCookingWheelPath {
        public static final String TAG = "DebugCookingWheelPath";
    }

    /**
     * MyUniverseActivity; reached from the bottom navigation.
     */
    public static class MyUniversePath {
        public static final String TAG = "MyUniversePath";
    }
}
