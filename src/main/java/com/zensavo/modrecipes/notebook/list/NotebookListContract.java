/*
 * Defines the contract between the notebook list screen and its presenter. The view shows
 * notebooks, the loading and error states, and the naming dialog. The presenter loads notebooks,
 * reacts to taps, and adds the current recipe to a notebook or removes it from one.
 */
package com.zensavo.modrecipes.notebook.list;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListItem;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;

import java.util.List;

public interface NotebookListContract {

    interface View extends BaseView<Presenter> {

        void showNotebooks(List<NotebookListItem> items);

        /**
         * The callback is how the dialog's result, a created name or a failure, gets back to the
         * presenter.
         */
        void showCreationDialog(String topRecipeId, NotebookNameDialogHelper.OnNotebookNameCallback callback);

        void showLoading();

        void showLoadingError();

        void onNotebookNameSuccess();

        void onNotebookNameFailure();

        void onItemClickListener(@NonNull NotebookListItem item);
    }

    interface Presenter {

        void setView(@NonNull View view);

        void restore(String topRecipeId);

        void loadNotebooks();

        void loadNotebooks(@NonNull String topRecipeId);

        void itemClicked(NotebookListItem item);

        void showCreationDialog();

        /**
         * Both calls report their outcome through the given callback rather than through the view.
         */
        void addRecipeInNotebook(@NonNull NotebookListItem item,
                @NonNull NotebookDataSource.OnAddRecipeInNotebookCallback onAddRecipeInNotebookCallback);

        void deleteRecipeInNotebook(@NonNull NotebookListItem item, @NonNull
                NotebookDataSource.OnDeleteRecipeInNotebookCallback onDeleteRecipeInNotebookCallback);
    }
}
