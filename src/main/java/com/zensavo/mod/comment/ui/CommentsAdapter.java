/*
 * Keeps the listed comments in one ArrayList and tells the RecyclerView exactly which positions
 * were inserted. Pages are appended at the end and a newly posted comment goes in at the front.
 * Each row shows the comment's text and a rating bar, but the bar is visible only when the comment
 * has a rating.
 */
package com.zensavo.mod.comment.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zensavo.mod.comment.R;
import com.zensavo.mod.comment.api.beans.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a recipe, each with the rating given with it (none shown when there was none).
 */
class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    private final List<Content> mComments = new ArrayList<>();

    void addComments(List<Content> comments) {
        // The old size is where the new rows start, e.g. 20 loaded plus 20 more reports positions
        // 20 to 39.
        int start = mComments.size();
        mComments.addAll(comments);
        notifyItemRangeInserted(start, comments.size());
    }

    void addFirst(Content comment) {
        // Inserting at 0 moves every other row down by one.
        mComments.add(0, comment);
        notifyItemInserted(0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Content comment = mComments.get(position);
        holder.content.setText(comment.getContent());
        // Both the visibility and the value are set on every bind, because a recycled row still
        // holds what it showed for its previous comment.
        holder.rating.setVisibility(comment.getRating() != null ? View.VISIBLE : View.GONE);
        holder.rating.setRating(comment.getRating() != null ? comment.getRating() : 0);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView content;
        final RatingBar rating;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_item_comment_content);
            rating = itemView.findViewById(R.id.rb_item_comment_rating);
        }
    }
}
