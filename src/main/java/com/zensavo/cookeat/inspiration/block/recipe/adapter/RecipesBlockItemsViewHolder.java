/*
 * Fills one RecipeTile from a RecipesBlockItemsBean's recipe: title, appliance domain icon,
 * rating, creator, "new" label, cover image and badge. Each private setter is called from bind and
 * writes a value in both branches, except for the brand logo and the cover image. Several choices
 * read global state from RecipesApi: how many appliances are selected and whether user-generated
 * content is enabled. recycle stops any pending image load on the tile.
 */
package com.zensavo.cookeat.inspiration.block.recipe.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.MediaInformations;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.widget.tile.RecipeTile;

public class RecipesBlockItemsViewHolder extends RecyclerView.ViewHolder {

    private RecipeTile mRecipeTile;

    /**
     * The inflated root view must itself be a RecipeTile, or the cast throws.
     */
    RecipesBlockItemsViewHolder(View itemView) {
        super(itemView);
        mRecipeTile = (RecipeTile) itemView;
    }

    public void bind(RecipesBlockItemsBean recipesBlockItemsBean, @Nullable OnAdapterItemClick listener) {

        RecipesRecipe recipe = recipesBlockItemsBean.getRecipe();

        mRecipeTile.setRecipeName(recipe.getTitle(), 2, 2);
        setApplianceInfo(recipe);
        setRecipeRate(recipe);
        setCreator(recipe);
        mRecipeTile.showNewLabel(RecipesHelper.isNewRecipe(itemView.getContext(), recipe));
        // Always set to unlocked, so a recycled tile never keeps a locked state from an earlier
        // bind.
        mRecipeTile.setLocked(false);
        setImage(recipe);
        setBadge(recipe);

        // Captures the listener passed to this call. A null listener makes the click do nothing
        // rather than throw.
        mRecipeTile.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(mRecipeTile.getContext(), recipesBlockItemsBean);
            }
        });
    }

    public void recycle() {
        mRecipeTile.cancelImageLoading();
    }

    private void setApplianceInfo(RecipesRecipe recipe) {
        // The domain icon is shown only when more than one appliance is selected. With zero or one
        // the appliance info is hidden.
        if (RecipesApi.getInstance().getSelectedAppliances().size() > 1) {
            mRecipeTile.showApplianceInfo();
            mRecipeTile.setDomainIcon(recipe.getDomain().getKey());
        } else {
            mRecipeTile.hideApplianceInfo();
        }
    }

    private void setRecipeRate(RecipesRecipe recipe) {
        // With no community top recipe the rating is set to 0, so a recycled tile does not keep
        // the previous recipe's stars.
        if (recipe.getCommunityTopRecipe() != null) {
            float rate = recipe.getCommunityTopRecipe().getRating();
            mRecipeTile.setRating(rate);
        } else {
            mRecipeTile.setRating(0);
        }
    }

    private void setCreator(RecipesRecipe recipe) {
        // Checked in this order. UGC disabled hides the creator entirely. A missing recipe type
        // clears the name. A "UGC" key, matched case-insensitively, shows the nickname (or null)
        // with the default avatar. Otherwise the brand name is used, with its logo taken from the
        // first resource media's original, else the thumbnail URL.
        if (!RecipesApi.getInstance().getModuleConfiguration().isUgcEnabled()) {
            mRecipeTile.hideCreatorImageAndName();
            return;
        } else if (recipe.getRecipeType() == null) {
            mRecipeTile.setCreatorName(null);
            return;
        }

        if ("UGC".equalsIgnoreCase(recipe.getRecipeType().getKey())) {
            mRecipeTile.setCreatorName(recipe.getCreator() != null ? recipe.getCreator().getNickname() : null);
            mRecipeTile.setCreatorImage(R.drawable.ic_avatar, true);
        } else if (recipe.getBrand() != null) {
            mRecipeTile.setCreatorName(recipe.getBrand().getName());

            if (recipe.getBrand().getResourceMedias() != null && !recipe.getBrand().getResourceMedias().isEmpty()) {
                mRecipeTile.setCreatorImage(recipe.getBrand().getResourceMedias().get(0).getMedia().getOriginal());
            } else if (recipe.getBrand().getThumbnailUrl() != null) {
                mRecipeTile.setCreatorImage(recipe.getBrand().getThumbnailUrl());
            }
        } else {
            mRecipeTile.setCreatorName(null);
        }
    }

    private void setImage(RecipesRecipe recipe) {
        // To avoid reusing of the image already loaded we clear current image
        mRecipeTile.resetImagePlaceholder();

        MediaInformations coverMediaInformations = MediaInformations.getCoverMediaInformations(recipe.getResourceMedias());
        if (coverMediaInformations.isValid()) {
            // String.replace swaps every occurrence, so ".../thumb/a.jpg" becomes
            // ".../{size}/a.jpg". The URL is then handed to the tile as a template. If there is no
            // valid cover, only the placeholder remains.
            String url = coverMediaInformations.getMediaThumbnailUri().replace("thumb", "{size}");
            mRecipeTile.loadImage(url);
        }
    }

    private void setBadge(RecipesRecipe recipe) {
        // The gourmet badge comes from ClassificationsHelper. NONE is set explicitly so a recycled
        // tile drops an earlier badge.
        if (ClassificationsHelper.isGourmetRecipe(recipe)) {
            mRecipeTile.setBadge(RecipeTile.BADGE_TYPE.GOURMET);
        } else {
            mRecipeTile.setBadge(RecipeTile.BADGE_TYPE.NONE);
        }
    }
}
