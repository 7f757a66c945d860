/*
 * RecyclerView adapter for the weighing-ingredient list. Each row shows the ingredient's text and
 * a delete icon, and a tap on either is passed to the registered OnItemClickListener with that
 * row's item. The adapter keeps the caller's list by reference. Its mutators change that list in
 * place and then notify the RecyclerView, so the caller's list and the screen stay in step.
 */
package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

import java.util.List;

public class RecipesWeighingIngredientsAdapter extends RecyclerView.Adapter<RecipesWeighingIngredientsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onIngredientItemDescOrWeighingClicked(RecipesWeighingIngredient weighingIngredient);
        void onIngredientItemDeleteClicked(RecipesWeighingIngredient weighingIngredient);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * The same List instance handed to the constructor. Every change below is made to it, so it
     * must be mutable.
     */
    private List<RecipesWeighingIngredient> mWeighingIngredients;

    public RecipesWeighingIngredientsAdapter(List<RecipesWeighingIngredient> weighingIngredients) {
        mWeighingIngredients = weighingIngredients;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_recipe_weighing_ingredient_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mWeighingIngredients.get(position));
    }

    @Override
    public int getItemCount() {
        return mWeighingIngredients.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<RecipesWeighingIngredient> getWeighingIngredients() {
        return mWeighingIngredients;
    }

    /**
     * Clears and refills the held list instead of swapping the reference, so the caller's list and
     * getWeighingIngredients keep seeing current contents.
     */
    public void setWeighingIngredients(List<RecipesWeighingIngredient> weighingIngredients) {
        // Update the existing list instance in place
        mWeighingIngredients.clear();
        mWeighingIngredients.addAll(weighingIngredients);
        notifyDataSetChanged();
    }

    public void updateWeighingIngredient(RecipesWeighingIngredient weighingIngredient) {
        // indexOf relies on the item's equals. An item with no equal entry is ignored, and nothing
        // is notified.
        int index = mWeighingIngredients.indexOf(weighingIngredient);
        if (index == -1) {
            return;
        }
        mWeighingIngredients.set(index, weighingIngredient);
        // Only the changed row is rebound, not the whole list.
        notifyItemChanged(index);
    }

    public void addWeighingIngredient(RecipesWeighingIngredient recipesWeighingIngredient) {
        mWeighingIngredients.add(recipesWeighingIngredient);
        notifyDataSetChanged();
    }

    public void deleteWeighingIngredient(RecipesWeighingIngredient recipesWeighingIngredient) {
        // Removal also relies on equals. An absent item leaves the list as it was, but a full
        // refresh still follows.
        mWeighingIngredients.remove(recipesWeighingIngredient);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDescription;
        ImageView ivDelete;

        public ViewHolder(Context context, View itemView) {
            super(itemView);

            tvDescription = itemView.findViewById(R.id.tv_description);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            // The delete icon is tinted once per holder with the theme attribute's color, not on
            // every bind.
            ivDelete.setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_close_search, R.attr.gs_content_color_reverse));
        }

        /**
         * Click listeners are set again on each bind so that a recycled holder reports its current
         * item. The adapter's listener is read at click time, so it can be set after the rows are
         * bound.
         */
        void bind(RecipesWeighingIngredient weighingIngredient) {
            tvDescription.setOnClickListener(v -> {
                if (getOuterAdapter().mOnItemClickListener != null) {
                    getOuterAdapter().mOnItemClickListener.onIngredientItemDescOrWeighingClicked(weighingIngredient);
                }
            });

            ivDelete.setOnClickListener(v -> {
                if (getOuterAdapter().mOnItemClickListener != null) {
                    getOuterAdapter().mOnItemClickListener.onIngredientItemDeleteClicked(weighingIngredient);
                }
            });

            String descriptionText = weighingIngredient.getName();
            // A weighed ingredient shows its name formatted together with its displayed value.
            // Otherwise only the name is shown.
            if (weighingIngredient.isAlreadyWeighed()) {
                descriptionText = itemView.getContext().getString(R.string.weighing_ingredients_header_item_format,
                        weighingIngredient.getName(), weighingIngredient.getFormattedValueDisplayed());
            }
            tvDescription.setText(descriptionText);
        }

        private RecipesWeighingIngredientsAdapter getOuterAdapter() {
            return RecipesWeighingIngredientsAdapter.this;
        }

    }
}
