/*
 * Supplies the inspiration screen's single-recipe suggestion block. load fetches a
 * SuggestionRecipe from the data source, keeps it, and reports through the callback whether there
 * is anything to show. getData returns that stored recipe to whoever binds the block.
 * onCreateViewHolder builds a SuggestionBlockViewHolder, passing along whether the user owns
 * several appliances.
 */
package com.zensavo.cookeat.inspiration.block.suggestion;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.cookeat.inspiration.block.suggestion.data.SuggestionDataSource;
import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

import java.util.List;

public class SuggestionBlock implements UIBlock<InspirationUIBlockFactory.TYPE, SuggestionRecipe, SuggestionBlockViewHolder> {
    private SuggestionDataSource mSuggestionRepository;
    private SuggestionRecipe mSuggestionRecipe;
    private boolean mIsMultiAppliances;

    public SuggestionBlock(@NonNull SuggestionDataSource suggestionRepository, @NonNull List<UserAppliance> existingAppliances) {
        mSuggestionRepository = suggestionRepository;
        // Computed once from the list size. More than one appliance means multi-appliance, and
        // later changes to the list are not seen.
        mIsMultiAppliances = existingAppliances.size() > 1;
    }

    @NonNull
    @Override
    public InspirationUIBlockFactory.TYPE getType() {
        return InspirationUIBlockFactory.TYPE.SUGGESTION;
    }

    @Override
    public int getPrimitiveType() {
        // Tied to the enum's declaration order, so reordering TYPE changes this value.
        return InspirationUIBlockFactory.TYPE.SUGGESTION.ordinal();
    }

    @Override
    public void load(LoadBlockCallback callback, boolean loadFromCacheOnly) {
        // In cache-only mode nothing is fetched. The callback gets false, and any earlier recipe
        // stays stored.
        if(loadFromCacheOnly) {
            callback.onSuccess(false);
        } else {
            mSuggestionRepository.getSuggestionRecipe(new SuggestionDataSource.SuggestionCallback() {
                @Override
                public void onSuccess(SuggestionRecipe suggestionRecipe) {
                    mSuggestionRecipe = suggestionRecipe;
                    // Success is reported as true only when the repository returned a recipe. A
                    // null result reports false, and getData then returns null.
                    callback.onSuccess(mSuggestionRecipe != null);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // The failure reason is dropped, and the previously stored recipe is left in
                    // place.
                    callback.onFailure();
                }
            });
        }
    }

    @NonNull
    @Override
    public SuggestionBlockViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View inflatedView = inflater.inflate(R.layout.view_inspiration_suggestion, parent, false);
        return new SuggestionBlockViewHolder(inflatedView, mIsMultiAppliances);
    }

    @Override
    public SuggestionRecipe getData() {
        return mSuggestionRecipe;
    }
}
