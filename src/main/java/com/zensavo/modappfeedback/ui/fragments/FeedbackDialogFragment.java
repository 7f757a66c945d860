/*
 * Builds and runs the feedback question screen. newInstance packs the feedback type name and the
 * mail address into the arguments bundle, and onCreateView reads them back. onCreateView reports
 * the display to FeedbackManager and the event collector, then wires three buttons. Each button
 * records a button event, may start an activity, then calls end. The close listener is kept in a
 * field, not in the arguments, and the builder sets it after newInstance. end closes the fragment
 * as a dialog or pops the back stack, depending on how the builder showed it.
 */
package com.zensavo.modappfeedback.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.modappfeedback.R;
import com.zensavo.modappfeedback.analytics.FeedbackButtonEvent;
import com.zensavo.modappfeedback.analytics.FeedbackDisplayEvent;
import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modappfeedback.utils.FeedbackConstants;

import timber.log.Timber;

/**
 * "Do you like the app?": a happy user is sent to the store page, an unhappy one to a mail to
 * the customer care address. Any answer or the close button ends the feedback. Its display and
 * each button touched go to the module's event collector.
 */
public class FeedbackDialogFragment extends DialogFragment {

    /**
     * The builder uses this same tag for both show and add.
     */
    public static final String TAG = "FeedbackDialogFragment";
    /**
     * Keys in the arguments bundle. If the caller's own bundle has these keys, newInstance
     * overwrites them.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_EMAIL = "ARG_EMAIL";
    /**
     * Action values sent in button events, one for each of the three buttons.
     */
    private static final String ACTION_LIKE = "app_feedback_like";
    private static final String ACTION_DISLIKE = "app_feedback_dislike";
    private static final String ACTION_CLOSE = "app_feedback_close";

    /**
     * This is null when the builder got no listener, and then closing only ends the feedback.
     */
    private FeedbackDialogBuilder.OnCloseButtonClickListener mOnCloseButtonClickListener;

    /**
     * The type is stored by its enum name, so APP_FEEDBACK becomes "APP_FEEDBACK", and a null type
     * is stored as null.
     */
    static FeedbackDialogFragment newInstance(FeedbackConstants.FeedbackType type, String email, @Nullable Bundle args) {
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        // The caller's bundle is copied, so the keys added below do not write into it.
        Bundle arguments = args != null ? new Bundle(args) : new Bundle();
        arguments.putString(ARG_TYPE, type != null ? type.name() : null);
        arguments.putString(ARG_EMAIL, email);
        fragment.setArguments(arguments);
        return fragment;
    }

    void setOnCloseButtonClickListener(FeedbackDialogBuilder.OnCloseButtonClickListener listener) {
        mOnCloseButtonClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_feedback_dialog, container, false);
        // This runs on every view creation, whether the fragment was shown as a dialog or added to
        // a container.
        FeedbackManager.getInstance().onFeedbackItemTriggered();
        FeedbackDisplayEvent displayEvent = new FeedbackDisplayEvent();
        displayEvent.setFeedBackElementType(getArguments().getString(ARG_TYPE));
        collect(displayEvent);
        root.findViewById(R.id.bt_app_feedback_like).setOnClickListener(v -> {
            collectButton(ACTION_LIKE);
            // The store page link is built from this app's own package name.
            open(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + requireContext().getPackageName())));
            // end still runs when no activity matched, because open catches that failure.
            end();
        });
        root.findViewById(R.id.bt_app_feedback_dislike).setOnClickListener(v -> {
            collectButton(ACTION_DISLIKE);
            open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getArguments().getString(ARG_EMAIL)))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_feedback_mail_subject)));
            end();
        });
        root.findViewById(R.id.bt_app_feedback_close).setOnClickListener(v -> {
            collectButton(ACTION_CLOSE);
            // The manager is told and the fragment is closed before the listener is called.
            end();
            if (mOnCloseButtonClickListener != null) {
                mOnCloseButtonClickListener.onCloseButtonClick();
            }
        });
        return root;
    }

    private void collectButton(String action) {
        FeedbackButtonEvent event = new FeedbackButtonEvent();
        event.setAppFeedbackAction(action);
        collect(event);
    }

    /**
     * When FeedbackManager has no collector, the event is dropped without any error.
     */
    private static void collect(GSEvent event) {
        GSEventCollector eventCollector = FeedbackManager.getInstance().getEventCollector();
        if (eventCollector != null) {
            eventCollector.collectEvent(event);
        }
    }

    /**
     * When no app can handle the intent, a warning is logged instead of an exception being thrown.
     */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e);
        }
    }

    private void end() {
        FeedbackManager.getInstance().onFeedbackDismissed();
        // getShowsDialog is true after show. After the builder's add it is false, and popping the
        // back stack undoes that add transaction. The isAdded check skips the pop once the
        // fragment is detached.
        if (getShowsDialog()) {
            dismiss();
        } else if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }
}
