/*
 * Shows a bottom sheet of notebook actions (delete notebook, rename notebook, delete recipes) that
 * opens fully expanded. The factory stores two flags in the arguments, and onCreateView reads them
 * to hide the matching rows, while the renaming row is always shown. Each visible row passes its
 * ActionViewType to the registered listener and then closes the sheet. The listener lives only in
 * a field, not in the arguments, so it has to be set on each instance through the setter; a tap
 * with no listener set does nothing and the sheet stays open.
 */
package com.zensavo.modrecipes.notebook.detail.actions;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zensavo.modrecipes.R;

public class NotebookDetailBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String KEY_WITHOUT_NOTEBOOK_REMOVAL = "KEY_WITHOUT_NOTEBOOK_REMOVAL";
    private static final String KEY_WITHOUT_RECIPES_REMOVAL = "KEY_WITHOUT_RECIPES_REMOVAL";

    @Nullable
    private OnNotebookDetailBottomSheetActionListener mOnNotebookDetailBottomSheetActionListener;

    /**
     * Pass true to hide the notebook-deletion or recipes-deletion row. The flags go into the
     * arguments bundle so they are still there when the system recreates the fragment.
     */
    public static NotebookDetailBottomSheetFragment newInstance(boolean isWithoutNotebookRemoval,
            boolean isWithoutRecipesRemoval) {
        NotebookDetailBottomSheetFragment fragment = new NotebookDetailBottomSheetFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_WITHOUT_NOTEBOOK_REMOVAL, isWithoutNotebookRemoval);
        bundle.putBoolean(KEY_WITHOUT_RECIPES_REMOVAL, isWithoutRecipesRemoval);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);

        // Both default to false, so every row is shown when the fragment has no arguments, for
        // example when it was built with the plain constructor instead of newInstance.
        boolean isWithoutNotebookRemoval = false;
        boolean isWithoutRecipesRemoval = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isWithoutNotebookRemoval = bundle.getBoolean(KEY_WITHOUT_NOTEBOOK_REMOVAL);
            isWithoutRecipesRemoval = bundle.getBoolean(KEY_WITHOUT_RECIPES_REMOVAL);
        }

        initViews(view, ActionViewType.NOTEBOOK_DELETION, isWithoutNotebookRemoval);
        // Renaming has no flag, so this row is never hidden.
        initViews(view, ActionViewType.NOTEBOOK_RENAMING);
        initViews(view, ActionViewType.RECIPES_DELETION, isWithoutRecipesRemoval);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Automatically open the bottom sheet dialog in STATE_EXPANDED
        bottomSheetDialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the support library's id for the sheet container. The lookup
            // runs in the show listener, once the dialog's content is in place, and the null check
            // skips the expand if it is not found.
            FrameLayout bottomSheet = dialog.findViewById(android.support.design.R.id.design_bottom_sheet);

            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return bottomSheetDialog;
    }

    public void setOnNotebookDetailBottomSheetActionListener(@Nullable OnNotebookDetailBottomSheetActionListener
            onNotebookDetailBottomSheetActionListener) {
        mOnNotebookDetailBottomSheetActionListener = onNotebookDetailBottomSheetActionListener;
    }

    /**
     * Hidden rows get GONE and no click listener. Visible rows forward their type and dismiss the
     * sheet, but only if a listener is set, because dismiss sits inside the null check.
     */
    private void initViews(View view, final ActionViewType type, boolean isHidden) {
        View actionView = view.findViewById(type.getViewId());

        if (!isHidden) {
            actionView.setOnClickListener(v -> {
                if (mOnNotebookDetailBottomSheetActionListener != null) {
                    mOnNotebookDetailBottomSheetActionListener.onActionClick(type);
                    dismiss();
                }
            });
        }

        actionView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    private void initViews(View view, final ActionViewType type) {
        initViews(view, type, false);
    }

    /**
     * Maps each action to the id of its row in fragment_bottom_sheet_dialog. The listener receives
     * these values to tell which action was tapped.
     */
    public enum ActionViewType {
        NOTEBOOK_DELETION(R.id.cl_notebook_bottom_sheet_deletion),
        NOTEBOOK_RENAMING(R.id.cl_notebook_bottom_sheet_renaming),
        RECIPES_DELETION(R.id.cl_notebook_bottom_sheet_recipes_deletion);

        @IdRes
        private int mViewId;

        ActionViewType(@IdRes int viewId) {
            mViewId = viewId;
        }

        @IdRes
        int getViewId() {
            return mViewId;
        }
    }

    public interface OnNotebookDetailBottomSheetActionListener {
        void onActionClick(ActionViewType type);
    }
}
