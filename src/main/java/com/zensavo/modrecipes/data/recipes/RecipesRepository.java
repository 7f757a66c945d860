/*
 * Implements RecipesDataSource by sending each call to one of the two sources given at
 * construction. Searches, facets, recipe fetches, binary downloads, packs and the marketing-mode
 * flag go to the remote source. Saving recipes and units and reading a unit go to the local
 * source. Only syncUnits touches both: it wraps the caller's callback so that a successful server
 * answer is written locally before the caller hears of it. In every other method the callbacks are
 * passed on unchanged, so results and errors reach the caller just as each source produces them.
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
 * Joins the two sources: searches, recipes and packs come from the server; units synchronised
 * from the server and saved recipes are kept in the local store, which answers unit look-ups.
 */
public class RecipesRepository implements RecipesDataSource {

    /**
     * Realm work belongs to the local source; server calls and the marketing-mode flag belong to
     * the remote source.
     */
    private final RecipesLocalDataSource mLocalDataSource;
    private final RecipesRemoteDataSource mRemoteDataSource;

    public RecipesRepository(@NonNull RecipesLocalDataSource localDataSource, @NonNull RecipesRemoteDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    /**
     * The repository keeps no copy of the flag, so the getter below always reads the remote
     * source's current value.
     */
    public void setMarketingModeEnabled(boolean enabled) {
        mRemoteDataSource.setMarketingModeEnabled(enabled);
    }

    public boolean isMarketingModeEnabled() {
        return mRemoteDataSource.isMarketingModeEnabled();
    }

    /**
     * Replaces every stored unit; syncUnits reaches the local store through this same call after a
     * successful download.
     */
    @Override
    public void saveUnits(@NonNull List<RecipesUnit> recipesUnits) {
        mLocalDataSource.saveUnits(recipesUnits);
    }

    @Override
    public void getFacets(@NonNull RecipesSearchBody body, @NonNull RecipeListCallback<List<RecipesFacets>> callback) {
        mRemoteDataSource.getFacets(body, callback);
    }

    @Override
    public void getRecipesAndFacets(int page, int size, String text, @NonNull RecipesSearchBody bodyFilter, @NonNull RecipeListCallback<RecipesSearchRecipes> callback) {
        mRemoteDataSource.getRecipesAndFacets(page, size, text, bodyFilter, callback);
    }

    /**
     * sortType may be null per its annotation; it is forwarded untouched along with the other
     * arguments.
     */
    @Override
    public void searchRecipesByIds(int page, int size, @NonNull Set<String> ids, @NonNull String lang, @NonNull String market, boolean myUniverse, Set<Appliance> appliances, @Nullable RecipesSearchSortType sortType, @NonNull RecipeListCallback<List<RecipesRecipe>> callback) {
        mRemoteDataSource.searchRecipesByIds(page, size, ids, lang, market, myUniverse, appliances, sortType, callback);
    }

    @Override
    public void searchIngredientAutoComplete(String text, Set<String> selectedItems, @NonNull IngredientAutoCompleteCallback<IngredientAutoComplete> callback) {
        mRemoteDataSource.searchIngredientAutoComplete(text, selectedItems, callback);
    }

    @Override
    public void searchFoodsCooking(@Nullable Set<Appliance> appliances, @NonNull RecipeListCallback<List<RecipesRecipe>> callback) {
        mRemoteDataSource.searchFoodsCooking(appliances, callback);
    }

    @Override
    public void searchRecipes(int page, int size, String text, boolean isMyUniverse, RecipesSearchBody searchBody, boolean isFoodCooking, @NonNull RecipeListCallback<List<RecipesRecipe>> callback) {
        mRemoteDataSource.searchRecipes(page, size, text, isMyUniverse, searchBody, isFoodCooking, callback);
    }

    @Override
    public void getRecipeResultCount(String text, RecipesSearchBody searchBody, boolean isFoodCooking, @NonNull RecipeListResultCount callback) {
        mRemoteDataSource.getRecipeResultCount(text, searchBody, isFoodCooking, callback);
    }

    @Override
    public void getRecipeFromVariant(String variantId, String applianceGroupId, @NonNull RecipeCallback<RecipesRecipe> callback) {
        mRemoteDataSource.getRecipeFromVariant(variantId, applianceGroupId, callback);
    }

    @Override
    public void getRecipe(String recipeId, String yieldValue, String applianceGroupId, @NonNull RecipeCallback<RecipesRecipe> callback) {
        mRemoteDataSource.getRecipe(recipeId, yieldValue, applianceGroupId, callback);
    }

    @Override
    public void downloadBinary(String url, @NonNull RecipeCallback<byte[]> callback) {
        mRemoteDataSource.downloadBinary(url, callback);
    }

    /**
     * A saved recipe goes only to the local store, not to the server; the callback gets success or
     * the runtime exception raised by the Realm write.
     */
    @Override
    public void saveRecipe(RecipesRecipe savedRecipe, SaveRecipeCallback callBack) {
        mLocalDataSource.saveRecipe(savedRecipe, callBack);
    }

    /**
     * Units come from the server; a non-empty answer is also saved locally for getUnit.
     */
    @Override
    public void syncUnits(@NonNull final RecipesUnitCallBack<RecipesUnitBody> callback) {
        // The caller's callback is wrapped rather than passed on, so that the local save can
        // happen before the caller is told.
        mRemoteDataSource.syncUnits(new RecipesUnitCallBack<RecipesUnitBody>() {
            @Override
            public void onResponse(RecipesUnitBody recipesUnitsList, boolean success, int code) {
                // All three checks guard the stored units: a failed response, a null body or a
                // body with a null unit list leaves them as they were, since saveUnits deletes
                // before copying. For example, success=true with a null unit list skips the save
                // but still forwards the body and code.
                if (success && recipesUnitsList != null && recipesUnitsList.getRecipesUnits() != null) {
                    mLocalDataSource.saveUnits(recipesUnitsList.getRecipesUnits());
                }
                // The caller is told in every onResponse case, including success=false, with the
                // same body and code. The Realm transaction above has already run on this thread,
                // so getUnit called from here sees the new units.
                callback.onResponse(recipesUnitsList, success, code);
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures never touch the local store.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getUnit(@NonNull String unitKey, @NonNull GetRecipesUnitCallback callback) {
        // Answers only from the local store, with no server fallback; a unit is found only if
        // syncUnits or saveUnits stored it.
        mLocalDataSource.getUnit(unitKey, callback);
    }

    @Override
    public void getFoodCookingFacet(int yieldValue, @NonNull String foodCookingRecipeFunctionalId, Set<String> appliances, @NonNull RecipeCallback<RecipesFacetKey> callback) {
        mRemoteDataSource.getFoodCookingFacet(yieldValue, foodCookingRecipeFunctionalId, appliances, callback);
    }

    @Override
    public void getPacks(String domain, @NonNull RecipeCallback<RecipesPacksBody> callback) {
        mRemoteDataSource.getPacks(domain, callback);
    }

    /**
     * The only method returning a Single; the remote source's Single is handed back as it is.
     */
    @Override
    public Single<PackItem> getPack(String guid) {
        return mRemoteDataSource.getPack(guid);
    }

    @Override
    public void getPackBinaries(String guid, @NonNull RecipeCallback<List<RecipesPackBinary>> callback) {
        mRemoteDataSource.getPackBinaries(guid, callback);
    }
}
