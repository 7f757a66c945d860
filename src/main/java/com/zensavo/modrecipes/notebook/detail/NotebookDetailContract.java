/*
 * Defines how the notebook detail screen and its presenter talk to each other, on top of the
 * generic recipes list contract. The view side covers finishing the screen, errors, the renaming
 * dialog, the actions bottom sheet, the empty state, the recipe count and multi-selection for
 * deletion. The presenter side adds notebook deletion, deletion of selected recipes and the edit
 * menu handler.
 */
package com.zensavo.modrecipes.notebook.detail;

import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.zensavo.modrecipes.notebook.detail.actions.NotebookDetailBottomSheetFragment;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;
import com.zensavo.modrecipes.recipes.RecipesContract;

import java.util.Set;

public interface NotebookDetailContract {
	interface View extends RecipesContract.View<Presenter> {

		/**
		 * Ask to finish current activity
		 */
		void finish();

		void showError(@StringRes int errorMessageId);

		void showError(String message);

		void setNotebookName(String name);

		void showBottomSheetDialogFragment(NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener listener);

		void showRenamingDialog(String notebookId, NotebookNameDialogHelper.OnNotebookNameCallback callback);

		/**
		 * The fragment shows this number as the header total outside selection mode and as the
		 * selected count inside it.
		 */
		void onRecipesCountChanged(int recipesCount);

		void showEmptyView();

		void showMultiSelectionToDelete();

		void finishMultiSelectionToDelete();
	}

	interface Presenter extends RecipesContract.Presenter {

		/**
		 * Ask to delete the current notebook
		 */
		void deleteNotebook();

		void deleteRecipes(Resources resources, Set<String> selectedItems);

		void editMenuButtonClicked();
	}
}
