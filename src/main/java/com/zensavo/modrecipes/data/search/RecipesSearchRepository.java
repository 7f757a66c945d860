/*
 * Implements the search-choice interface by handing every call to the single source given at
 * construction, with no caching or checks of its own. Behaviour such as the -1 value for no yield
 * therefore comes from that source.
 */
package com.zensavo.modrecipes.data.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Search choices, all kept by the local source.
 */
public class RecipesSearchRepository implements RecipesSearchDataSource {

    /**
     * Typed as the interface, so any RecipesSearchDataSource implementation can be injected, for
     * example the SharedPreferences one.
     */
    private final RecipesSearchDataSource mLocalDataSource;

    public RecipesSearchRepository(@NonNull RecipesSearchDataSource localDataSource) {
        mLocalDataSource = localDataSource;
    }

    @Override
    public void saveYieldValueSelected(float yieldQuantity) {
        mLocalDataSource.saveYieldValueSelected(yieldQuantity);
    }

    @Override
    public float getYieldValueSelected() {
        return mLocalDataSource.getYieldValueSelected();
    }

    @Override
    public void saveExcludedFoodFilter(@NonNull String filterValue) {
        mLocalDataSource.saveExcludedFoodFilter(filterValue);
    }

    @Override
    public void deleteExcludedFoodFilter(@Nullable String filterValue) {
        mLocalDataSource.deleteExcludedFoodFilter(filterValue);
    }

    @Override
    public void resetExcludedFoodFilterStored() {
        mLocalDataSource.resetExcludedFoodFilterStored();
    }

    @Override
    public boolean isExcludedFoodFilterStoredContainValue(@NonNull String filterValue) {
        return mLocalDataSource.isExcludedFoodFilterStoredContainValue(filterValue);
    }
}
