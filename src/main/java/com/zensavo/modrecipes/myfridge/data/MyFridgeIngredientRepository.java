/*
 * Serves the fridge's ingredients from local storage and fills that storage from the remote source
 * first. The first getIngredients call fetches the whole unfiltered list from the remote source
 * and saves it locally. It then answers from the local source with the caller's filters. After a
 * successful fetch, mIsSynced sends every later read straight to the local source for the life of
 * this repository. If the fetch fails, the read still falls back to local data, and the next call
 * tries the remote source again. Saving selected states and checking them for changes only ever
 * touch the local source.
 */
package com.zensavo.modrecipes.myfridge.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;

import java.util.List;

/**
 * Ingredients come from the local store, which is filled from the server's list once per
 * repository (the selected states stay local). Without the server, the stored list is used.
 */
public class MyFridgeIngredientRepository implements MyFridgeIngredientDataSource {

    private final MyFridgeIngredientLocalDataSource mLocalDataSource;
    private final MyFridgeIngredientRemoteDataSource mRemoteDataSource;
    /**
     * Becomes true only after a remote fetch has succeeded and been saved locally; a failed fetch
     * leaves it false, so the next read retries the sync.
     */
    private boolean mIsSynced;

    public MyFridgeIngredientRepository(@NonNull MyFridgeIngredientLocalDataSource localDataSource,
                                        @NonNull MyFridgeIngredientRemoteDataSource remoteDataSource) {
        mLocalDataSource = Preconditions.checkNotNull(localDataSource);
        mRemoteDataSource = Preconditions.checkNotNull(remoteDataSource);
    }

    @Override
    public void getIngredients(@Nullable String ingredientNameFilter, @Nullable Boolean selectedFilter, @Nullable Boolean searchableFilter,
                               @NonNull IngredientListCallback callback) {
        if (mIsSynced) {
            mLocalDataSource.getIngredients(ingredientNameFilter, selectedFilter, searchableFilter, callback);
            return;
        }
        // No filters go to the remote source, so the local store receives the full list; the
        // caller's filters are applied afterwards by the local source.
        mRemoteDataSource.getIngredients(null, null, null, new IngredientListCallback() {
            @Override
            public void onSuccess(List<MarketingFood> ingredients) {
                mLocalDataSource.saveIngredients(ingredients);
                mIsSynced = true;
                mLocalDataSource.getIngredients(ingredientNameFilter, selectedFilter, searchableFilter, callback);
            }

            @Override
            public void onError() {
                mLocalDataSource.getIngredients(ingredientNameFilter, selectedFilter, searchableFilter, callback);
            }
        });
    }

    @Override
    public void saveSelectedIngredientsStates(@NonNull List<MarketingFood> ingredients, @NonNull IngredientListCallback callback) {
        mLocalDataSource.saveSelectedIngredientsStates(ingredients, callback);
    }

    @Override
    public void isSelectedIngredientsStatesChanged(@NonNull List<MarketingFood> ingredients,
                                                   @NonNull SelectedIngredientsStatesChangedCallback callback) {
        mLocalDataSource.isSelectedIngredientsStatesChanged(ingredients, callback);
    }
}
