/*
 * Displays one shopping list in a ShoppingListDetailFragment hosted in fl_container. The list id
 * is read from the intent's data URI, and the list is loaded asynchronously through
 * ShoppingListApi. Only after the load is a presenter built with the loaded list and given to the
 * fragment; any load error ends the activity. On pause, edits still pending in the fragment are
 * pushed to it.
 */
package com.zensavo.cookeat.shoppinglist;

import android.os.Bundle;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.modcore.ModError;
import com.zensavo.modcore.component.ComponentCallback;

import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailFragment;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailPresenter;

/**
 * One stored shopping list, opened through the shopping list navigator with its id
 * (EXTRA_SHOPPING_LIST_ID): its name and items, editable, each change stored. An unknown list
 * closes the screen.
 */
public class ShoppingListDetailActivity extends CookeatThemeActivity {

    /**
     * Read as a query parameter of the intent's data URI, not from the intent extras.
     */
    public static final String EXTRA_SHOPPING_LIST_ID = "EXTRA_SHOPPING_LIST_ID";

    private ShoppingListDetailFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list_detail);

        // After a configuration change the fragment manager already holds the fragment, so a new
        // one is added only on first creation, and two fragments never stack in the container.
        mFragment = (ShoppingListDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (mFragment == null) {
            mFragment = ShoppingListDetailFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment).commit();
        }
        // Without a data URI the id is null and is passed to readShoppingList as it is.
        String shoppingListId = getIntent().getData() != null
                ? getIntent().getData().getQueryParameter(EXTRA_SHOPPING_LIST_ID) : null;
        ShoppingListApi.getInstance().readShoppingList(shoppingListId, new ComponentCallback<ShoppingListObject>() {
            @Override
            public void onSuccess(ShoppingListObject result) {
                // The fragment has no presenter until this callback runs, so a presenter is made
                // again on every creation, including after recreation.
                mFragment.setPresenter(new ShoppingListDetailPresenter(mFragment, result, ShoppingListApi.getInstance()));
            }

            @Override
            public boolean onError(ModError error) {
                // Every load error closes the screen, whatever its kind.
                finish();
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An edit still in progress (an item's name, the title) is stored on leaving.
        if (mFragment.getView() != null) {
            mFragment.clearRecyclerFocus();
            mFragment.updateTitleWithEditTextContent();
        }
    }
}
