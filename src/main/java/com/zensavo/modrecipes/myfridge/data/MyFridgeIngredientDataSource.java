package com.zensavo.modrecipes.myfridge.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;

import java.util.List;

/**
 * The fridge's ingredients (marketing foods) and their selected state.
 */
public interface MyFridgeIngredientDataSource {

    interface IngredientListCallback {
        void onSuccess(List<MarketingFood> ingredients);

        void onError();
    }

    interface SelectedIngredientsStatesChangedCallback {
        /** True when one of the given selected states differs from the stored one. */
        void onSuccess(boolean isChanged);
    }

    /** Filters are optional: null leaves that criterion out. */
    void getIngredients(@Nullable String ingredientNameFilter, @Nullable Boolean selectedFilter, @Nullable Boolean searchableFilter,
                        @NonNull IngredientListCallback callback);

    void saveSelectedIngredientsStates(@NonNull List<MarketingFood> ingredients, @NonNull IngredientListCallback callback);

    void isSelectedIngredientsStatesChanged(@NonNull List<MarketingFood> ingredients,
                                            @NonNull SelectedIngredientsStatesChangedCallback callback);
}
