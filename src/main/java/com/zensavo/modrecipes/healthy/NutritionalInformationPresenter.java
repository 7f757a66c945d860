package com.zensavo.modrecipes.healthy;

import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeContentNutritionalInformationCallback;
import com.zensavo.modrecipes.api.RecipeContentRouter;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesHierarchicalPnnsPortion;
import com.zensavo.modrecipes.beans.get.RecipesNutrition;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesSemanticState;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationListAdapter;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationListItem;
import com.zensavo.modrecipes.healthy.utils.NutritionalInformationUtils;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Listen the user actions and update the UI accordingly.
 */
public class NutritionalInformationPresenter implements NutritionalInformationContract.Presenter {

    public static final String TAG = "NutritionalInformationPresenter";
    /**
     * Row width used when pairing items with their portion sub-items. It matches the fragment's
     * two columns.
     */
    private static final int MOD_2 = 2;

    @NonNull
    private NutritionalInformationContract.View mView;

    @NonNull
    private RecipesDataSource mRecipesDataSource;

    @NonNull
    private RecipeContentRouter mRecipeContentRouter;

    @Nullable
    private String mRecipeVariantId;

    @Nullable
    private String mApplianceGroupId;

    /**
     * Constructor.
     *
     * @param view                The view associated with this presenter.
     * @param recipesDataSource   Recipes repository to use.
     * @param recipeContentRouter Recipe content router to use.
     * @param recipeVariantId     Recipe variant identifier
     * @param applianceGroupId    Appliance group identifier
     */
    public NutritionalInformationPresenter(@NonNull NutritionalInformationContract.View view,
                                           @NonNull RecipesDataSource recipesDataSource,
                                           @NonNull RecipeContentRouter recipeContentRouter,
                                           @Nullable String recipeVariantId,
                                           @Nullable String applianceGroupId) {
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mRecipesDataSource = Preconditions.checkNotNull(recipesDataSource, "RecipesDataSource cannot be null!");
        mRecipeContentRouter = Preconditions.checkNotNull(recipeContentRouter, "RecipeContentRouter cannot be null!");

        mRecipeVariantId = recipeVariantId;
        mApplianceGroupId = applianceGroupId;

        // The activity builds a new presenter in each onCreate, so the view always ends up bound
        // to the latest one.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadNutritionalInformation();
    }

    @Override
    public void loadNutritionalInformation() {
        // Every later view update is guarded the same way, since the response may arrive after the
        // fragment is gone.
        if (isViewActive()) {
            mView.showLoadingContentInProgress();
        }

        mRecipesDataSource.getRecipeFromVariant(mRecipeVariantId, mApplianceGroupId, new RecipesApi.RecipeCallback<RecipesRecipe>() {
            @Override
            public void onResponse(final RecipesRecipe recipe, boolean isSuccessful, int responseCode) {
                // A successful call that returns a null recipe also counts as a loading error.
                if (isSuccessful && recipe != null) {

                    // The page load is recorded as soon as the recipe arrives, whatever its
                    // nutrition state.
                    sendPageLoadEvent(recipe);

                    RecipesSemanticState semanticState = recipe.getDetectedNutrition().getSemanticState();
                    // A missing semantic state is handled as UNAVAILABLE.
                    RecipesSemanticState.STATE state =
                            semanticState == null ? RecipesSemanticState.STATE.UNAVAILABLE : semanticState.getState();

                    switch (state) {
                        case PENDING:
                        case PROCESSING:
                            showUnavailableContent(R.drawable.illu_wip, R.string.recipes_nutrition_processing_description);
                            break;
                        case UNAVAILABLE:
                            showUnavailableContentError();
                            break;
                        // Any state other than pending, processing or unavailable shows the
                        // nutrition. Without nutrition data it falls back to the unavailable
                        // message.
                        default:
                            RecipesNutrition nutrition = recipe.getNutrition();
                            if (nutrition != null) {
                                // The fullest portion becomes the full-width item and receives the
                                // extra content fetched below.
                                String fullestPnnsKey = NutritionalInformationUtils.getFullestPnnsKey(nutrition.getHierarchicalPnnsPortions());
                                syncNutritionalInformationContent(nutrition, fullestPnnsKey);
                            } else {
                                showUnavailableContentError();
                            }
                            break;
                    }
                } else {
                    Timber.e("Can not get recipe from variant - HTTP code: %s", responseCode);
                    showLoadingContentError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.e(t, "Can not get recipe from variant");
                showLoadingContentError();
            }
        });
    }

    /**
     * Get the nutritional information content and display it with the nutrition items.
     *
     * @param recipesNutrition Recipe nutrition.
     * @param fullestPnnsKey   Key of the fullest pnns portion.
     */
    private void syncNutritionalInformationContent(@NonNull final RecipesNutrition recipesNutrition,
                                                   @Nullable final String fullestPnnsKey) {
        mRecipeContentRouter.getContentNutritionalInformation(fullestPnnsKey, new RecipeContentNutritionalInformationCallback() {
            @Override
            public void onSuccess(@Nullable String contentType, @Nullable String contentId, @Nullable String title,
                                  @Nullable String body, @Nullable String fullestPnnsValue) {
                // The fragment may have been removed while the content was loading.
                if (!isViewActive()) {
                    return;
                }

                // Items are built from the recipe in both callbacks. The router only adds the
                // knowing-more link and the fullest portion's content.
                List<NutritionalInformationListItem> items =
                        addPortions(parseItems(recipesNutrition, fullestPnnsKey, fullestPnnsValue));

                // The content type and title may still be null here. Only the content id is
                // required.
                if (contentId != null) {
                    mView.showKnowingMore(contentType, contentId, title);
                }

                if (!items.isEmpty()) {
                    mView.showNutritionalInformation(items);
                }
            }

            @Override
            public void onFailure() {
                if (!isViewActive()) {
                    return;
                }

                // Without router content the fullest item gets no extra value. The screen shows an
                // error only when there are no items at all.
                List<NutritionalInformationListItem> items =
                        addPortions(parseItems(recipesNutrition, fullestPnnsKey, null));

                if (!items.isEmpty()) {
                    mView.showNutritionalInformation(items);
                } else {
                    showLoadingContentError();
                }
            }
        });
    }

    /**
     * Create a new array with nutritional items and corresponding portions. Adapt the items order
     * to show portions alternately left/right.
     *
     * @param nutritionalInformationItems Nutritional information list items.
     * @return New array of nutritional information with portions.
     */
    private static List<NutritionalInformationListItem> addPortions(List<NutritionalInformationListItem> nutritionalInformationItems) {
        List<NutritionalInformationListItem> nutritionalInformationItemsWithPortion = new ArrayList<>();

        // Parity comes from the input index, not the output position. Example: input A,B,C,D where
        // only B has portions; B is at odd index 1, so its sub-item follows C, giving
        // A,B,C,sub(B),D. If A at index 0 has portions, the output starts A,sub(A), and that
        // sub-item is SUB_MAIN.
        for (int i = 0; i < nutritionalInformationItems.size(); i++) {

            NutritionalInformationListItem nutritionalInformationItem = nutritionalInformationItems.get(i);

            if (!nutritionalInformationItem.getPortions().isEmpty()) {
                // i % 2 gives the side of the item in the 2-item row
                if (i % MOD_2 == 0) {
                    // Index is even, portion is in right side then

                    // Add current pnnsItem
                    nutritionalInformationItemsWithPortion.add(nutritionalInformationItem);

                    // Add portion sub item, with the main sub type for the first row
                    NutritionalInformationListAdapter.TYPE type = i == 0 ?
                            NutritionalInformationListAdapter.TYPE.SUB_MAIN : NutritionalInformationListAdapter.TYPE.SUB_SECONDARY;
                    nutritionalInformationItemsWithPortion.add(createSubItem(nutritionalInformationItem, type, true));
                } else {
                    // Index is odd, portion is in left side then

                    // Add current pnnsItem
                    nutritionalInformationItemsWithPortion.add(nutritionalInformationItem);
                    // Consumes the following item, when there is one, so the sub-item comes after
                    // both members of the row. That following item is not checked for portions of its own.
                    if (i + 1 < nutritionalInformationItems.size()) {
                        nutritionalInformationItemsWithPortion.add(nutritionalInformationItems.get(++i));
                    }

                    // Add portion sub item
                    nutritionalInformationItemsWithPortion.add(createSubItem(nutritionalInformationItem,
                            NutritionalInformationListAdapter.TYPE.SUB_SECONDARY, false));
                }
            } else {
                // Items without portions pass through unchanged, in their sorted order.
                nutritionalInformationItemsWithPortion.add(nutritionalInformationItem);
            }
        }

        return nutritionalInformationItemsWithPortion;
    }

    /**
     * Create a new sub item
     *
     * @param nutritionalInformationItem Nutritional information item
     * @param type                       Item type
     * @param isLeft                     Left item
     * @return Nutritional information sub list item
     */
    private static NutritionalInformationListItem createSubItem(NutritionalInformationListItem nutritionalInformationItem,
                                                                NutritionalInformationListAdapter.TYPE type, boolean isLeft) {
        // A sub-item carries only its type, side and the parent's portions. Every other field is
        // blank or zero.
        return new NutritionalInformationListItem("", 0, 0, "", "", 0, "", type, nutritionalInformationItem.getPortions(), isLeft);
    }

    /**
     * Build the nutritional information items from the recipe nutrition.
     *
     * @param recipesNutrition Recipe nutrition
     * @param fullestPnnsKey   Key of the fullest pnns portion
     * @param fullestPnnsValue Content shown for the fullest pnns portion
     * @return Sorted nutritional information items
     */
    private static List<NutritionalInformationListItem> parseItems(@NonNull RecipesNutrition recipesNutrition,
                                                                   @Nullable String fullestPnnsKey,
                                                                   @Nullable String fullestPnnsValue) {

        List<NutritionalInformationListItem> nutritionalInformationListItems = new ArrayList<>();

        for (RecipesHierarchicalPnnsPortion portion : recipesNutrition.getHierarchicalPnnsPortions()) {

            NutritionalInformationListItem newItem;
            String itemKey = NutritionalInformationUtils.getKey(portion);

            // Only the item whose key equals the fullest key gets MAIN_FULL and the fullest value.
            // With a null key every item is MAIN_HALF.
            newItem = new NutritionalInformationListItem(
                    NutritionalInformationUtils.getTitle(portion),
                    RecipesUtils.round(portion.getQuantity(), 1),
                    NutritionalInformationUtils.getRecommendedPortion(portion),
                    NutritionalInformationUtils.getFrequencyName(portion),
                    fullestPnnsKey != null && fullestPnnsKey.equals(itemKey) ? fullestPnnsValue : null,
                    PnnsColor.getColorFromKey(itemKey),
                    NutritionalInformationUtils.getImageUrl(portion),
                    fullestPnnsKey != null && fullestPnnsKey.equals(itemKey) ?
                            NutritionalInformationListAdapter.TYPE.MAIN_FULL : NutritionalInformationListAdapter.TYPE.MAIN_HALF,
                    portion.getHierarchicalPnnsPortions(),
                    false);

            nutritionalInformationListItems.add(newItem);
        }

        // Sort items by type
        Collections.sort(nutritionalInformationListItems, (item1, item2) ->
                Integer.compare(item2.getType().getSpanValue(), item1.getType().getSpanValue()));

        // Sort items by ratio
        Collections.sort(nutritionalInformationListItems, (item1, item2) ->
                Double.compare(item2.getRatio(), item1.getRatio()));

        // Collections.sort is stable, so the second sort decides the order: ratio descending, with
        // ties kept in the span-descending order of the first sort. Example: (ratio 0.5, span 2),
        // (0.8, span 1), (0.5, span 1) end as 0.8, then the 0.5 with span 2, then the other 0.5.
        return nutritionalInformationListItems;
    }

    /**
     * These helpers drop updates once the fragment is no longer added.
     */
    private void showLoadingContentError() {
        if (isViewActive()) {
            mView.showLoadingContentError();
        }
    }

    private void showUnavailableContent(@DrawableRes int illustrationResId, @StringRes int messageResId) {
        if (isViewActive()) {
            mView.showUnavailableContent(illustrationResId, messageResId);
        }
    }

    private void showUnavailableContentError() {
        showUnavailableContent(R.drawable.illu_error, R.string.recipes_nutrition_not_available_description);
    }

    private boolean isViewActive() {
        return mView.isActive();
    }

    /**
     * Send Nutritional Information Tracking
     */
    private void sendPageLoadEvent(RecipesRecipe recipe) {
        GSEventCollector eventCollector = mView.getEventCollector();
        // No event is sent when no collector is configured.
        if (eventCollector != null && recipe != null) {
            eventCollector.collectPageLoad(new GSPageLoadEvent(
                    "RECIPE",
                    "Recipe_Nutritional_Info",
                    recipe.getFunctionalId(),
                    recipe.getTitle()));
        }
    }

    /**
     * Defines the color to display for each PnnsItem
     */
    private enum PnnsColor {
        UNKNOWN("UNKNOWN", "#FFFFFF"),
        MEAT_FISH_EGGS("MEAT_FISH_EGGS", "#D63225"),
        DAIRY("DAIRY", "#1D6BC5"),
        STARCHY("STARCHY", "#D8A926"),
        FRUITS_VEGETABLES("FRUITS_VEGETABLES", "#23855A"),
        PULSE_FOOD("PULSE_FOOD", "#9E5D24");

        /**
         * Pnns key
         */
        private String mPnnsKey;

        /**
         * Color associated
         */
        private String mColorHex;

        PnnsColor(String pnnsKey, String colorHex) {
            mPnnsKey = pnnsKey;
            mColorHex = colorHex;
        }

        /**
         * Define the color corresponding to the key
         *
         * @param pnnsKey Pnns key
         * @return Associated color represented by key
         */
        static int getColorFromKey(String pnnsKey) {

            // Unknown or null keys keep UNKNOWN's white, because String.equals(null) is false.
            // parseColor therefore only ever sees the fixed literals above.
            String colorHex = NutritionalInformationPresenter.PnnsColor.UNKNOWN.mColorHex;

            for (NutritionalInformationPresenter.PnnsColor pnnsColor : NutritionalInformationPresenter.PnnsColor.values()) {
                if (pnnsColor.mPnnsKey.equals(pnnsKey)) {
                    colorHex = pnnsColor.mColorHex;
                    break;
                }
            }

            return Color.parseColor(colorHex);
        }
    }
}
