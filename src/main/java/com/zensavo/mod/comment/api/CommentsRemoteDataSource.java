/*
 * Wraps the Retrofit comments service in three calls that each pass the configured API version,
 * the market and the signed-in user's token, which is null when nobody is signed in, and queue the
 * request asynchronously. Each reply is turned into the module's CommentCallback: a successful
 * status with a body goes to onResponse. An unsuccessful status, a missing body or a transport
 * error all reach onFailure. Adding a comment with a rating also tells the application's click
 * listener before the caller hears back.
 */
package com.zensavo.mod.comment.api;

import android.support.annotation.Nullable;

import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Comments of the back end, read and added with the signed-in user's token.
 */
public class CommentsRemoteDataSource {

    /**
     * Read on every call, so a service or market replaced through resetAndConfigure is picked up
     * by the next request.
     */
    private final CommentsApi mApi;

    /**
     * Package-private, so it is built inside the api package; CommentsApi creates one with itself.
     */
    CommentsRemoteDataSource(CommentsApi api) {
        mApi = api;
    }

    /**
     * A page of the recipe's comments of that status; hasNext tells whether the comments go on
     * from this page: true when this page holds some or a later page exists.
     */
    public void loadComments(String recipeId, int page, int size, CommentsApi.Status status,
                             CommentsApi.CommentCallback<CommentsRoot> callback) {
        mApi.getService().getComments(mApi.getModuleConfiguration().getAPIVersion(), mApi.getUserToken(),
                mApi.getModuleConfiguration().getMarket(), recipeId, status.name(), page, size)
                .enqueue(new Callback<CommentsRoot>() {
                    @Override
                    public void onResponse(Call<CommentsRoot> call, Response<CommentsRoot> response) {
                        CommentsRoot root = response.body();
                        // A 2xx status can still come with no body, so both are checked before the
                        // page is used.
                        if (response.isSuccessful() && root != null) {
                            // nextPage is one past the page number the server reports, e.g. a
                            // reply for page 2 gives 3.
                            callback.onResponse(root, !root.getContent().isEmpty() || !root.isLast(),
                                    root.getNumber() + 1);
                        } else {
                            // The caller gets an exception that carries only the HTTP code, not
                            // the server's error body.
                            callback.onFailure(new Exception("Comments not served: HTTP " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentsRoot> call, Throwable t) {
                        // Network and conversion errors are passed on unchanged.
                        callback.onFailure(t);
                    }
                });
    }

    /**
     * Adds the user's comment (and rating, when given) to the recipe.
     */
    public void addComment(String recipeId, String text, @Nullable Float rating, CommentsApi.Status status,
                           CommentsApi.CommentCallback<Content> callback) {
        // The JSON body is built from this map, so only the keys put here are sent.
        Map<String, Object> comment = new HashMap<>();
        comment.put("recipeId", recipeId);
        comment.put("content", text);
        comment.put("status", status.name());
        // The rating key is added only when a rating is given.
        if (rating != null) {
            comment.put("rating", rating);
        }
        mApi.getService().addComment(mApi.getModuleConfiguration().getAPIVersion(), mApi.getUserToken(),
                mApi.getModuleConfiguration().getMarket(), comment)
                .enqueue(new Callback<Content>() {
                    @Override
                    public void onResponse(Call<Content> call, Response<Content> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Runs only after the server accepted the comment, and before the
                            // caller's callback.
                            if (rating != null && mApi.getOnCommentsClickListener() != null) {
                                mApi.getOnCommentsClickListener().onRatingAdded(rating);
                            }
                            // For a single comment, hasNext false and nextPage 0 carry no paging
                            // meaning.
                            callback.onResponse(response.body(), false, 0);
                        } else {
                            // An unsuccessful status or an empty body both end here; the listener
                            // is not told of the rating.
                            callback.onFailure(new Exception("Comment not added: HTTP " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Content> call, Throwable t) {
                        callback.onFailure(t);
                    }
                });
    }

    /**
     * Replaces the text of the user's comment.
     */
    public void updateComment(String commentId, String text, CommentsApi.CommentCallback<Content> callback) {
        // The body holds only the content key.
        Map<String, Object> comment = new HashMap<>();
        comment.put("content", text);
        // Unlike the other two calls, the comment id goes in the URL path.
        mApi.getService().updateComment(mApi.getModuleConfiguration().getAPIVersion(), commentId,
                mApi.getUserToken(), mApi.getModuleConfiguration().getMarket(), comment)
                .enqueue(new Callback<Content>() {
                    @Override
                    public void onResponse(Call<Content> call, Response<Content> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onResponse(response.body(), false, 0);
                        } else {
                            callback.onFailure(new Exception("Comment not updated: HTTP " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Content> call, Throwable t) {
                        callback.onFailure(t);
                    }
                });
    }
}
