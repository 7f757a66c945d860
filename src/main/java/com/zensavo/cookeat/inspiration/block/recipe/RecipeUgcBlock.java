/*
 * Shows recently changed user-generated recipes and, when the block is displayable, adds a
 * trailing tile for creating a recipe. load skips the search entirely if the module configuration
 * disables user-generated content. Otherwise it wraps the caller's callback so that the create
 * tile is appended after the base class fills mItems. A click goes first to the base handler for
 * recipe tiles. This class then handles the create tile by building a URL from the selected
 * appliances and the user token, opening it with a view intent and logging an analytics event.
 */
package com.zensavo.cookeat.inspiration.block.recipe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileRecipeHomeButtonEvent;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileUgcHomeButtonEvent;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.CreateRecipeAdapterModel;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

import java.util.Set;

public class RecipeUgcBlock extends AbsRecipeBlock {

    /**
     * Constructor for this class.
     * It retrieves every Recipe Module API Object or Interface it needs to process requests from
     * it.
     *
     * @param recipesApi  The API of the Recipe Module.
     * @param recipesDataSource
     */
    public RecipeUgcBlock(@NonNull RecipesApi recipesApi, @NonNull RecipesDataSource recipesDataSource) {
        // Clicks on recipe tiles are reported with the RECIPE_UGC action.
        super(recipesApi, recipesDataSource, TileRecipeHomeButtonEvent.PARAM_ACTION_VALUE.RECIPE_UGC, R.string.common_inspiration_ugc_title);
    }

    @NonNull
    @Override
    public InspirationUIBlockFactory.TYPE getType() {
        // Returning RECIPE_UGC makes the base createSearchBody pass true as its last argument.
        return InspirationUIBlockFactory.TYPE.RECIPE_UGC;
    }

    @Override
    public int getPrimitiveType() {
        return InspirationUIBlockFactory.TYPE.RECIPE_UGC.ordinal();
    }

    @Override
    public void load(final UIBlock.LoadBlockCallback callback, boolean reload) {
        // When the feature is off, the block is hidden by reporting success with nothing to
        // display, not by reporting failure.
        if (!mRecipesApi.getModuleConfiguration().isUgcEnabled()) {
            callback.onSuccess(false);
        } else {
            super.load(new UIBlock.LoadBlockCallback() {
                           @Override
                           public void onSuccess(boolean isDisplayable) {
                               // The base load clears and refills mItems only when displayable, so
                               // the create tile always ends last: 10 recipe tiles put it at index
                               // 10.
                               if (isDisplayable) {
                                   mItems.add(getUgcModel());
                               }
                               callback.onSuccess(isDisplayable);
                           }

                           @Override
                           public void onFailure() {
                               callback.onFailure();
                           }
                       },
                    reload);
        }
    }

    @Override
    public void onItemClick(Context context, AbsAdapterModel item) {
        // Recipe tiles are handled by the base class; the create tile's type does not match RECIPE
        // there, so each item takes one branch.
        super.onItemClick(context, item);
        if ("CREATE_RECIPE".equals(item.getType())) {
            processTypeCreateRecipe(context);
            sendClickOnTileUgcEventToEventCollector();
        }
    }

    private static AbsAdapterModel getUgcModel() {
        return new CreateRecipeAdapterModel(R.layout.view_recipe_ugc_tile, null);
    }

    /**
     * The click is logged after processTypeCreateRecipe returns, even when no URL was available
     * and nothing opened.
     */
    private static void sendClickOnTileUgcEventToEventCollector() {
        GSEventCollector eventCollector = CookeatEventCollector.getInstance();
        if (eventCollector != null) {
            TileUgcHomeButtonEvent tileUgcHomeButtonEvent = new TileUgcHomeButtonEvent();
            tileUgcHomeButtonEvent.setTileUgcAction("home_create_recipe");
            eventCollector.collectEvent(tileUgcHomeButtonEvent);
        }
    }

    private void processTypeCreateRecipe(Context context) {
        Set<Appliance> appliances = mRecipesApi.getSelectedAppliances();
        String token = mRecipesApi.getOnUserInformationListener().getUserToken();
        String ugcUrl = mRecipesApi.getModuleConfiguration().getUgcCreateRecipeUrl(appliances, token);
        // A null URL from the configuration means nothing is opened.
        if (ugcUrl == null) {
            return;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(ugcUrl));
        context.startActivity(browserIntent);
    }
}
