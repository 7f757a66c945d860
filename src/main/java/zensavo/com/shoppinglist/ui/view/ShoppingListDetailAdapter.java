package zensavo.com.shoppinglist.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to handle adding, deleting, renaming and setting items to a shopping list.
 */
public class ShoppingListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context
     */
    private Context mContext;

    /**
     * Define the available kind of view types.
     */
    private enum ADAPTER_MODEL_TYPES {
        /**
         * These ints are the view types returned by getItemViewType and compared in
         * onCreateViewHolder and onBindViewHolder.
         */
        VIEW_TYPE_ITEM_CREATED(0),
        VIEW_TYPE_ITEM_CREATION(1);
        private final int value;

        ADAPTER_MODEL_TYPES(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Used for creating created items.
     */
    private class ViewHolderItemCreated extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        LinearLayout bottomView;
        EditText etName;
        CheckBox checkBox;
        TextView endView;
        TextWatcher textWatcher;

        ViewHolderItemCreated(final View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_shopping_master);
            bottomView = (LinearLayout) itemView.findViewById(R.id.ll_bottom_wrapper);
            etName = (EditText) itemView.findViewById(R.id.et_item_shopping_list_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_item_shopping_list_done);
            endView = (TextView) itemView.findViewById(R.id.bt_item_shopping_list_delete);
            endView.setOnClickListener((final View v) -> {
                // getAdapterPosition can be -1 while the layout is changing, and the range check
                // drops that case. The id is read before the entry is removed. Nothing is removed
                // when there are no callbacks.
                final int position = getAdapterPosition();
                if (getOuterAdapter().mCallbacks != null && position < getOuterAdapter().mItems.size() && position >= 0) {
                    getOuterAdapter().mCallbacks.removeItem(getOuterAdapter().mItems.get(position).getId());
                    getOuterAdapter().mItems.remove(position);
                    getOuterAdapter().notifyItemRemoved(position);
                }
            });
        }

        private ShoppingListDetailAdapter getOuterAdapter() {
            return ShoppingListDetailAdapter.this;
        }
    }

    /**
     * Used for creating the creation item.
     */
    public class ViewHolderItemCreation extends RecyclerView.ViewHolder {
        ImageButton addButton;
        EditText etName;

        ViewHolderItemCreation(final View itemView) {
            super(itemView);

            addButton = (ImageButton) itemView.findViewById(R.id.ib_item_shopping_list_creation_add);
            etName = (EditText) itemView.findViewById(R.id.et_item_shopping_list_name);
        }

        public void clearName() {
            etName.setText("");
        }
    }

    /**
     * Interface to notify the parent of this adapter of changes made to the items.
     */
    public interface GSShoppingItemAdapterCallbacks {
        /**
         * Called when asking the parent to add a shopping item.
         *
         * @param itemName name of the item.
         */
        void shoppingItemCreationRequest(String itemName);

        void checkPosition(String itemId, boolean check);

        void removeItem(String itemId);

        /**
         * To notify the parent that an item has been modified and to save the modifications.
         *
         * @param itemId id of the ShoppingListItem
         * @param name   new name
         */
        void updateIngredientName(String itemId, String name);

        /**
         * To notify the parent that it is necessary to put the focus on the corresponding position item.
         *
         * @param focusPosition position of the focus
         * @param requestFocus  to set to {@code true} to focus the item, {@code false} otherwise
         */
        void focusPosition(int focusPosition, boolean requestFocus);
    }

    /**
     * GSShoppingItemAdapterCallbacks.
     */
    private GSShoppingItemAdapterCallbacks mCallbacks;

    /**
     * List of the shoppingItems.
     */
    private List<ShoppingListItem> mItems;

    //Listeners
    private TextWatcher mTextWatcherCreated;
    private TextWatcher mTextWatcherCreation;

    /**
     * To know if items can be added, deleted or modified in the list.
     */
    private boolean mIsEditableList;

    /**
     * To know if the focus must be put on the creation item or not.
     */
    private boolean haveToFocusCreation = false;

    /**
     * Default constructor.
     *
     * @param context          context to inflate the layout.
     * @param callbacks        to make the parent aware of changes made to the items.
     * @param shoppingListItem listing the created items.
     * @param isEditableList   to know if we can add/delete/modify items in the list
     */
    public ShoppingListDetailAdapter(final Context context, final GSShoppingItemAdapterCallbacks callbacks, final List<ShoppingListItem> shoppingListItem, final boolean isEditableList) {
        super();
        mContext = context;
        mCallbacks = callbacks;
        mIsEditableList = isEditableList;

        // The caller's list is kept by reference, not copied. In editable mode a blank creation
        // row is appended to it, and setItems later clears and refills it.
        mItems = shoppingListItem;
        addCreationItem();
    }

    /**
     * Default constructor.
     *
     * @param context        context to inflate the layout.
     * @param callbacks      to make the parent aware of changes made to the items.
     * @param isEditableList to know if we can add/delete/modify items in the list .
     */
    public ShoppingListDetailAdapter(final Context context, final GSShoppingItemAdapterCallbacks callbacks, final boolean isEditableList) {
        // A fresh mutable list is used because addCreationItem appends to it.
        this(context, callbacks, new ArrayList<>(), isEditableList);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATED.getValue()) {
            final View view = inflater.inflate(R.layout.item_detail_created, parent, false);
            viewHolder = new ViewHolderItemCreated(view);
        } else if (viewType == ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATION.getValue()) {
            final View view = inflater.inflate(R.layout.item_detail_creation, parent, false);
            viewHolder = new ViewHolderItemCreation(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(final int position) {
        // Only the last position of an editable list is the creation row. For example, with 3
        // items plus the creation row the size is 4, and position 3 is the creation row while
        // positions 0 to 2 are items.
        return (position != mItems.size() - 1 || !mIsEditableList) ? ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATED.getValue() : ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATION.getValue();
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder   the ViewHolder which should be updated
     * @param position the position in the items List
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATED.getValue()) {
            bindCreatedItem((ViewHolderItemCreated) holder, position);
        } else if (holder.getItemViewType() == ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATION.getValue()) {
            bindCreationItem((ViewHolderItemCreation) holder, position);
        }
    }

    private void bindCreationItem(@NonNull final ViewHolderItemCreation viewHolderItemCreation, final int position) {

        //Listener to request the creation of a shopping item
        viewHolderItemCreation.addButton.setOnClickListener((final View v) -> {
            shoppingItemCreationRequest(viewHolderItemCreation.etName);
        });

        // The watcher this adapter last attached is removed first, so a recycled row does not
        // collect watchers across binds.
        if (mTextWatcherCreated != null) {
            viewHolderItemCreation.etName.removeTextChangedListener(mTextWatcherCreated);
        }
        mTextWatcherCreated = new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
                // The name is kept to one line. When the text wraps to a second line, its last
                // character is dropped and the cursor moves to the end.
                if (viewHolderItemCreation.etName.getLayout() != null && viewHolderItemCreation.etName.getLayout().getLineCount() > 1) {
                    final Editable deleted = viewHolderItemCreation.etName.getText().delete(viewHolderItemCreation.etName.getText().length() - 1, viewHolderItemCreation.etName.getText().length());
                    viewHolderItemCreation.etName.setText(deleted.toString());
                    viewHolderItemCreation.etName.setSelection(viewHolderItemCreation.etName.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                //Do nothing
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                //Do nothing
            }

        };

        viewHolderItemCreation.etName.addTextChangedListener(mTextWatcherCreated);

        viewHolderItemCreation.etName.setOnEditorActionListener((final TextView v, final int actionId, final KeyEvent event) -> {
            // DONE with empty text is ignored. Returning true consumes every editor action on the
            // creation row.
            if (actionId == EditorInfo.IME_ACTION_DONE && v.getText().length() > 0) {
                shoppingItemCreationRequest(viewHolderItemCreation.etName);
            }

            return true;
        });

        //Manage focus on item creation
        if (haveToFocusCreation) {
            // Add focus to item creation if necessary
            viewHolderItemCreation.etName.requestFocus();
            if (mCallbacks != null) {
                mCallbacks.focusPosition(position, true);
            }
            haveToFocusCreation = false;
        }
    }

    private void bindCreatedItem(@NonNull final ViewHolderItemCreated viewHolderItemCreated, final int position) {
        final ShoppingListItem shoppingListItem = mItems.get(position);

        if (shoppingListItem != null) {
            final String name = shoppingListItem.getName();
            // A null name is shown as empty, so a recycled row does not keep a previous name.
            if (name != null) {
                viewHolderItemCreated.etName.setText(name);
            } else {
                viewHolderItemCreated.etName.setText("");
            }

            /* Swipe to delete is only enabled on editable lists */
            if (!mIsEditableList) {
                viewHolderItemCreated.swipeLayout.setSwipeEnabled(false);
            } else {
                // The delete view is revealed from the trailing edge: the right edge in
                // left-to-right layouts and the left edge in right-to-left layouts. The opposite
                // edge is removed so only one swipe direction works.
                if (mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    viewHolderItemCreated.swipeLayout.getDragEdgeMap().remove(SwipeLayout.DragEdge.Left);
                    viewHolderItemCreated.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolderItemCreated.bottomView);
                } else {
                    viewHolderItemCreated.swipeLayout.getDragEdgeMap().remove(SwipeLayout.DragEdge.Right);
                    viewHolderItemCreated.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolderItemCreated.bottomView);
                }
            }

            //Manage done action of the keyboard
            final ShoppingListDetailAdapter shoppingListDetailAdapter = this;

            viewHolderItemCreated.etName.setOnEditorActionListener((final TextView v, final int actionId, final KeyEvent event) -> {
                // Clearing focus triggers the focus listener below, which saves the name.
                // Returning false leaves the action to default handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE && v.getText().length() > 0) {

                    // Remove focus from item and hide keyboard.
                    v.clearFocus();
                    final InputMethodManager imm = (InputMethodManager) shoppingListDetailAdapter.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                return false;
            });

            if (viewHolderItemCreated.textWatcher != null) {
                viewHolderItemCreated.etName.removeTextChangedListener(viewHolderItemCreated.textWatcher);
            }

            mTextWatcherCreation = new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable s) {
                    if (viewHolderItemCreated.etName.getLayout() != null && viewHolderItemCreated.etName.getLayout().getLineCount() > 1) {
                        final Editable deleted = viewHolderItemCreated.etName.getText().delete(viewHolderItemCreated.etName.getText().length() - 1, viewHolderItemCreated.etName.getText().length());
                        viewHolderItemCreated.etName.setText(deleted.toString());
                        viewHolderItemCreated.etName.setSelection(viewHolderItemCreated.etName.getText().length());
                    }
                }

                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    //Do nothing
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    //Do nothing
                }

            };

            viewHolderItemCreated.etName.addTextChangedListener(mTextWatcherCreation);
            viewHolderItemCreated.textWatcher = mTextWatcherCreation;

            // A renamed item is saved only when the field loses focus, not on each keystroke.
            viewHolderItemCreated.etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    if (!hasFocus && shoppingListDetailAdapter.mCallbacks != null) {
                        shoppingListDetailAdapter.mCallbacks.updateIngredientName(shoppingListItem.getId(), viewHolderItemCreated.etName.getText().toString());
                    }
                }
            });

            //Manage crossItemOut
            viewHolderItemCreated.checkBox.setOnCheckedChangeListener(null);
            // The listener was cleared just above, so setting the bound state does not fire the
            // listener left over from the row's previous item.
            viewHolderItemCreated.checkBox.setChecked(shoppingListItem.isChecked());
            crossItemOut(viewHolderItemCreated, shoppingListItem.isChecked());
            viewHolderItemCreated.etName.setTextColor(CharteUtils.getColor(mContext, shoppingListItem.isChecked() ? R.attr.gs_content_color_main : R.attr.gs_content_color_light));

            // The check change and strike-through only happen when callbacks exist, but the text
            // colour always follows the checked state: main colour when checked, light when
            // unchecked.
            viewHolderItemCreated.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (shoppingListDetailAdapter.mCallbacks != null) {
                    shoppingListDetailAdapter.mCallbacks.checkPosition(shoppingListItem.getId(), isChecked);
                    shoppingListDetailAdapter.crossItemOut(viewHolderItemCreated, isChecked);
                }

                if (isChecked) {
                    viewHolderItemCreated.etName.setTextColor(CharteUtils.getColor(shoppingListDetailAdapter.mContext, R.attr.gs_content_color_main));
                } else {
                    viewHolderItemCreated.etName.setTextColor(CharteUtils.getColor(shoppingListDetailAdapter.mContext, R.attr.gs_content_color_light));
                }
            });

        }
    }

    /**
     * Used to propagate to the parent the request for shopping item creation.
     *
     * @param editText EditText view attached to the creation item.
     */
    private void shoppingItemCreationRequest(final EditText editText) {
        // Empty text is ignored. After a request, the field is cleared and the next bind of the
        // creation row takes focus.
        if (mCallbacks != null && !TextUtils.equals("", editText.getText().toString())) {
            mCallbacks.shoppingItemCreationRequest(editText.getText().toString());
            editText.setText("");
            haveToFocusCreation = true;
        }
    }

    /**
     * Manage styling of a crossed out item.
     * In editable lists the text is struck through, otherwise the name view is set as selected or not.
     *
     * @param viewHolderItemCreated view holder
     * @param isCrossed             state of cross out
     */
    private void crossItemOut(final ViewHolderItemCreated viewHolderItemCreated, final boolean isCrossed) {
        // Read-only lists reflect the crossed state through the view's selected state. Editable
        // lists toggle only the strike-through bit and keep the other paint flags.
        if (!mIsEditableList) {
            viewHolderItemCreated.etName.setSelected(isCrossed);
        } else {
            if (isCrossed) {
                viewHolderItemCreated.etName.setPaintFlags(viewHolderItemCreated.etName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolderItemCreated.etName.setPaintFlags(viewHolderItemCreated.etName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }


    /**
     * Provides the size of the dataset.
     *
     * @return size of the items List
     */
    @Override
    public int getItemCount() {
        // In editable mode the count includes the trailing creation row.
        return mItems.size();
    }

    /**
     * Used to get created shopping items.<br/>
     * INFO : Do not use the received list as it could lead to IndexOutOfBoundsException
     *
     * @return List of shopping items {@link ShoppingListItem}.
     */
    public List<ShoppingListItem> getItems() {
        if (mIsEditableList) {
            // The returned list is a view backed by mItems, not a copy, and it leaves out the
            // trailing creation row. For example, 4 entries give the first 3.
            return mItems.subList(0, mItems.size() - 1);
        } else {
            return mItems;
        }
    }

    /**
     * Set the list of items
     *
     * @param shoppingListItems the list of items fill in the list
     */
    public void setItems(final List<ShoppingListItem> shoppingListItems) {
        // The same list instance is refilled in place, so a caller holding it sees the change.
        mItems.clear();
        mItems.addAll(shoppingListItems);
        addCreationItem();
        notifyDataSetChanged();
    }

    /**
     * Add the ShoppingListItem used to add a new item.
     */
    private void addCreationItem() {
        // One blank row is added per call. Every refill starts from a cleared list, so exactly one
        // trailing creation row exists.
        if (mIsEditableList) {
            mItems.add(new ShoppingListItem());
        }
    }

}
