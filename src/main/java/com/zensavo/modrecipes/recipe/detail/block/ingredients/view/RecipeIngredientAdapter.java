/*
 * Keeps its own copy of the ingredient lines and binds each one to a row with an optional section
 * heading, a description and a weighing state box. Lines arrive through setIngredients, may then
 * be regrouped by sortBySection, and single lines are swapped by id through updateIngredient. A
 * heading appears only where a run of equal sections starts, so grouping with sortBySection gives
 * one heading per section. Click listeners are attached at each bind, and only for weighable lines
 * while a listener is set.
 */
package com.zensavo.modrecipes.recipe.detail.block.ingredients.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesIngredientWeighingStateBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ingredient lines of the recipe detail. A weighable line shows its weighing state; a tap on the
 * line tells the listener the ingredient id and whether weighing must start (not weighed yet) or
 * the weighed mark only flips (already weighed).
 */
public class RecipeIngredientAdapter extends RecyclerView.Adapter<RecipeIngredientAdapter.IngredientViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String ingredientId, boolean needStartWeighing);
    }

    /**
     * setIngredients copies into this list, so later changes to the caller's list do not reach the
     * rows.
     */
    private final List<RecipeIngredientItem> mIngredients = new ArrayList<>();
    @Nullable
    private OnItemClickListener mOnItemClickListener;

    public void setIngredients(@NonNull List<RecipeIngredientItem> ingredients) {
        mIngredients.clear();
        mIngredients.addAll(ingredients);
        notifyDataSetChanged();
    }

    /** Groups the lines by section (lines without one first), keeping the order within a section. */
    public void sortBySection() {
        List<String> sections = new ArrayList<>();
        for (RecipeIngredientItem item : mIngredients) {
            // Sections are numbered in order of first appearance; null is never added.
            if (item.getSection() != null && !sections.contains(item.getSection())) {
                sections.add(item.getSection());
            }
        }
        // A line without a section has indexOf -1 and sorts first, and Collections.sort is stable,
        // so lines keep their order within a section. For example, lines in sections A1, null, B,
        // A2 get keys 0, -1, 1, 0 and sort to null, A1, A2, B.
        Collections.sort(mIngredients, (first, second) -> Integer.compare(sections.indexOf(first.getSection()),
                sections.indexOf(second.getSection())));
        notifyDataSetChanged();
    }

    /** Replaces the line with the item's id. */
    public void updateIngredient(@NonNull RecipeIngredientItem item) {
        for (int i = 0; i < mIngredients.size(); i++) {
            // Ids are compared with TextUtils.equals, so two null ids match; only the first
            // matching line is replaced, and an unknown id changes nothing.
            if (TextUtils.equals(mIngredients.get(i).getId(), item.getId())) {
                mIngredients.set(i, item);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rebinds every row because click listeners are attached only during binding.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IngredientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IngredientViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe_detail_ingredient, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IngredientViewHolder holder, int position) {
        RecipeIngredientItem item = mIngredients.get(position);
        // A heading shows on the first line of the list or on a line whose section differs from
        // the previous line's; the section text is set even when the heading is hidden.
        boolean sectionStarts = item.getSection() != null
                && (position == 0 || !TextUtils.equals(item.getSection(), mIngredients.get(position - 1).getSection()));
        holder.mSection.setVisibility(sectionStarts ? View.VISIBLE : View.GONE);
        holder.mSection.setText(item.getSection());
        holder.mDescription.setText(item.getDescription());
        // Every line gets the state box: SET for a weighed line, UNSET otherwise, together with
        // its weight text.
        holder.mWeighingState.setIngredientWeighingState(item.isWeighed()
                        ? RecipesIngredientWeighingStateBox.WEIGHING_STATE.SET : RecipesIngredientWeighingStateBox.WEIGHING_STATE.UNSET,
                item.getWeightText());
        if (item.isWeighable() && mOnItemClickListener != null) {
            // The lambda captures the item of this bind, so after updateIngredient the
            // notifyItemChanged rebind is what makes a tap report the new weighed state.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(item.getId(), !item.isWeighed()));
        } else {
            // A recycled row may still hold an earlier line's listener, so it is cleared;
            // setOnClickListener, even with null, makes the view clickable, hence the
            // setClickable(false) after it.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return mIngredients.size();
    }

    static class IngredientViewHolder extends RecyclerView.ViewHolder {
        final TextView mSection;
        final TextView mDescription;
        final RecipesIngredientWeighingStateBox mWeighingState;

        IngredientViewHolder(View itemView) {
            super(itemView);
            mSection = itemView.findViewById(R.id.tv_recipe_detail_ingredient_section);
            mDescription = itemView.findViewById(R.id.tv_recipe_detail_ingredient_description);
            mWeighingState = itemView.findViewById(R.id.wsb_recipe_detail_ingredient_weighing_state);
        }
    }
}
