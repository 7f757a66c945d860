/*
 * Backs the fridge summary list, where adapter position 0 is always the add row and ingredient i
 * sits at position i + 1. setIngredients replaces the whole list. updateDeletedIngredient removes
 * one entry and animates only that row. The add row forwards its clicks to mAddListener, and each
 * ingredient's delete button forwards to mDeleteListener with that row's item.
 */
package com.zensavo.modrecipes.myfridge.summary.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fridge summary list: an "add ingredients" row first, then one row per selected ingredient
 * with a delete button.
 */
public class MyFridgeSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnAddIngredientsClickListener {
        void onAddIngredientsClick();
    }

    public interface OnDeleteIngredientClickListener {
        void onDeleteIngredientClick(MyFridgeSummaryItem item);
    }

    private static final int TYPE_ADD = 0;
    private static final int TYPE_INGREDIENT = 1;

    private final OnAddIngredientsClickListener mAddListener;
    private final OnDeleteIngredientClickListener mDeleteListener;
    private final List<MyFridgeSummaryItem> mIngredients = new ArrayList<>();

    public MyFridgeSummaryAdapter(@NonNull OnAddIngredientsClickListener addListener,
                                  @NonNull OnDeleteIngredientClickListener deleteListener) {
        mAddListener = addListener;
        mDeleteListener = deleteListener;
    }

    public void setIngredients(@NonNull List<MyFridgeSummaryItem> ingredients) {
        mIngredients.clear();
        mIngredients.addAll(ingredients);
        notifyDataSetChanged();
    }

    /** Takes the ingredient with the item's id out of the list. */
    public void updateDeletedIngredient(@NonNull MyFridgeSummaryItem item) {
        // Matching is by id, not identity, so a separately built item with the same id removes the
        // entry; if no id matches, nothing changes and nothing is notified.
        for (int i = 0; i < mIngredients.size(); i++) {
            if (mIngredients.get(i).getId().equals(item.getId())) {
                mIngredients.remove(i);
                // The add row shifts every ingredient down by one: removing mIngredients index 2
                // removes adapter row 3.
                notifyItemRemoved(i + 1);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADD : TYPE_INGREDIENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the add row gets its click listener at creation, because its action never changes;
        // ingredient rows get theirs at bind time because a recycled row shows another item.
        if (viewType == TYPE_ADD) {
            View view = inflater.inflate(R.layout.item_my_fridge_summary_add, parent, false);
            view.setOnClickListener(v -> mAddListener.onAddIngredientsClick());
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new IngredientViewHolder(inflater.inflate(R.layout.item_my_fridge_summary_ingredient, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IngredientViewHolder) {
            // position - 1 undoes the add-row offset; position 0 never reaches here because its
            // holder is not an IngredientViewHolder.
            MyFridgeSummaryItem item = mIngredients.get(position - 1);
            ((IngredientViewHolder) holder).mName.setText(item.getName());
            ((IngredientViewHolder) holder).mDelete.setOnClickListener(v -> mDeleteListener.onDeleteIngredientClick(item));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the ingredients, for the add row, so an empty fridge still reports a count
        // of 1.
        return mIngredients.size() + 1;
    }

    static class IngredientViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final View mDelete;

        IngredientViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_my_fridge_summary_ingredient_name);
            mDelete = itemView.findViewById(R.id.iv_my_fridge_summary_ingredient_delete);
        }
    }
}
