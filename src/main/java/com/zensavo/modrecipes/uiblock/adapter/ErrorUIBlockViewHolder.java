/*
 * Holder for the error footer row: it looks up the retry button once at creation, and each bind
 * call attaches the given retry callback to it.
 */
package com.zensavo.modrecipes.uiblock.adapter;

import android.view.View;
import android.widget.Button;

import com.zensavo.modrecipes.R;

class ErrorUIBlockViewHolder extends UIBlockViewHolder {
    private Button mBtnRetry;

    ErrorUIBlockViewHolder(View itemView) {
        super(itemView);
        mBtnRetry = (Button) itemView.findViewById(R.id.btn_retry);
    }

    /**
     * Each call replaces the click listener set by the previous bind. A null callback leaves the
     * button clickable, but a click then does nothing.
     */
    public void bind(final OnRetryClickListener onRetryClickListener) {
        mBtnRetry.setOnClickListener(view -> {
            if (onRetryClickListener != null) {
                onRetryClickListener.onRetryClick();
            }
        });
    }

    /**
     * Separate from UIBlockAdapter's own retry interface; the adapter bridges the two with a
     * lambda.
     */
    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
