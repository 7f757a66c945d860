/*
 * Hosts the fridge summary screen. It reuses the summary fragment found under its tag or adds a
 * new one, then builds a presenter that joins that fragment to the ingredient, recipe data and
 * recipe search singletons.
 */
package com.zensavo.modrecipes.myfridge.summary;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientApi;

public class MyFridgeSummaryActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fridge_summary);

		// After recreation the fragment manager restores the fragment, so only a first launch adds
		// one. A new presenter is still built each time and hands itself to the fragment through
		// setPresenter.
		MyFridgeSummaryFragment myFridgeSummaryFragment = (MyFridgeSummaryFragment) getSupportFragmentManager().findFragmentByTag(MyFridgeSummaryFragment.TAG);

		if (myFridgeSummaryFragment == null) {
			// Create the fragment
			myFridgeSummaryFragment = MyFridgeSummaryFragment.newInstance();
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, myFridgeSummaryFragment, MyFridgeSummaryFragment.TAG).commit();
		}

		// Create the presenter
		new MyFridgeSummaryPresenter(myFridgeSummaryFragment,
				MyFridgeIngredientApi.getInstance(),
				RecipesApi.getInstance().getRecipesDataSource(),
				RecipesSearchApi.getInstance());
	}
}
