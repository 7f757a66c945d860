/*
 * Splash screen view driven by a SplashScreenContract.Presenter. It starts the presenter on resume
 * and pauses it on pause, and carries out the presenter's requests: it shows dialogs, launches the
 * language, appliance and onboarding screens for a result, applies theme and locale, and toggles
 * the loader. The target URI given to newInstance is kept in the arguments and read back in
 * onCreate. goToNextActivity uses it to choose between opening that URI and the default first
 * screen, then closes the host activity.
 */
package com.zensavo.cookeat.splashscreen;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.module.mapper.NavigationHelper;
import com.zensavo.gsmodappliance.navigation.ApplianceSelectionNavigationDictionary;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.navigation.LanguagesNavigationDictionary;
import com.zensavo.languageselector.presenter.dialog.LanguageDialogLanguageCountryNotSupported;
import com.zensavo.languageselector.presenter.interfaces.OnLanguageDialogNotSupportedNavigation;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;

import java.util.Locale;

import timber.log.Timber;

    public class SplashScreenFragment extends Fragment implements SplashScreenContract.View,
            OnLanguageDialogNotSupportedNavigation {

    /**
     * Argument key for the target URI; arguments survive fragment recreation, unlike a plain
     * field.
     */
    private static final String KEY_NEXT_ACTIVITY_URI = "NEXT_ACTIVITY_URI";
    public static final String ONBOARDING_DISPLAYED = "ONBOARDING_DISPLAYED";

    private LinearLayout mLlLogoLayer;
    private ImageView mIvLogo;
    private ContentLoadingProgressBar mLoader;

    private Uri mNextActivityUri;
    private LanguageDialogLanguageCountryNotSupported mMarketNotSupportedDialog;
    private LegalCookieDialogFragment mLegalCookieDialogFragment;

    /**
     * Null until setPresenter is called, yet onResume and onPause dereference it, so the presenter
     * must be set before the fragment first resumes.
     */
    private SplashScreenContract.Presenter mPresenter;

    public static SplashScreenFragment newInstance(Uri nextActivityUri) {
        Bundle bundle = new Bundle();
        // A null URI is accepted and later makes goToNextActivity fall back to the first activity
        // tag.
        bundle.putParcelable(KEY_NEXT_ACTIVITY_URI, nextActivityUri);
        SplashScreenFragment splashScreenFragment = new SplashScreenFragment();
        splashScreenFragment.setArguments(bundle);
        return splashScreenFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // onCreate runs both for a new fragment and for one restored by the FragmentManager,
            // so a restored splash keeps its target.
            mNextActivityUri = args.getParcelable(KEY_NEXT_ACTIVITY_URI);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_splash_screen, container, false);
        mLlLogoLayer = rootView.findViewById(R.id.ll_splashscreen_logo);
        mIvLogo = rootView.findViewById(R.id.iv_splashscreen_logo);
        mLoader = rootView.findViewById(R.id.pb_loader);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, including each return from a screen opened for a result.
        mPresenter.start();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Resources resources = activity.getBaseContext().getResources();
            // Pushes the configuration into the base context's resources so that later string and
            // resource lookups use it; updateLanguage relies on this to switch the locale.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void setPresenter(SplashScreenContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        FragmentManager fragmentManager = getFragmentManager();
        // Returns false once the fragment is detached or its state is saved, after which
        // committing a fragment transaction, such as showing a dialog, throws
        // IllegalStateException.
        return isAdded() && fragmentManager != null && !fragmentManager.isStateSaved();
    }

    @Override
    public void showMustUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog can't be cancelled, so its button is the only way out; the button opens the
        // open_playstore URL formatted with this package name and closes the activity. With no
        // context, the intent carries no data.
        builder
                .setTitle(getString(R.string.common_mustupgrade_alert_title))
                .setMessage(getString(R.string.common_mustupgrade_alert_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_mustupgrade_alert_button_android), (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (null != getContext()) {
                        intent.setData(Uri.parse(String.format(getString(R.string.open_playstore), getContext().getPackageName())));
                    }
                    startActivity(intent);

                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showLocaleLanguageNotAvailableDialog(String language) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // The dialog is created once, with the first language given. Later calls only show it again
        // when it is not attached, so copies never stack. A later language argument is not used.
        if (null == mMarketNotSupportedDialog) {
            mMarketNotSupportedDialog = LanguageDialogLanguageCountryNotSupported.newInstance(language);
            // The callback is set on the kept instance, so it also holds when the dialog is shown
            // again later.
            mMarketNotSupportedDialog.show(fragmentManager, "LanguageCountryNotSupportedDialog");
            mMarketNotSupportedDialog.setCallback(this);
        } else if (!mMarketNotSupportedDialog.isAdded()) {
            mMarketNotSupportedDialog.show(fragmentManager, "LanguageCountryNotSupportedDialog");
        }
    }

    @Override
    public void onDialogNotSupportedNavigationDefaultChoiceClicked() {
        mPresenter.onDefaultLanguageSelected();
    }

    @Override
    public void onDialogNotSupportedNavigationUserChoiceClicked() {
        mPresenter.onChooseLanguageSelected();
    }

    @Override
    public void showCookiesValidationDialog() {
        final FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // Showing a DialogFragment commits a transaction, so nothing is shown once state is saved;
        // only a later call after resume can show the dialog.
        if (!fragmentManager.isStateSaved()) {
            // The dialog is kept, so later calls show the same instance again instead of stacking
            // a second copy.
            if (mLegalCookieDialogFragment == null) {
                // The int argument is 1 on phones and 0 on tablets.
                mLegalCookieDialogFragment = LegalCookieDialogFragment.newInstanceDefaultBehavior(!CompatibilityUtil.isTablet(activity) ? 1 : 0);
                mLegalCookieDialogFragment.show(fragmentManager, LegalCookieDialogFragment.TAG);
            } else if (!mLegalCookieDialogFragment.isAdded()) {
                mLegalCookieDialogFragment.show(fragmentManager, LegalCookieDialogFragment.TAG);
            }
        } else {
            Timber.w("LegalCookieDialogFragment cannot be shown as app is in background. Weird behavior when resuming app.");
        }
    }

    @Override
    public void displayApplianceSelection() {
        // The extra marks this as the first selection; 100 is the request code, distinct from 300
        // for onboarding and 7000 for language selection.
        final NavigationParameter isFirstSelectionParam = new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true);
        final FragmentActivity activity = getActivity();

        // start ApplianceSelection feature
        if (activity != null) {
            NavigationManager.getInstance().goToForResult(activity, ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.TAG, 100, isFirstSelectionParam);
        }
    }

    @Override
    public void displayOnBoarding() {
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            NavigationManager.getInstance().goToForResult(activity, CookeatNavigationDictionary.OnBoardingPath.TAG, 300);
        }
    }

    @Override
    public void finish() {
        // Like the navigation helpers, this does nothing when the fragment is no longer attached
        // to an activity.
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showError() {
        // The dialog can't be cancelled, and its only button closes the activity, so an error ends
        // the splash.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder
                .setTitle(getString(R.string.common_splashscreen_firstlaunch_alert_title))
                .setMessage(getString(R.string.common_splashscreen_firstlaunch_alert_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_splashscreen_firstlaunch_alert_button), (dialog, which) -> {
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void displayLanguageSelection() {
        final NavigationParameter isFirstSelectionParam = new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true);
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            NavigationManager.getInstance().goToForResult(activity, LanguagesNavigationDictionary.LanguagesPath.TAG, 7000, isFirstSelectionParam);
        }
    }

    @Override
    public void displayBrandLogo(@DrawableRes int brandLogo) {
        mLlLogoLayer.setVisibility(View.VISIBLE);
        mIvLogo.setImageResource(brandLogo);
    }

    @Override
    public void goToNextActivity() {
        FragmentActivity activity = getActivity();
        // A target taken from the link opens that URI; otherwise the app's default first screen
        // opens. finish then closes the splash so that Back does not return to it.
        if (mNextActivityUri != null) {
            NavigationManager.getInstance().goToUri(activity, mNextActivityUri);
        } else {
            NavigationManager.getInstance().goTo(activity, NavigationHelper.provideFirstActivityTag());
        }
        finish();
    }

    @Override
    public void updateLanguage(String language, String country) {
        // A fresh Configuration holds only the locale, so for example ("fr", "FR") gives Locale
        // fr_FR. It is applied to the base resources through onConfigurationChanged.
        Configuration configuration = new Configuration();
        configuration.setLocale(new Locale(language, country));
        onConfigurationChanged(configuration);
    }

    @Override
    public void enableBatch() {
        // The custom-user flag and the anonymous id come from the tracking preferences and are
        // passed to Batch with both the activity and the application context.
        boolean userFlagCustom = SebAnaPrefHelper.getInstance().getUserFlagCustom();
        String anonymousId = SebAnaPrefHelper.getInstance().getAnonymousId();
        // getContext() is dereferenced here, so this must only be called while the fragment is
        // attached.
        BatchHelper.enableBatch(getActivity(), getContext().getApplicationContext(), userFlagCustom, anonymousId);
    }

    @Override
    public void setTheme(@StyleRes int theme) {
        this.getActivity().setTheme(theme);
        // The loader's indeterminate drawable is tinted with the accent color; SRC_IN keeps the
        // drawable's shape and replaces its colors.
        mLoader.getIndeterminateDrawable().setColorFilter(CharteUtils.getAccentColor(mLoader.getContext()),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void dispatchPageLoadEvent() {
        // Reports a page load for the HOME section, with the page name Home_Splash.
        GSPageLoadEvent event = new GSPageLoadEvent("HOME", "Home_Splash");
        CookeatEventCollector.getInstance().collectPageLoad(event);
    }

    @Override
    public void toggleLoading(boolean displayLoading) {
        // ContentLoadingProgressBar delays show and holds hide for a minimum time, so a short load
        // never flashes the loader.
        if (displayLoading) {
            mLoader.show();
        } else {
            mLoader.hide();
        }
    }
}
