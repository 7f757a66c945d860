/*
 * Runs the localized startup sequence for the current market and language, and reports the outcome
 * through currentState. A caller registers a listener and calls loadLocalizedDependencies. That
 * call first configures locale, tracking and brand synchronously, then starts an asynchronous
 * settings request. The settings callback picks the result: on success it sets up notifications
 * and modules and syncs cookies before setting LOCALE_READY, and on failure it sets ERROR. The
 * locale, brand and language selector services come from Koin injection, and the other
 * collaborators come from the constructor.
 */
package com.zensavo.cookeat.dependencyloader

import com.crashlytics.android.Crashlytics
import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.exception.InitModSettingsException
import com.zensavo.cookeat.fabric.FabricManager
import com.zensavo.cookeat.utils.module.InitHelper
import com.zensavo.languageselector.api.LanguageSelectorApi
import com.zensavo.languageselector.api.LanguageSelectorApiUtils
import com.zensavo.mod_android_legal.api.LegalApi
import com.zensavo.mod.settings.api.SettingsApi
import com.zensavo.mod.settings.beans.ApplicationSettings
import com.zensavo.mod.settings.data.SettingsDataSource
import com.zensavo.mod.settings.data.error.SettingsError
import com.zensavo.modcore.service.brand.GSBrandConfiguration
import com.zensavo.modcore.service.brand.GSBrandService
import com.zensavo.modcore.service.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.locale.GSLocaleService
import com.zensavo.moddatatracking.DataTrackingApi
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Service that initializes the localized modules and dependencies: it configures the locale and brand services,
 * then loads the application settings and initializes the remaining modules.
 */
class LocalizedDependencyLoader(private val configurationService: ConfigurationService,
                                private val initHelper: InitHelper,
                                private val settingsApi: SettingsApi) : AbsLoaderService(), KoinComponent {

    /**
     * Koin resolves these lazily on first access, so their bindings must exist before
     * configureLocaleService or configureBrandService runs.
     */
    private val languageSelectorApi: LanguageSelectorApi by inject()
    private val localeService: GSLocaleService by inject()
    private val brandService: GSBrandService by inject()

    /**
     * The listener is added first so it can see whichever state the callback later sets. Locale
     * and brand are configured before the request, so both are in place even when settings fail to
     * load.
     */
    internal fun loadLocalizedDependencies(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        addLoadStateListener(dependencyLoaderStateListener)
        configureLocaleService()
        configureBrandService()
        // The request uses the market name and language held by configurationService, not the
        // selector values read in configureLocaleService.
        settingsApi.loadApplicationSettings(configurationService.currentMarket.name, configurationService.currentLang, object : SettingsDataSource.GetSettingsCallback {
            override fun onSettingsLoaded(applicationSettings: ApplicationSettings) {
                FabricManager.logApplicationSettings(applicationSettings)
                initHelper.initNotificationChannel()
                initRemainingModules()
                // Set last, so listeners see LOCALE_READY only after the notification channel and
                // remaining modules are initialized, and the market's cookie notice is fetched.
                LegalApi.getInstance().syncCookies { currentState = LoadState.LOCALE_READY }
            }

            override fun onSettingsLoadedError(error: SettingsError, errorCode: Int) {
                /*
                 * If an error occurred during the GetSettings request, log it to Crashlytics and switch to the error state
                 */
                Crashlytics.logException(InitModSettingsException(error.toString(), errorCode))
                currentState = LoadState.ERROR
            }
        })
    }

    internal fun initRemainingModules() {
        initHelper.initMods()
    }

    internal fun configureLocaleService() {
        // A missing selected configuration, market or language throws a NullPointerException
        // through the not-null assertion.
        val currentMarketName = languageSelectorApi.selectedConfiguration?.selectedMarket!!.getName()
        val currentLang = languageSelectorApi.selectedConfiguration?.selectedLang!!.getName()
        // Kotlin's String.replace removes every occurrence of the separator, while the unmodified
        // name still goes into the locale configuration.
        val currentMarketCode = currentMarketName.replace(LanguageSelectorApiUtils.MARKET_CODE_SEPARATOR, "")
        localeService.configure(GSLocaleConfiguration(currentLang, currentMarketName, currentMarketCode))
        // Tracking receives the separator-free market code, not the raw market name.
        DataTrackingApi.getInstance().getModuleConfig().setAppMarket(currentMarketCode)
        DataTrackingApi.getInstance().getModuleConfig().setAppLanguage(currentLang)
    }

    internal fun configureBrandService() {
        // The brand key and both themes are read from configurationService at call time, so it
        // must already hold them.
        brandService.configure(GSBrandConfiguration(configurationService.brandKey, configurationService.currentTheme,
                configurationService.currentThemeForDialog))
    }
}
