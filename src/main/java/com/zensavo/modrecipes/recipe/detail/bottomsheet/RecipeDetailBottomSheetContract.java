/*
 * Pairs a bottom-sheet presenter and view: the presenter holds the top recipe id and the notebook
 * add and delete callbacks, and both sides declare showCreationDialog so a tap on the sheet passes
 * through the presenter back to the view.
 */
package com.zensavo.modrecipes.recipe.detail.bottomsheet;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;

public interface RecipeDetailBottomSheetContract {

    interface Presenter extends BasePresenter {

        String getTopRecipeId();

        NotebookDataSource.OnDeleteRecipeInNotebookCallback getOnDeleteRecipeFromNotebookCallback();

        NotebookDataSource.OnAddRecipeInNotebookCallback getOnAddRecipeToNotebookCallback();

        void showCreationDialog();
    }

    interface View extends BaseView<Presenter> {

        void showCreationDialog();
        void showNotebookView();
    }
}
