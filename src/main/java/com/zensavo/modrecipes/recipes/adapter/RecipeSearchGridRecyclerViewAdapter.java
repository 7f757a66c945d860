/*
 * Keeps an ordered list of AbsAdapterModel items and a set of selected positions, and shifts the
 * set on each insert or removal so both keep pointing at the same items. The view type of a row is
 * its item's layout id. onCreateViewHolder inflates that layout and lets the first item using it
 * build the holder. onBindViewHolder lets the item at the position fill the holder, then marks the
 * row activated when selection is on and the position is selected. Locking, selection mode and
 * clearing rebind every row, while single inserts, removals and toggles notify only the affected
 * rows.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.RecipesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The grid of a recipes list. Each item makes its own view holder from its layout; recipe tiles
 * are locked when locking is on and the recipe is lockable; items can be selected (notebook
 * multi-selection).
 */
public class RecipeSearchGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItems returns this list itself, so changes made through it send no notification and leave
     * the selection unshifted.
     */
    private final List<AbsAdapterModel> mItems = new ArrayList<>();
    /**
     * A TreeSet keeps positions ascending, so getSelectedItems returns items in list order.
     */
    private final Set<Integer> mSelectedPositions = new TreeSet<>();
    /**
     * While false, no row is shown activated, even if positions are selected.
     */
    private boolean mAllSelectable;

    public List<AbsAdapterModel> getItems() {
        return mItems;
    }

    public void addItems(List<AbsAdapterModel> items) {
        // The old size is read before addAll so the notified range starts at the old end: 5 items
        // plus 3 new notifies (5, 3).
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * A position past the end appends the item.
     */
    public void addItem(AbsAdapterModel item, int position) {
        // Clamping to the size turns a too-large position into an append: with 4 items, position 9
        // becomes index 4.
        int index = Math.min(position, mItems.size());
        mItems.add(index, item);
        // Selected positions at or after the insertion point move up by one: selected {1, 3} with
        // an insert at 2 becomes {1, 4}.
        shiftSelection(index, 1);
        notifyItemInserted(index);
    }

    public void removeItem(int position) {
        // A position outside the list is ignored without any notification.
        if (position >= 0 && position < mItems.size()) {
            mItems.remove(position);
            // The removed row's selection is dropped before later positions move down: {1, 3, 5}
            // minus position 3 gives {1, 5}, then {1, 4}.
            mSelectedPositions.remove(position);
            shiftSelection(position + 1, -1);
            notifyItemRemoved(position);
        }
    }

    private void shiftSelection(int from, int delta) {
        // Builds a new set rather than changing elements of the TreeSet while iterating over it.
        Set<Integer> shifted = new TreeSet<>();
        for (int selected : mSelectedPositions) {
            shifted.add(selected >= from ? selected + delta : selected);
        }
        mSelectedPositions.clear();
        mSelectedPositions.addAll(shifted);
    }

    public void removeAllItems() {
        mItems.clear();
        mSelectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * A recipe tile ends up locked only when locking is on and RecipesHelper reports its recipe as
     * lockable. Turning locking off unlocks every recipe tile. Other item types are left as they
     * are.
     */
    public void setLockingEnabled(boolean lockingEnabled) {
        for (AbsAdapterModel item : mItems) {
            if (item instanceof RecipeAdapterModel) {
                RecipeAdapterModel model = (RecipeAdapterModel) item;
                model.setLocked(lockingEnabled && RecipesHelper.isLockableRecipe(model.getRecipe()));
            }
        }
        notifyDataSetChanged();
    }

    //region Selection

    public void setAllSelectable(boolean allSelectable) {
        // Every row is rebound so its activated state follows the new flag.
        mAllSelectable = allSelectable;
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // Set.remove returns false when the position was not selected, so one call both deselects
        // and selects.
        if (!mSelectedPositions.remove(position)) {
            mSelectedPositions.add(position);
        }
        notifyItemChanged(position);
    }

    public void removeSelection() {
        mSelectedPositions.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedPositions.size();
    }

    public List<AbsAdapterModel> getSelectedItems() {
        List<AbsAdapterModel> selected = new ArrayList<>();
        // Positions at or past the current item count are skipped.
        for (int position : mSelectedPositions) {
            if (position < mItems.size()) {
                selected.add(mItems.get(position));
            }
        }
        return selected;
    }

    //endregion

    @Override
    public int getItemViewType(int position) {
        // Using the layout id as the view type lets onCreateViewHolder inflate it directly.
        return mItems.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Items sharing a layout get their holder from the first of them. When no current item
        // uses the layout, the method throws.
        for (AbsAdapterModel item : mItems) {
            if (item.getLayoutId() == viewType) {
                return item.initViewHolder(view);
            }
        }
        throw new IllegalStateException("No item with layout " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mItems.get(position).configureViewHolder(holder);
        // Activated state is set on every bind, so a reused view does not keep the highlight of
        // its previous row.
        holder.itemView.setActivated(mAllSelectable && mSelectedPositions.contains(position));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The adapter position is NO_POSITION once the row has left the data. In that case, or
        // past the end, the model is not told.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < mItems.size()) {
            mItems.get(position).onViewHolderRecycled(holder);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
