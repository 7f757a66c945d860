/*
 * Declares the HTTP endpoints of the recipes service for Retrofit, which builds the implementation
 * from these annotations. Every path starts with a slash, so it resolves against the host root of
 * the base URL and drops any path the base URL carries. Most methods return a Call that sends
 * nothing until it is executed or enqueued. getPack instead returns an RxJava Single, which needs
 * the matching call adapter on the Retrofit instance.
 */
package com.zensavo.modrecipes.api;

import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoComplete;
import com.zensavo.modrecipes.beans.search.body.PacksSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesAutoCompleteBody;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesUnitBody;
import com.zensavo.modrecipes.beans.search.facet.foodcooking.RecipesFacetKey;
import com.zensavo.modrecipes.data.bean.GetPackResponse;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFoodList;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitRecipesInterface {

    /**
     * The search criteria go as the JSON body, while paging, text query and locale go as query
     * parameters. A null query value such as debug or groupBy is left out of the URL.
     */
    @POST("/common-api/recipes/search/")
    Call<RecipesSearchRecipes> searchRecipes(@Query("lang") String lang,
            @Query("market") String market, @Query("page") int page, @Query("size") int size,
            @Query("q") String query, @Query("debug") String debug,
            @Query("groupBy") String groupBy, @Query("myUniverse") boolean myUniverse,
            @Body RecipesSearchBody body);

    @POST("/common-api/recipes/acp/ingredients")
    Call<IngredientAutoComplete> searchIngredientsAutoComplete(@Query("lang") String lang,
            @Query("market") String market, @Query("q") String query,
            @Body RecipesAutoCompleteBody body);

    @POST("/common-api/recipes/facet/yield")
    Call<RecipesFacetKey> getFoodCookingFacetKeyForYield(@Query("lang") String lang,
            @Query("market") String market, @Body RecipesSearchBody searchBody);

    /**
     * The format query written into the path is kept, and applianceGroup and status are appended
     * after it.
     */
    @GET("/common-api/v2/recipes/PRO/{variantId}/?format=mobile")
    Call<RecipesRecipe> getRecipeVariant(@Path("variantId") String variantId, @Query("applianceGroup") String appliance,
            @Query("status") String status);

    @GET("/common-api/v2/sync/units/0/?format=mobile")
    Call<RecipesUnitBody> getUnits(@Query("lang") String lang, @Query("market") String market);

    @GET("/common-api/v2/sync/marketingFoods/0/?format=mobile")
    Call<MarketingFoodList> getMarketingFoods(@Query("lang") String lang, @Query("market") String market);

    @GET("/common-api/packs/{packId}/binaries")
    Call<List<RecipesPackBinary>> getPackBinaries(@Path("packId") String packId);

    /**
     * Paging is fixed in the path to the first page of up to 1000 packs, so no later page is ever
     * requested.
     */
    @POST("/common-api/datarefs/packs/search?page=0&size=1000")
    Call<RecipesPacksBody> getPacks(
            @Query("lang") String lang,
            @Query("market") String market,
            @Body PacksSearchBody packsSearchBody);

    @GET("/common-api/references/packs/{key}")
    Single<GetPackResponse> getPack(
            @Path("key") String key,
            @Query("lang") String lang,
            @Query("market") String market);

    /**
     * The given URL replaces the base URL. The caller must close the raw ResponseBody after
     * reading it.
     */
    @GET
    Call<ResponseBody> downloadPack(@Url String url);
}
