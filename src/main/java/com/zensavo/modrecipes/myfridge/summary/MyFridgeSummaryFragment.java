/*
 * Shows the fridge ingredients as a list, plus a button that reports how many recipes match them.
 * The presenter is created by the host activity and handed in through setPresenter before the view
 * is built. The fragment forwards list deletions and button taps to the presenter and calls start
 * on every resume. The presenter calls back through the View methods to fill the adapter, mark
 * deleted rows and update the button. Page loads are reported through the event collector taken
 * from the recipes module configuration.
 */
package com.zensavo.modrecipes.myfridge.summary;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryAdapter;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryItem;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import java.util.ArrayList;
import java.util.List;

public class MyFridgeSummaryFragment extends GSTrackablePageLoadFragment implements MyFridgeSummaryContract.View {

	/**
	 * The host activity uses this tag to find an existing instance before adding a new one.
	 */
	public static final String TAG = "MyFridgeSummaryFragment";

	private MyFridgeSummaryAdapter mAdapter;
	private MyFridgeSummaryContract.Presenter mPresenter;
	private Button mBtResultCount;

	public static MyFridgeSummaryFragment newInstance() {
		return new MyFridgeSummaryFragment();
	}

	@Override
	@CallSuper
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_fridge_summary, container, false);
		Toolbar toolbar = (Toolbar) v.findViewById(R.id.tb_myfridge);
		// The cast assumes the host is an AppCompatActivity; the toolbar becomes its action bar
		// with an up arrow and no title.
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity != null) {
			activity.setSupportActionBar(toolbar);
			ActionBar supportActionBar = activity.getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.setDisplayHomeAsUpEnabled(true);
				supportActionBar.setDisplayShowTitleEnabled(false);
			}
		}

		RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rv_myfridge_summary);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The first callback opens the ingredient selection screen, and the second sends a row
		// deletion to the presenter. Both rely on setPresenter having run before any tap.
		mAdapter = new MyFridgeSummaryAdapter(() -> NavigationManager.getInstance().goTo(MyFridgeSummaryFragment.this.getActivity(),
				RecipeNavigationDictionary.MyFridgeIngredientSelectionPath.TAG),
				item -> mPresenter.deleteIngredient(item));
		recyclerView.setAdapter(mAdapter);

		mBtResultCount = (Button) v.findViewById(R.id.bt_my_fridge_summary);
		// The button only starts the recipe list through the presenter, which supplies the query
		// it built.
		mBtResultCount.setOnClickListener(itemView -> mPresenter.goToRecipesListActivity());

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list and count after returning from the
		// selection screen.
		mPresenter.start();
	}

	@Nullable
	@Override
	public GSPageLoadEvent createPageLoadEvent() {
		return new GSPageLoadEvent("FRIDGE", "Fridge_My_Ingredients");
	}

	@Nullable
	@Override
	public GSEventCollector getEventCollector() {
		return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
	}

	/// region MyFridgeSummaryContract.View Implementation

	@Override
	public void setPresenter(MyFridgeSummaryContract.Presenter presenter) {
		// A null presenter is rejected here, so later calls on mPresenter need not check for it.
		mPresenter = Preconditions.checkNotNull(presenter);
	}

	@Override
	public boolean isActive() {
		// The presenter checks this before each view update, so results that arrive after the
		// fragment is detached are dropped.
		return isAdded();
	}

	@Override
	public void displayIngredients(List<MyFridgeSummaryItem> ingredients) {
		mAdapter.setIngredients(ingredients);
	}

	@Override
	public void updateDeletedIngredient(MyFridgeSummaryItem item) {
		mAdapter.updateDeletedIngredient(item);
	}

	@Override
	public void displayRecipeResultCount(int recipeResultCount) {
		// The button stays hidden until the first count arrives, and it is enabled only for a
		// positive count. For example, 3 shows the plural text for 3 recipes, while 0 disables it
		// and shows the no-recipe text.
		mBtResultCount.setVisibility(View.VISIBLE);
		mBtResultCount.setEnabled(recipeResultCount > 0);
		if (recipeResultCount > 0) {
			mBtResultCount.setText(getResources().getQuantityString(R.plurals.recipes_myfridge_summary_recipe_count, recipeResultCount, recipeResultCount));
		} else {
			mBtResultCount.setText(getResources().getString(R.string.recipes_myfridge_see_recipes_button_no_recipe));
		}
	}

	@Override
	public void goToRecipesListActivity(String query) {
		// Reset the search query before starting the activity
		RecipesSearchApi.getInstance().resetSearchQueryAndAllFilters(RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE);
		// The query is passed under "EXTRA_QUERY" to the fridge recipe list route. The search
		// state is cleared just before, so that screen starts from the default filters.
		List<NavigationParameter> parameters = new ArrayList<>();
		parameters.add(new NavigationParameter("EXTRA_QUERY", query));
		NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.MyFridgeRecipesListPath.TAG, parameters.toArray(new NavigationParameter[parameters.size()]));
	}

	/// endregion
}
