package com.zensavo.cookeat.recipe;

import android.support.annotation.NonNull;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment;

import timber.log.Timber;

/**
 * Gives the recipe module the link a shared recipe carries: the application's deep link to the
 * recipe's detail screen (its variant and domain), which opens the recipe for whoever has the
 * application.
 */
public class ShareRecipeHandler implements RecipeDetailFragment.OnShareRecipeClickListener {

    @Override
    public void onShareRecipeClick() {
        Timber.d("Recipe sharing started");
    }

    @Override
    public void onRecipeShareLinkRequested(@NonNull RecipesRecipe recipe,
                                           RecipeDetailFragment.OnShareRecipeCallback onShareRecipeCallback) {
        if (recipe.getFid() == null || recipe.getDomain() == null) {
            onShareRecipeCallback.onShareUriError();
            return;
        }
        String uri = NavigationManager.getInstance().buildUri(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
                new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey())).toString();
        onShareRecipeCallback.onShareUriReady(uri);
    }
}
