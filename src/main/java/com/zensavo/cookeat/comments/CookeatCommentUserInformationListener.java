package com.zensavo.cookeat.comments;

import android.support.v7.app.AppCompatActivity;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;

/**
 * Tells the comments module who the user is, from the user module, and sends a user who must
 * sign in to comment to the log-in incitement screen (as the recipe module's listener does).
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

    @Override
    public void showAuthenticationScreen(AppCompatActivity activity) {
        NavigationManager.getInstance().goTo(activity, UserNavigationDictionary.LogIncitementPath.TAG);
    }
}
