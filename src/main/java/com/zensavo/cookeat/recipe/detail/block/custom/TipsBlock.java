/*
 * Recipe detail block that shows tips, kitchenware and step warnings, and the signed-in user's
 * private annotation for the recipe, and opens an editor for that annotation. getView must run
 * first, because every later method uses the views it inflates. setUpBlock must run before
 * onRecipeLoaded, which passes the recipe id to the presenter that setUpBlock creates. Loading
 * fetches private comments until a comment id is cached, and only then makes the tips area
 * clickable. Edits reported through userAnnotationChange update the shown text and can trigger a
 * reload.
 */
package com.zensavo.cookeat.recipe.detail.block.custom;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.userannotation.presenter.UserAnnotationEditionPresenter;
import com.zensavo.cookeat.userannotation.view.UserAnnotationEditionFragment;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment;

import java.util.Collections;
import java.util.List;

/**
 * Custom Block with user annotation
 */
public class TipsBlock implements RecipeDetailBlock, UserAnnotationEditionFragment.OnUserAnnotationChange {
    /**
     * Size of the single page of private comments requested; only the first entry of that page is
     * used.
     */
    private static final int DEFAULT_PAGE_SIZE = 50;

    private String mRecipeFunctionalId;
    /**
     * Null until a private comment is found; once set, loadUserAnnotation no longer fetches from
     * the network.
     */
    private String mCommentFunctionalId;

    private TipsWidget mTipsView;

    /**
     * The area that opens the annotation editor; its click listener is detached while a reload is
     * pending.
     */
    private LinearLayout mLinearLayoutTips;

    private UserAnnotationEditionFragment mUserAnnotationEditionFragment;
    private UserAnnotationEditionPresenter mUserAnnotationEditionPresenter;

    private AppCompatActivity mActivity;


    @NonNull
    @Override
    public RecipeDetailBlock.TYPE getType() {
        return RecipeDetailBlock.TYPE.CUSTOM;
    }

    @NonNull
    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup container) {

        // attachToRoot is false, so the caller adds the returned view to the container.
        mTipsView = (TipsWidget) layoutInflater.inflate(R.layout.view_block_user_tips, container, false);
        mLinearLayoutTips = (LinearLayout) mTipsView.findViewById(R.id.ll_recipe_detail_annotations_add_tips);
        return mTipsView;
    }

    @Override
    public void onPause() {
        // Nothing to do here
    }

    @Override
    public void onResume() {
        // Nothing to do here
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        mRecipeFunctionalId = recipe.getFunctionalId();

        // Shown again in case an earlier load error hid the block.
        mTipsView.setVisibility(View.VISIBLE);
        // The domain key is passed only when the recipe has a domain; otherwise null is passed.
        mTipsView.configureWarning(recipe.getKitchenwares(), recipe.getSteps(), recipe.getDomain() == null ? null : recipe.getDomain().getKey(),
                RecipesHelper.isUGCRecipe(recipe));
        mTipsView.setTipsContent(recipe.getTips());

        // The presenter may have been created in setUpBlock before the recipe id was known, so the
        // id is handed to it here.
        mUserAnnotationEditionPresenter.setRecipeFunctionalId(mRecipeFunctionalId);
        // true lets the fetched annotation text replace what the view currently shows.
        loadUserAnnotation(true);
    }

    @Override
    public void onRecipeLoadedError() {
        mTipsView.setVisibility(View.GONE);
        // Clears any annotation text left over from a previous load.
        mTipsView.setUserAnnotationContent("");
    }

    @Override
    public void onRecipeStateChanged(boolean deleted) {
        // Nothing to do here
    }

    @Override
    public void userAnnotationChange(boolean needToBeRefresh, String userAnnotationContent) {
        //Update the content of the TipsView
        mTipsView.setUserAnnotationContent(userAnnotationContent);
        // The listener is detached before the reload and reattached when it finishes. Passing
        // false keeps the text just set from the editor instead of replacing it with fetched text.
        if (needToBeRefresh) {
            removeOnClickListenerEditTextAnnotation();
            this.loadUserAnnotation(false);
        }

    }

    public void setUpBlock(AppCompatActivity activity) {
        mActivity = activity;

        // Reuses an editor fragment already registered under TAG, for example after the activity
        // is recreated, instead of creating a second instance.
        mUserAnnotationEditionFragment = (UserAnnotationEditionFragment) mActivity.getSupportFragmentManager().findFragmentByTag(
                UserAnnotationEditionFragment.TAG);
        if (mUserAnnotationEditionFragment == null) {
            mUserAnnotationEditionFragment = UserAnnotationEditionFragment.newInstance();
        }

        mUserAnnotationEditionFragment.setOnUserAnnotationChange(this);
        // The presenter receives the current field values, which are still null when this runs
        // before onRecipeLoaded; both are set again later.
        mUserAnnotationEditionPresenter = new UserAnnotationEditionPresenter(mUserAnnotationEditionFragment, mRecipeFunctionalId, mCommentFunctionalId,
                CommentsApi.getInstance().getCommentsRemoteDataSource(), GSUserManager.getInstance(),
                CookeatEventCollector.getInstance());
    }

    private void removeOnClickListenerEditTextAnnotation() {
        mLinearLayoutTips.setOnClickListener(null);
    }

    private void setOnClickListenerEditTextAnnotation() {
        mLinearLayoutTips.setOnClickListener(view -> {
            // Seeds the presenter with the text currently shown, so the editor opens with what the
            // user sees.
            mUserAnnotationEditionPresenter.setUserAnnotationContent(mTipsView.getUserAnnotationContent());
            showUserAnnotationEditionFragment();
        });
    }

    private void showUserAnnotationEditionFragment() {
        // On phones the editor replaces fl_dialog_container and is added to the back stack so that
        // back closes it; on tablets it is shown as a dialog.
        if (!CompatibilityUtil.isTablet(mActivity)) {
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_dialog_container, mUserAnnotationEditionFragment, UserAnnotationEditionFragment.TAG)
                    .addToBackStack(RecipeDetailFragment.TAG)
                    .commit();
        } else {
            mUserAnnotationEditionFragment.show(mActivity.getSupportFragmentManager(), UserAnnotationEditionFragment.TAG);
        }
    }

    private void loadUserAnnotation(boolean needToSetTextContent) {
        // Fetches only for a signed-in user with no cached comment id. After the first comment is
        // found, later calls take the else branch.
        if (GSUserManager.getInstance().isUserAuthenticated() && mCommentFunctionalId == null) {

            // The placeholder text appears only when the caller allows text updates.
            setTipsViewContent(mActivity.getString(R.string.common_annotations_retrieving_android), needToSetTextContent);

            CommentsApi.getInstance()
                    .getCommentsRemoteDataSource()
                    .loadComments(mRecipeFunctionalId, 0, DEFAULT_PAGE_SIZE, CommentsApi.Status.PRIVATE, new CommentsApi.CommentCallback<CommentsRoot>() {
                        @Override
                        public void onResponse(CommentsRoot comments, boolean hasNext, int nextPage) {
                            // A null response is treated as an empty list of comments.
                            final List<Content> commentContents = (comments != null ? comments.getContent() : Collections.emptyList());
                            // The first comment is adopted only when hasNext is true and the list
                            // is non-empty; otherwise the text is cleared, if text updates are
                            // allowed.
                            if (hasNext && !commentContents.isEmpty()) {
                                final Content userComment = commentContents.get(0);
                                mCommentFunctionalId = userComment.getIdentifier().getFunctionalId();
                                mUserAnnotationEditionPresenter.setCommentFunctionalId(mCommentFunctionalId);

                                if (needToSetTextContent) {
                                    mUserAnnotationEditionPresenter.setUserAnnotationContent(userComment.getContent());
                                    setTipsViewContent(userComment.getContent(), true);
                                }
                            } else {
                                setTipsViewContent("", needToSetTextContent);
                            }
                            // Clicks are enabled after either branch, and after a failure as well,
                            // so the editor remains reachable.
                            setOnClickListenerEditTextAnnotation();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            setTipsViewContent("", needToSetTextContent);
                            setOnClickListenerEditTextAnnotation();
                        }
                    });
        } else {
            // Clean the text only when it's the first time we display it
            if (needToSetTextContent && mCommentFunctionalId == null) {
                mTipsView.setUserAnnotationContent("");
            }
            setOnClickListenerEditTextAnnotation();
        }
    }

    private void setTipsViewContent(String tipsViewContent, boolean setTextContent) {
        // With false, the view keeps its current text.
        if (setTextContent) {
            mTipsView.setUserAnnotationContent(tipsViewContent);
        }
    }

}
