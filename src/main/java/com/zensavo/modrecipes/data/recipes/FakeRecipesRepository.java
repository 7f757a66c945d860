/*
 * Answers every RecipesDataSource request at once, calling the callback before the method returns.
 * Recipe reads go through getFakeRecipes, which parses the bundled debug JSON again on each call.
 * List searches ignore their paging, text, filters and ids and hand back the whole debug list,
 * while the two single-recipe lookups scan that list for a matching id. Every other request fails
 * with NOT_IN_DEBUG, getPack does so as an error Single, and saveUnits stores nothing.
 */
package com.zensavo.modrecipes.data.recipes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesApi.IngredientAutoCompleteCallback;
import com.zensavo.modrecipes.api.RecipesApi.RecipeCallback;
import com.zensavo.modrecipes.api.RecipesApi.RecipeListCallback;
import com.zensavo.modrecipes.api.RecipesApi.RecipeListResultCount;
import com.zensavo.modrecipes.api.RecipesApi.RecipesUnitCallBack;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoComplete;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesUnitBody;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.beans.search.facet.foodcooking.RecipesFacetKey;
import com.zensavo.modrecipes.data.bean.PackItem;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.reactivex.Single;

import java.util.List;
import java.util.Set;

/**
 * Data source of the debug mode: recipe lists and recipes come from the debug recipes of
 * {@link FakeRecipesUtils}; what the debug data does not hold (units, packs, facets,
 * autocompletion, binaries) fails.
 */
public class FakeRecipesRepository implements RecipesDataSource {

    /**
     * Message of the failures for features the debug data cannot serve; getRecipeFromVariant and
     * getRecipe fail with their own text instead.
     */
    private static final String NOT_IN_DEBUG = "Not available in debug mode";

    /**
     * Reads and converts the raw debug JSON anew on every call. If the resource can't be read,
     * IllegalStateException is thrown out of the calling method instead of reaching the callback's
     * onFailure.
     */
    private List<RecipesRecipe> getFakeRecipes() {
        return RecipesUtils.transformToRecipes(FakeRecipesUtils.getFakeSearchRecipes());
    }

    @Override
    public void saveUnits(@NonNull List<RecipesUnit> recipesUnits) {
        // Debug mode keeps nothing.
    }

    @Override
    public void getFacets(@NonNull RecipesSearchBody body, @NonNull RecipeListCallback<List<RecipesFacets>> callback) {
        callback.onFailure(new Throwable(NOT_IN_DEBUG));
    }

    @Override
    public void getRecipesAndFacets(int page, int size, String text, @NonNull RecipesSearchBody bodyFilter, @NonNull RecipeListCallback<RecipesSearchRecipes> callback) {
        callback.onFailure(new Throwable(NOT_IN_DEBUG));
    }

    @Override
    public void searchRecipesByIds(int page, int size, @NonNull Set<String> ids, @NonNull String lang, @NonNull String market, boolean myUniverse, Set<Appliance> appliances, @Nullable RecipesSearchSortType sortType, @NonNull RecipeListCallback<List<RecipesRecipe>> callback) {
        // Ids, paging, language, market, universe, appliances and sort are all ignored. Every
        // debug recipe comes back, with null, true and 200 as the remaining response arguments.
        callback.onResponse(getFakeRecipes(), null, true, 200);
    }

    @Override
    public void searchIngredientAutoComplete(String text, Set<String> selectedItems, @NonNull IngredientAutoCompleteCallback<IngredientAutoComplete> callback) {
        callback.onFailure(new Throwable(NOT_IN_DEBUG));
    }

    @Override
    public void searchFoodsCooking(@Nullable Set<Appliance> appliances, @NonNull RecipeListCallback<List<RecipesRecipe>> callback) {
        // Gives the whole debug list whatever the appliances, null included.
        callback.onResponse(getFakeRecipes(), null, true, 200);
    }

    @Override
    public void searchRecipes(int page, int size, String text, boolean isMyUniverse, RecipesSearchBody searchBody, boolean isFoodCooking, @NonNull RecipeListCallback<List<RecipesRecipe>> callback) {
        // Text, page, size, body and the food cooking flag are not applied, so every query gets
        // the full debug list.
        callback.onResponse(getFakeRecipes(), null, true, 200);
    }

    @Override
    public void getRecipeResultCount(String text, RecipesSearchBody searchBody, boolean isFoodCooking, @NonNull RecipeListResultCount callback) {
        // The count is the size of the full debug list, so it equals the length of what
        // searchRecipes returns for any query.
        callback.onResponse(getFakeRecipes().size(), true, 200);
    }

    @Override
    public void getRecipeFromVariant(String variantId, String applianceGroupId, @NonNull RecipeCallback<RecipesRecipe> callback) {
        // Returns the first recipe in list order whose fid functional id equals variantId. Recipes
        // without a fid are skipped, a null variantId matches nothing and ends in the failure
        // below, and applianceGroupId is unused.
        for (RecipesRecipe recipe : getFakeRecipes()) {
            if (recipe.getFid() != null && variantId != null && variantId.equals(recipe.getFid().getFunctionalId())) {
                callback.onResponse(recipe, true, 200);
                return;
            }
        }
        callback.onFailure(new Throwable("No recipe found!"));
    }

    @Override
    public void getRecipe(String recipeId, String yieldValue, String applianceGroupId, @NonNull RecipeCallback<RecipesRecipe> callback) {
        // Same scan as getRecipeFromVariant but on the grouping id. yieldValue and
        // applianceGroupId are ignored, so the first recipe of the group in list order is
        // returned, not the variant nearest the yield.
        for (RecipesRecipe recipe : getFakeRecipes()) {
            if (recipe.getGroupingId() != null && recipeId != null && recipeId.equals(recipe.getGroupingId().getFunctionalId())) {
                callback.onResponse(recipe, true, 200);
                return;
            }
        }
        callback.onFailure(new Throwable("No recipe found!"));
    }

    @Override
    public void downloadBinary(String url, @NonNull RecipeCallback<byte[]> callback) {
        callback.onFailure(new Throwable(NOT_IN_DEBUG));
    }

    @Override
    public void saveRecipe(RecipesRecipe savedRecipe, SaveRecipeCallback callBack) {
        callBack.onFailure(new Throwable(NOT_IN_DEBUG));
    }

    @Override
    public void syncUnits(@NonNull RecipesUnitCallBack<RecipesUnitBody> callback) {
        callback.onFailure(new Throwable(NOT_IN_DEBUG));
    }

    @Override
    public void getUnit(@NonNull String unitKey, @NonNull GetRecipesUnitCallback callback) {
        callback.onFailure(new Throwable(NOT_IN_DEBUG));
    }

    @Override
    public void getFoodCookingFacet(int yieldValue, @NonNull String foodCookingRecipeFunctionalId, Set<String> appliances, @NonNull RecipeCallback<RecipesFacetKey> callback) {
        callback.onFailure(new Throwable(NOT_IN_DEBUG));
    }

    @Override
    public void getPacks(String domain, @NonNull RecipeCallback<RecipesPacksBody> callback) {
        callback.onFailure(new Throwable(NOT_IN_DEBUG));
    }

    /**
     * The one method without a callback: its failure reaches the subscriber as an error Single.
     */
    @Override
    public Single<PackItem> getPack(String guid) {
        return Single.error(new Throwable(NOT_IN_DEBUG));
    }

    @Override
    public void getPackBinaries(String guid, @NonNull RecipeCallback<List<RecipesPackBinary>> callback) {
        callback.onFailure(new Throwable(NOT_IN_DEBUG));
    }
}
