package zensavo.com.shoppinglist.ui.detail;

import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogPresenter;

/**
 * Presenter of a stored shopping list opened from the list of lists: the same edits as in the save
 * dialog, each stored at once through {@link ShoppingListApi}. Here a check means bought, so a new
 * item comes unchecked.
 */
public class ShoppingListDetailPresenter extends ShoppingListDetailDialogPresenter {

    private final ShoppingListApi mShoppingListApi;

    public ShoppingListDetailPresenter(ShoppingListDetailFragment view, ShoppingListObject shoppingList,
                                       ShoppingListApi shoppingListApi) {
        super(view, shoppingList);
        mShoppingListApi = shoppingListApi;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        mShoppingListApi.updateShoppingList(mShoppingList);
    }

    @Override
    public void addItem(String name) {
        ShoppingListItem item = new ShoppingListItem();
        item.setName(name);
        mShoppingList.getItems().add(item);
        mShoppingListApi.updateShoppingList(mShoppingList);
        mView.showShoppingList(mShoppingList);
    }

    @Override
    public void checkItem(String itemId, boolean checked) {
        super.checkItem(itemId, checked);
        mShoppingListApi.updateShoppingList(mShoppingList);
    }

    @Override
    public void renameItem(String itemId, String name) {
        super.renameItem(itemId, name);
        mShoppingListApi.updateShoppingList(mShoppingList);
    }

    @Override
    public void removeItem(String itemId) {
        super.removeItem(itemId);
        mShoppingListApi.updateShoppingList(mShoppingList);
    }
}
