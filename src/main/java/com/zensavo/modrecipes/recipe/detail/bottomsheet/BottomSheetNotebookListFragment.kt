/*
 * Shows the notebook list in a bottom sheet for one recipe. Each tap on a notebook adds the recipe
 * to it or removes it, and then closes the sheet. The recipe id comes from the arguments that
 * newInstance sets. The parent fragment must implement OnNotebookClickBottomSheetListener, because
 * every callback casts it.
 */
package com.zensavo.modrecipes.recipe.detail.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zensavo.modrecipes.notebook.list.NotebookListFragment
import com.zensavo.modrecipes.notebook.list.tile.NotebookListItem

private const val EXTRA_TOP_RECIPE_ID = "EXTRA_TOP_RECIPE_ID"

class BottomSheetNotebookListFragment : NotebookListFragment() {

    private lateinit var topRecipeId: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This runs after super.onCreateView, so loadNotebooks must not read the lateinit before
        // this line. Missing arguments throw; a missing key gives an empty string.
        topRecipeId = arguments?.getString(EXTRA_TOP_RECIPE_ID, "")!!
        return view
    }

    override fun loadNotebooks() {
        mPresenter.value.loadNotebooks(topRecipeId)
    }

    override fun onNotebookNameSuccess() {
        (parentFragment as OnNotebookClickBottomSheetListener).onNotebookNameSuccess()
    }

    override fun onNotebookNameFailure() {
        (parentFragment as OnNotebookClickBottomSheetListener).onNotebookNameFailure()
    }

    /**
     * The item's isRecipeInNotebook flag picks delete or add. The listener must return a non-null
     * callback for the chosen action. The sheet is dismissed right after the request starts,
     * without waiting for its result.
     */
    override fun onItemClickListener(item: NotebookListItem) {
        val listener = parentFragment as OnNotebookClickBottomSheetListener
        if (item.isRecipeInNotebook) {
            mPresenter.value.deleteRecipeInNotebook(item, listener.onDeleteRecipeFromNotebook()!!)
        } else {
            mPresenter.value.addRecipeInNotebook(item, listener.onAddRecipeToNotebook()!!)
        }

        listener.dismissBottomSheet()
    }

    companion object {

        @JvmStatic
        fun newInstance(topRecipeId: String): BottomSheetNotebookListFragment {
            val fragment = BottomSheetNotebookListFragment()
            val args = Bundle()
            args.putString(EXTRA_TOP_RECIPE_ID, topRecipeId)
            fragment.arguments = args
            return fragment
        }
    }
}
