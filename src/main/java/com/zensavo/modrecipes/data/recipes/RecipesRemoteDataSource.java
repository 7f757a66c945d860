/*
 * Serves recipe, facet, unit, pack and binary data by sending asynchronous Retrofit calls on the
 * service from RecipesApi and passing each result or failure to the caller's callback; getPack
 * instead returns an RxJava Single. Every request sent through service.searchRecipes is built by
 * searchWithBusinessRuleFacade, which adds the module lang and market, the marketing-mode
 * pre-filter and a trailing asterisk on non-empty text. Recipe lists and result counts each keep
 * their latest Call in a field, so a new public searchRecipes or getRecipeResultCount cancels the
 * one in flight, and cancelled failures are dropped without a callback. For food cooking, a first
 * probe request adds at most one recipe, or one to the count, before the main request runs. As the
 * cache Fetcher, it resolves a query either by variant id or by recipe id plus yield.
 */
package com.zensavo.modrecipes.data.recipes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Fetcher;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesApi.IngredientAutoCompleteCallback;
import com.zensavo.modrecipes.api.RecipesApi.RecipeCallback;
import com.zensavo.modrecipes.api.RecipesApi.RecipeListCallback;
import com.zensavo.modrecipes.api.RecipesApi.RecipeListResultCount;
import com.zensavo.modrecipes.api.RecipesApi.RecipesUnitCallBack;
import com.zensavo.modrecipes.api.RetrofitRecipesInterface;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoComplete;
import com.zensavo.modrecipes.beans.search.body.PacksSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesAutoCompleteBody;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesUnitBody;
import com.zensavo.modrecipes.beans.search.body.helpers.FoodCookingRecipesSearchBodyHelper;
import com.zensavo.modrecipes.beans.search.body.helpers.PacksSearchBodyHelper;
import com.zensavo.modrecipes.beans.search.body.helpers.RecipesSearchBodyHelper;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.beans.search.facet.foodcooking.RecipesFacetKey;
import com.zensavo.modrecipes.beans.search.query.RecipesQueryGroupBy;
import com.zensavo.modrecipes.cache.RecipeCacheError;
import com.zensavo.modrecipes.cache.RecipeCacheErrorType;
import com.zensavo.modrecipes.cache.RecipeCacheQuery;
import com.zensavo.modrecipes.data.bean.PackItem;
import com.zensavo.modrecipes.search.packs.filters.beans.PacksSearchSortType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The only mutable state is the marketing-mode flag and the two in-flight search Call handles,
 * which each new request overwrites.
 */
public class RecipesRemoteDataSource implements RecipesDataSource, Fetcher<RecipeCacheQuery, RecipeCacheError> {

    /**
     * Comma-separated variant statuses, sent with getRecipeVariant only while marketing mode is
     * on; otherwise null is passed as the status.
     */
    private static final String GET_VARIANT_STATUS = "VALIDATED_MARKET,PUBLISHED,READY";

    private RetrofitRecipesInterface service;
    /**
     * Starts false. When set, variant fetches send GET_VARIANT_STATUS and every search sends the
     * "true" pre-filter label.
     */
    private boolean mMarketingModeEnabled;
    /**
     * Holds the latest recipe-list request. The public searchRecipes cancels it before starting,
     * and each chained step overwrites it, so only the newest step can be cancelled.
     */
    private Call<RecipesSearchRecipes> searchRecipesCall;
    /**
     * Holds the latest count request, with the same cancel-then-overwrite handling as
     * searchRecipesCall.
     */
    private Call<RecipesSearchRecipes> getRecipeResultCountCall;

    private String lang;
    private String market;

    /**
     * Reads the service, lang and market from the api once; every later request reuses these field
     * values.
     */
    public RecipesRemoteDataSource(@NonNull RecipesApi api) {
        this.service = api.getService();
        this.lang = api.getModuleConfiguration().getLang();
        this.market = api.getModuleConfiguration().getMarket();
        this.mMarketingModeEnabled = false;
    }

    @Override
    public void saveUnits(@NonNull List<RecipesUnit> recipesUnits) {

    }

    @Override
    public void getFacets(@NonNull RecipesSearchBody body, @NonNull final RecipeListCallback<List<RecipesFacets>> callback) {
        // Page 0, size 0 and empty text; only the facets and page of the response are read. A
        // missing body gives an empty facet list and a null page.
        Call<RecipesSearchRecipes> call = searchWithBusinessRuleFacade(lang, market, 0, 0, "", RecipesQueryGroupBy.TOP_RECIPE.getValue(), false, body);
        call.enqueue(new Callback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                RecipesSearchRecipes body = response.body();
                List<RecipesFacets> facets = body != null ? body.getFacets() : Collections.<RecipesFacets>emptyList();
                RecipesPage page = body != null ? body.getPage() : null;
                callback.onResponse(facets, page, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void getRecipesAndFacets(int page, int size, String text, @NonNull RecipesSearchBody bodyFilter, @NonNull RecipeListCallback<RecipesSearchRecipes> callback) {
        // Unlike getFacets, the whole response body, which can be null on an error status, is
        // passed on together with its page.
        Call<RecipesSearchRecipes> call = searchWithBusinessRuleFacade(lang, market, page, size, text, RecipesQueryGroupBy.TOP_RECIPE.getValue(), false, bodyFilter);
        call.enqueue(new Callback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                RecipesSearchRecipes body = response.body();
                RecipesPage page = body != null ? body.getPage() : null;
                callback.onResponse(response.body(), page, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void searchRecipesByIds(int page, int size, @NonNull Set<String> ids, @NonNull String lang, @NonNull String market, boolean myUniverse, Set<Appliance> appliances, @Nullable RecipesSearchSortType sortType, @NonNull RecipeListCallback<List<RecipesRecipe>> callback) {
        // The lang and market arguments shape only this search body; the request itself is sent
        // with the instance's own lang and market fields.
        RecipesSearchBody searchBody = RecipesSearchBodyHelper.getSearchBodyForVariants(lang, market, ids, myUniverse);
        if (sortType != null) {
            searchBody.setSortType(sortType);
        }
        searchBody.setAppliancesGroupFilter(appliances);
        // Empty text, not MyUniverse and not food cooking, so a single request is made, and any
        // recipe search already in flight is cancelled.
        searchRecipes(page, size, "", false, searchBody, false, callback);
    }

    @Override
    public void searchIngredientAutoComplete(String text, Set<String> selectedItems, @NonNull final IngredientAutoCompleteCallback<IngredientAutoComplete> callback) {
        // The default auto-complete body carries the items already selected. The body, success
        // flag and status code are passed through unchanged.
        Call<IngredientAutoComplete> call = service.searchIngredientsAutoComplete(lang, market, text, RecipesAutoCompleteBody.createDefault(lang, market, selectedItems));
        call.enqueue(new Callback<IngredientAutoComplete>() {
            @Override
            public void onResponse(@NonNull Call<IngredientAutoComplete> call, @NonNull Response<IngredientAutoComplete> response) {
                IngredientAutoComplete body = response.body();
                callback.onResponse(body, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<IngredientAutoComplete> call, @NonNull Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void searchFoodsCooking(@Nullable Set<Appliance> appliances, @NonNull RecipeListCallback<List<RecipesRecipe>> callback) {
        // Calls the private searchRecipes directly, so there is no food-cooking probe and no
        // cancel of the previous search. It asks for page 0 with up to 1000 results grouped by
        // MARKETING_FOOD and sends no text.
        RecipesSearchBody searchBody = FoodCookingRecipesSearchBodyHelper.getFoodsCookingSearchBody(lang, market, appliances);
        searchRecipes(0, 1000, null, searchBody, new ArrayList(), RecipesQueryGroupBy.MARKETING_FOOD.getValue(), false, callback);
    }

    /**
     * Runs one or two requests. With isFoodCooking, a probe on the food-cooking copy of the body
     * goes first and only its first hit is kept; the main search then appends its results to the
     * same list. For example, a probe with three hits and a main search with ten gives eleven
     * recipes, with the probe's first one at index 0.
     */
    @Override
    public void searchRecipes(final int page, final int size, final String text, final boolean isMyUniverse, final RecipesSearchBody searchBody,
                              final boolean isFoodCooking, @NonNull final RecipeListCallback<List<RecipesRecipe>> callback) {
        // Cancelling makes the old call's onFailure see isCanceled and stay silent, so only the
        // newest search reaches its callback.
        if (searchRecipesCall != null) {
            searchRecipesCall.cancel();
        }
        final List<RecipesRecipe> recipes = new ArrayList<>();
        final String groupBy = RecipesQueryGroupBy.TOP_RECIPE.getValue();

        if (isFoodCooking) {
            // The probe uses the TOP_RECIPE group with the caller's page and size, and its page
            // metadata is discarded.
            searchRecipesCall = searchWithBusinessRuleFacade(lang, market, page, size, text, groupBy, isMyUniverse, searchBody.copyForFoodCooking());
            searchRecipesCall.enqueue(new Callback<RecipesSearchRecipes>() {
                @Override
                public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                    RecipesSearchRecipes body = response.body();
                    List<RecipesSearchRecipe> recipesSearch = body != null ? body.getRecipes() : Collections.<RecipesSearchRecipe>emptyList();
                    if (!recipesSearch.isEmpty()) {
                        recipes.add(RecipesUtils.transformToRecipe(recipesSearch.get(0)));
                    }
                    searchRecipes(page, size, text, searchBody, recipes, groupBy, isMyUniverse, callback);
                }

                @Override
                public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable throwable) {
                    // A real probe failure is not reported; the main search still runs with the
                    // empty list. A cancelled probe stops the chain, so the callback never fires.
                    if (!call.isCanceled()) {
                        searchRecipes(page, size, text, searchBody, recipes, groupBy, isMyUniverse, callback);
                    }
                }
            });
        } else {
            searchRecipes(page, size, text, searchBody, recipes, groupBy, isMyUniverse, callback);
        }
    }

    /**
     * Sends the main search and stores it in searchRecipesCall so the next public search can
     * cancel it. Results are appended to the given list, which may already hold the probe's
     * recipe, and the list is passed on with the response page or null, even for an error status.
     */
    private void searchRecipes(final int page, final int size, final String text, final RecipesSearchBody searchBody, final List<RecipesRecipe> recipes, final String groupBy, boolean isMyUniverse, @NonNull final RecipeListCallback<List<RecipesRecipe>> callback) {
        searchRecipesCall = searchWithBusinessRuleFacade(lang, market, page, size, text, groupBy, isMyUniverse, searchBody);
        searchRecipesCall.enqueue(new Callback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                RecipesSearchRecipes body = response.body();
                List<RecipesSearchRecipe> recipesSearch = body != null ? body.getRecipes() : Collections.<RecipesSearchRecipe>emptyList();
                RecipesPage page = body != null ? body.getPage() : null;
                for (RecipesSearchRecipe recipe : recipesSearch) {
                    recipes.add(RecipesUtils.transformToRecipe(recipe));
                }
                callback.onResponse(recipes, page, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable throwable) {
                // A cancelled call ends without any callback, so a search that was superseded
                // never reports back.
                if (!call.isCanceled()) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Counts matching recipes. With isFoodCooking, a probe adds 1 when it finds at least one
     * food-cooking recipe, which matches the single recipe the list search keeps; for example, a
     * probe total of 4 and a main total of 12 give 13.
     */
    @Override
    public void getRecipeResultCount(final String text, final RecipesSearchBody searchBody, boolean isFoodCooking, @NonNull final RecipeListResultCount callback) {
        // Cancelling the previous count keeps a slower, stale response from reaching its callback
        // after a newer request.
        if (getRecipeResultCountCall != null) {
            getRecipeResultCountCall.cancel();
        }
        if (isFoodCooking) {
            // Page 0 and size 0, since only the page's totalElements is read.
            getRecipeResultCountCall = searchWithBusinessRuleFacade(lang, market, 0, 0, text, RecipesQueryGroupBy.TOP_RECIPE.getValue(), false, searchBody.copyForFoodCooking());
            getRecipeResultCountCall.enqueue(new Callback<RecipesSearchRecipes>() {
                @Override
                public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                    RecipesSearchRecipes body = response.body();
                    RecipesPage page = body != null ? body.getPage() : null;
                    if (page != null && page.getTotalElements() >= 1) {
                        getRecipeResultCount(text, searchBody, 1, callback);
                    } else {
                        getRecipeResultCount(text, searchBody, 0, callback);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable throwable) {
                    // A failed probe counts as 0 and the main count still runs; a cancelled probe
                    // ends the chain without a callback.
                    if (!call.isCanceled()) {
                        getRecipeResultCount(text, searchBody, 0, callback);
                    }
                }
            });
        } else {
            getRecipeResultCount(text, searchBody, 0, callback);
        }
    }

    /**
     * Adds the main total to the probe's contribution. A null body or page adds 0, so an error
     * status still reports totalCount together with isSuccessful false.
     */
    private void getRecipeResultCount(final String text, final RecipesSearchBody searchBody, final int totalCount,
                                      @NonNull final RecipeListResultCount callback) {
        getRecipeResultCountCall = searchWithBusinessRuleFacade(lang, market, 0, 0, text, RecipesQueryGroupBy.TOP_RECIPE.getValue(), false, searchBody);
        getRecipeResultCountCall.enqueue(new Callback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                RecipesSearchRecipes body = response.body();
                RecipesPage page = body != null ? body.getPage() : null;
                int resultCount = totalCount + (page != null ? page.getTotalElements() : 0);
                callback.onResponse(resultCount, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable throwable) {
                if (!call.isCanceled()) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Without marketing mode, null is passed as the status argument.
     */
    @Override
    public void getRecipeFromVariant(String variantId, String applianceGroupId, @NonNull final RecipeCallback<RecipesRecipe> callback) {
        String status = mMarketingModeEnabled ? GET_VARIANT_STATUS : null;
        service.getRecipeVariant(variantId, applianceGroupId, status).enqueue(new Callback<RecipesRecipe>() {
            @Override
            public void onResponse(@NonNull Call<RecipesRecipe> call, @NonNull Response<RecipesRecipe> response) {
                RecipesRecipe body = response.body();
                // set functional id from the fid
                if (body != null) {
                    body.setFunctionalId(body.getFid().getFunctionalId());
                }
                callback.onResponse(body, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesRecipe> call, @NonNull Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * Resolves a recipe in two steps. A one-result search for the recipe id and yield finds a
     * variant, and that variant's fid functional id is then fetched in full through
     * getRecipeFromVariant. Because it uses the public searchRecipes, it cancels any recipe search
     * in flight, and it is itself dropped without a callback if another search starts first.
     */
    @Override
    public void getRecipe(final String recipeId, final String yieldValue, final String applianceGroupId, @NonNull final RecipeCallback<RecipesRecipe> callback) {
        RecipesSearchBody searchBodyForVariant = RecipesSearchBodyHelper.getSearchBodyForVariant(lang, market, recipeId, yieldValue);
        searchRecipes(0, 1, null, false, searchBodyForVariant, false, new RecipeListCallback<List<RecipesRecipe>>() {
            @Override
            public void onResponse(List<RecipesRecipe> recipes, RecipesPage page, boolean isSuccessfull, int code) {
                // An empty list, a null first entry or a null fid all end in a "No recipe found!"
                // failure, including when the search response had an error status.
                if (recipes != null && !recipes.isEmpty() && recipes.get(0) != null && recipes.get(0).getFid() != null) {
                    String variantId = recipes.get(0).getFid().getFunctionalId();
                    getRecipeFromVariant(variantId, applianceGroupId, new RecipeCallback<RecipesRecipe>() {
                        @Override
                        public void onResponse(RecipesRecipe recipe, boolean isSuccessful, int code) {
                            callback.onResponse(recipe, isSuccessful, code);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The variant fetch's own error is replaced with the generic message,
                            // so its cause is not passed on.
                            callback.onFailure(new Throwable("No recipe found!"));
                        }
                    });
                } else {
                    callback.onFailure(new Throwable("No recipe found!"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * Cache fetcher entry point: uses the variant id when present and otherwise the recipe id plus
     * yield, passing the query's appliance group either way.
     */
    @Override
    public void get(RecipeCacheQuery query, final DataProviderCallback<RecipeCacheError> dataProviderCallback) {
        RecipeCallback<RecipesRecipe> callback = new RecipeCallback<RecipesRecipe>() {
            @Override
            public void onResponse(RecipesRecipe recipe, boolean isSuccessful, int code) {
                // A null recipe, as after an error status, becomes EMPTY_RESULT. A thrown failure
                // becomes a PLACEHOLDER error that carries only the throwable's message.
                if (recipe != null) {
                    dataProviderCallback.onSuccess(recipe);
                } else {
                    dataProviderCallback.onFail(new RecipeCacheError(RecipeCacheErrorType.EMPTY_RESULT, "Fetcher has returned a null object"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataProviderCallback.onFail(new RecipeCacheError(RecipeCacheErrorType.PLACEHOLDER, throwable.getMessage()));
            }
        };
        if (query.getVariantId() != null) {
            getRecipeFromVariant(query.getVariantId(), query.getApplianceGroupId(), callback);
        } else {
            getRecipe(query.getRecipeId(), query.getYieldValue(), query.getApplianceGroupId(), callback);
        }
    }

    @Override
    public void downloadBinary(String url, @NonNull final RecipeCallback<byte[]> callback) {
        // Retrofit leaves body null for non-2xx responses, so those go to the null-body failure
        // rather than onResponse with isSuccessful false.
        service.downloadPack(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // bytes() reads the whole response body into memory at once.
                        byte[] binary = response.body().bytes();
                        callback.onResponse(binary, response.isSuccessful(), response.code());
                    } catch (IOException e) {
                        Timber.e(e, "Fail to extract binary from response!");
                        callback.onFailure(e);
                    }
                } else {
                    callback.onFailure(new Exception("The body response is null"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void saveRecipe(RecipesRecipe savedRecipe, SaveRecipeCallback callBack) {
        // Reports failure at once, with no request made.
        callBack.onFailure(new Throwable("Can't save recipe from Remote DataSource"));
    }

    @Override
    public void syncUnits(@NonNull final RecipesUnitCallBack<RecipesUnitBody> callback) {
        // Units are fetched for the module lang and market, and the raw body, possibly null, is
        // passed on.
        Call<RecipesUnitBody> call = service.getUnits(lang, market);
        call.enqueue(new Callback<RecipesUnitBody>() {
            @Override
            public void onResponse(@NonNull Call<RecipesUnitBody> call, @NonNull Response<RecipesUnitBody> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesUnitBody> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getUnit(@NonNull String unitKey, @NonNull GetRecipesUnitCallback callback) {
        // Reports failure at once, with no request made.
        callback.onFailure(new Throwable("Can't get recipe units from Remote DataSource"));
    }

    @Override
    public void getFoodCookingFacet(int yieldValue, @NonNull String foodCookingRecipeFunctionalId, Set<String> appliances, @NonNull final RecipeCallback<RecipesFacetKey> callback) {
        // The yield is sent as its decimal string, so 4 becomes "4", together with the recipe
        // functional id and the appliances in the facet body.
        RecipesSearchBody body = FoodCookingRecipesSearchBodyHelper.getSearchBodyForFoodCookingFacet(lang, market, foodCookingRecipeFunctionalId, String.valueOf(yieldValue), appliances);
        Call<RecipesFacetKey> call = service.getFoodCookingFacetKeyForYield(lang, market, body);
        call.enqueue(new Callback<RecipesFacetKey>() {
            @Override
            public void onResponse(@NonNull Call<RecipesFacetKey> call, @NonNull Response<RecipesFacetKey> response) {
                RecipesFacetKey body = response.body();
                callback.onResponse(body, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesFacetKey> call, @NonNull Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void getPacks(String domain, @NonNull final RecipeCallback<RecipesPacksBody> callback) {
        // this.lang is the module language used for the request, while domain is passed to the
        // body helper as a separate filter.
        PacksSearchBody searchBody = PacksSearchBodyHelper.getPacksSearchBody(this.lang, market, domain, PacksSearchSortType.ALPHABETICALLY);
        // The result, possibly null, goes straight to the callback with its status code.
        service.getPacks(this.lang, market, searchBody).enqueue(new Callback<RecipesPacksBody>() {
            @Override
            public void onResponse(@NonNull Call<RecipesPacksBody> call, @NonNull Response<RecipesPacksBody> response) {
                RecipesPacksBody body = response.body();
                callback.onResponse(body, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesPacksBody> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public Single<PackItem> getPack(String guid) {
        // Runs the request on the IO scheduler and maps the response to a PackItem: the name
        // chosen by market and lang, the key, and the original photo, or null when there is no
        // photo.
        return service.getPack(guid, lang, market)
                .subscribeOn(Schedulers.io())
                .map(getPackResponse -> new PackItem(getPackResponse.getName(RecipesRemoteDataSource.this.market, RecipesRemoteDataSource.this.lang),
                                                    getPackResponse.getKey(),
                                                    getPackResponse.getPhoto() != null ? getPackResponse.getPhoto().getOriginal() : null));
    }

    @Override
    public void getPackBinaries(String guid, @NonNull final RecipeCallback<List<RecipesPackBinary>> callback) {
        // Binaries are requested by guid alone, without lang or market.
        service.getPackBinaries(guid).enqueue(new Callback<List<RecipesPackBinary>>() {
            @Override
            public void onResponse(@NonNull Call<List<RecipesPackBinary>> call, @NonNull Response<List<RecipesPackBinary>> response) {
                List<RecipesPackBinary> binaries = response.body();
                callback.onResponse(binaries, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<List<RecipesPackBinary>> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Shared builder for every recipe search; the lang and market passed in are always the
     * instance fields at the call sites shown.
     */
    private Call<RecipesSearchRecipes> searchWithBusinessRuleFacade(String lang, String market, int page, int size, String text, String group, boolean isMyUniverse, RecipesSearchBody bodyFilter) {
        // The pre-filter label is the string "true" only in marketing mode, and null otherwise.
        String preFilterLabel = isMarketingModeEnabled() ? "true" : null;
        if (text != null && !text.isEmpty()) {
            // Non-empty text gets a trailing asterisk, so "pasta" is sent as "pasta*"; null or
            // empty text is passed unchanged.
            return service.searchRecipes(lang, market, page, size, text + "*", preFilterLabel, group, isMyUniverse, bodyFilter);
        } else {
            return service.searchRecipes(lang, market, page, size, text, preFilterLabel, group, isMyUniverse, bodyFilter);
        }
    }

    /* package */
    void setMarketingModeEnabled(boolean isMarketingModeEnabled) {
        // Affects only requests built after the change; calls already enqueued keep the status and
        // label they were created with.
        this.mMarketingModeEnabled = isMarketingModeEnabled;
    }

    /* package */
    boolean isMarketingModeEnabled() {
        // Read by searchWithBusinessRuleFacade each time a search request is built.
        return mMarketingModeEnabled;
    }
}
