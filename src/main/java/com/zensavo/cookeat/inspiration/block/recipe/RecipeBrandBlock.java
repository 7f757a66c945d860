package com.zensavo.cookeat.inspiration.block.recipe;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileRecipeHomeButtonEvent;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

/**
 * Brand recipe block that requires a minimum rating of 3 and recipes modified within the last 3
 * months.
 */
public class RecipeBrandBlock extends AbsRecipeBlock {


    /**
     * Constructor for this class.
     * It retrieves every Recipe Module API Object or Interface it needs to process requests from
     * it.
     *
     * @param recipesApi  The API of the Recipe Module.
     * @param recipesDataSource
     */
    public RecipeBrandBlock(@NonNull RecipesApi recipesApi, @NonNull RecipesDataSource recipesDataSource) {
        super(recipesApi, recipesDataSource, TileRecipeHomeButtonEvent.PARAM_ACTION_VALUE.BRAND, R.string.common_inspiration_recipe_brand_title);
        mSearchMinRatingFilter = 3;
        mSearchMaxMonthFilter = 3;
    }

    @NonNull
    @Override
    public InspirationUIBlockFactory.TYPE getType() {
        return InspirationUIBlockFactory.TYPE.RECIPE_BRAND;
    }

    @Override
    public int getPrimitiveType() {
        return InspirationUIBlockFactory.TYPE.RECIPE_BRAND.ordinal();
    }

    @Override
    public void load(UIBlock.LoadBlockCallback callback, boolean reload) {
        // A reload reports the block as not displayable without searching again. Only a non-reload
        // call runs the search.
        if (reload) {
            callback.onSuccess(false);
        } else {
            super.load(callback, false);
        }
    }
}
