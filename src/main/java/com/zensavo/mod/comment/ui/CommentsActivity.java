/*
 * Shows a recipe variant's rating and number of raters, both read from the opening URI, and fills
 * a list with public comments a page at a time as the user scrolls to its end. Three fields shared
 * with the scroll listener keep one page request in flight at a time and remember which page comes
 * next. Signed-in users see a form whose post goes through the remote data source. On success the
 * new comment is put at the top of the list, and analytics events are sent when the module
 * configuration holds a collector.
 */
package com.zensavo.mod.comment.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.mod.comment.R;
import com.zensavo.mod.comment.analytics.AddCommentEvent;
import com.zensavo.mod.comment.analytics.AddRatingEvent;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;

/**
 * The comments of a recipe variant, opened through the comment path with extra_variantId,
 * extra_rate and extra_raters: the recipe's rating, its public comments a page at a time, and for
 * a signed-in user a comment to post with a rating.
 */
public class CommentsActivity extends AppCompatActivity {

    /**
     * Each request asks for this many comments; the following request uses the page number the
     * server returned, not a count of the rows loaded.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Sent as comment_type in every AddCommentEvent from this screen.
     */
    private static final String COMMENT_TYPE = "COMMENT";

    private String mVariantId;
    private CommentsAdapter mAdapter;
    private TextView mTvEmpty;
    private View mPostForm;
    private View mTvSignIn;
    private RatingBar mRbPostRating;
    private EditText mEtPost;
    private View mBtPost;
    /**
     * False until the first page answers, so the scroll listener loads nothing before then.
     */
    private boolean mHasNext;
    private int mNextPage;
    /**
     * True while a page request is in flight, so repeated scroll callbacks at the list's end don't
     * queue the same page twice.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView for the views to be
        // inflated with it; 0 keeps the theme the activity already has.
        int theme = CommentsApi.getInstance().getModuleConfiguration().getTheme();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        Uri uri = getIntent().getData();
        // getQueryParameter gives null when the parameter is absent, and that null is then used as
        // the recipe id.
        mVariantId = uri.getQueryParameter("extra_variantId");
        // 0 is the default used by the helper.
        int raters = UriQueryParameterHelper.getIntQueryParameter(uri, "extra_raters", 0);
        ((RatingBar) findViewById(R.id.rb_comments_rating))
                .setRating(UriQueryParameterHelper.getFloatQueryParameter(uri, "extra_rate", 0));
        ((TextView) findViewById(R.id.tv_comments_raters))
                .setText(getResources().getQuantityString(R.plurals.comment_raters, raters, raters));

        mTvEmpty = findViewById(R.id.tv_comments_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentsAdapter();
        recyclerView.setAdapter(mAdapter);
        // The next page is asked for once the list is scrolled to its end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, i.e. its
                // end is shown.
                if (!view.canScrollVertically(1) && mHasNext && !mLoading) {
                    loadComments(mNextPage);
                }
            }
        });

        mPostForm = findViewById(R.id.ll_comments_post);
        mTvSignIn = findViewById(R.id.tv_comments_sign_in);
        mRbPostRating = findViewById(R.id.rb_comments_post_rating);
        mEtPost = findViewById(R.id.et_comments_post);
        mBtPost = findViewById(R.id.bt_comments_post);
        mBtPost.setOnClickListener(v -> postComment());

        // Page numbers start at 0.
        loadComments(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may have signed in or out meanwhile.
        boolean signedIn = CommentsApi.getInstance().isUserAuthenticated();
        mPostForm.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        mTvSignIn.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    private void loadComments(int page) {
        mLoading = true;
        CommentsApi.getInstance().getCommentsRemoteDataSource().loadComments(mVariantId, page, PAGE_SIZE,
                CommentsApi.Status.PUBLIC, new CommentsApi.CommentCallback<CommentsRoot>() {
                    @Override
                    public void onResponse(CommentsRoot response, boolean hasNext, int nextPage) {
                        mLoading = false;
                        mHasNext = hasNext;
                        mNextPage = nextPage;
                        // Rows are appended after those already shown; an empty page adds none.
                        mAdapter.addComments(response.getContent());
                        // The empty label shows only when no comment is loaded at all, so an empty
                        // later page leaves earlier ones visible.
                        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mLoading = false;
                        // mHasNext and mNextPage keep their values, so after a failed later page
                        // the next scroll to the end asks for the same page again; a failed first
                        // page leaves mHasNext false and nothing more loads.
                        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void postComment() {
        // Surrounding whitespace is dropped, so text of only spaces counts as empty and is not
        // sent.
        final String text = mEtPost.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            mEtPost.setError(getString(R.string.comment_post_empty_error));
            return;
        }
        // A bar left at 0 stars posts no rating, so the request has no rating key and no rating
        // event is sent.
        final Float rating = mRbPostRating.getRating() > 0 ? mRbPostRating.getRating() : null;
        // Disabled until the reply comes, so a second tap cannot post the same comment again.
        mBtPost.setEnabled(false);
        CommentsApi.getInstance().getCommentsRemoteDataSource().addComment(mVariantId, text, rating,
                CommentsApi.Status.PUBLIC, new CommentsApi.CommentCallback<Content>() {
                    @Override
                    public void onResponse(Content response, boolean hasNext, int nextPage) {
                        mBtPost.setEnabled(true);
                        // The events use the text and rating captured before the request, since
                        // the fields are cleared just after.
                        collectEvents(response, text, rating);
                        // Put on top of the loaded list without reloading; the paging fields are
                        // not touched.
                        mAdapter.addFirst(response);
                        mTvEmpty.setVisibility(View.GONE);
                        mEtPost.setText("");
                        mRbPostRating.setRating(0);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mBtPost.setEnabled(true);
                        Toast.makeText(CommentsActivity.this, R.string.comment_post_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * A comment event is always sent, and a rating event follows only when a rating was posted.
     */
    private void collectEvents(Content comment, String text, Float rating) {
        GSEventCollector eventCollector = CommentsApi.getInstance().getModuleConfiguration().getEventCollector();
        // With no collector in the module configuration, nothing is recorded.
        if (eventCollector == null) {
            return;
        }
        AddCommentEvent commentEvent = new AddCommentEvent();
        // A reply without an identifier records a null comment id instead of throwing.
        commentEvent.setCommentId(comment.getIdentifier() != null ? comment.getIdentifier().getFunctionalId() : null);
        commentEvent.setRecipeId(mVariantId);
        commentEvent.setCommentText(text);
        commentEvent.setCommentType(COMMENT_TYPE);
        commentEvent.setCommentPrivacy(CommentsApi.Status.PUBLIC.name());
        eventCollector.collectEvent(commentEvent);
        if (rating != null) {
            AddRatingEvent ratingEvent = new AddRatingEvent();
            ratingEvent.setRecipeId(mVariantId);
            // Rounded to a whole number before becoming text, e.g. 4.5 stars give "5" and 3.4 give
            // "3".
            ratingEvent.setRatingValue(String.valueOf(Math.round(rating)));
            eventCollector.collectEvent(ratingEvent);
        }
    }
}
