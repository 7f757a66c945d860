/*
 * Shows one shopping list and passes its edits on. onCreateView inflates the title field and the
 * item list, and gives the adapter the editable flag stored by newInstance. onViewCreated then
 * starts the presenter, which answers through showShoppingList. Each adapter callback goes to the
 * matching presenter method. setPresenter has to be called before the view is created, or start is
 * never called. updateTitleWithEditTextContent and clearRecyclerFocus need both the view and the
 * presenter to exist.
 */
package zensavo.com.shoppinglist.ui.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogPresenter;
import zensavo.com.shoppinglist.ui.view.ShoppingListDetailAdapter;

/**
 * A shopping list's title and items. Editable lists take new items, renames and swipes to
 * delete; every change goes to the presenter.
 */
public class ShoppingListDetailFragment extends Fragment implements ShoppingListDetailAdapter.GSShoppingItemAdapterCallbacks {

    /**
     * Key of the editable flag. onCreateView reads it through getArguments, so the fragment is
     * meant to be built with newInstance, which sets it.
     */
    private static final String ARG_EDITABLE = "ARG_EDITABLE";

    private ShoppingListDetailDialogPresenter mPresenter;
    private ShoppingListDetailAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditText mEtTitle;

    public static ShoppingListDetailFragment newInstance(boolean isEditableList) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDITABLE, isEditableList);
        ShoppingListDetailFragment fragment = new ShoppingListDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(ShoppingListDetailDialogPresenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        mEtTitle = view.findViewById(R.id.et_shopping_list_title);
        mRecyclerView = view.findViewById(R.id.rv_shopping_list_items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ShoppingListDetailAdapter(getContext(), this, getArguments().getBoolean(ARG_EDITABLE));
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a presenter nothing fills the title or the rows, since only the presenter calls
        // showShoppingList.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    public void showShoppingList(ShoppingListObject shoppingList) {
        // A list pushed before onCreateView is dropped because the views are still null. The items
        // are copied into a new ArrayList, so the adapter holds its own list rather than the
        // presenter's.
        if (mEtTitle != null) {
            mEtTitle.setText(shoppingList.getName());
            mAdapter.setItems(new ArrayList<>(shoppingList.getItems()));
        }
    }

    /** Ends any edit in the items, so a pending rename reaches the presenter. */
    public void clearRecyclerFocus() {
        // findFocus gives the focused view inside the list, or null when no row holds focus.
        View focused = mRecyclerView.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    public void updateTitleWithEditTextContent() {
        mPresenter.setTitle(mEtTitle.getText().toString());
    }

    @Override
    public void shoppingItemCreationRequest(String itemName) {
        mPresenter.addItem(itemName);
    }

    @Override
    public void checkPosition(String itemId, boolean check) {
        mPresenter.checkItem(itemId, check);
    }

    @Override
    public void removeItem(String itemId) {
        mPresenter.removeItem(itemId);
    }

    @Override
    public void updateIngredientName(String itemId, String name) {
        mPresenter.renameItem(itemId, name);
    }

    @Override
    public void focusPosition(int focusPosition, boolean requestFocus) {
        // Scrolls only when focus is requested, bringing that row into view; otherwise the call
        // does nothing.
        if (requestFocus) {
            mRecyclerView.scrollToPosition(focusPosition);
        }
    }
}
