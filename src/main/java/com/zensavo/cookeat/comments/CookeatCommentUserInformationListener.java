package com.zensavo.cookeat.comments;

import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.user.api.GSUserManager;

/**
 * Tells the comments module who the user is, from the user module.
 */
public class CookeatCommentUserInformationListener implements CommentsApi.OnUserInformationListener {

    @Override
    public boolean isUserAuthenticated() {
        return GSUserManager.getInstance().isUserAuthenticated();
    }

    @Override
    public String getUserToken() {
        return GSUserManager.getInstance().getUserToken();
    }
}
