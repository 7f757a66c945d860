/*
 * Shows a recipe's ingredient list in a RecyclerView above a bottom action area, which is either a
 * lone shopping-list layout or a multi-action bar. Callers pass ingredients in with setIngredients
 * or updateIngredient, toggle the weighing and nutritional-information actions, and attach click
 * listeners. The two visibility flags are kept so that each toggle can work out again which bottom
 * layout to show. Every constructor builds the same content through initView, so the view works
 * whether it is created in code or inflated from XML.
 */
package com.zensavo.modrecipes.recipe.detail.block.ingredients.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zensavo.modrecipes.R;

import java.util.List;

public class FLIngredients extends FrameLayout {

    private RecipeIngredientAdapter mIngredientAdapter;
    private View mLayoutOneElement;
    private View mLayoutMultipleElements;
    private View mLayoutMultipleElementsShoppingList;
    /**
     * Kept across calls because the choice of bottom layout depends on both flags together, not
     * only on the one just changed.
     */
    private boolean mIsNutritionalInformationVisible;
    private boolean mIsWeighingVisible;
    private View mLayoutMultipleElementsNutritionalInfo;
    private View mLayoutMultipleElementsWeighing;

    public FLIngredients(Context context) {
        super(context);
        initView();
    }

    public FLIngredients(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FLIngredients(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the content's root layout params from XML are not applied;
        // addView at the end attaches it with this FrameLayout's default params.
        View content = inflate(getContext(), R.layout.view_recipe_detail_ingredients, null);
        RecyclerView rvIngredients = ((RecyclerView) content.findViewById(R.id.rv_ingredients));
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling container.
        rvIngredients.setNestedScrollingEnabled(false);
        rvIngredients.setLayoutManager(new LinearLayoutManager(getContext()));
        mIngredientAdapter = new RecipeIngredientAdapter();
        rvIngredients.setAdapter(mIngredientAdapter);

        mLayoutOneElement = content.findViewById(R.id.ll_bottom_one_element);
        // The lone layout starts visible, while the multi-action layout keeps its XML visibility
        // until one of the show methods runs.
        mLayoutOneElement.setVisibility(VISIBLE);
        mLayoutMultipleElements = content.findViewById(R.id.cl_bottom_multiple_elements);
        mLayoutMultipleElementsWeighing = content.findViewById(R.id.cl_weighing);
        mLayoutMultipleElementsShoppingList = content.findViewById(R.id.cl_shopping_list);
        mLayoutMultipleElementsNutritionalInfo = content.findViewById(R.id.cl_nutritional_info);

        addView(content);
    }

    public void setIngredients(List<RecipeIngredientItem> ingredients) {
        mIngredientAdapter.setIngredients(ingredients);
        mIngredientAdapter.sortBySection();
    }

    public void updateIngredient(RecipeIngredientItem item) {
        mIngredientAdapter.updateIngredient(item);
    }

    private void showMultipleElementsLayout() {
        // If either action is visible, the multi-action bar is shown. For example, with weighing
        // hidden and nutritional info shown, the bar still appears and only the weighing item
        // inside it is gone. The lone layout comes back only when both flags are false.
        boolean showMultipleActions = mIsNutritionalInformationVisible || mIsWeighingVisible;
        mLayoutOneElement.setVisibility(showMultipleActions ? GONE : VISIBLE);
        mLayoutMultipleElements.setVisibility(showMultipleActions ? VISIBLE : GONE);
    }

    public void showWeighingButton(boolean visible) {
        mIsWeighingVisible = visible;
        mLayoutMultipleElementsWeighing.setVisibility(mIsWeighingVisible ? VISIBLE : GONE);
        showMultipleElementsLayout();
    }

    public void showNutritionalInformationButton(boolean visible) {
        mIsNutritionalInformationVisible = visible;
        mLayoutMultipleElementsNutritionalInfo.setVisibility(mIsNutritionalInformationVisible ? VISIBLE : GONE);
        showMultipleElementsLayout();
    }

    public void enableWeighingButton(boolean enable) {
        // Changes only the enabled state; showWeighingButton decides separately whether the item
        // is shown.
        mLayoutMultipleElementsWeighing.setEnabled(enable);
    }

    public void setOnAddToShoppingListClickListener(OnClickListener listener) {
        // Both layouts get the same listener, so the shopping-list action behaves the same way
        // whichever bottom layout is on screen.
        mLayoutMultipleElementsShoppingList.setOnClickListener(listener);
        mLayoutOneElement.setOnClickListener(listener);
    }

    public void setOnWeighingClickListener(OnClickListener listener) {
        mLayoutMultipleElementsWeighing.setOnClickListener(listener);
    }

    public void setOnNutritionalInformationClickListener(OnClickListener listener) {
        mLayoutMultipleElementsNutritionalInfo.setOnClickListener(listener);
    }

    @FunctionalInterface
    public interface OnIngredientClickListener {
        void onIngredientClick(String ingredient, boolean checked);
    }

    public void setOnIngredientClickListener(@Nullable OnIngredientClickListener listener) {
        if (listener == null) {
            // A null listener clears the adapter's callback; otherwise the adapter's item clicks
            // are passed on unchanged through a method reference.
            mIngredientAdapter.setOnItemClickListener(null);
        } else {
            mIngredientAdapter.setOnItemClickListener(listener::onIngredientClick);
        }
    }
}
