/*
 * Drives the scale declaration screen. start loads the kitchenware to declare and, once it
 * arrives, its more-info URL, then updates the button states. declareScale attaches that
 * kitchenware to a user appliance of the same group, and discoverScale opens the info page. Every
 * data callback checks mView.isActive() before touching the view. declareScale reads mKitchenware,
 * which only start's success callback assigns. It therefore depends on a kitchenware having loaded
 * first.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareDataSource;

import timber.log.Timber;

public class ScaleDeclarationPresenter implements ScaleDeclarationContract.Presenter {

    private ApplianceApi mApplianceApi;
    private ScaleDeclarationContract.View mView;
    private ScaleDeclarationDataSource mDataSource;
    private Kitchenware mKitchenware;
    private String mMoreInfoUrl;

    public ScaleDeclarationPresenter(ScaleDeclarationContract.View view, ApplianceApi applianceApi,
                                     ScaleDeclarationDataSource dataSource) {
        mView = view;
        mApplianceApi = applianceApi;
        mDataSource = dataSource;
    }

    @Override
    public void start() {
        // Cleared on each start, so a URL from an earlier load is not reused when the new lookup
        // finds nothing.
        mMoreInfoUrl = null;
        // Null is passed as the first argument; what it selects is left to the data source.
        mDataSource.getKitchenware(null, new ScaleDeclarationDataSource.GetKitchenwareCallback() {

            @Override
            public void onKitchenwareLoaded(@NonNull Kitchenware kitchenware) {
                if (!mView.isActive()) {
                    return;
                }

                mKitchenware = kitchenware;
                // Declaring needs a kitchenware key, so the declare button is enabled only when
                // one is present.
                mView.enableDeclareScaleButton(mKitchenware.getKey() != null);

                // This lookup is nested so it starts only after a kitchenware has loaded. The
                // PRO_COO key is passed as is.
                mDataSource.getMoreInfoUri("PRO_COO",
                        new ScaleDeclarationDataSource.GetMoreInfoCallback() {
                            @Override
                            public void onMoreInfoLoaded(String moreInfoUrl) {
                                if (!mView.isActive()) {
                                    return;
                                }

                                mMoreInfoUrl = moreInfoUrl;
                                // The button is shown only for a non-empty URL but is always
                                // enabled here. For example, an empty string leaves it invisible
                                // yet enabled.
                                mView.showDiscoverScaleButton(moreInfoUrl != null && !moreInfoUrl.isEmpty(), true);
                            }

                            @Override
                            public void onDataNotFound() {
                                if (!mView.isActive()) {
                                    return;
                                }

                                mView.showDiscoverScaleButton(false, false);
                            }
                        });
            }

            @Override
            public void onKitchenwareNotFound() {
                if (!mView.isActive()) {
                    return;
                }

                // Without a kitchenware, both actions are unavailable.
                mView.enableDeclareScaleButton(false);
                mView.showDiscoverScaleButton(false, false);
            }
        });

        // Runs right after the kitchenware request, without waiting for either callback, so the
        // state is set on every start whatever the outcome.
        mDataSource.setScaleDeclarationState(true);
    }

    @Override
    public void discoverScale() {
        if (mView.isActive()) {
            mView.showDiscoverScaleScreen(mMoreInfoUrl);
            // After one tap the button stays visible but is disabled; the next start enables it
            // again.
            mView.showDiscoverScaleButton(true, false);
        }
    }

    @Override
    public void declareScale() {
        // The scale is added to the user's kitchenware under the user's appliance of its group,
        // then success is reported to the view, which closes the screen.
        String applianceId = null;
        // The first appliance whose group id equals the kitchenware's group wins, because the null
        // check skips later matches. If none matches, applianceId stays null and is passed on as
        // is.
        for (UserAppliance userAppliance : mApplianceApi.getUserAppliances()) {
            if (applianceId == null && userAppliance.getAppliance().getApplianceGroup().getId().equals(mKitchenware.getApplianceGroup())) {
                applianceId = userAppliance.getAppliance().getId();
            }
        }
        mApplianceApi.addUserKitchenware(mKitchenware, applianceId, new UserKitchenwareDataSource.UserKitchenwareAddCallback() {
            @Override
            public void onSuccess(UserKitchenware userKitchenware) {
                if (mView.isActive()) {
                    mView.showDeclareScaleSuccess();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures are only logged: the view is not told, and the screen stays open.
                Timber.w(throwable);
            }
        });
    }

}
