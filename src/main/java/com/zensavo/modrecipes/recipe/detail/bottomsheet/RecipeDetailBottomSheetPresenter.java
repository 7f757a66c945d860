/*
 * Holds the view, the top recipe id and the notebook add and delete callbacks, each checked for
 * null at construction, then registers itself with the view. start and showCreationDialog do
 * nothing unless the view reports it is active; otherwise they call the view to show the notebook
 * list or the creation dialog. The getters hand the stored id and callbacks to the view, which
 * passes them on to its child list.
 */
package com.zensavo.modrecipes.recipe.detail.bottomsheet;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;

public class RecipeDetailBottomSheetPresenter implements RecipeDetailBottomSheetContract.Presenter {

    public static final String TAG = "RecipeDetailBottomSheetPresenter";

    private RecipeDetailBottomSheetContract.View mView;

    private String mTopRecipeId;

    private NotebookDataSource.OnAddRecipeInNotebookCallback mOnAddRecipeInNotebookCallback;
    private NotebookDataSource.OnDeleteRecipeInNotebookCallback mOnDeleteRecipeInNotebookCallback;

    public RecipeDetailBottomSheetPresenter(@NonNull RecipeDetailBottomSheetContract.View view,
            @NonNull String topRecipeId,
            @NonNull NotebookDataSource.OnAddRecipeInNotebookCallback onAddRecipeInNotebookCallback,
            @NonNull NotebookDataSource.OnDeleteRecipeInNotebookCallback onDeleteRecipeInNotebookCallback) {

        this.mView = Preconditions.checkNotNull(view, "view cannot be null!");

        this.mOnAddRecipeInNotebookCallback = Preconditions.checkNotNull(onAddRecipeInNotebookCallback,
                "onAddRecipeInNotebookCallback cannot be null!");
        this.mOnDeleteRecipeInNotebookCallback = Preconditions.checkNotNull(onDeleteRecipeInNotebookCallback,
                "onDeleteRecipeInNotebookCallback cannot be null!");
        this.mTopRecipeId = Preconditions.checkNotNull(topRecipeId, "topRecipeId cannot be null!");
        // Registration runs after every field is set, so the view can read the id and callbacks as
        // soon as it holds the presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // In the fragment shown, isActive is isAdded, so calls after the fragment has left its
        // host are ignored.
        if (!mView.isActive()) {
            return;
        }
        mView.showNotebookView();
    }

    @Override
    public void showCreationDialog() {
        if (!mView.isActive()) {
            return;
        }
        mView.showCreationDialog();
    }

    @Override
    public String getTopRecipeId() {
        return mTopRecipeId;
    }

    @Override
    public NotebookDataSource.OnDeleteRecipeInNotebookCallback getOnDeleteRecipeFromNotebookCallback() {
        return mOnDeleteRecipeInNotebookCallback;
    }

    @Override
    public NotebookDataSource.OnAddRecipeInNotebookCallback getOnAddRecipeToNotebookCallback() {
        return mOnAddRecipeInNotebookCallback;
    }
}
