/*
 * Keeps one ShoppingListObject in memory and serves as the presenter that
 * ShoppingListDetailFragment calls. start pushes the list to the view, and the edit methods change
 * that same object in place. getSelectedShoppingListObject hands the same object to whoever saves
 * it. Items are found by id, and an id that matches no item leaves the list unchanged. Only
 * addItem redraws the view; checks, renames and removals do not.
 */
package zensavo.com.shoppinglist.ui.detail.savedialog;

import com.zensavo.modcore.ModError;
import com.zensavo.modcore.component.ComponentCallback;

import java.util.ArrayList;
import java.util.List;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailFragment;

/**
 * Presenter of the save dialog's list: the recipe's ingredients, edited in memory (title, items,
 * checks) until the dialog saves the checked ones into a new or an existing shopping list.
 */
public class ShoppingListDetailDialogPresenter {

    protected final ShoppingListDetailFragment mView;
    protected final ShoppingListObject mShoppingList;

    public ShoppingListDetailDialogPresenter(ShoppingListDetailFragment view, ShoppingListObject shoppingList) {
        mView = view;
        // A null list becomes a new empty one, so mShoppingList is never null once built.
        mShoppingList = shoppingList != null ? shoppingList : new ShoppingListObject();
    }

    public void start() {
        mView.showShoppingList(mShoppingList);
    }

    public ShoppingListObject getSelectedShoppingListObject() {
        return mShoppingList;
    }

    /**
     * The save picker's choices: first a new list under this list's name, then the stored lists in
     * the order readAllShoppingLists gives them.
     */
    public List<String> getShoppingListDialogNames() {
        final List<String> names = new ArrayList<>();
        // The first entry is the new-list option, filled with the list's current name: a list
        // named Soup gives that string resource formatted with Soup.
        names.add(mView.getString(R.string.shoppinglist_detail_save_picker_new_list, mShoppingList.getName()));
        // The stored lists' names are appended in the callback, after the new-list entry. On error
        // the result holds only that first entry.
        ShoppingListApi.getInstance().readAllShoppingLists(new ComponentCallback<List<ShoppingListObject>>() {
            @Override
            public void onSuccess(List<ShoppingListObject> result) {
                for (ShoppingListObject list : result) {
                    names.add(list.getName());
                }
            }

            @Override
            public boolean onError(ModError error) {
                return false;
            }
        });
        return names;
    }

    public void setTitle(String title) {
        mShoppingList.setName(title);
    }

    public void addItem(String name) {
        ShoppingListItem item = new ShoppingListItem();
        item.setName(name);
        // Items added here start checked, so a new item is among the checked ones the dialog
        // saves.
        item.setChecked(true);
        mShoppingList.getItems().add(item);
        mView.showShoppingList(mShoppingList);
    }

    public void checkItem(String itemId, boolean checked) {
        ShoppingListItem item = find(itemId);
        if (item != null) {
            item.setChecked(checked);
        }
    }

    public void renameItem(String itemId, String name) {
        ShoppingListItem item = find(itemId);
        if (item != null) {
            item.setName(name);
        }
    }

    public void removeItem(String itemId) {
        ShoppingListItem item = find(itemId);
        if (item != null) {
            mShoppingList.getItems().remove(item);
        }
    }

    private ShoppingListItem find(String itemId) {
        for (ShoppingListItem item : mShoppingList.getItems()) {
            // The first item whose id equals the one given is returned. Null means no match, which
            // every caller treats as nothing to change.
            if (item.getId().equals(itemId)) {
                return item;
            }
        }
        return null;
    }
}
