/*
 * Fills the recipe-detail pack-and-yield widget with a yield label plus the first course name, a
 * button for the recipe's first pack, and a yield selector for choosing among the recipe and its
 * variants. getView must run first, because onRecipeLoaded and onRecipeStateChanged both write to
 * the inflated widget. onRecipeLoaded stores the recipe and rebuilds the yield-to-variant map and
 * the quantity list. It then either hides the widget for food-cooking recipes or sets up the
 * label, pack and selector. The selector is checked again whenever the started state changes.
 */
package com.zensavo.modrecipes.recipe.detail.block.packyield;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesVariant;
import com.zensavo.modrecipes.beans.get.RecipesYield;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackYieldBlock implements RecipeDetailBlock {

    private PackYieldWidget mPackYieldWidget;
    private OnPackClickListener mOnPackClickListener;
    private OnYieldClickListener mOnYieldClickListener;
    /**
     * Maps display quantity to functional id in insertion order, with the recipe itself first and
     * then each variant; this key order is the order of the options handed to the yield listener.
     */
    private Map<String, String> mVariantsMap = new LinkedHashMap<>();
    private RecipesRecipe mRecipe;
    /**
     * Once the recipe is started, the yield selector is disabled no matter how many variants
     * exist.
     */
    private boolean mIsRecipeStarted = false;
    /**
     * Holds raw quantities in the same order as the map's entries, with -1f where a yield is
     * missing.
     */
    private List<Float> mVariantQuantityList;

    @Override
    @NonNull
    public TYPE getType() {
        return TYPE.PACK_YIELD;
    }

    @Override
    @NonNull
    public View getView(LayoutInflater inflater, ViewGroup root) {
        mPackYieldWidget = (PackYieldWidget) inflater.inflate(R.layout.view_block_pack_yield, root, false);
        return mPackYieldWidget;
    }

    @Override
    public void onRecipeLoaded(final RecipesRecipe recipe) {
        mRecipe = recipe;
        // Built before the food-cooking check, so getVariantIdFromYield still works when the
        // widget is hidden.
        populateVariantMap(recipe);
        if(ClassificationsHelper.isFoodCookingRecipe(mRecipe)) {
            mPackYieldWidget.setVisibility(View.GONE);
        } else {
            configureRecipeYieldAndPack(recipe);
        }
    }

    @Override
    public void onRecipeLoadedError() {
        // NOOP
    }

    @Override
    public void onResume() {
        // NOOP
    }

    @Override
    public void onPause() {
        // NOOP
    }

    /**
     * Notify the block when the Recipe state changes.
     *
     * @param isRecipeStarted true if the recipe is started, false otherwise.
     */
    @Override
    public void onRecipeStateChanged(boolean isRecipeStarted) {
        mIsRecipeStarted = isRecipeStarted;
        configureYieldSelector();
    }

    /**
     * Set a callback to get clicks on the pack button
     *
     * @param onPackClickListener callback for the click
     */
    public void setOnPackClickListener(OnPackClickListener onPackClickListener) {
        mOnPackClickListener = onPackClickListener;
    }

    /**
     * Set a callback to get clicks on the yield button
     *
     * @param onYieldClickListener callback for the click
     */
    public void setOnYieldClickListener(OnYieldClickListener onYieldClickListener) {
        mOnYieldClickListener = onYieldClickListener;
    }

    /**
     * Callback for items pack
     */
    public interface OnPackClickListener {
        void onPackClicked(RecipesPack pack, String fatherRecipeId, String language);
    }

    /**
     * Callback for the yield selection
     */
    public interface OnYieldClickListener {
        /**
         * Called when the yield variants are clicked.
         *
         * @param quantities       displayed quantities of the recipe followed by its variants
         * @param defaultQuantity  displayed quantity of the recipe
         * @param quantityValues   quantity values of the recipe followed by its variants
         * @param defaultSubtitle  plural name of the recipe yield unit
         */
        void onYieldClicked(String[] quantities, String defaultQuantity, Float[] quantityValues, String defaultSubtitle);
    }

    @Nullable
    public String getVariantIdFromYield(String yieldKey) {
        // Returns null when no loaded recipe or variant has that display key, for example "3" when
        // only "2" and "4" were loaded.
        return mVariantsMap.get(yieldKey);
    }

    private void configureRecipeYieldAndPack(RecipesRecipe recipe) {
        if (recipe != null) {
            // Yield
            setYieldValue(recipe);
            // Pack
            setPackValue(recipe);
            // Yield selector
            configureYieldSelector();
        }
    }

    private void setYieldValue(RecipesRecipe recipe) {
        if (recipe.getYield() != null) {
            RecipesYield recipeYield = recipe.getYield();

            // Yield title
            String yieldValue = recipeYield.getQuantityDisplay() + " ";

            // A quantity of 1 or less takes the singular unit name and larger ones take the
            // plural: quantity 1 shown as "1" gives "1 " plus the name, and quantity 4 gives "4 "
            // plus the plural name.
            if (recipeYield.getQuantity() <= 1) {
                yieldValue += recipeYield.getUnit().getName();
            } else {
                yieldValue += recipeYield.getUnit().getPluralName();
            }

            // Courses
            String serves = null;
            // Only the first course's name is shown; with no courses the description gets null.
            if(recipe.getCourses() != null && !recipe.getCourses().isEmpty()) {
                serves = recipe.getCourses().first().getName();
            }

            mPackYieldWidget.setYieldValueDescription(serves, yieldValue);
        }
    }

    private void setPackValue(RecipesRecipe recipe) {
        List<RecipesPack> packList = recipe.getPacks();
        if (packList != null && !packList.isEmpty()) {
            // Only the first pack is displayed; with no packs, setPack is never called.
            RecipesPack pack = packList.get(0);
            mPackYieldWidget.setPack(pack.getName(), view -> {
                // The listener is read at click time, so one set after the recipe loaded still
                // receives the click.
                if (mOnPackClickListener != null) {
                    mOnPackClickListener.onPackClicked(pack, recipe.getFid().getFunctionalId(), recipe.getLang());
                }
            });
        }
    }

    private void configureYieldSelector() {
        // The enabled state and the click listener follow the same check, so a disabled selector
        // also has no listener to open the picker.
        mPackYieldWidget.setIsYieldEnabled(mustShowYieldSelector());
        if(mustShowYieldSelector()) {
            mPackYieldWidget.getYieldView().setOnClickListener(createYieldClickListener());
        } else {
            mPackYieldWidget.getYieldView().setOnClickListener(null);
        }
    }

    private View.OnClickListener createYieldClickListener() {
        return v -> {
            // Reads mRecipe at click time, so it reflects the latest loaded recipe; the subtitle
            // is always the plural unit name, whatever the quantity.
            if (mRecipe != null && mRecipe.getYield() != null) {
                String subtitle = mRecipe.getYield().getUnit().getPluralName();
                if (mOnYieldClickListener != null) {
                    mOnYieldClickListener.onYieldClicked(
                            mVariantsMap.keySet().toArray(new String[]{}),
                            mRecipe.getYield().getQuantityDisplay(),
                            mVariantQuantityList.toArray(new Float[]{}),
                            subtitle);
                }
            }
        };
    }

    private void populateVariantMap(RecipesRecipe recipe) {
        mVariantsMap.clear();
        RecipesYield recipeYield = recipe.getYield();
        // A recipe or variant without a yield is keyed "?". For example, recipe "4" with id A and
        // variants "2" (B) and "6" (C) give keys 4, 2, 6 mapped to A, B, C.
        mVariantsMap.put(recipeYield == null ? "?" : recipeYield.getQuantityDisplay(), recipe.getFid().getFunctionalId());
        mVariantQuantityList = new ArrayList<>();
        mVariantQuantityList.add(recipeYield == null ? -1f : recipeYield.getQuantity());
        if (recipe.getVariants() != null) {
            for (RecipesVariant variant : recipe.getVariants()) {
                // A duplicate display key keeps a single map entry at the first key's position,
                // holding the id put last, while the quantity list still gains one entry per
                // yield.
                mVariantsMap.put(variant.getYield() == null ? "?" : variant.getYield().getQuantityDisplay(), variant.getFid().getFunctionalId());
                mVariantQuantityList.add(variant.getYield() == null ? -1f : variant.getYield().getQuantity());
            }
        }
    }

    private boolean mustShowYieldSelector() {
        // Counts distinct display keys, so a variant whose display matches the recipe's does not
        // by itself enable the selector; a size of 1 leaves nothing to choose.
        return mVariantsMap.size() > 1 && !mIsRecipeStarted;
    }
}
