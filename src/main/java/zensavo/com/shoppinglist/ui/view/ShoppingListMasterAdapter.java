/*
 * Binds each ShoppingListObject to an item_master row: its name, a plural item count and a delete
 * button. Taps on the row and on the delete button are reported through the callback by list id.
 * The adapter keeps its own copy of the lists, which setItems replaces, plus one selected id.
 * Every change rebinds all rows with notifyDataSetChanged. The selected state shows only when the
 * adapter was built for a tablet.
 */
package zensavo.com.shoppinglist.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * The shopping lists, each with its item count and a delete button. On tablets the selected list
 * stays highlighted.
 */
public class ShoppingListMasterAdapter extends RecyclerView.Adapter<ShoppingListMasterAdapter.ViewHolder> {

    public interface GSShoppingListAdapterCallback {
        void onItemClicked(String shoppingListId);

        void onDeleteItemClicked(String shoppingListId);
    }

    private final Context mContext;
    /**
     * Filled by copying, so adding to or removing from the caller's list does not reach the rows
     * until setItems.
     */
    private final List<ShoppingListObject> mItems = new ArrayList<>();
    private final GSShoppingListAdapterCallback mCallback;
    private final boolean mIsTablet;
    /**
     * Null until setSelectedItemId is called. A null id matches no row, because equals is called
     * on the row's id.
     */
    private String mSelectedId;

    public ShoppingListMasterAdapter(Context context, List<ShoppingListObject> items,
                                     GSShoppingListAdapterCallback callback, boolean isTablet) {
        mContext = context;
        mCallback = callback;
        mIsTablet = isTablet;
        mItems.addAll(items);
    }

    public void setItems(List<ShoppingListObject> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /** Highlights the list and answers its position (0 when it is not shown). */
    public int setSelectedItemId(String shoppingListId) {
        mSelectedId = shoppingListId;
        // All rows are rebound because both the previously selected row and the new one change
        // state.
        notifyDataSetChanged();
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getId().equals(shoppingListId)) {
                return i;
            }
        }
        // The first row also gives 0, so a caller scrolling to the answer lands at the top in both
        // cases.
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_master, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShoppingListObject list = mItems.get(position);
        holder.name.setText(list.getName());
        // The count is passed twice: once to choose the plural form, once as the format argument.
        // In English, 1 item picks the "one" form and 3 items the "other" form, each filled with
        // the number.
        holder.count.setText(mContext.getResources().getQuantityString(R.plurals.shoppinglist_master_item_count,
                list.getItems().size(), list.getItems().size()));
        holder.itemView.setSelected(mIsTablet && list.getId().equals(mSelectedId));
        // Both listeners capture this bind's list, so a recycled holder reports the list it was
        // last bound to.
        holder.itemView.setOnClickListener(v -> mCallback.onItemClicked(list.getId()));
        holder.delete.setOnClickListener(v -> mCallback.onDeleteItemClicked(list.getId()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the row's three views once per holder rather than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_master_name);
            count = itemView.findViewById(R.id.tv_item_master_count);
            delete = itemView.findViewById(R.id.bt_item_master_delete);
        }
    }
}
