/*
 * Builds its three children in code, a progress bar, an error text and a retry button, stacks them
 * centred, and starts in the loading state. setState is the only switch: one call decides the
 * widget's own visibility and each child's together. The retry button's listener is supplied by
 * the owner through setOnRetryClickListener.
 */
package com.zensavo.modrecipes.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * Covers a content area while it loads: a progress wheel while LOADING, nothing once the content
 * is VALID, a message and a retry button on ERROR.
 */
public class LoadingWidget extends LinearLayout {

    public enum STATE {
        LOADING,
        VALID,
        ERROR
    }

    private final ProgressBar mProgressBar;
    private final TextView mErrorText;
    private final Button mRetryButton;

    public LoadingWidget(Context context) {
        this(context, null);
    }

    public LoadingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(context);
        mErrorText = new TextView(context);
        mErrorText.setText(R.string.recipes_loading_error);
        mErrorText.setGravity(Gravity.CENTER);
        mRetryButton = new Button(context);
        mRetryButton.setText(R.string.recipes_loading_retry);

        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mErrorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mRetryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starting in LOADING means a freshly built widget shows the spinner until its owner
        // reports a result.
        setState(STATE.LOADING);
    }

    public void setState(STATE state) {
        // VALID sets the widget itself to GONE so it takes no space; the child settings made in
        // the same call only show once another state makes the widget visible again.
        setVisibility(state == STATE.VALID ? GONE : VISIBLE);
        mProgressBar.setVisibility(state == STATE.LOADING ? VISIBLE : GONE);
        mErrorText.setVisibility(state == STATE.ERROR ? VISIBLE : GONE);
        mRetryButton.setVisibility(state == STATE.ERROR ? VISIBLE : GONE);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        mRetryButton.setOnClickListener(listener);
    }
}
