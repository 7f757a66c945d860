package com.zensavo.modrecipes.recipe.detail.bottomsheet

import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource

/**
 * Callback when an action is clicked.
 *
 */
interface OnNotebookClickBottomSheetListener {
    /**
     * Called when notebook name is success.
     */
    fun onNotebookNameSuccess()

    /**
     * Called when notebook name fails.
     */
    fun onNotebookNameFailure()

    /**
     * Called when recipe is deleted from a notebook.
     *
     * @return Callback of deletion
     */
    fun onDeleteRecipeFromNotebook(): NotebookDataSource.OnDeleteRecipeInNotebookCallback?

    /**
     * Called when recipe is added to a notebook.
     *
     * @return Callback of addition.
     */
    fun onAddRecipeToNotebook(): NotebookDataSource.OnAddRecipeInNotebookCallback?

    /**
     * Dismiss the bottom sheet.
     */
    fun dismissBottomSheet()
}
