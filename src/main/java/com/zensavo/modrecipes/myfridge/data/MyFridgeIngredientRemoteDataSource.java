/*
 * Fetches the fridge ingredient list from the server through the Retrofit service of RecipesApi,
 * using the language and market of its module configuration. Only getIngredients does work; the
 * save and compare methods do nothing and never call their callbacks.
 */
package com.zensavo.modrecipes.myfridge.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesModuleConfig;
import com.zensavo.modrecipes.api.RetrofitRecipesInterface;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFoodList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of the my fridge ingredients data source. This is the remote implementation, using Retrofit.
 */
public class MyFridgeIngredientRemoteDataSource implements MyFridgeIngredientDataSource {

    private final RetrofitRecipesInterface mService;

    MyFridgeIngredientRemoteDataSource() {
        // The service is captured once at construction, so RecipesApi must already be set up
        // before this object is created.
        mService = RecipesApi.getInstance().getService();
    }

    @Override
    public void getIngredients(@Nullable String ingredientNameFilter, @Nullable Boolean selectedFilter, @Nullable Boolean searchableFilter,
                               @NonNull final IngredientListCallback callback) {

        // The name, selected and searchable arguments are not sent; the request carries only the
        // language and market.
        RecipesModuleConfig moduleConfig = RecipesApi.getInstance().getModuleConfiguration();
        // enqueue runs the call asynchronously, and on Android Retrofit delivers the callback on
        // the main thread.
        mService.getMarketingFoods(moduleConfig.getLang(), moduleConfig.getMarket()).enqueue(new Callback<MarketingFoodList>() {
            @Override
            public void onResponse(@NonNull Call<MarketingFoodList> call, @NonNull Response<MarketingFoodList> response) {
                MarketingFoodList marketingFoodList = response.body();

                // A non-2xx status, an empty body and a body without a food list all end in
                // onError, which receives no details.
                if (response.isSuccessful() && marketingFoodList != null && marketingFoodList.getMarketingFood() != null) {
                    callback.onSuccess(marketingFoodList.getMarketingFood());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MarketingFoodList> call, @NonNull Throwable t) {
                callback.onError();
            }
        });
    }

    @Override
    public void saveSelectedIngredientsStates(List<MarketingFood> ingredients, IngredientListCallback callback) {
        // Nothing to save on the remote data source
    }

    @Override
    public void isSelectedIngredientsStatesChanged(List<MarketingFood> ingredients, SelectedIngredientsStatesChangedCallback callback) {
        // Nothing to do on the remote data source
    }
}
