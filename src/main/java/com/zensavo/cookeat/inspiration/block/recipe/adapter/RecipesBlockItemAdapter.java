/*
 * Shows a horizontal row of inspiration tiles in which each item is either a recipe tile or a
 * "create your own recipe" tile. getItemViewType decides the tile kind from the model's class.
 * onCreateViewHolder inflates the matching layout and sizes it from the device type.
 * onBindViewHolder casts the model to the type that kind expects. The click listener is pushed
 * into each model and holder at bind time, so it should be set before items are bound.
 */
package com.zensavo.cookeat.inspiration.block.recipe.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.ViewUtils;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.CreateRecipeAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.recipes.adapter.ViewHolderCreateRecipe;

import java.util.ArrayList;
import java.util.List;

public class RecipesBlockItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int RECIPE_VIEW = 0;
    public static final int UGC_CREATION_VIEW = 1;

    /**
     * Passed as the ratio to ViewUtils.setItemViewWidthProportional, chosen by
     * CompatibilityUtil.isTablet, so a tablet uses a smaller share of the parent than a phone.
     */
    private static final float VIEW_PROPORTION_RATIO_PHONE = 0.44f;
    private static final float VIEW_PROPORTION_RATIO_TABLET = 0.3f;
    private static final int VIEW_MAX_WIDTH = 0;

    private List<AbsAdapterModel> mItems = new ArrayList<>();
    private OnAdapterItemClick mOnItemClickListener;

    /**
     * Copies the given elements into the adapter's own list and redraws every row, so later
     * changes to the caller's list are not seen until the next call; a null list makes addAll
     * throw.
     */
    public void setItems(List<AbsAdapterModel> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == RECIPE_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspiration_recipe, parent, false);
            // Both branches apply the same sizing, so recipe and creation tiles come out the same
            // width in the row.
            ViewUtils.setItemViewWidthProportional(parent, view, CompatibilityUtil.isTablet(parent.getContext()) ? VIEW_PROPORTION_RATIO_TABLET : VIEW_PROPORTION_RATIO_PHONE, VIEW_MAX_WIDTH);
            return new RecipesBlockItemsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspiration_create_ugc_recipe, parent, false);
            ViewUtils.setItemViewWidthProportional(parent, view, CompatibilityUtil.isTablet(parent.getContext()) ? VIEW_PROPORTION_RATIO_TABLET : VIEW_PROPORTION_RATIO_PHONE, VIEW_MAX_WIDTH);
            return new ViewHolderCreateRecipe(view);
        }
    }

    /**
     * A null model is skipped. Such a position still gets a creation holder, because instanceof
     * fails on null.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbsAdapterModel model = mItems.get(position);
        if (model != null) {
            // The listener is read at bind time, so a holder keeps whatever listener was set when
            // it was last bound.
            model.setClickListener(mOnItemClickListener);
            // The casts rely on getItemViewType: a RecipesBlockItemsBean always gets a
            // RecipesBlockItemsViewHolder, and any other model gets a ViewHolderCreateRecipe, so
            // non-recipe items must be CreateRecipeAdapterModel or the cast throws.
            if (holder instanceof RecipesBlockItemsViewHolder) {
                ((RecipesBlockItemsViewHolder) holder).bind((RecipesBlockItemsBean) model, mOnItemClickListener);
            } else if (holder instanceof ViewHolderCreateRecipe){
                ((ViewHolderCreateRecipe) holder).bind((CreateRecipeAdapterModel) model, mOnItemClickListener);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (mItems.get(position) instanceof RecipesBlockItemsBean) ? RECIPE_VIEW : UGC_CREATION_VIEW;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Calls no notify method, so rows already on screen keep their old listener until they are
     * bound again.
     */
    public void setOnItemClickListener(OnAdapterItemClick mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
