package com.zensavo.modappfeedback.ui.fragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;

import com.zensavo.modappfeedback.utils.FeedbackConstants;

/**
 * Builds the app feedback dialog and shows it as a dialog or puts it in a container.
 */
public class FeedbackDialogBuilder {

    /**
     * Told when the user closes the dialog.
     */
    public interface OnCloseButtonClickListener {
        void onCloseButtonClick();
    }

    private FeedbackConstants.FeedbackType mFeedbackType;
    private String mEmailAddress;
    private Bundle mArgs;
    private OnCloseButtonClickListener mOnCloseButtonClickListener;

    public FeedbackDialogBuilder withFeedbackType(FeedbackConstants.FeedbackType feedbackType) {
        mFeedbackType = feedbackType;
        return this;
    }

    /**
     * Where an unhappy user's remarks are mailed.
     */
    public FeedbackDialogBuilder withEmailAddress(String emailAddress) {
        mEmailAddress = emailAddress;
        return this;
    }

    public FeedbackDialogBuilder withArgs(Bundle args) {
        mArgs = args;
        return this;
    }

    public FeedbackDialogBuilder withOnCloseButtonClick(OnCloseButtonClickListener listener) {
        mOnCloseButtonClickListener = listener;
        return this;
    }

    private FeedbackDialogFragment build() {
        FeedbackDialogFragment fragment = FeedbackDialogFragment.newInstance(mFeedbackType, mEmailAddress, mArgs);
        fragment.setOnCloseButtonClickListener(mOnCloseButtonClickListener);
        return fragment;
    }

    public void show(FragmentManager fragmentManager) {
        build().show(fragmentManager, FeedbackDialogFragment.TAG);
    }

    /**
     * Puts the dialog in the container, going back to the parent on back.
     */
    public void add(FragmentManager fragmentManager, @IdRes int containerId, String parentTag) {
        fragmentManager.beginTransaction()
                .add(containerId, build(), FeedbackDialogFragment.TAG)
                .addToBackStack(parentTag)
                .commit();
    }
}
