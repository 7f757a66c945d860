/*
 * Exercises the shopping-list save dialog on an AppCompatActivity. saveInto opens the dialog on a
 * three-ingredient list with every item checked, unticks one row, and presses save. It then picks
 * an entry in the chooser dialog that opens and confirms. stored() flattens what the API holds,
 * and saves counts the calls to the app's callback. The test saves twice and checks both the
 * stored lists and the callback count.
 */
package zensavo.com.shoppinglist.ui.detail.savedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.zensavo.cookeat.R;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.ModError;
import com.zensavo.modcore.component.ComponentCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.ShoppingListApiTest;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * The save dialog as CktRecipeDetailActivity opens it on a tablet, with the recipe's ingredients
 * all checked, on the ShoppingListApi InitHelper sets up: the ingredients left checked are saved
 * into a new list, then into that existing list, and the app's callback hears of each save.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListDetailDialogFragmentTest {

    private AppCompatActivity activity;
    private int saves;

    @Before
    public void setUp() {
        ShoppingListApiTest.clearStoredLists();
        ShoppingListApi.initialize(RuntimeEnvironment.getApplication(),
                new GSModuleConfig.Builder("http://localhost:8089/", "PRO", "GS_FR", "fr", "cookeat-prod-key").build());
        // Counts each save reported through the app's callback.
        ShoppingListApi.getInstance().setOnShoppingListDetailDialogCallback(a -> saves++);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.GSCookeatTheme);
    }

    /** As CktRecipeDetailActivity.createRecipeShoppingList builds it. */
    private static ShoppingListObject recipeList() {
        ShoppingListObject list = new ShoppingListObject();
        list.setName("Quiche");
        list.setHasBeenFocusedByUser(true);
        RealmList<ShoppingListItem> items = new RealmList<>();
        for (String name : new String[] {"Eggs", "Cream", "Bacon"}) {
            ShoppingListItem item = new ShoppingListItem();
            item.setName(name);
            // Every ingredient starts checked, so only the one named by saveInto is left out of a
            // save.
            item.setChecked(true);
            items.add(item);
        }
        list.setItems(items);
        return list;
    }

    private void saveInto(int choice, String uncheck) {
        ShoppingListDetailDialogFragment dialog =
                ShoppingListDetailDialogFragment.newInstance(activity.getSupportFragmentManager(), recipeList());
        dialog.show();
        // Idling lets the dialog's fragment transaction run, so its view exists.
        ShadowLooper.idleMainLooper();
        RecyclerView items = dialog.getView().findViewById(R.id.rv_shopping_list_items);
        // Without a measure and layout pass the RecyclerView creates no rows, getChildCount() is
        // 0, and nothing would be unticked.
        items.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 800, 2000);
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            String name = ((android.widget.TextView) row.findViewById(R.id.et_item_shopping_list_name)).getText().toString();
            // Only the row whose name matches is unticked.
            if (name.equals(uncheck)) {
                ((CheckBox) row.findViewById(R.id.cb_item_shopping_list_done)).setChecked(false);
            }
        }
        dialog.getView().findViewById(R.id.bt_save).performClick();
        // Saving opens a single-choice AlertDialog. In the test, index 0 saves into a new list and
        // index 1 into the list created by the first save.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().setItemChecked(choice, true);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> stored() {
        List<String> lists = new ArrayList<>();
        ShoppingListApi.getInstance().readAllShoppingLists(new ComponentCallback<List<ShoppingListObject>>() {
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
                // Errors are ignored here, which leaves the returned list empty.
                return false;
            }
        });
        return lists;
    }

    @Test
    public void theCheckedIngredientsGoIntoANewListThenIntoThatList() {
        saveInto(0, "Cream");
        // Cream was unticked, so only Eggs and Bacon are stored, and without "+", so stored items
        // are not marked checked.
        assertEquals("[Quiche[Eggs, Bacon]]", stored().toString());
        // The dialog is gone once the save completes.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ShoppingListDetailDialogFragment.TAG));

        // The second dialog is built from a new, fully checked recipe list, so unticking Bacon
        // leaves Eggs and Cream.
        saveInto(1, "Bacon");
        // The second save appends Eggs and Cream to the existing Quiche list rather than creating
        // another list.
        assertEquals("[Quiche[Eggs, Bacon, Eggs, Cream]]", stored().toString());
        // The callback fires once per save.
        assertEquals(2, saves);
    }
}
