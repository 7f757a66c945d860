package com.zensavo.cookeat.inspiration.block.suggestion.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;

/**
 * Where the suggestion block gets its recipe.
 */
public interface SuggestionDataSource {

    interface SuggestionCallback {
        /**
         * @param suggestionRecipe null when there is no recipe to suggest
         */
        void onSuccess(@Nullable SuggestionRecipe suggestionRecipe);

        void onFailure(Throwable throwable);
    }

    void getSuggestionRecipe(@NonNull SuggestionCallback suggestionCallback);

    void saveSuggestionRecipe(@NonNull SuggestionRecipe suggestedSuggestionRecipe);

    void deleteSavedSuggestionRecipe();
}
