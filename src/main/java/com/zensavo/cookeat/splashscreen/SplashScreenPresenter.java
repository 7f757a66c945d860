/*
 * Runs the app's splash sequence as a state machine: startup dependencies load, the language is
 * synced or chosen, localised dependencies load, brand and theme are shown, then cookie consent,
 * onboarding and appliance selection run before the view navigates on. Most steps end by passing
 * the next state to onStateChanged, either directly or from a callback: the dependency loader
 * listener, the language sync callback, the legal dialog dismissal or the appliance helper. The
 * shared paused flag, set by onPause and cleared by start, makes that dispatcher drop every
 * transition while paused, and start always restarts from STARTED. Every call into the view is
 * guarded by isActive, so late callbacks leave a detached view alone.
 */
package com.zensavo.cookeat.splashscreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;

import com.crashlytics.android.Crashlytics;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.configuration.service.bean.market.MarketRoot;
import com.zensavo.cookeat.dependencyloader.AbsLoaderService;
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader;
import com.zensavo.cookeat.dependencyloader.DependencyLoaderStateListener;
import com.zensavo.cookeat.firebase.FirebaseAnalyticsHelper;
import com.zensavo.cookeat.utils.Preconditions;
import com.zensavo.cookeat.utils.module.mapper.MODLanguageMapper;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.languageselector.api.beans.LanguageApiConfiguration;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.languageselector.api.interfaces.OnLanguageApiSync;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.orhanobut.hawk.Hawk;

import io.realm.RealmList;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

import timber.log.Timber;

class SplashScreenPresenter implements SplashScreenContract.Presenter {
    private static final String TAG = "SplashScreenPresenter";

    //injected
    private SplashScreenContract.View mView;
    /**
     * Koin's inject returns a Lazy, so the language API is resolved on the first getValue() call,
     * whereas the configuration service below is resolved eagerly when the presenter is built.
     */
    private Lazy<LanguageSelectorApi> mLanguageApi = KoinJavaComponent.inject(LanguageSelectorApi.class);
    private ConfigurationService mConfigurationService = KoinJavaComponent.get(ConfigurationService.class);
    private AppDependencyLoader mAppDependencyLoader;

    private ApplianceSelectionInitHelper mApplianceSelectionInitHelper;

    /**
     * Read by onStateChanged as its first step; while true, every state change is discarded,
     * including ones coming from callbacks that are still registered.
     */
    private boolean paused = false;

    /**
     * The order of the constants mirrors the splash sequence, but transitions are driven only by
     * the cases in onStateChanged, not by ordinal order.
     */
    private enum SplashScreenState {
        STARTED,
        LOADING,
        INIT_DEPENDENCIES_LOADED,
        MUST_UPGRADE_PASSED,
        LANGUAGE_SELECTED,
        LOCALISED_DEPENDENCIES_LOADED,
        BRAND_DISPLAYED,
        COOKIES_ACCEPTED,
        BOARDING_SHOWN,
        APPLIANCE_SELECTED,
        SPLASHSCREEN_OVER_WITH_SUCCESS,
        ERROR
    }

    /**
     * Constructor
     *
     * @param configurationView configuration view to be managed
     */
    SplashScreenPresenter(@NonNull SplashScreenContract.View configurationView,
                          @NonNull AppDependencyLoader dependencyLoader) {
        mView = Preconditions.checkNotNull(configurationView, "configurationView cannot be null!");
        // Registers this presenter with the view, so the view can call back into it, for example
        // through onDefaultLanguageSelected or onChooseLanguageSelected.
        mView.setPresenter(this);

        mAppDependencyLoader = dependencyLoader;
    }

    @Override
    public void start() {
        // The flag is cleared before dispatching; otherwise the STARTED transition would be
        // dropped by the paused guard.
        paused = false;
        onStateChanged(SplashScreenState.STARTED);
    }

    @Override
    public void onPause() {
        paused = true;
        // Detaching the loader listener stops load results arriving while paused; the next start()
        // attaches it again through loadInitDependencies.
        mAppDependencyLoader.removeLoadStateListener(mDependencyLoaderStateListener);
    }

    @Override
    public void onDefaultLanguageSelected() {
        logTrace("==> onDefaultLanguageSelected()");
        // Applies the default country and language and refreshes the view; LANGUAGE_SELECTED then
        // refreshes the locale again and starts loading the localised dependencies.
        processLanguageChange();
        onStateChanged(SplashScreenState.LANGUAGE_SELECTED);
        logTrace("<== onDefaultLanguageSelected()");
    }

    @Override
    public void onChooseLanguageSelected() {
        logTrace("==> onChooseLanguageSelected");
        // Only shows the picker; the state machine does not advance here.
        if(mView.isActive()) {
            mView.displayLanguageSelection();
        }
        logTrace("<== onChooseLanguageSelected()");
    }

    /**
     * A single listener instance is shared by both the startup and the localised loads. LOADING
     * keeps it attached so that later states can still arrive, while each terminal state detaches
     * it before acting, so it fires at most once per load.
     */
    private DependencyLoaderStateListener mDependencyLoaderStateListener =
            new DependencyLoaderStateListener() {
        @Override
        public void onDependenciesLoaded(AbsLoaderService.LoadState state) {
            switch (state) {
                case NOT_INIT:
                    break;
                case LOADING:
                    onStateChanged(SplashScreenState.LOADING);
                    break;
                case INIT_READY:
                    mAppDependencyLoader.removeLoadStateListener(this);;
                    onStateChanged(SplashScreenState.INIT_DEPENDENCIES_LOADED);
                    break;
                case LOCALE_READY:
                    mAppDependencyLoader.removeLoadStateListener(this);;
                    onStateChanged(SplashScreenState.LOCALISED_DEPENDENCIES_LOADED);
                    break;
                case MUST_UPGRADE:
                    mAppDependencyLoader.removeLoadStateListener(this);
                    // A required upgrade shows the dialog and stops the sequence; no further state
                    // is dispatched.
                    displayMustUpgrade();
                    break;
                default:
                    // Any other loader state, besides the cases listed above, is treated as a
                    // failure.
                    mAppDependencyLoader.removeLoadStateListener(this);
                    onStateChanged(SplashScreenState.ERROR);
            }
        }
    };

    void logTrace(String message) {
        Timber.d(message);
        // Crashlytics entries carry the tag prefix, for example "SplashScreenPresenter -
        // onStateChanged STARTED".
        Crashlytics.log(TAG + " - " + message);
    }

    /**
     * Depending on the state, the next method to be executed will be called.
     * @param state
     */
    private void onStateChanged(SplashScreenState state) {
        if(paused) return;

        logTrace("onStateChanged " + state);
        switch (state) {
            case STARTED:
                loadInitDependencies();
                break;
            case LOADING:
                showLoader();
                break;
            case INIT_DEPENDENCIES_LOADED:
                enableBatch();
                startLanguageSelection();
                break;
            case LANGUAGE_SELECTED:
                refreshViewLocale();
                loadLocalisedDependencies();
                break;
            case LOCALISED_DEPENDENCIES_LOADED:
                configureTools();
                showBrandAndTheme(getBrand(), getTheme());
                break;
            case BRAND_DISPLAYED:
                startCookiesValidation();
                break;
            case COOKIES_ACCEPTED:
                dispatchPageLoad();
                displayOnBoarding();
                break;
            case BOARDING_SHOWN:
                startApplianceSelection();
                break;
            case APPLIANCE_SELECTED:
                // Appliance selection is the last step, so it chains straight into the success
                // state in the same call.
                this.onStateChanged(SplashScreenState.SPLASHSCREEN_OVER_WITH_SUCCESS);
                break;
            case SPLASHSCREEN_OVER_WITH_SUCCESS:
                goToNextActivity();
                break;
            // ERROR, and any state without its own case, lands here: the loader is hidden and the
            // view shows its error.
            default:
                hideLoader();
                logTrace("==> SplashScreenPresenter(): ERROR");
                if(mView.isActive()) {
                    mView.showError();
                }
                break;
        }
    }

    private void refreshViewLocale(){
        if(mView.isActive()) {
            // The market name is passed with every occurrence of the market code separator
            // removed.
            mView.updateLanguage(mConfigurationService.getCurrentLang(),
                    mConfigurationService.getCurrentMarket().getName().
                            replace(LanguageSelectorApiUtils.MARKET_CODE_SEPARATOR, ""));
        }
    }

    private void loadLocalisedDependencies() {
        mAppDependencyLoader.loadLocalizedDependencies(mDependencyLoaderStateListener);
    }

    /**
     * Tells the view to show the loader
     */

    private void showLoader() {
        if(mView.isActive()) {
            mView.toggleLoading(true);
        }
    }

    /**
     * Tells the view to hide the loader
     */

    private void hideLoader() {
        if(mView.isActive()) {
            mView.toggleLoading(false);
        }
    }

    /**
     * Dispatches the page load event
     */

    private void dispatchPageLoad() {
        if(mView.isActive()) {
            mView.dispatchPageLoadEvent();
        }
    }

    /**
     * Asks the view to enable Batch
     */

    private void enableBatch() {
        if(mView.isActive()) {
            mView.enableBatch();
        }
    }

    /**
     * Tells  the view to display a Must Upgrade dialog
     */

    private void displayMustUpgrade() {
        if(mView.isActive()) {
            mView.showMustUpgradeDialog();
        }
    }

    /**
     * Asks the Dependency Loaders to start loading dependencies
     */

    private void loadInitDependencies() {
        // Removing the listener before adding it keeps a repeated start() from registering the
        // same listener twice.
        mAppDependencyLoader.removeLoadStateListener(mDependencyLoaderStateListener);
        mAppDependencyLoader.loadStartupDependencies(mDependencyLoaderStateListener);
    }

    /**
     * Verify if all conditions are met for On Boarding to be displayed
     * @return the enabled statement
     */
    private boolean isOnBoardingEnabled() {
        // Onboarding shows only when three conditions hold: the market allows it, Hawk storage is
        // built, and the "ONBOARDING_DISPLAYED" flag is either missing or stored as false. The
        // default of true only matters when the key is missing, and that case is already accepted
        // by the contains check.
        return mConfigurationService.isOnBoardingEnabledForMarket()
                &&  Hawk.isBuilt()
                && (!Hawk.contains("ONBOARDING_DISPLAYED")
                    || !Hawk.get("ONBOARDING_DISPLAYED", true));
    }

    /**
     * Handles the Cookies Bar
     */
    @VisibleForTesting
    void startCookiesValidation() {

        // Cookie data is loaded before shouldRequestCookiesValidation reads the availability and
        // saved state.
        LegalApi.getInstance().loadCookies();

        if(shouldRequestCookiesValidation()) {
            resetCookies();
            if(mView.isActive()) {
                // The dismiss callback is what advances to COOKIES_ACCEPTED. If the view is
                // inactive, neither the callback nor the dialog is set up, and the sequence does
                // not advance from here.
                LegalApi.getInstance()
                        .setLegalDialogDismissCallback(() -> onStateChanged(SplashScreenState.COOKIES_ACCEPTED));
                mView.showCookiesValidationDialog();
            }
        } else {
            onStateChanged(SplashScreenState.COOKIES_ACCEPTED);
        }
    }

    /**
     * Determines if the cookies bar should be requested
     * @return a boolean statement
     */
    private boolean shouldRequestCookiesValidation() {
        // A request is needed only when cookie settings are available and none have been saved
        // yet.
        return LegalApi.getInstance().isCookiesAvailable()
                && !LegalApi.getInstance().isSavedCookies();
    }


    /**
     * Reset the Cookies tracking
     */
    private void resetCookies() {

        LegalApi.getInstance().resetAllCookiesTrackers();
    }

    @VisibleForTesting
    private void processLanguageChange() {
        logTrace("==> processLanguageChange()");
        mLanguageApi.getValue().setDefaultCountryAndLanguage();
        refreshViewLocale();
        logTrace("<== processLanguageChange()");
    }

    private void displayApplianceSelection() {
        logTrace("==> displayApplianceSelection()");
        if (mView.isActive()){
            mView.displayApplianceSelection();
        }
        logTrace("<== displayApplianceSelection()");
    }

    /**
     * Determines if the On Boarding screen can be displayed and then displays it
     */

    private void displayOnBoarding() {
        // When onboarding is shown, the flow waits for the view; when it is disabled, it skips
        // straight to BOARDING_SHOWN.
        if(isOnBoardingEnabled()) {
            logTrace("==> displayOnBoarding()");
            if(mView.isActive()) {
                mView.displayOnBoarding();
            }
            logTrace("<== displayOnBoarding()");
        } else {
            onStateChanged(SplashScreenState.BOARDING_SHOWN);
        }
    }

    /**
     * Gets the brand for the current market
     * @return the brand key for the current market
     */

    private String getBrand() {
        return mConfigurationService.getBrandKey();
    }

    /**
     * Gets the theme ID for the current market
     * @return the resId of the theme for the current market
     */
    @StyleRes
    private int getTheme() {
        return mConfigurationService.getCurrentTheme();
    }

    /**
     * Synchronizes the language list and then processes the result
     */

    private void startLanguageSelection() {
        // There are three outcomes: success moves on to LANGUAGE_SELECTED, a failure is logged and
        // becomes ERROR, and an invalid configuration falls back as handled below.
        mLanguageApi.getValue().sync(makeCustomSettingJson(), new OnLanguageApiSync() {
            @Override
            public void onSyncFinish() {
                onStateChanged(SplashScreenState.LANGUAGE_SELECTED);
            }

            @Override
            public void onSyncFail(Throwable e) {
                logTrace("startLanguageSelection onSyncFail " + e.toString());
                onStateChanged(SplashScreenState.ERROR);
            }

            @Override
            public void onConfigInvalid() {
                // If the device's market and language are supported, they are applied and the flow
                // continues. Otherwise the view shows the name of the best-matching language from
                // the settings, and the flow waits for the user's choice.
                if (mLanguageApi.getValue().isDeviceMarketLangAvailable()) {
                    mLanguageApi.getValue().setDefaultCountryAndLanguage();
                    onStateChanged(SplashScreenState.LANGUAGE_SELECTED);
                } else { //Default behaviour not available: lang selection forced

                    LanguageApiConfiguration bestConfiguration = LanguageSelectorApiUtils.getBestMatchingSettingConfiguration(mLanguageApi.getValue().getSettingJson());

                    if(mView.isActive()) {
                        mView.showLocaleLanguageNotAvailableDialog(bestConfiguration.getSelectedLang().getName());
                    }
                }
            }
        });
    }

    /**
     * The API's own SettingJson object is updated with the fallback market, markets and secondary
     * markets mapped from the configuration's market root, and that same object is returned. A
     * null setting is returned unchanged.
     */
    private SettingJson makeCustomSettingJson() {
        MarketRoot marketRoot = mConfigurationService.getMarketRoot();
        SettingJson settingJson = mLanguageApi.getValue().getSettingJson();

        if (settingJson != null) {
            settingJson.setFallbackMarket(marketRoot.getFallbackMarket());
            // Markets
            List<Market> markets = MODLanguageMapper.INSTANCE.marketLocalToModule(marketRoot);

            // toArray with an empty typed array returns a correctly sized Market[], which is then
            // spread into RealmList's varargs constructor.
            settingJson.setMarkets(new RealmList<>(markets.toArray(new Market[]{})));

            // Secondary markets
            List<SecondaryMarket> secondaryMarkets = MODLanguageMapper.INSTANCE.secondaryMarketLocalToModule(marketRoot);

            settingJson.setSecondaryMarkets(new RealmList<>(secondaryMarkets.toArray(new SecondaryMarket[]{})));
        }
        return settingJson;
    }

    /**
     * Asks the appliance module to handle appliance selection
     */

    private void startApplianceSelection() {
        // The helper is created on the first appliance step and reused by later calls.
        if (mApplianceSelectionInitHelper == null) {
            mApplianceSelectionInitHelper = new ApplianceSelectionInitHelper(
                    ApplianceApi.getInstance());
        }

        // NOT_INIT is only logged, and USER_SELECTION_NEEDED shows the picker and waits. Only
        // SUCCESS leads on to APPLIANCE_SELECTED and then navigation.
        mApplianceSelectionInitHelper.start(state -> {
            switch (state) {
                case NOT_INIT:
                    logTrace("ApplianceSelectionState NOT_INIT");
                    break;
                case LOADING:
                    onStateChanged(SplashScreenState.LOADING);
                    break;
                case SUCCESS:
                    onStateChanged(SplashScreenState.APPLIANCE_SELECTED);
                    break;
                case USER_SELECTION_NEEDED:
                    displayApplianceSelection();
                    break;
                default:
                    onStateChanged(SplashScreenState.ERROR);
            }
        });
    }

    private void showBrandAndTheme(String brandLogo, @StyleRes int theme) {
        // A null or empty brand key means neither the logo nor the theme is applied; in every case
        // the sequence continues to BRAND_DISPLAYED.
        if (brandLogo != null && !brandLogo.isEmpty()) {
            if(mView.isActive()) {
                mView.displayBrandLogo(BrandLogoHelper.getBrandLogo(brandLogo));
                mView.setTheme(theme);
            }
        }
        onStateChanged(SplashScreenState.BRAND_DISPLAYED);
    }

    /**
     * Initialize third party tools
     */

    private void configureTools() {
        // This runs after the localised dependencies have loaded, so the analytics tools receive
        // the current market and language.
        Context context = KoinJavaComponent.get(Context.class);

        FirebaseAnalyticsHelper.updateMarketAndLang(context);
        FirebaseAnalyticsHelper.updateIsLoggedIn(context);
        BatchHelper.updateUserLangAndMarket(context, mConfigurationService.getCurrentLang(),
                mConfigurationService.getCurrentMarket().getName());
    }

    /**
     * Asks the view to navigate to the next activity
     */

    private void goToNextActivity() {
        logTrace("==> goToNextActivity()");
        // The migration flag is written before navigation and regardless of whether the view is
        // still active.
        ApplianceApi.getInstance().getMigrationDataSource().set(
                "KITCHENWARE_AUTO_SELECTION", true);
        if(mView.isActive()) {
            mView.goToNextActivity();
        }
        logTrace("<== goToNextActivity()");
    }
}
