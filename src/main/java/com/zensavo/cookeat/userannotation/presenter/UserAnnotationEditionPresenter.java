/*
 * Links UserAnnotationEditionFragment to the comments data source for one recipe's annotation. The
 * constructor registers the presenter with the view; the view reads the current text through
 * getUserAnnotationContent and calls save with the edited text. save checks authentication, then
 * adds a comment or updates the known one, depending on whether a comment id is set. A single
 * callback serves both paths: it records the new text and id before telling the view. The setters
 * let the holder change recipe, comment and text after construction.
 */
package com.zensavo.cookeat.userannotation.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.userannotation.view.UserAnnotationEditionFragment;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.CommentsRemoteDataSource;
import com.zensavo.mod.comment.api.beans.Content;
import com.zensavo.mod.user.api.GSUserManager;

/**
 * Saves the user's private annotation of a recipe, kept as a PRIVATE comment: a first save adds
 * it, later ones change the comment already known.
 */
public class UserAnnotationEditionPresenter {

    private final UserAnnotationEditionFragment mView;
    private final CommentsRemoteDataSource mCommentsDataSource;
    private final GSUserManager mUserManager;
    private final GSEventCollector mEventCollector;
    private String mRecipeFunctionalId;
    private String mCommentFunctionalId;
    /**
     * Starts empty and never becomes null, because the setter maps null to "", so the view can put
     * it in the EditText directly.
     */
    private String mUserAnnotationContent = "";

    public UserAnnotationEditionPresenter(@NonNull UserAnnotationEditionFragment view, @Nullable String recipeFunctionalId,
                                          @Nullable String commentFunctionalId,
                                          @NonNull CommentsRemoteDataSource commentsDataSource,
                                          @NonNull GSUserManager userManager, GSEventCollector eventCollector) {
        mView = view;
        mRecipeFunctionalId = recipeFunctionalId;
        mCommentFunctionalId = commentFunctionalId;
        mCommentsDataSource = commentsDataSource;
        mUserManager = userManager;
        mEventCollector = eventCollector;
        // Registering in the constructor gives the view its presenter as soon as the presenter
        // exists; the view's onCreateView calls into it.
        mView.setPresenter(this);
    }

    public void setRecipeFunctionalId(String recipeFunctionalId) {
        mRecipeFunctionalId = recipeFunctionalId;
    }

    public void setCommentFunctionalId(String commentFunctionalId) {
        mCommentFunctionalId = commentFunctionalId;
    }

    public void setUserAnnotationContent(String userAnnotationContent) {
        mUserAnnotationContent = userAnnotationContent != null ? userAnnotationContent : "";
    }

    public String getUserAnnotationContent() {
        return mUserAnnotationContent;
    }

    /**
     * Only a signed-in user has annotations; anyone else is sent to sign in.
     */
    public void save(String text) {
        if (!mUserManager.isUserAuthenticated()) {
            mView.showAuthenticationNeeded();
            return;
        }
        mView.showSaving(true);
        // Captured before the request, because the callback may set mCommentFunctionalId. Example:
        // a first save with a null id gives created true and takes addComment; the response sets
        // the id, so the next save on this presenter takes updateComment.
        final boolean created = mCommentFunctionalId == null;
        CommentsApi.CommentCallback<Content> callback = new CommentsApi.CommentCallback<Content>() {
            @Override
            public void onResponse(Content response, boolean hasNext, int nextPage) {
                // The text is stored only on success, so after a failure getUserAnnotationContent
                // still returns the last saved text.
                mUserAnnotationContent = text;
                // Without an identifier in the response the id stays as it was; after a creation
                // it stays null, and the next save takes the add path again.
                if (response != null && response.getIdentifier() != null) {
                    mCommentFunctionalId = response.getIdentifier().getFunctionalId();
                }
                // Progress is hidden before showSaved, because showSaved closes the editor.
                mView.showSaving(false);
                // A new annotation makes its holder reload it to learn its id.
                mView.showSaved(created, text);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the editor stays open with the user's text and shows the error.
                mView.showSaving(false);
                mView.showSaveError();
            }
        };
        if (created) {
            // A creation is keyed by the recipe id; an update only by the comment id, so the
            // recipe id is not read after the first save.
            mCommentsDataSource.addComment(mRecipeFunctionalId, text, null, CommentsApi.Status.PRIVATE, callback);
        } else {
            mCommentsDataSource.updateComment(mCommentFunctionalId, text, callback);
        }
    }
}
