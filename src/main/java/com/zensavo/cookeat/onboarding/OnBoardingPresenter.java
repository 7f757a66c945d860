/*
 * Drives the onboarding view. On start it fills in the domain label and, when a brand key is
 * configured, the brand logo, then records in Hawk storage that onboarding was shown. On finish it
 * hands control back to the view.
 */
package com.zensavo.cookeat.onboarding;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.splashscreen.BrandLogoHelper;
import com.zensavo.cookeat.utils.Preconditions;
import com.orhanobut.hawk.Hawk;

public class OnBoardingPresenter implements OnBoardingContract.Presenter {

    private ConfigurationService mConfigurationManager;
    private OnBoardingContract.View mView;

    public OnBoardingPresenter(@NonNull OnBoardingContract.View onBoardingView,
                               ConfigurationService configurationManager) {
        // Preconditions.checkNotNull rejects a null view; the presenter then registers itself with
        // the view so clicks reach it.
        this.mView = Preconditions.checkNotNull(onBoardingView, "onBoardingView cannot be null!");
        this.mView.setPresenter(this);
        this.mConfigurationManager = configurationManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish() {
        mView.finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        // The display is skipped while the view is not added, but the flag below is still written.
        if (mView.isActive()) {
            mView.displayContent(mConfigurationManager.getCurrentDomainName());
            String key = mConfigurationManager.getBrandKey();
            // With a null or empty brand key no logo is set, and the image view keeps whatever the
            // layout gives it.
            if (!TextUtils.isEmpty(key)) {
                mView.displayBrandLogo(BrandLogoHelper.getBrandLogo(key));
            }
        }

        // When Hawk storage is not built, the onboarding flag is simply not written.
        if (Hawk.isBuilt()) {
            Hawk.put("ONBOARDING_DISPLAYED", true);
        }
    }
}
