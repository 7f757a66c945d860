/*
 * Declares the data operations of the recipes module. Results come back through the callbacks
 * passed in, except getPack, which returns an RxJava Single, and saveUnits, which reports nothing.
 * Searches take a RecipesSearchBody such as RecipesSearchBodyHelper builds. Recipe lookups take
 * either a variant id or a recipe id with a yield. Units and packs are synced and fetched by key
 * or guid.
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

import io.reactivex.Single;

import java.util.List;
import java.util.Set;

/**
 * Everything the recipes module reads or stores: searches, recipes, units and packs.
 */
public interface RecipesDataSource {

    /**
     * Outcome of saveRecipe; onSuccess passes nothing back, so the caller keeps its own reference
     * to the saved recipe.
     */
    interface SaveRecipeCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /**
     * Outcome of getUnit; onSuccess hands over the unit found for the key.
     */
    interface GetRecipesUnitCallback {
        void onSuccess(RecipesUnit unit);

        void onFailure(Throwable throwable);
    }

    /**
     * Stores units without a callback, so a caller cannot learn of a failure;
     * FakeRecipesRepository drops them.
     */
    void saveUnits(@NonNull List<RecipesUnit> recipesUnits);

    void getFacets(@NonNull RecipesSearchBody body, @NonNull RecipeListCallback<List<RecipesFacets>> callback);

    void getRecipesAndFacets(int page, int size, String text, @NonNull RecipesSearchBody bodyFilter, @NonNull RecipeListCallback<RecipesSearchRecipes> callback);

    void searchRecipesByIds(int page, int size, @NonNull Set<String> ids, @NonNull String lang, @NonNull String market, boolean myUniverse, Set<Appliance> appliances, @Nullable RecipesSearchSortType sortType, @NonNull RecipeListCallback<List<RecipesRecipe>> callback);

    void searchIngredientAutoComplete(String text, Set<String> selectedItems, @NonNull IngredientAutoCompleteCallback<IngredientAutoComplete> callback);

    void searchFoodsCooking(@Nullable Set<Appliance> appliances, @NonNull RecipeListCallback<List<RecipesRecipe>> callback);

    void searchRecipes(int page, int size, String text, boolean isMyUniverse, RecipesSearchBody searchBody, boolean isFoodCooking, @NonNull RecipeListCallback<List<RecipesRecipe>> callback);

    /**
     * Counts the hits for the same text, body and food cooking flag that searchRecipes takes,
     * without fetching recipes.
     */
    void getRecipeResultCount(String text, RecipesSearchBody searchBody, boolean isFoodCooking, @NonNull RecipeListResultCount callback);

    /**
     * Looks a recipe up by its variant id; the arguments match RecipeCacheQuery's variant id and
     * appliance group.
     */
    void getRecipeFromVariant(String variantId, String applianceGroupId, @NonNull RecipeCallback<RecipesRecipe> callback);

    /**
     * Looks a recipe up by recipe id and a yield given as text; the arguments match
     * RecipeCacheQuery's other fields.
     */
    void getRecipe(String recipeId, String yieldValue, String applianceGroupId, @NonNull RecipeCallback<RecipesRecipe> callback);

    void downloadBinary(String url, @NonNull RecipeCallback<byte[]> callback);

    void saveRecipe(RecipesRecipe savedRecipe, SaveRecipeCallback callBack);

    void syncUnits(@NonNull RecipesUnitCallBack<RecipesUnitBody> callback);

    void getUnit(@NonNull String unitKey, @NonNull GetRecipesUnitCallback callback);

    /**
     * The yield is an int here, while getRecipe takes it as a String.
     */
    void getFoodCookingFacet(int yieldValue, @NonNull String foodCookingRecipeFunctionalId, Set<String> appliances, @NonNull RecipeCallback<RecipesFacetKey> callback);

    void getPacks(String domain, @NonNull RecipeCallback<RecipesPacksBody> callback);

    /**
     * Returns a Single instead of taking a callback, so its errors arrive on subscription.
     */
    Single<PackItem> getPack(String guid);

    void getPackBinaries(String guid, @NonNull RecipeCallback<List<RecipesPackBinary>> callback);
}
