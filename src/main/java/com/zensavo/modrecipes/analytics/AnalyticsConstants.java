/*
 * Groups the string values used in analytics events: vocal step states and vocal step-by-step
 * start and stop values, element-type labels that name screens, and section labels. The class
 * holds only static final strings and cannot be created.
 */
package com.zensavo.modrecipes.analytics;

public class AnalyticsConstants {

    /**
     * The vocal state values are stored in upper snake case, unlike the element types below, which
     * use mixed case with underscores.
     */
    public static final String VOCAL_STATE_STEP_NEXT = "STEP_NEXT";
    public static final String VOCAL_STATE_STEP_PREVIOUS = "STEP_PREVIOUS";
    public static final String VOCAL_STATE_STEP_READ = "STEP_READ";
    /**
     * Each element type begins with an area prefix such as Recipe_, Fridge_, Food_Cooking_, Pack_
     * or Account_. The same areas appear in upper case among the SECTION_LABEL values.
     */
    public static final String ELEMENT_TYPE_TUTO_VOCAL = "Recipe_StepByStep_vocal_tuto";
    public static final String ELEMENT_TYPE_VOCAL = "Recipe_StepByStep_vocal";
    public static final String ELEMENT_TYPE_RECIPE_DETAIL = "Recipe_Detailed";
    public static final String ELEMENT_TYPE_RECIPE_NUTRITIONAL_INFO = "Recipe_Nutritional_Info";
    public static final String ELEMENT_TYPE_RECIPE_SEARCH = "Recipe_Search";
    public static final String ELEMENT_TYPE_RECIPE_SEARCH_HOME = "Recipe_Search_Homepage";
    public static final String ELEMENT_TYPE_RECIPE_FILTERS = "Recipe_Filters";
    public static final String ELEMENT_TYPE_FRIDGE_ALL_INGREDIENTS_LIST = "Fridge_All_Ingredients_List";
    public static final String ELEMENT_TYPE_FRIDGE_MY_INGREDIENTS = "Fridge_My_Ingredients";
    public static final String ELEMENT_TYPE_FOOD_COOKING_LIST = "Food_Cooking_FoodCooking_List";
    public static final String ELEMENT_TYPE_FOOD_COOKING_DETAILED = "Food_Cooking_Detailed";
    public static final String ELEMENT_TYPE_FOOD_COOKING_CHARACTERISTICS = "Food_Cooking_Characteristics";
    public static final String ELEMENT_TYPE_PACK_LIST = "Pack_List";
    public static final String ELEMENT_TYPE_PACK_DISPLAY = "Pack_Display";
    public static final String ELEMENT_TYPE_MY_CREATIONS = "Account_My_Creations";
    public static final String ELEMENT_TYPE_MY_UNIVERSE = "Account_My_Universe";
    public static final String ELEMENT_TYPE_RECIPE_FILTER_ACCESSORIES = "Recipe_Filters_Accessories_List";
    public static final String ELEMENT_TYPE_NOTEBOOK_DETAIL = "Account_Notebook_Detailed";
    public static final String ELEMENT_TYPE_RECIPE_COOKING_PREFERENCE = "Recipe_Cooking_Preference";
    public static final String ELEMENT_TYPE_RECIPE_PERSONAL_NOTE = "Recipe_Personal_Note";
    /**
     * The section labels are upper-case area names, one each for food cooking, account, recipe,
     * fridge and pack.
     */
    public static final String SECTION_LABEL_FOOD_COOKING = "FOOD_COOKING";
    public static final String SECTION_LABEL_ACCOUNT = "ACCOUNT";
    public static final String SECTION_LABEL_RECIPE = "RECIPE";
    public static final String SECTION_LABEL_FRIDGE = "FRIDGE";
    public static final String SECTION_LABEL_PACK = "PACK";
    /**
     * These two values follow the same upper snake case as the vocal states above.
     */
    public static final String VOCAL_STEP_BY_STEP_STOP = "STEP_BY_STEP_STOP";
    public static final String VOCAL_STEP_BY_STEP_START = "STEP_BY_STEP_START";

    private AnalyticsConstants() {
        // Hide constructor
    }
}
