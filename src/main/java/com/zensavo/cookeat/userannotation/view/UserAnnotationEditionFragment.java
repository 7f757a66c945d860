/*
 * Shows an EditText filled from the presenter, with save and cancel buttons. Save hands the
 * current text to the presenter, which answers through showSaving, showSaved, showSaveError or
 * showAuthenticationNeeded. showSaved passes the result to the OnUserAnnotationChange holder and
 * closes. Closing dismisses the dialog or pops the back stack, depending on how the fragment is
 * shown. setPresenter must run before the view is created, since onCreateView reads from the
 * presenter.
 */
package com.zensavo.cookeat.userannotation.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.userannotation.presenter.UserAnnotationEditionPresenter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;

/**
 * Editor of the user's private annotation of a recipe: over the recipe on phones, as a dialog on
 * tablets. Tells its holder the saved text, then closes.
 */
public class UserAnnotationEditionFragment extends DialogFragment {

    /**
     * The simple class name, usable as the fragment's tag.
     */
    public static final String TAG = UserAnnotationEditionFragment.class.getSimpleName();

    public interface OnUserAnnotationChange {
        /**
         * needToBeRefresh carries the presenter's created flag: true when the save added a new
         * annotation.
         */
        void userAnnotationChange(boolean needToBeRefresh, String userAnnotationContent);
    }

    private UserAnnotationEditionPresenter mPresenter;
    private OnUserAnnotationChange mOnUserAnnotationChange;
    private EditText mEtAnnotation;
    private ProgressBar mPbSaving;

    public static UserAnnotationEditionFragment newInstance() {
        return new UserAnnotationEditionFragment();
    }

    public void setPresenter(UserAnnotationEditionPresenter presenter) {
        mPresenter = presenter;
    }

    public void setOnUserAnnotationChange(OnUserAnnotationChange onUserAnnotationChange) {
        mOnUserAnnotationChange = onUserAnnotationChange;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_annotation_edition, container, false);
        mEtAnnotation = view.findViewById(R.id.et_user_annotation);
        mPbSaving = view.findViewById(R.id.pb_user_annotation_saving);
        // mPresenter is dereferenced here, so a presenter must be set before the view is created.
        mEtAnnotation.setText(mPresenter.getUserAnnotationContent());
        // The text is read at click time, so the latest edit is saved.
        view.findViewById(R.id.bt_user_annotation_save).setOnClickListener(v -> mPresenter.save(mEtAnnotation.getText().toString()));
        view.findViewById(R.id.bt_user_annotation_cancel).setOnClickListener(v -> close());
        return view;
    }

    public void showSaving(boolean saving) {
        // Before onCreateView has run the bar is null, and the call does nothing.
        if (mPbSaving != null) {
            mPbSaving.setVisibility(saving ? View.VISIBLE : View.GONE);
        }
    }

    public void showSaved(boolean needToBeRefresh, String userAnnotationContent) {
        if (mOnUserAnnotationChange != null) {
            mOnUserAnnotationChange.userAnnotationChange(needToBeRefresh, userAnnotationContent);
        }
        // Closes whether or not a listener is set.
        close();
    }

    public void showSaveError() {
        // Without a context, as when the fragment is detached, no toast is shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.user_annotation_save_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void showAuthenticationNeeded() {
        if (getActivity() != null) {
            // Needs an attached activity to start the log-in incitement; when detached, nothing
            // happens.
            NavigationManager.getInstance().goTo(getActivity(), UserNavigationDictionary.LogIncitementPath.TAG);
        }
    }

    private void close() {
        // With getShowsDialog true and a live dialog the fragment was shown as a dialog and is
        // dismissed; otherwise it was added to a layout and is removed by popping the back stack.
        if (getShowsDialog() && getDialog() != null) {
            dismiss();
        } else if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
