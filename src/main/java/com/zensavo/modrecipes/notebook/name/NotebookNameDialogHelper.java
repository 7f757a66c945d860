/*
 * Shows a one-line name dialog and, for a non-empty trimmed name, runs one notebook request: a
 * creation or a renaming. A creation may chain two more requests, a notebook list and an
 * add-recipe, to put a recipe in the new notebook. Every failing request ends in
 * onNotebookNameFailure, and success is reported only once the whole chain is done. A cancelled
 * dialog or an empty name reports nothing.
 */
package com.zensavo.modrecipes.notebook.name;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.Notebooks;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;

/**
 * Dialogs asking for a notebook name: one creates a notebook (and puts the given recipe in it),
 * the other renames a notebook. The result goes to the callback.
 */
public final class NotebookNameDialogHelper {

    /**
     * One of the two methods is called when a request chain ends; the failure carries no reason.
     */
    public interface OnNotebookNameCallback {
        void onNotebookNameSuccess(String name);

        void onNotebookNameFailure();
    }

    private NotebookNameDialogHelper() {
    }

    /**
     * Asks a name, creates the notebook and, when topRecipeId is given, adds that recipe to it.
     */
    public static void showCreationDialog(@NonNull Activity activity, @Nullable String topRecipeId,
                                          @NonNull OnNotebookNameCallback callback) {
        showNameDialog(activity, R.string.recipes_notebook_creation_title, R.string.recipes_notebook_creation_validate,
                name -> NotebookApi.getInstance().createNotebook(name, null, new NotebookDataSource.NotebookDefaultCallback() {
                    @Override
                    public void onSuccess() {
                        // Without a recipe the creation alone is the whole job; with one, success
                        // waits until the recipe is added.
                        if (topRecipeId == null) {
                            callback.onNotebookNameSuccess(name);
                        } else {
                            addRecipeToCreatedNotebook(name, topRecipeId, callback);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.onNotebookNameFailure();
                    }
                }));
    }

    /**
     * Asks a new name for the notebook notebookId and renames it.
     */
    public static void showRenamingDialog(@NonNull Activity activity, @NonNull String notebookId,
                                          @NonNull OnNotebookNameCallback callback) {
        showNameDialog(activity, R.string.recipes_notebook_renaming_title, R.string.recipes_notebook_renaming_validate,
                name -> NotebookApi.getInstance().renameNotebook(notebookId, name, new NotebookDataSource.NotebookDefaultCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onNotebookNameSuccess(name);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.onNotebookNameFailure();
                    }
                }));
    }

    /**
     * The creation answers no id: the new notebook is the last created one with that name that
     * does not hold the recipe yet.
     */
    private static void addRecipeToCreatedNotebook(String name, String topRecipeId, OnNotebookNameCallback callback) {
        // The list is asked relative to topRecipeId, so each notebook's isHasRequestedRecipe tells
        // whether it already holds that recipe; a notebook that does cannot be the one just
        // created.
        NotebookApi.getInstance().getNotebooks(topRecipeId, new NotebookDataSource.NotebooksCallback() {
            @Override
            public void onSuccess(Notebooks notebooks) {
                Notebook created = null;
                for (Notebook notebook : notebooks.getNotebooksList()) {
                    // Among notebooks with the same name, the greatest creation date compared as
                    // text wins; because of >=, an equal date lets the later notebook in the list
                    // win. Example: two candidates whose dates render equally keep the second one.
                    if (name.equals(notebook.getName()) && !notebook.isHasRequestedRecipe()
                            && (created == null || String.valueOf(notebook.getCreationDate())
                            .compareTo(String.valueOf(created.getCreationDate())) >= 0)) {
                        created = notebook;
                    }
                }
                // No matching notebook: the creation succeeded but the recipe cannot be placed,
                // which is still reported as a failure.
                if (created == null) {
                    callback.onNotebookNameFailure();
                    return;
                }
                // The add uses the notebook's functional id, the same id the list tiles carry.
                NotebookApi.getInstance().addRecipeToNotebook(created.getIdentifier().getFunctionalId(), topRecipeId,
                        new NotebookDataSource.NotebookDefaultCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onNotebookNameSuccess(name);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                callback.onNotebookNameFailure();
                            }
                        });
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onNotebookNameFailure();
            }
        });
    }

    /**
     * Lets each dialog caller decide which request a validated name triggers.
     */
    private interface OnNameEntered {
        void onName(String name);
    }

    private static void showNameDialog(Activity activity, int titleRes, int validateRes, OnNameEntered onNameEntered) {
        final EditText nameInput = new EditText(activity);
        nameInput.setHint(R.string.recipes_notebook_name_hint);
        // A single line keeps the Enter key from adding line breaks to the name.
        nameInput.setSingleLine(true);
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setView(nameInput)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(validateRes, (dialog, which) -> {
                    // Spaces around the name are dropped; a name of only spaces counts as empty,
                    // and the dialog then closes with no request and no callback.
                    String name = nameInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        onNameEntered.onName(name);
                    }
                })
                .show();
    }
}
