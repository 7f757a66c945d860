/*
 * Exercises shopping lists through the app UI: setUp goes from a first launch to a recipe detail
 * opened from a home tile and waits for an ingredient line. save() opens the save dialog unless it
 * is already in R.id.fragment_container, taps save, picks an entry in the AlertDialog list,
 * confirms, and waits until the recipe fragment is back. row() lays out a window's view tree and
 * climbs from a matching TextView to its RecyclerView row, so that assertions can read the row's
 * other views. Each test gets its own AppRun, which tearDown closes.
 */
package com.zensavo.cookeat.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogFragment;

/**
 * Shopping lists as a user makes them: a recipe's ingredients saved from its detail (opened from
 * the home's news), then the lists from the bottom navigation's entry, one opened, one deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class ShoppingListTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        run.firstLaunch("Multicooker CE851A");
        run.tapText("Soup of the week");
        assertEquals(CktRecipeDetailActivity.class, run.next().getClass());
        // The ingredients' buttons act once the recipe has loaded.
        AppRun.waitFor(() -> run.shows("160 g Tomato"));
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void theCheckedIngredientsGoToANewListThenToTheExistingOne() {
        // Entry 0 creates a new list, which the later steps find under the text Tomato and carrot
        // soup.
        save(0);
        // The second time the carrot is unchecked, and the existing list is picked.
        run.tapText("Add to my shopping list");
        // The top activity's decor view is searched because the open save dialog's ingredient rows
        // sit in that window's tree; the carrot's own checkbox is clicked to uncheck it.
        View carrot = row(run.top().getWindow().getDecorView(), "120 g Carrot");
        ((CheckBox) carrot.findViewById(zensavo.com.shoppinglist.R.id.cb_item_shopping_list_done)).performClick();
        // Entry 1 is the first stored list, the one just created, so this save targets the same
        // list instead of making another.
        save(1);

        run.top().onBackPressed();
        Activity home = run.back();
        TextView badge = home.findViewById(R.id.tv_bottom_shopping_list_count);
        // The badge is polled until it is visible before its text is read.
        AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        run.tap(R.id.tv_bottom_shopping_list);
        View list = row(run.next().getWindow().getDecorView(), "Tomato and carrot soup");
        assertEquals("3 items", ((TextView) list.findViewById(zensavo.com.shoppinglist.R.id.tv_item_master_count)).getText().toString());
    }

    @Test
    public void theListsAreListedFromTheBottomBarOpenedAndDeleted() {
        save(0);
        run.top().onBackPressed();
        run.back();

        run.tap(R.id.tv_bottom_shopping_list);
        Activity lists = run.next();
        assertEquals(ShoppingListActivity.class, lists.getClass());
        run.tap(zensavo.com.shoppinglist.R.id.fab);
        // A new list opens at once, under the default name.
        Activity created = run.next();
        assertEquals(ShoppingListDetailActivity.class, created.getClass());
        // The title is polled because the detail screen fills its EditText after it opens.
        AppRun.waitFor(() -> "My shopping list".equals(((TextView) created.findViewById(
                zensavo.com.shoppinglist.R.id.et_shopping_list_title)).getText().toString()));
        created.onBackPressed();
        run.back();
        TextView count = lists.findViewById(zensavo.com.shoppinglist.R.id.tv_master_number_shopping_lists);
        // Two lists at this point: the recipe's list from save(0) and the default-named one just
        // created.
        AppRun.waitFor(() -> "2 shopping lists".equals(count.getText().toString()));

        run.tapText("Tomato and carrot soup");
        Activity opened = run.next();
        assertEquals(ShoppingListDetailActivity.class, opened.getClass());
        assertTrue(row(opened.getWindow().getDecorView(), "160 g Tomato") != null);
        assertTrue(row(opened.getWindow().getDecorView(), "120 g Carrot") != null);
        opened.onBackPressed();
        run.back();

        // row() returns null when no view shows that text, so this chain throws before clicking if
        // the new list is missing.
        row(lists.getWindow().getDecorView(), "My shopping list")
                .findViewById(zensavo.com.shoppinglist.R.id.bt_item_master_delete).performClick();
        // The count switches to the singular form once the deletion applies, and the recipe's list
        // must remain.
        AppRun.waitFor(() -> "1 shopping list".equals(count.getText().toString()));
        assertTrue(row(lists.getWindow().getDecorView(), "Tomato and carrot soup") != null);
    }

    /**
     * Saves the checked ingredients of the recipe on top, into the picker's row: 0 a new list, n
     * the n-th stored one; the save screen then closes on the recipe.
     */
    private void save(int choice) {
        // Captured once so that the final wait checks the same activity the save started from.
        FragmentManager fragments = ((AppCompatActivity) run.top()).getSupportFragmentManager();
        // On the second save the caller has already tapped Add to my shopping list to uncheck a
        // row, so the dialog is open and tapping again is skipped.
        if (!(fragments.findFragmentById(R.id.fragment_container) instanceof ShoppingListDetailDialogFragment)) {
            run.tapText("Add to my shopping list");
        }
        run.tap(zensavo.com.shoppinglist.R.id.bt_save);
        // getLatestDialog is null or an older dialog until the picker appears, hence the type and
        // isShowing checks inside the poll.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is passed; choice serves as both the position and the id of the clicked
        // entry.
        picker.getListView().performItemClick(null, choice, choice);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> fragments.findFragmentById(R.id.fragment_container) instanceof RecipeDetailFragment);
    }

    /** The list row (a direct child of a list) that shows that text, laid out as drawn. */
    private static View row(View root, String text) {
        // EXACTLY 1080 wide and AT_MOST 20000 high lets the tree take its full content height, so
        // that rows beyond a phone screen are also laid out and findable.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View found = find(root, text);
        // Walks up from the matching TextView until the current view's parent is a RecyclerView,
        // which makes that view the row itself.
        while (found != null && !(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    /**
     * Depth-first in child order: the first TextView whose whole text equals the argument wins, so
     * partial matches never count and later duplicates are never returned.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
