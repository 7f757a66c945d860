/*
 * Hosts the ingredient-selection fragment in a screen that can take a module-configured theme and
 * closes on the up button.
 */
package com.zensavo.modrecipes.myfridge.selection;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;

/**
 * Picks the ingredients of the fridge.
 */
public class MyFridgeIngredientSelectionActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme id of 0 means none is configured, so the declared theme stays; setTheme runs
        // before setContentView so the inflated layout uses it.
        if (RecipesApi.getInstance().getModuleConfiguration().getMyFridgeIngredientSelectionTheme() != 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getMyFridgeIngredientSelectionTheme());
        }
        setContentView(R.layout.activity_my_fridge_ingredient_selection);

        // The fragment is added only when the container is empty, so after a configuration change
        // the restored fragment is reused instead of a second one being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, MyFridgeIngredientSelectionFragment.newInstance(),
                            MyFridgeIngredientSelectionFragment.TAG)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like back.
        onBackPressed();
        return true;
    }
}
