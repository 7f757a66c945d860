package com.zensavo.modrecipes.data.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Search choices kept between sessions: the selected yield and the excluded foods.
 */
public interface RecipesSearchDataSource {

    void saveYieldValueSelected(float yieldQuantity);

    /**
     * @return the saved yield, or -1 when none is selected
     */
    float getYieldValueSelected();

    void saveExcludedFoodFilter(@NonNull String filterValue);

    void deleteExcludedFoodFilter(@Nullable String filterValue);

    void resetExcludedFoodFilterStored();

    boolean isExcludedFoodFilterStoredContainValue(@NonNull String filterValue);
}
