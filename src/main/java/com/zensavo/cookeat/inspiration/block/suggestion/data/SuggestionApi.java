package com.zensavo.cookeat.inspiration.block.suggestion.data;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;

/**
 * The suggestion of the home screen: a recipe picked from the remote search is kept and proposed
 * again until the data is deleted (when the user's appliances change), then a new one is picked.
 * Needs RecipesApi, RecipesSearchApi and GSUserManager initialised.
 */
public class SuggestionApi {

    private static SuggestionApi sInstance;

    private final SuggestionDataSource mSuggestionDataSource;

    private SuggestionApi() {
        mSuggestionDataSource = new KeptSuggestionDataSource();
    }

    public static synchronized SuggestionApi getInstance() {
        if (sInstance == null) {
            sInstance = new SuggestionApi();
        }
        return sInstance;
    }

    @NonNull
    public SuggestionDataSource getSuggestionDataSource() {
        return mSuggestionDataSource;
    }

    public void deleteData() {
        mSuggestionDataSource.deleteSavedSuggestionRecipe();
    }

    /**
     * Gives the kept suggestion if there is one, else asks the remote source of the recipes modules
     * as now configured (a market or language change configures them anew) and keeps its answer.
     */
    private static class KeptSuggestionDataSource implements SuggestionDataSource {
        private SuggestionRecipe mSavedSuggestionRecipe;
        private int mGeneration;

        @Override
        public synchronized void getSuggestionRecipe(@NonNull SuggestionCallback suggestionCallback) {
            if (mSavedSuggestionRecipe != null) {
                suggestionCallback.onSuccess(mSavedSuggestionRecipe);
                return;
            }
            final int generation = mGeneration;
            new SuggestionRemoteDataSource(RecipesApi.getInstance().getRecipesDataSource(), GSUserManager.getInstance(),
                    RecipesSearchApi.getInstance()).getSuggestionRecipe(new SuggestionCallback() {
                @Override
                public void onSuccess(SuggestionRecipe suggestionRecipe) {
                    if (suggestionRecipe != null) {
                        saveIfCurrent(suggestionRecipe, generation);
                    }
                    suggestionCallback.onSuccess(suggestionRecipe);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    suggestionCallback.onFailure(throwable);
                }
            });
        }

        @Override
        public synchronized void saveSuggestionRecipe(@NonNull SuggestionRecipe suggestedSuggestionRecipe) {
            mSavedSuggestionRecipe = suggestedSuggestionRecipe;
        }

        @Override
        public synchronized void deleteSavedSuggestionRecipe() {
            mSavedSuggestionRecipe = null;
            mGeneration++;
        }

        private synchronized void saveIfCurrent(@NonNull SuggestionRecipe suggestionRecipe, int generation) {
            if (generation == mGeneration) {
                mSavedSuggestionRecipe = suggestionRecipe;
            }
        }
    }
}
