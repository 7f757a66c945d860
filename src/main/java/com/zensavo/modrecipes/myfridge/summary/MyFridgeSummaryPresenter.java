/*
 * Loads the fridge ingredients and turns them into list items for the view. After each load or
 * deletion it asks the recipe data source how many recipes match the current ingredients. Control
 * runs from start to loadIngredients to loadRecipeResultCount, or from deleteIngredient through
 * the save to loadRecipeResultCount. Each view update is skipped while isActive is false. The
 * count step prepares the shared fridge search body in the search API and stores the ingredient
 * query in mQuery, which goToRecipesListActivity later hands to the view.
 */
package com.zensavo.modrecipes.myfridge.summary;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientApi;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientDataSource;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryItem;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MyFridgeSummaryPresenter implements MyFridgeSummaryContract.Presenter {

	public static final String TAG = "MyFridgeSummaryPresenter";

	private static final RecipesSearchApi.SEARCH_BODY_TYPE MY_FRIDGE_SEARCH_BODY_TYPE = RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE;

	private final MyFridgeSummaryContract.View mView;
	private final MyFridgeIngredientApi mMyFridgeIngredientApi;
	private final RecipesDataSource mRecipesDataSource;
	private final RecipesSearchApi mRecipesSearchApi;

	private static final int NO_RESULT_COUNT = 0;

	/**
	 * Set only by a successful non-empty count step, so it stays null before that. An emptied
	 * fridge leaves the previous query in place.
	 */
	private String mQuery;

	public MyFridgeSummaryPresenter(@NonNull MyFridgeSummaryContract.View view,
									@NonNull MyFridgeIngredientApi myFridgeIngredientApi,
									@NonNull RecipesDataSource recipesDataSource,
									@NonNull RecipesSearchApi recipesSearchApi) {
		mView = Preconditions.checkNotNull(view, "view cannot be null!");
		mMyFridgeIngredientApi = Preconditions.checkNotNull(myFridgeIngredientApi, "MyFridgeIngredientApi cannot be null");
		mRecipesDataSource = Preconditions.checkNotNull(recipesDataSource, "RecipesDataSource cannot be null");
		mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "RecipesSearchApi cannot be null!");

		// Binding here lets the activity create the presenter without keeping a reference to it.
		mView.setPresenter(this);
	}

	/// region MyFridgeSummaryContract Presenter Implementation

	@Override
	public void start() {
		loadIngredients();
	}

	@Override
	public void loadIngredients() {
		mMyFridgeIngredientApi.getIngredients(null, true, true, new MyFridgeIngredientDataSource.IngredientListCallback() {
			@Override
			public void onSuccess(List<MarketingFood> marketingFoods) {
				List<MyFridgeSummaryItem> ingredients = new ArrayList<>();
				// Each ingredient keeps its id, name and timestamp. The adapter later matches
				// deletions against these items.
				for (MarketingFood marketingFood : marketingFoods) {
					ingredients.add(new MyFridgeSummaryItem(marketingFood.getId(), marketingFood.getName(), marketingFood.getTimestamp()));
				}
				if (mView.isActive()) {
					mView.displayIngredients(ingredients);
				}
				// The count is refreshed even when the view is inactive, because the count step
				// itself checks the view before showing anything.
				loadRecipeResultCount();
			}

			@Override
			public void onError() {
				Timber.w("cannot load ingredient");
			}
		});

	}

	@Override
	public void deleteIngredient(MyFridgeSummaryItem item) {
		List<MarketingFood> selectedMarketingFoodList = new ArrayList<>();
		// The removed item is saved as a single ingredient whose flag is set to false.
		selectedMarketingFoodList.add(new MarketingFood(item.getId(), item.getName(), false, item.getTimestamp()));

		mMyFridgeIngredientApi.saveSelectedIngredientsStates(selectedMarketingFoodList, new
				MyFridgeIngredientDataSource.IngredientListCallback() {

					@Override
					public void onSuccess(List<MarketingFood> marketingFoods) {
						// An empty result leaves the list and the count unchanged.
						if (!marketingFoods.isEmpty()) {
							// Only the first returned ingredient is used to tell the adapter which
							// row was removed.
							MarketingFood marketingFood = marketingFoods.get(0);
							if (mView.isActive()) {
								MyFridgeSummaryItem item = new MyFridgeSummaryItem(marketingFood.getId(), marketingFood.getName(), marketingFood.getTimestamp());
								mView.updateDeletedIngredient(item);
							}
							loadRecipeResultCount();
						}
					}

					@Override
					public void onError() {
						Timber.w("cannot delete ingredient");
					}
				});
	}

	@Override
	public void goToRecipesListActivity() {
		if (mView.isActive()) {
			mView.goToRecipesListActivity(mQuery);
		}
	}

	/// endregion

	private void loadRecipeResultCount() {
		// The ingredients are fetched again rather than reused from the caller, so the query
		// reflects what is stored after a deletion.
		mMyFridgeIngredientApi.getIngredients(null, true, true, new MyFridgeIngredientDataSource.IngredientListCallback() {

			@Override
			public void onSuccess(List<MarketingFood> marketingFoods) {
				// With no ingredients the count is set to 0 at once; the search body is left alone
				// and mQuery is not changed.
				if (marketingFoods.isEmpty()) {
					displayRecipeResultCount(NO_RESULT_COUNT);
					return;
				}

				// Check if search body exist
				if (mRecipesSearchApi.getSearchBody(MY_FRIDGE_SEARCH_BODY_TYPE) == null) {
					// Add the search body
					mRecipesSearchApi.setSearchBody(MY_FRIDGE_SEARCH_BODY_TYPE, createSearchBody());
				} else {
					// Reset the parameters of the search body
					mRecipesSearchApi.resetSearchBody(MY_FRIDGE_SEARCH_BODY_TYPE);
				}

				// For ingredients "Egg" and "Milk" this gives "Egg Milk ", with a trailing space.
				mQuery = buildQueryFromSelectedMarketingFoods(marketingFoods);
				mRecipesDataSource.getRecipeResultCount(mQuery, mRecipesSearchApi.getSearchBody(MY_FRIDGE_SEARCH_BODY_TYPE), true, new RecipesApi.RecipeListResultCount() {
					@Override
					public void onResponse(int resultNumber, boolean success, int code) {
						// The reported number is shown whatever the success flag and code are.
						displayRecipeResultCount(resultNumber);
					}

					@Override
					public void onFailure(Throwable t) {
						displayRecipeResultCount(NO_RESULT_COUNT);
					}
				});
			}

			@Override
			public void onError() {
				displayRecipeResultCount(NO_RESULT_COUNT);
			}
		});
	}

	/**
	 * The single guard for every count update, whether it comes from success, failure or error
	 * paths.
	 */
	private void displayRecipeResultCount(int resultCount) {
		if (mView.isActive()) {
			mView.displayRecipeResultCount(resultCount);
		}
	}

	/**
	 * Besides building the default alphabetical body, this marks the fridge body type as the
	 * current one in the search API.
	 */
	private RecipesSearchBody createSearchBody() {
		// Set the search type used
		mRecipesSearchApi.setCurrentSearchBodyTypeUsed(MY_FRIDGE_SEARCH_BODY_TYPE);
		return mRecipesSearchApi.getDefaultSearchBody(RecipesSearchSortType.ALPHABETICALLY);
	}

	private String buildQueryFromSelectedMarketingFoods(List<MarketingFood> selectedMarketingFoodList) {
		StringBuilder query = new StringBuilder();
		// Each name is followed by one space, so an empty list would give an empty string; the
		// caller returns early before that case.
		for (MarketingFood marketingFood : selectedMarketingFoodList) {
			query.append(marketingFood.getName()).append(" ");
		}
		return query.toString();
	}
}
