package zensavo.com.shoppinglist.api;

import io.realm.annotations.RealmModule;

import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * The shopping list module's Realm schema.
 */
@RealmModule(library = true, classes = {ShoppingListObject.class, ShoppingListItem.class})
public class ShoppingListRealmModule {
}
