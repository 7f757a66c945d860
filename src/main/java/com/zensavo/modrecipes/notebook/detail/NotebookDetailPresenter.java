/*
 * Loads the recipes of one notebook through NotebookApi and turns the bottom sheet's actions into
 * notebook deletion, renaming or recipe multi-selection. It registers itself with the view in its
 * constructor. Every asynchronous callback checks mView.isActive() before touching the view,
 * because the screen may be gone by the time the API answers. After recipes are deleted it reloads
 * the whole list. The list operations it inherits from RecipesContract (paging, sorting, filters,
 * search, creation) are empty here.
 */
package com.zensavo.modrecipes.notebook.detail;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.analytics.AnalyticsUtils;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.events.notebook.NotebookButtonEvent;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.notebook.detail.actions.NotebookDetailBottomSheetFragment;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.util.List;
import java.util.Set;

public class NotebookDetailPresenter implements NotebookDetailContract.Presenter,
		NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener {

	public static final String TAG = NotebookDetailPresenter.class.getSimpleName();

	private NotebookDetailContract.View mView;
	private NotebookApi mNotebookApi;
	private GSEventCollector mEventCollector;

	private String mNotebookId;

	/**
	 * Set after the first successful load, so later start calls do not fetch again; a failed load
	 * leaves it false and the next start retries.
	 */
	private boolean mIsAlreadyStartedWithSuccess;

	/**
	 * Initialize a new presenter
	 * @param view the corresponding view
	 */
	public NotebookDetailPresenter(@NonNull NotebookDetailContract.View view,
	                               @NonNull NotebookApi notebookApi,
	                               @Nullable GSEventCollector eventCollector,
	                               @Nullable String notebookId) {
		mView = Preconditions.checkNotNull(view, "View can't be null");
		mNotebookApi = Preconditions.checkNotNull(notebookApi, "NotebookApi can't be null");
		mEventCollector = eventCollector;
		mNotebookId = notebookId;
		// The view gets its presenter here, so building this object is enough to connect the two.
		mView.setPresenter(this);
	}

	@Override
	public void start() {
		if (!mIsAlreadyStartedWithSuccess) {
			loadNotebookRecipes();
		}
	}

	private void loadNotebookRecipes() {
		if (mView.isActive()) {
			mView.showLoadingRecipesState(LoadingWidget.STATE.LOADING);
		}

		// A null notebook id is passed on as given when the intent had none.
		mNotebookApi.getRecipesFromNotebookId(mNotebookId, new NotebookDataSource.NotebookPaginatedCallback<RecipesSearchRecipe>() {
			@Override
			public void onSuccess(List<RecipesSearchRecipe> searchRecipes, int totalCount, int page, int totalPages) {
				if (!mView.isActive()) {
					return;
				}

				// When page is 0 but recipes came back, the header count comes from
				// totalCount, e.g. 3 recipes with totalCount 3 show "3 recipes".
				if (page == 0) {
					// An empty first page switches to the empty view instead of an empty list.
					if (searchRecipes.isEmpty()) {
						mView.showEmptyView();
					} else {
						// The list size goes in the totalCount argument and 0 as currentPage.
						mView.showRecipes(RecipesUtils.transformToRecipes(searchRecipes), searchRecipes.size(), 0, false);
						mView.onRecipesCountChanged(totalCount);
					}
				} else {
					// Later pages pass the list size as the count and the real page number, and
					// leave the header count untouched.
					mView.showRecipes(RecipesUtils.transformToRecipes(searchRecipes), searchRecipes.size(), page, false);
				}

				mView.showLoadingRecipesState(LoadingWidget.STATE.VALID);
				// This runs after every success, whether or not the page was empty.
				mIsAlreadyStartedWithSuccess = true;
			}

			@Override
			public void onFailure(Throwable e, int page) {
				if (mView.isActive()) {
					mView.showLoadingRecipesState(LoadingWidget.STATE.ERROR);
				}
			}
		});
	}

	/**
	 * Delete the current notebook
	 */
	public void deleteNotebook() {
		// The analytics event is sent before the request, so it is logged even when deletion
		// fails.
		AnalyticsUtils.sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions.DELETE, mEventCollector);

		mNotebookApi.deleteNotebook(
				mNotebookId,
				new NotebookDataSource.NotebookDefaultCallback() {
					@Override
					public void onSuccess() {
						if (mView.isActive()) {
							// Deleting the notebook closes the whole screen, since there is
							// nothing left to show.
							mView.finish();
						}
					}

					@Override
					public void onFailure(Throwable e) {
						if (mView.isActive()) {
							mView.showError(R.string.recipes_notebook_deletion_failed);
						}
					}
				});
	}

	@Override
	public void deleteRecipes(@NonNull final Resources resources, @NonNull final Set<String> selectedItemsIds) {
		// Logged before the request with the full set of selected ids.
		AnalyticsUtils.sendDeleteRecipeFromNotebookEvent(selectedItemsIds, mNotebookId, mEventCollector);

		mNotebookApi.deleteRecipesFromNotebook(
				mNotebookId,
				selectedItemsIds,
				new NotebookDataSource.NotebookDefaultCallback() {
					@Override
					public void onSuccess() {
						if (mView.isActive()) {
							// Selection mode ends only if the view is still active, but the reload
							// below runs regardless and does its own checks.
							mView.finishMultiSelectionToDelete();
						}
						// The reload starts again from the first page, which refreshes the header
						// count or shows the empty view if everything was removed.
						loadNotebookRecipes();
					}

					@Override
					public void onFailure(Throwable e) {
						if (mView.isActive()) {
							// The plural form follows the number of ids, for example 3 selected
							// recipes picks the plural form for 3; no format arguments are passed.
							mView.showError(resources.getQuantityString(
									R.plurals.recipes_notebook_recipes_deletion_failed,
									selectedItemsIds.size()));
						}
					}
				});
	}

	@Override
	public void onActionClick(NotebookDetailBottomSheetFragment.ActionViewType type) {
		// Values not listed are ignored.
		switch (type) {
			case NOTEBOOK_DELETION: {
				deleteNotebook();
				break;
			}
			case NOTEBOOK_RENAMING: {
				notebookRenamingClick();
				break;
			}
			case RECIPES_DELETION: {
				recipesDeletionClick();
				break;
			}
			default: {
				// Nothing to do
			}
		}
	}

	@Override
	public void editMenuButtonClicked() {
		if (mView.isActive()) {
			// The presenter passes itself as the listener, so the sheet's choice comes back
			// through onActionClick.
			mView.showBottomSheetDialogFragment(this);
		}
	}

	private void recipesDeletionClick() {
		if (!mView.isActive()) {
			return;
		}

		// Starting the mode and then reporting 0 gives a title with zero selected and a disabled
		// trash item.
		mView.showMultiSelectionToDelete();
		mView.onRecipesCountChanged(0);
	}

	private void notebookRenamingClick() {
		if (!mView.isActive()) {
			return;
		}
		// The dialog helper does the renaming itself; this callback only updates the title on
		// success or shows an error on failure.
		mView.showRenamingDialog(mNotebookId, new NotebookNameDialogHelper.OnNotebookNameCallback() {
			@Override
			public void onNotebookNameSuccess(String notebookName) {
				if (mView.isActive()) {
					mView.setNotebookName(notebookName);
				}
			}

			@Override
			public void onNotebookNameFailure() {
				if (mView.isActive()) {
					mView.showError(R.string.recipes_notebook_renaming_failed);
				}
			}
		});
	}

	@Override
	public void loadRecipes(int offset) {
		// Not used in this presenter
	}

	@Override
	public int getActiveFiltersCount() {
		// Not used in this presenter
		return -1;
	}

	@Override
	public RecipesSearchSortType getActiveSort() {
		// Not used in this presenter
		return null;
	}

	@Override
	public void saveSelectedSort() {
		// Not used in this presenter
	}

	@Override
	public void setSortType(RecipesSearchSortType sortType) {
		// Not used in this presenter
	}

	@Override
	public RecipesSearchSortType getSavedSelectedSort() {
		// Not used in this presenter
		return null;
	}

	@Override
	public boolean isUgcEnabled() {
		// Not used in this presenter
		return false;
	}

	@Nullable
	@Override
	public String getCreateRecipeUrl() {
		// Not used in this presenter
		return null;
	}

	@Override
	public RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType() {
		// Not used in this presenter
		return null;
	}

	@Override
	public void loadIngredientAutoComplete() {
		// Not used in this presenter
	}

	@Override
	public void reloadRecipesLastPage() {
		// Not used in this presenter
	}
}
