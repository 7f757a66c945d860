package com.zensavo.cookeat.configuration.service

import android.support.annotation.StyleRes

import com.zensavo.cookeat.configuration.service.bean.analytics.Analytics
import com.zensavo.cookeat.configuration.service.bean.feature.BatchFeature
import com.zensavo.cookeat.configuration.service.bean.feature.FacebookFeature
import com.zensavo.cookeat.configuration.service.bean.feature.FeedbackFeature
import com.zensavo.cookeat.configuration.service.bean.feature.YoutubeFeature
import com.zensavo.cookeat.configuration.service.bean.market.Market
import com.zensavo.cookeat.configuration.service.bean.market.MarketRoot
import com.zensavo.cookeat.configuration.ui.bean.ConfigurableItem

import io.reactivex.Completable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport

/**
 * Read-only access to the loaded configuration plus overrides for domain, environment, CDN and
 * theme.
 */
interface ConfigurationService {

    /**
     * Updates the configuration from a new environment/domain from a JSON configuration files.
     */
    @CheckReturnValue
    @SchedulerSupport(SchedulerSupport.IO)
    fun loadConfiguration(): Completable

    /**
     * Check if the configuration was already loaded and stored.
     *
     * @return True if loaded.
     */
    val isLoaded: Boolean

    /**
     * Get the current loaded[BatchFeature] from the configuration.
     *
     * @return the currentDomain loaded[BatchFeature]
     */
    val batchFeature: BatchFeature

    /**
     * Get the current loaded[FacebookFeature] from the configuration.
     *
     * @return the currentDomain loaded[FacebookFeature]
     */
    val facebookFeature: FacebookFeature

    /**
     * Get the current loaded[FeedbackFeature] from the configuration.
     *
     * @return the currentDomain loaded[FeedbackFeature]
     */
    val feedbackFeature: FeedbackFeature

    /**
     * Get the current loaded[YoutubeFeature] from the configuration.
     *
     * @return the currentDomain loaded[YoutubeFeature]
     */
    val youtubeFeature: YoutubeFeature

    /**
     * Get the current loaded[MarketRoot] from the configuration.
     *
     * @return the currentDomain loaded[MarketRoot]
     */
    val marketRoot: MarketRoot

    /**
     * Get the current loaded[Analytics] from the configuration.
     *
     * @return the currentDomain loaded[Analytics]
     */
    val analytics: Analytics

    /**
     * Client id for the current domain and environment, or an empty string when none is
     * configured.
     */
    fun getRcuClientId(): String

    /**
     * API key for the current domain and environment, or an empty string when none is configured.
     */
    fun getCurrentApiKey(): String

    /**
     * Base URL of the current environment; PROD and PREPROD switch to the "-direct" host when the
     * CDN is off. Empty when the environment is unknown.
     */
    fun getCurrentEnvironmentUrl(): String

    val currentEnvironmentName: String

    val allEnvironmentNames: List<String>

    val isCdnEnabled: Boolean

    val currentLang: String

    /**
     * Market from the locale, or the fallback market when the locale's market is not listed.
     */
    val currentMarket: Market

    val currentDomainName: String

    val allDomainNames: List<String>

    /**
     * The stored override wins over the market's brand; Moulinex is the default.
     */
    val brandKey: String

    val allBrandKeys: List<String>

    @get:StyleRes
    val currentTheme: Int

    /**
     * Dialog variant of currentTheme; tablets get a dialog-activity style.
     */
    @get:StyleRes
    val currentThemeForDialog: Int

    val isWeighingEnabledForMarket: Boolean

    val weighingRange: Float

    val isFeedbackEnabledForMarket: Boolean

    val feedbackEmail: String

    val isOnBoardingEnabledForMarket: Boolean

    val isVocalEnabled: Boolean

    /**
     * Starts false; only toggleChuckNotification changes it.
     */
    val isChuckEnabled: Boolean

    fun toggleChuckNotification()

    /**
     * Update a [Configuration] value in the repository.
     *
     *
     * This value will be used to override the value that comes from the
     * [com.zensavo.cookeat.configuration.service.bean.domain.DomainRoot] and
     * [com.zensavo.cookeat.configuration.service.bean.rcu.RcuRoot].
     *
     * @param key Name of the value never equals null
     * @param newValue Value of the configuration, never equals null
     */
    fun updateConfiguration(key: ConfigurableItem.Key, newValue: String)

    /**
     * Allow to restore the default value from the json files instead of the current config
     * stored by the repository.
     */
    fun resetConfiguration()
}
