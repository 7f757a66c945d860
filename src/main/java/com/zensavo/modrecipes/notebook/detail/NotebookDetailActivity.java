/*
 * Shows one notebook by reading its id, name and default flag from query parameters of the
 * intent's data URI, hosting a NotebookDetailFragment and wiring a NotebookDetailPresenter to it.
 * The presenter is built on every onCreate and attaches itself to the fragment through
 * setPresenter, so a fragment restored after recreation still gets a presenter. Recipe taps go
 * from the fragment back to goToRecipeDetail, which passes the chosen recipe to the navigation
 * module.
 */
package com.zensavo.modrecipes.notebook.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.NotebookApi;

/**
 * Activity that display the details of a recipe notebook
 */
public class NotebookDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notebook_detail);

		// These defaults stay in place when the intent has no data URI, so the presenter then gets
		// a null notebook id and the fragment a null name.
		String notebookId = null;
		String notebookName = null;
		boolean isNotebookDefaultType = false;
		Uri uri = getIntent().getData();
		if (uri != null) {
			notebookId = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_NOTEBOOK_ID", null);
			notebookName = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_NOTEBOOK_NAME", null);
			isNotebookDefaultType = UriQueryParameterHelper.getBoolQueryParameter(uri, "EXTRA_IS_NOTEBOOK_DEFAULT_TYPE", false);
		}

		// After recreation the fragment manager already holds the fragment under TAG, so it is
		// reused rather than a second one being created.
		NotebookDetailFragment notebookFragment = (NotebookDetailFragment) getSupportFragmentManager().findFragmentByTag(NotebookDetailFragment.TAG);
		if (notebookFragment == null) {
			notebookFragment = NotebookDetailFragment.newInstance(notebookName, isNotebookDefaultType);
		}

		// Registered on every creation, whether the fragment is new or reused.
		notebookFragment.setOnRecipeClickListener(recipe -> goToRecipeDetail(recipe));

		new NotebookDetailPresenter(
				notebookFragment,
				NotebookApi.getInstance(),
				RecipesApi.getInstance().getModuleConfiguration().getEventCollector(),
				notebookId
		);

		// Committing under TAG is what lets findFragmentByTag find this fragment on the next
		// creation.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_fragment_container, notebookFragment, NotebookDetailFragment.TAG)
				.commit();
	}

	/**
	 * @param recipe recipe to navigate to its detail
	 */
	public void goToRecipeDetail(@NonNull RecipesRecipe recipe) {
		// The recipe's grouping id is sent as the top recipe, its own functional id as the
		// variant, and its domain key as the domain.
		NavigationManager.getInstance().goTo(this, RecipeNavigationDictionary.RecipeDetailPath.TAG,
				new NavigationParameter[]{
						new NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
						new NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
						new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey())});
	}
}
