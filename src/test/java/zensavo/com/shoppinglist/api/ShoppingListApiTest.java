/*
 * Checks ShoppingListApi against its Realm. readAll flattens the stored lists to "name[items]"
 * strings, with "+" after checked items, and clearStoredLists empties the database first. The test
 * creates two lists and adds items to them by id, including to an unknown id, then compares what
 * is read back with the expected order.
 */
package zensavo.com.shoppinglist.api;

import static org.junit.Assert.assertEquals;

import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.ModError;
import com.zensavo.modcore.component.ComponentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * ShoppingListApi set up as InitHelper.initModShoppingList does it, used the way the recipe
 * screen's save dialog uses it: a new list of the checked ingredients, then items added to an
 * existing list, read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListApiTest {

    /**
     * The strings are returned right after the call, so this relies on onSuccess or onError having
     * run before readAllShoppingLists returns; otherwise the list comes back empty.
     */
    private static List<String> readAll(ShoppingListApi api) {
        List<String> lists = new ArrayList<>();
        api.readAllShoppingLists(new ComponentCallback<List<ShoppingListObject>>() {
            @Override
            public void onSuccess(List<ShoppingListObject> result) {
                for (ShoppingListObject list : result) {
                    List<String> items = new ArrayList<>();
                    for (ShoppingListItem item : list.getItems()) {
                        items.add(item.getName() + (item.isChecked() ? "+" : ""));
                    }
                    lists.add(list.getName() + items);
                }
            }

            @Override
            public boolean onError(ModError error) {
                // An error shows up as an "error" entry in the compared string instead of passing
                // silently.
                lists.add("error");
                return true;
            }
        });
        return lists;
    }

    /** Each test starts from no stored list (the stand-in Realm lives as long as the JVM). */
    public static void clearStoredLists() {
        io.realm.Realm.init(RuntimeEnvironment.getApplication());
        // The database is opened by name with the shopping-list module and schema version 1.
        // deleteAll inside one transaction then removes every stored list and item.
        io.realm.Realm realm = io.realm.Realm.getInstance(new io.realm.RealmConfiguration.Builder()
                .name("shoppinglist.realm").modules(new ShoppingListRealmModule()).schemaVersion(1).build());
        realm.executeTransaction(r -> r.deleteAll());
    }

    @Test
    public void aCreatedListAndTheItemsAddedToItAreReadBackNewestFirst() throws Exception {
        clearStoredLists();
        ShoppingListApi.initialize(RuntimeEnvironment.getApplication(),
                new GSModuleConfig.Builder("http://localhost:8089/", "PRO", "GS_FR", "fr", "cookeat-prod-key").build());
        ShoppingListApi api = ShoppingListApi.getInstance();

        ShoppingListObject first = new ShoppingListObject();
        first.setName("Crêpes");
        ShoppingListItem flour = new ShoppingListItem();
        flour.setName("Flour");
        first.getItems().add(flour);
        api.createShoppingList(first, null);
        // The pause makes the two creations happen at different times; the expected order puts the
        // later list, Soup, first.
        Thread.sleep(5);
        ShoppingListObject second = new ShoppingListObject();
        second.setName("Soup");
        api.createShoppingList(second, null);

        // The id is read after createShoppingList, and the expected "Eggs" under Crêpes shows the
        // list gained it.
        api.addItemToShoppingList(first.getId(), "Eggs");
        // An unknown list id adds nothing and does not fail: no "Milk" appears anywhere.
        api.addItemToShoppingList("no-such-list", "Milk");

        // The items were never checked, so none is followed by "+".
        assertEquals("[Soup[], Crêpes[Flour, Eggs]]", readAll(api).toString());
    }
}
