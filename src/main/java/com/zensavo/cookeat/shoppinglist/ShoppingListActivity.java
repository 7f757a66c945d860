package com.zensavo.cookeat.shoppinglist;

import android.os.Bundle;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;

import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterFragment;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterPresenter;

/**
 * The user's shopping lists, reached from the bottom navigation: the shopping list module's list of
 * lists with its presenter, above the bottom bar. A list opens through the module's navigator.
 */
public class ShoppingListActivity extends CookeatThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);

        ShoppingListMasterFragment fragment =
                (ShoppingListMasterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment == null) {
            fragment = ShoppingListMasterFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
        // The presenter hands itself to the fragment, which keeps the only reference.
        new ShoppingListMasterPresenter(fragment, ShoppingListApi.getInstance(),
                getString(R.string.shoppinglist_master_new_list_name));
    }
}
