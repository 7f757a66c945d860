package zensavo.com.shoppinglist.api;

import android.app.Activity;

/**
 * Opens a shopping list's own screen. The app hosting the shopping lists gives it through
 * {@link ShoppingListApi#setShoppingListNavigator(ShoppingListNavigator)}.
 */
public interface ShoppingListNavigator {
    void startShoppingListDetailActivity(Activity activity, String shoppingListId);
}
