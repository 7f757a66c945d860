/*
 * Shows the recipes of one notebook on top of the shared RecipesFragment list, driven by a
 * NotebookDetailPresenter. The presenter reports either recipes or an empty notebook; both reveal
 * the edit menu item, whose tap goes back to the presenter and opens an actions bottom sheet.
 * Choosing recipe deletion starts an action mode in which list taps toggle selection. The delete
 * action gathers the selected grouping ids and passes them to the presenter, which ends the mode
 * through finishMultiSelectionToDelete. mActionMode being non-null is the single switch between
 * normal browsing and selection.
 */
package com.zensavo.modrecipes.notebook.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.notebook.detail.actions.NotebookDetailBottomSheetFragment;
import com.zensavo.modrecipes.notebook.detail.actions.NotebookDetailEditionActionModeCallback;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;
import com.zensavo.modrecipes.recipes.RecipesFragment;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.RecipeAdapterModel;
import com.zensavo.modrecipes.utils.WidgetUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotebookDetailFragment extends RecipesFragment<NotebookDetailContract.Presenter>
		implements NotebookDetailContract.View, NotebookDetailEditionActionModeCallback.DeleteActionModeCallbackListener {

	/**
	 * Used by the activity both to commit this fragment and to look it up again after recreation.
	 */
	public static final String TAG = NotebookDetailFragment.class.getSimpleName();

	private static final String KEY_NOTEBOOK_NAME = "KEY_NOTEBOOK_NAME";
	private static final String KEY_IS_NOTEBOOK_DEFAULT_TYPE = "KEY_IS_NOTEBOOK_DEFAULT_TYPE";

	/**
	 * Kept from onAttach for tinting drawables and for resources when deleting.
	 */
	private Context mContext;

	private View mRootView;
	private TextView mTvRecipesCount;
	private Toolbar mToolbar;
	private View mHeaderView;
	private View mEmptyView;
	private MenuItem mEditionMenuItem;

	/**
	 * Non-null only while selection mode is running; onRecipesCountChanged and the item click
	 * listener branch on it.
	 */
	private ActionMode mActionMode;

	/**
	 * Read from the arguments in onCreateView and passed to the bottom sheet.
	 */
	private boolean mIsNotebookDefaultType = false;
	/**
	 * Set by showRecipes and cleared by showEmptyView; the bottom sheet receives its negation, so
	 * an empty notebook is reported as such.
	 */
	private boolean mIsThereContent = false;
	// Whether the presenter has reported recipes or an empty notebook, which may come before the menu.
	private boolean mIsEditable = false;

	/**
	 * @param notebookName the name of the notebook
	 * @param isDefaultNotebook true if the notebook is a default, false otherwise
	 * @return A new instance of fragment NotebookDetailFragment.
	 */
	public static NotebookDetailFragment newInstance(String notebookName, boolean isDefaultNotebook) {
		// Values travel as fragment arguments so they are still there when the system recreates
		// the fragment.
		Bundle args = new Bundle();
		args.putString(KEY_NOTEBOOK_NAME, notebookName);
		args.putBoolean(KEY_IS_NOTEBOOK_DEFAULT_TYPE, isDefaultNotebook);
		NotebookDetailFragment fragment = new NotebookDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRootView = super.onCreateView(inflater, container, savedInstanceState);

		// Without this, onCreateOptionsMenu is never called and the edit item never appears.
		setHasOptionsMenu(true);

		Bundle argument = getArguments();
		if (argument != null) {
			mIsNotebookDefaultType = argument.getBoolean(KEY_IS_NOTEBOOK_DEFAULT_TYPE, false);
		}

		// The views exist only if the parent layout was inflated, so all lookups and the toolbar
		// setup wait on it.
		if (mRootView != null) {
			mHeaderView = mRootView.findViewById(R.id.rl_notebook_detail_header);
			mTvRecipesCount = (TextView) mRootView.findViewById(R.id.tv_notebook_detail_header_recipes_count);
			mEmptyView = mRootView.findViewById(R.id.cl_notebook_detail_empty);
			mToolbar = (Toolbar) mRootView.findViewById(R.id.tb_notebook_detail);
			setupToolbar(argument != null ? argument.getString(KEY_NOTEBOOK_NAME) : null);
		}

		// A long press starts selection only when nothing is selected yet: it opens the action
		// mode, selects the pressed item and shows a count of 1. When a selection already exists
		// it does nothing and returns false.
		mRvRecipes.setOnItemLongClickListener((parent, view, position) -> {
			int selectedRecipesCount = mRecipesAdapter.getSelectedCount();
			if (selectedRecipesCount == 0) {
				startActionMode();
				mRecipesAdapter.toggleSelection(position);
				onRecipesCountChanged(1);
			}

			return selectedRecipesCount == 0;
		});

		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so returning to this screen logs another page load.
		buildAnalyticsPageLoadEvent();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.menu_notebook_detail, menu);
		// Hidden until the presenter reports recipes or an empty notebook.
		mEditionMenuItem = menu.findItem(R.id.action_modify);
		// The icon is tinted with the reverse content color so it reads against the toolbar.
		mEditionMenuItem.setIcon(CharteUtils.getTintedDrawable(mContext, R.drawable.ic_edit, R.attr.gs_content_color_reverse));

		mEditionMenuItem.setVisible(mIsEditable);
	}

	@Override
	protected boolean canShowUgcCreationIncitement() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The toolbar's up arrow acts like the back button.
		if (itemId == android.R.id.home) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.onBackPressed();
			}
			return true;
		}
		if (itemId == R.id.action_modify) {
			mPresenter.editMenuButtonClicked();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void showRecipes(List<RecipesRecipe> recipes, int totalCount, int currentPage, boolean isLockingEnabled) {
		super.showRecipes(recipes, totalCount, currentPage, isLockingEnabled);
		// A later page of results also lands here, which keeps the list visible after an earlier
		// empty state.
		mEmptyView.setVisibility(View.GONE);
		mRvRecipes.setVisibility(View.VISIBLE);
		showEditionMenuItem();
		mIsThereContent = true;
	}

	private void showEditionMenuItem() {
		// The flag covers a menu not created yet; the direct update covers one already on screen.
		mIsEditable = true;
		if (mEditionMenuItem != null) {
			mEditionMenuItem.setVisible(true);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_notebook_detail;
	}

	@Override
	public void onRecipesCountChanged(int recipesCount) {
		// Outside selection mode the number is the notebook's total and fills the header; inside
		// it, the number is the selection size and drives the action mode title and the trash
		// item. For example, tapping two recipes in selection mode calls this with 2.
		if (mActionMode == null) {
			mTvRecipesCount.setText(getResources().getQuantityString(
					R.plurals.recipes_header_x_recipes_count,
					recipesCount,
					recipesCount));
			mTvRecipesCount.setVisibility(View.VISIBLE);
			mHeaderView.setVisibility(View.VISIBLE);
		}

		if (mActionMode != null) {
			updateTrashMenuItem(recipesCount);
			mActionMode.setTitle(getResources().getQuantityString(
					R.plurals.recipes_notebook_detail_selection_number,
					recipesCount,
					recipesCount));
		}
	}

	@Override
	public void showEmptyView() {
		mEmptyView.setVisibility(View.VISIBLE);
		// The edit item stays visible with no recipes, so the bottom sheet can still be opened for
		// an empty notebook.
		mHeaderView.setVisibility(View.GONE);
		mRvRecipes.setVisibility(View.GONE);
		showEditionMenuItem();
		mIsThereContent = false;
		// With no list to scroll, the toolbar is fixed in place.
		cancelToolbarScrollBehaviour();
	}

	@Override
	public void finish() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void showError(@StringRes int errorMessageId) {
		WidgetUtils.createSnackbar(mRootView, errorMessageId, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void showError(String message) {
		WidgetUtils.createSnackbar(mRootView, message, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void showMultiSelectionToDelete() {
		startActionMode();
	}

	@Override
	public void finishMultiSelectionToDelete() {
		// The action mode is ended first, then the local selection state is reset.
		mActionMode.finish();
		cancelActionMode();
	}

	@Override
	public void showRenamingDialog(String notebookId, NotebookNameDialogHelper.OnNotebookNameCallback callback) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			NotebookNameDialogHelper.showRenamingDialog(activity, notebookId, callback);
		}
	}

	@Override
	public void setNotebookName(String name) {
		setToolbarTitle(name);
	}

	@Override
	public void showBottomSheetDialogFragment(NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener listener) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// The second argument is true when the last report from the presenter was an empty
			// notebook.
			NotebookDetailBottomSheetFragment bottomSheetFragment = NotebookDetailBottomSheetFragment.newInstance(mIsNotebookDefaultType, !mIsThereContent);
			bottomSheetFragment.setOnNotebookDetailBottomSheetActionListener(listener);
			bottomSheetFragment.show(activity.getSupportFragmentManager(), bottomSheetFragment.getTag());
		}
	}

	@Override
	public void onActionItemClicked() {
		// Only recipe rows give an id; other adapter models are skipped. Ids go into a set, so two
		// selected variants sharing a grouping id are sent once.
		List<AbsAdapterModel> selectedItems = mRecipesAdapter.getSelectedItems();
		Set<String> selectedItemsIds = new HashSet<>();
		for (AbsAdapterModel item : selectedItems) {
			if (item instanceof RecipeAdapterModel) {
				selectedItemsIds.add(((RecipeAdapterModel) item).getRecipe().getGroupingId().getFunctionalId());
			}
		}

		mPresenter.deleteRecipes(mContext.getResources(), selectedItemsIds);
	}

	/**
	 * Called when the action mode closes, so selection is cleared however it was dismissed.
	 */
	@Override
	public void onDestroyActionMode() {
		cancelActionMode();
	}

	private void updateTrashMenuItem(int selectedRecipesCount) {
		MenuItem deleteMenuItem = mActionMode.getMenu().findItem(R.id.action_delete);
		// Deletion is only possible with at least one selected recipe.
		deleteMenuItem.setEnabled(selectedRecipesCount > 0);
		Drawable tintedDrawable = CharteUtils.getTintedDrawable(mContext, R.drawable.ic_trash, R.attr.gs_content_color_reverse);
		if (selectedRecipesCount == 0) {
			// Dimmed icon while nothing is selected
			tintedDrawable.setAlpha(204);
		}
		deleteMenuItem.setIcon(tintedDrawable);
	}

	private void startActionMode() {
		// Cleared first so that, with no activity, the fragment stays out of selection mode.
		mActionMode = null;
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity != null) {
			mActionMode = activity.startSupportActionMode(new NotebookDetailEditionActionModeCallback(
					activity,
					this));
			// Selection-aware clicks are installed here and left in place afterwards; once
			// mActionMode is null they fall back to the normal item click.
			setRecyclerViewOnItemClick();
			mRecipesAdapter.setAllSelectable(true);
		}
	}

	private void cancelActionMode() {
		// Clearing mActionMode returns the list to normal clicks and the header count display.
		mActionMode = null;
		mRecipesAdapter.setAllSelectable(false);
		mRecipesAdapter.removeSelection();
	}

	private void setRecyclerViewOnItemClick() {
		mRvRecipes.setOnItemClickListener((parent, view, position) -> {
			if (mActionMode == null) {
				getOnItemClickListener().onItemClick(parent, view, position);
			} else {
				mRecipesAdapter.toggleSelection(position);
				onRecipesCountChanged(mRecipesAdapter.getSelectedCount());
			}
		});
	}

	private void setupToolbar(@Nullable String toolbarName) {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity != null) {
			// The fragment's own toolbar becomes the activity's action bar, with an up arrow and
			// an accessibility label for it.
			activity.setSupportActionBar(mToolbar);

			ActionBar actionBar = activity.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowHomeEnabled(true);
				actionBar.setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android);
			}
		}

		setToolbarTitle(toolbarName);
	}

	private void setToolbarTitle(@Nullable String toolbarName) {
		// A null name leaves the current title unchanged, both at setup and on rename.
		if (toolbarName == null) {
			return;
		}
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity != null) {
			ActionBar actionBar = activity.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle(toolbarName);
			}
		}
	}

	/**
	 * Make sure that there is no Toolbar animation associated to the scroll behaviour.
	 */
	private void cancelToolbarScrollBehaviour() {
		// We have to use AppBarLayout.LayoutParams (and not RelativeLayout.LayoutParams...)
		((AppBarLayout.LayoutParams) mToolbar.getLayoutParams()).setScrollFlags(0);
	}

	private void buildAnalyticsPageLoadEvent() {
		GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
		// Nothing is logged when no event collector is configured.
		if (eventCollector != null) {
			eventCollector.collectPageLoad(
					new GSPageLoadEvent("ACCOUNT", "Account_Notebook_Detailed")
			);
		}
	}
}
