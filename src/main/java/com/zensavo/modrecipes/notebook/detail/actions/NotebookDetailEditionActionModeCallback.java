/*
 * Drives the multi-selection action mode on a notebook's detail screen. Creating the mode inflates
 * a delete menu and sets a title for zero selected recipes. A tap on the delete item calls the
 * listener's onActionItemClicked. Closing the mode, by any means, calls onDestroyActionMode.
 */
package com.zensavo.modrecipes.notebook.detail.actions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.zensavo.modrecipes.R;

/**
 * Action mode of the notebook detail's multi-selection: its trash item asks the listener to remove
 * the selected recipes; leaving the mode tells the listener too.
 */
public class NotebookDetailEditionActionModeCallback implements ActionMode.Callback {

    public interface DeleteActionModeCallbackListener {
        void onActionItemClicked();

        void onDestroyActionMode();
    }

    private final Context mContext;
    private final DeleteActionModeCallbackListener mListener;

    public NotebookDetailEditionActionModeCallback(@NonNull Context context, @NonNull DeleteActionModeCallbackListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_notebook_detail_selection, menu);
        // Nothing is selected when the mode opens, so the title uses the plural form for 0 with 0
        // as its argument.
        mode.setTitle(mContext.getResources().getQuantityString(R.plurals.recipes_notebook_detail_selection_number, 0, 0));
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False reports that the menu was not changed, so nothing is refreshed when the mode is
        // invalidated.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            mListener.onActionItemClicked();
            return true;
        }
        // Any other item is left unhandled.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mListener.onDestroyActionMode();
    }
}
