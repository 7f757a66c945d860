/*
 * Decides what the MyUniverse view shows. When the view is active and the user is not
 * authenticated, it shows the not-connected state; otherwise it shows the loading state, requests
 * the authenticated profile, and retries failed requests up to MAX_RETRY times before showing the
 * error state. It also builds the tab list from the UGC setting. The constructor registers itself
 * with the view, so it must run before the view calls start.
 */
package com.zensavo.cookeat.myuniverse;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zensavo.cookeat.myuniverse.adapter.MyUniversePages;
import com.zensavo.cookeat.utils.Preconditions;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.loading.LoadingWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to user actions from the UI ({@link MyUniverseFragment}), retrieves the data and updates the
 * UI as required.
 */
public class MyUniversePresenter implements MyUniverseContract.Presenter {

    @VisibleForTesting
    static final int MAX_RETRY = 3;
    private final MyUniverseContract.View mView;
    private final GSUserManager mUserManager;
    private final RecipesApi mRecipesApi;
    /**
     * Reset only in loadUserStatus, so every start or user retry gets the full retry budget.
     */
    private int mRetryCount;

    public MyUniversePresenter(@NonNull MyUniverseContract.View view, @NonNull GSUserManager userManager,
            @NonNull RecipesApi recipesApi) {
        mView = Preconditions.checkNotNull(view);
        mUserManager = Preconditions.checkNotNull(userManager);
        mRecipesApi = Preconditions.checkNotNull(recipesApi);
        // Hands itself to the view; from then on the view drives calls into this presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadUserStatus();
    }

    @Override
    public void loadUserStatus() {
        // An inactive view gets no update and triggers no network request.
        if (!mView.isActive()) return;
        if (!mUserManager.isUserAuthenticated()) {
            mView.showUserNotConnected();

            return;
        }

        mRetryCount = 0;
        mView.showLoadingMyUniverseState(LoadingWidget.STATE.LOADING);
        getAuthenticatedProfile();
    }

    @Override
    @NonNull
    public List<MyUniversePages> getPages() {
        List<MyUniversePages> pages = new ArrayList<>();
        pages.add(MyUniversePages.NOTEBOOK);
        // NOTEBOOK always comes first; MY_CREATION is added only when UGC is enabled, so the list
        // holds one or two pages.
        if (mRecipesApi.getModuleConfiguration().isUgcEnabled()) {
            pages.add(MyUniversePages.MY_CREATION);
        }

        return pages;
    }


    private void getAuthenticatedProfile() {
        mUserManager.getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {

            @Override
            public void onProfileLoaded(Profile profile) {
                // The profile may arrive after the fragment was detached, so the view is checked
                // first.
                if (!mView.isActive()) return;

                mView.showMyUniverse(profile.getNickname());
                // The error or loading state is cleared only after the page content is shown.
                mView.showLoadingMyUniverseState(LoadingWidget.STATE.VALID);
            }

            @Override
            public void onProfileLoadedError(UserError userError, int errorCode) {
                retryLoadingProfile();
            }
        });
    }

    private void retryLoadingProfile() {
        // Trace: failures raise the count 0 to 1, 2 and 3, each followed by a new request; a
        // fourth failure finds 3 not below 3 and shows the error state.
        if (mRetryCount < MAX_RETRY) {
            mRetryCount++;
            getAuthenticatedProfile();
        } else {
            // Retries are sent without checking the view, so only this final error display is
            // skipped for an inactive view.
            if (!mView.isActive()) return;
            //Display the error state
            mView.showLoadingMyUniverseState(LoadingWidget.STATE.ERROR);
        }
    }

}
