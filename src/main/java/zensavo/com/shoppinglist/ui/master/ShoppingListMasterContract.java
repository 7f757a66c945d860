/*
 * Declares the two sides of the master screen. The view shows lists, highlights one, opens a
 * list's detail and reports whether it is still active. The presenter reads, creates, selects and
 * deletes lists, and takes the first list shown as the default selection.
 */
package zensavo.com.shoppinglist.ui.master;

import java.util.List;

import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * Between the list of shopping lists and its presenter.
 */
public interface ShoppingListMasterContract {

    interface View {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void showShoppingListDetail(String shoppingListId);

        void displayShoppingLists(List<ShoppingListObject> shoppingListObjects);

        void highlightShoppingListItem(String shoppingListId);
    }

    interface Presenter {
        void startShoppingListMaster();

        void createNewShoppingList();

        void onShoppingListSelect(String shoppingListId);

        void deleteShoppingList(String shoppingListId);

        void displayFirstList(String shoppingListId);
    }
}
