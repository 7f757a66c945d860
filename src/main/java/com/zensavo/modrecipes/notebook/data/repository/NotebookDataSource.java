/*
 * Declares the asynchronous contract shared by the fake, local and other notebook stores. Every
 * operation returns through a callback rather than a return value, so an implementation may answer
 * on the calling thread or later. Success and failure are separate callback methods. The paginated
 * variant also reports which page failed, so a caller can retry that page alone.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.notebook.data.bean.Notebooks;

import java.util.List;
import java.util.Set;

public interface NotebookDataSource {

    /**
     * Receives a whole Notebooks aggregate; the local store may pass null here when nothing
     * matches.
     */
    interface NotebooksCallback {
        void onSuccess(Notebooks notebooks);

        void onFailure(Throwable throwable);
    }

    interface OnAddRecipeInNotebookCallback {
        void onSuccess();
        void onFailure(Throwable throwable);
    }

    interface OnDeleteRecipeInNotebookCallback {
        void onSuccess();
        void onFailure(Throwable throwable);
    }

    interface OnIsRecipeInNotebookCallback {
        void onSuccess(boolean isInNotebook);
        void onFailure(Throwable throwable);
    }

    /**
     * Page numbers and totals come from the implementation; the fake store reports 10 elements on
     * page 0 of 0 pages.
     */
    interface NotebookPaginatedCallback<T> {
        void onSuccess(List<T> elements, int totalElements, int page, int totalPages);
        void onFailure(Throwable t, int page);
    }

    interface NotebookDefaultCallback {
        void onSuccess();
        void onFailure(Throwable t);
    }

    /**
     * The appliance group ids select which cached Notebooks entry applies.
     */
    void getNotebooks(Set<String> applianceGroupIds, String topRecipeId, @NonNull NotebooksCallback callback);

    void createNotebook(String notebookName, String description, NotebookDefaultCallback callback);

    void addRecipeToNotebook(String notebookId, String recipeId, NotebookDefaultCallback callback);

    void deleteRecipesFromNotebook(String notebookId, Set<String> recipeIds, NotebookDefaultCallback callback);

    void isRecipeInNotebook(String recipeId, @NonNull OnIsRecipeInNotebookCallback callback);

    void getRecipesFromNotebookId(String notebookId, @NonNull NotebookPaginatedCallback<RecipesSearchRecipe> callback);

    void deleteNotebook(String notebookId, @NonNull NotebookDefaultCallback callback);

    void renameNotebook(String notebookId, String name, @NonNull NotebookDefaultCallback callback);

    /**
     * Clears every stored notebook collection, not one notebook; compare deleteNotebook.
     */
    void deleteNotebooks(NotebookDefaultCallback callback);

}
