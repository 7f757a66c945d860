package com.zensavo.cookeat.dependencyloader

import android.annotation.SuppressLint
import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.utils.module.InitHelper
import com.zensavo.languageselector.api.LanguageSelectorApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.standalone.KoinComponent
import org.koin.standalone.get
import org.koin.standalone.inject
import timber.log.Timber

/**
 * This Service is in charge of loading the dependencies needed to launch a minimum the application:
 * the configuration, then the language settings.
 */
class InitDependencyLoader(private val initHelper: InitHelper) : AbsLoaderService(), KoinComponent {

    private val languageApi: LanguageSelectorApi by inject()

    @SuppressLint("CheckResult")
    internal fun load(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        // Registering first means this listener also receives the LOADING state set below.
        addLoadStateListener(dependencyLoaderStateListener)

        // A call made while loading starts no second load. It only re-sends LOADING so the new
        // listener is informed.
        if (currentState != LoadState.LOADING) {
            currentState = LoadState.LOADING

            val loadingInit = get<ConfigurationService>().loadConfiguration()
                    .andThen(Single.defer {
                        initHelper.initLanguageSelector()
                        return@defer languageApi.fetchJsonSettingRx()
                    })
                    .observeOn(AndroidSchedulers.mainThread())

            // The subscription is not kept, so the load cannot be cancelled.
            loadingInit.subscribeBy(onError = {
                Timber.e(it, "Failed to load settings")
                currentState = LoadState.ERROR
            }, onSuccess = {
                currentState = when {
                    // When an upgrade is required, mandatory dependencies are not initialised.
                    it.mustUpgrade -> LoadState.MUST_UPGRADE
                    else -> {
                        initMandatoryDependencies()
                        LoadState.INIT_READY
                    }
                }
            })
        } else {
            dispatchStateChange(currentState)
        }
    }

    /**
     * init method for all dependencies that require an initialization, but not locale based
     */
    internal fun initMandatoryDependencies() {
        //init the SDK for Data Tracking
        initHelper.initDataTrackingApi()
        // init AppliancePreference
        initHelper.initAppliancePrefHelper()
        //init FacebookSdk
        initHelper.initFacebookSdk()
        // configure the settings module
        initHelper.configureModSettings()
    }
}
