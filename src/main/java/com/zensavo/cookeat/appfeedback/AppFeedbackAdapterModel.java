/*
 * Adapter model for the app feedback tile. It marks itself with the APP_FEEDBACK type and creates
 * an empty view holder. When bound, it puts one click handler on the whole item view, and that
 * handler calls the item click listener and then the feedback listener.
 */
package com.zensavo.cookeat.appfeedback;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;

/**
 * The app feedback tile of a recipes list: a click goes to the given listener, which opens the
 * feedback dialog, and the feedback listener is told the item was triggered.
 */
public class AppFeedbackAdapterModel extends AbsAdapterModel {

    public static final String TYPE = "APP_FEEDBACK";

    private final FeedbackManager.FeedbackListener mFeedbackListener;

    public AppFeedbackAdapterModel(@LayoutRes int layoutId, OnAdapterItemClick clickListener,
                                   FeedbackManager.FeedbackListener feedbackListener) {
        super(layoutId, clickListener);
        mType = TYPE;
        mFeedbackListener = feedbackListener;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View view) {
        return new AppFeedbackViewHolder(view);
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Both listeners are optional and are checked for null on each click. The item listener
        // runs first and receives the view's context and this model.
        viewHolder.itemView.setOnClickListener(v -> {
            if (getClickListener() != null) {
                getClickListener().onItemClick(v.getContext(), this);
            }
            if (mFeedbackListener != null) {
                mFeedbackListener.onFeedbackItemTriggered();
            }
        });
    }

    /**
     * Holds no view references, because the tile only reacts to clicks on its whole item view.
     */
    static class AppFeedbackViewHolder extends RecyclerView.ViewHolder {

        AppFeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
