package com.zensavo.cookeat.inspiration.block.suggestion.object;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.core.MediaInformations;

/**
 * The recipe the suggestion block proposes: what its card shows and what opens its detail.
 */
public class SuggestionRecipe {

    private final String mTitle;
    private final MediaInformations mMediaInformation;
    private final String mFunctionalId;
    private final String mVariantId;
    private final String mDomain;

    public SuggestionRecipe(@Nullable String title, @Nullable MediaInformations mediaInformation,
                            @Nullable String functionalId, @Nullable String variantId, @Nullable String domain) {
        mTitle = title;
        mMediaInformation = mediaInformation;
        mFunctionalId = functionalId;
        mVariantId = variantId;
        mDomain = domain;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public MediaInformations getMediaInformation() {
        return mMediaInformation;
    }

    /**
     * The recipe's grouping (top recipe) id.
     */
    @Nullable
    public String getFunctionalId() {
        return mFunctionalId;
    }

    @Nullable
    public String getVariantId() {
        return mVariantId;
    }

    /**
     * The key of the recipe's domain.
     */
    @Nullable
    public String getDomain() {
        return mDomain;
    }
}
