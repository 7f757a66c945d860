/*
 * Extends the recipe detail screen by listening for recipe blocks as they are created and
 * attaching actions to them. When an ingredients block arrives, the activity keeps a reference to
 * it. It adds weighing callbacks only when a kitchen scale is present, while the shopping list and
 * nutritional information listeners are added in every case. A tips block is handed the activity
 * so it can build its annotation editor. The block listener is registered with RecipesApi in
 * onCreate and onRestart and unregistered in onStop, so blocks are received only between those
 * calls.
 */
package com.zensavo.cookeat.recipe.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.recipe.detail.block.custom.TipsBlock;
import com.zensavo.cookeat.recipe.detail.block.ingredients.mapper.WeighingRecipeIngredientItemMapper;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingIngredientProvider;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.content.util.ActivityUtils;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailActivity;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.IngredientsBlock;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogFragment;

import io.realm.RealmList;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Recipe detail activity that wires weighing, shopping list and nutritional information actions on the recipe blocks
 */
public class CktRecipeDetailActivity extends RecipeDetailActivity {

    /**
     * Resolved through Koin on the first getValue() call; it is read only for the weighing range
     * used when ingredients are mapped to display items.
     */
    private Lazy<ConfigurationService> mConfigurationManager = KoinJavaComponent.inject(ConfigurationService.class);

    /**
     * Null until an ingredients block has been created; toggleWeightState pushes refreshed
     * ingredient items into this block.
     */
    private IngredientsBlock mIngredientsBlock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onStop, so the activity receives block creation events
        // while it is visible.
        RecipesApi.getInstance().registerRecipeDetailBlockListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows onStop, which removed the registration, and onCreate does not run
        // again on a return to the screen, so the registration is made again here.
        RecipesApi.getInstance().registerRecipeDetailBlockListener(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop mirrors the order of the registrations, which come
        // after the super calls.
        RecipesApi.getInstance().unregisterRecipeDetailBlockListener(this);
        super.onStop();
    }

    @Override
    public void onRecipeDetailBlockCreated(RecipeDetailBlock recipeDetailBlock) {
        // The base class handles the block first; the actions below are then attached on top of
        // it.
        super.onRecipeDetailBlockCreated(recipeDetailBlock);
        switch (recipeDetailBlock.getType()) {
            case INGREDIENTS:
                // Both the type tag and the concrete class must match, so a block that reports
                // INGREDIENTS but is not an IngredientsBlock is ignored.
                if (recipeDetailBlock instanceof IngredientsBlock) {
                    onIngredientBlockCreated((IngredientsBlock) recipeDetailBlock);
                }
                break;
            case CUSTOM:
                // Of the custom blocks, only a TipsBlock gets extra setup here; other CUSTOM
                // blocks pass through unchanged.
                if (recipeDetailBlock instanceof TipsBlock) {
                    onUserAnnotationsBlockCreated((TipsBlock) recipeDetailBlock);
                }
                break;
            default:
                break;
        }
    }

    private void onUserAnnotationsBlockCreated(TipsBlock tipsBlock) {
        // setUpBlock creates the annotation fragment and presenter that TipsBlock uses later, in
        // onRecipeLoaded and on clicks.
        tipsBlock.setUpBlock(this);
    }

    private void onIngredientBlockCreated(IngredientsBlock ingredientsBlock) {
        // Stored even when there is no kitchen scale, although only the weighing toggle path reads
        // it.
        mIngredientsBlock = ingredientsBlock;

        // Weighing actions are only available with a kitchen scale
        if (WeighingHelper.hasKitchenScale()) {
            ingredientsBlock.setWeighingStateCallback(createWeighingStateCallback());
            ingredientsBlock.setOnWeighingClickListener(createWeighingActionListener());
        }

        // These two actions do not depend on a scale and are attached to every ingredients block.
        ingredientsBlock.setOnShoppingClickListener(createShoppingActionListener());
        ingredientsBlock.setOnNutritionalInformationListener(createNutritionalInformationListener());
    }

    private IngredientsBlock.OnShoppingClickListener createShoppingActionListener() {
        final CktRecipeDetailActivity context = this;
        return (recipeTitle, ingredientList) -> {
            // Each ingredient becomes an item of a new shopping list named after the recipe, which
            // is shown for the user to save.
            final ShoppingListObject shoppingList = createRecipeShoppingList(recipeTitle, ingredientList);
            final ShoppingListDetailDialogFragment shoppingDetailFragment = ShoppingListDetailDialogFragment.newInstance(getSupportFragmentManager(),
                    shoppingList);

            // On tablets the fragment shows itself as a dialog; on phones it replaces the content
            // of fragment_container.
            if (CompatibilityUtil.isTablet(context)) {
                shoppingDetailFragment.show();
            } else {
                ActivityUtils.replaceFragmentFromActivity(context.getSupportFragmentManager(), shoppingDetailFragment, R.id.fragment_container);
            }
        };
    }

    private IngredientsBlock.OnNutritionalInformationClickListener createNutritionalInformationListener() {
        final CktRecipeDetailActivity context = this;
        // The variant and appliance group identifiers are passed unchanged as navigation extras
        // under fixed string keys.
        return (recipeVariantIdentifier, applianceGroupIdentifier) -> NavigationManager.getInstance().goTo(context, RecipeNavigationDictionary.NutritionalInformationPath.TAG,
                new NavigationParameter(
                        "EXTRA_VARIANT_RECIPE_ID", recipeVariantIdentifier),
                new NavigationParameter("EXTRA_APPLIANCE_GROUP_ID",
                        applianceGroupIdentifier));
    }

    /**
     * Creates the listener that starts weighing or toggles the weighed state of an ingredient
     *
     * @return An implementation of OnWeighingClickListener
     */
    private IngredientsBlock.OnWeighingClickListener createWeighingActionListener() {
        return new IngredientsBlock.OnWeighingClickListener() {
            @Override
            public void onWeighingClick(String recipeGroupingFonctionalId, String recipeVariantFonctionalId) {
                // Opens the weighing screen for the whole recipe, with no starting ingredient
                // parameter.
                NavigationManager.getInstance().goTo(CktRecipeDetailActivity.this, CookeatNavigationDictionary.WeighingPath.TAG, new NavigationParameter(
                                "RECIPE_GROUPING_ID",
                                recipeGroupingFonctionalId),
                        new NavigationParameter("RECIPE_VARIANT_ID", recipeVariantFonctionalId));

                // Tracked after the navigation call, with the same event as the per-ingredient
                // start below.
                sendDataTrackingWeighingButtonClicked();
            }

            @Override
            public void onWeighingIngredientClick(String recipeGroupingFonctionalId, String recipeVariantFonctionalId, String ingredientFonctionalId,
                                                  boolean needStartWeighing) {
                // needStartWeighing picks the action: true opens the weighing screen at that
                // ingredient, and false flips the ingredient's weighed flag in place without
                // leaving the screen.
                if (needStartWeighing) {
                    NavigationManager.getInstance().goTo(CktRecipeDetailActivity.this, CookeatNavigationDictionary.WeighingPath.TAG, new NavigationParameter(
                                    "RECIPE_GROUPING_ID",
                                    recipeGroupingFonctionalId),
                            new NavigationParameter("RECIPE_VARIANT_ID", recipeVariantFonctionalId),
                            new NavigationParameter("STARTED_INGREDIENT_ID",
                                    ingredientFonctionalId));

                    sendDataTrackingWeighingButtonClicked();
                } else {
                    toggleWeightState(recipeGroupingFonctionalId, ingredientFonctionalId);
                }
            }
        };
    }

    private void toggleWeightState(String recipeGroupingFonctionalId, String ingredientFonctionalId) {
        // Weighing data is looked up by grouping identifier; if no provider exists for that
        // recipe, the method returns without changing anything.
        WeighingIngredientProvider provider = WeighingManager.getInstance().getRecipeWeighingIngredientProvider(recipeGroupingFonctionalId);
        if (provider == null) {
            return;
        }
        WeighingIngredient ingredient = provider.getWeighingIngredient(ingredientFonctionalId);
        if (ingredient != null) {
            // Flips the flag; for example, an ingredient marked as weighed becomes unweighed, and
            // the next click marks it weighed again.
            ingredient.setAlreadyWeighed(!ingredient.isAlreadyWeighed());

            // Only the changed ingredient is re-mapped, using the configured weighing range, and
            // only its item in the block is refreshed.
            mIngredientsBlock.updateIngredientItem(
                    WeighingRecipeIngredientItemMapper.from(ingredient, WeighingHelper.getRange(mConfigurationManager.getValue().getWeighingRange())));
        }
    }

    /**
     * Creates the callback that provides the weighing state of the recipe ingredients
     *
     * @return An implementation of WeighingStateCallback
     */
    private IngredientsBlock.WeighingStateCallback createWeighingStateCallback() {
        return new IngredientsBlock.WeighingStateCallback() {
            @Override
            public boolean hasWeightibleIngredients(RecipesRecipe recipe) {
                return WeighingManager.getInstance().hasWeightibleIngredients(recipe);
            }

            @NonNull
            @Override
            public List<RecipeIngredientItem> getIngredientItems(RecipesRecipe recipe) {
                List<WeighingIngredient> ingredientList = WeighingManager.getInstance().getWeighingIngredients(recipe, false);
                // Uses the same configured range as toggleWeightState, so the initial items and
                // the toggled items are built the same way.
                return WeighingRecipeIngredientItemMapper.from(ingredientList, WeighingHelper.getRange(mConfigurationManager.getValue().getWeighingRange()));
            }
        };
    }

    @NonNull
    private ShoppingListObject createRecipeShoppingList(String recipeTitle, List<RecipeIngredientItem> ingredientList) {
        final ShoppingListObject shoppingListObject = new ShoppingListObject();
        shoppingListObject.setName(recipeTitle);
        // The list is marked as focused by the user before it is shown in the detail dialog.
        shoppingListObject.setHasBeenFocusedByUser(true);
        final RealmList<ShoppingListItem> items = new RealmList<>();
        // An empty ingredient list produces a shopping list with no items.
        for (RecipeIngredientItem recipeIngredientItem : ingredientList) {
            final ShoppingListItem shoppingListItem = new ShoppingListItem();
            // Only the ingredient description is copied; no other fields of the recipe item are
            // carried over.
            shoppingListItem.setName(recipeIngredientItem.getDescription());
            // Every item starts checked.
            shoppingListItem.setChecked(true);
            items.add(shoppingListItem);
        }
        shoppingListObject.setItems(items);
        return shoppingListObject;
    }

    private void sendDataTrackingWeighingButtonClicked() {
        // The event value marks the recipe detail screen as the place where weighing was started.
        CookeatEventCollector.getInstance().collectEvent(new WeighingButtonEvent(WeighingButtonEvent.PARAM_VALUE.MEASURE_RECIPE_DETAIL));
    }
}
