/*
 * Resolves the app's runtime configuration by combining loaded repository data, a stored
 * Configuration override, Android resources and the locale service's market. Effective values for
 * environment, domain, CDN and brand come from the stored Configuration first, and otherwise from
 * resource keys or the current market. Those values select the API key, RCU client id and
 * environment URL from the repository's domain, RCU and environment lists. Brand keys map to style
 * resources for normal and dialog screens. updateConfiguration writes one changed value back, and
 * after a THEME change it pushes the new brand and theme to GSBrandService.
 */
package com.zensavo.cookeat.configuration.service

import android.content.Context
import android.support.annotation.StyleRes

import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.data.ConfigurationDataSource
import com.zensavo.cookeat.configuration.service.bean.analytics.Analytics
import com.zensavo.cookeat.configuration.service.bean.configuration.Configuration
import com.zensavo.cookeat.configuration.service.bean.feature.BatchFeature
import com.zensavo.cookeat.configuration.service.bean.feature.FacebookFeature
import com.zensavo.cookeat.configuration.service.bean.feature.FeedbackFeature
import com.zensavo.cookeat.configuration.service.bean.feature.YoutubeFeature
import com.zensavo.cookeat.configuration.service.bean.market.Market
import com.zensavo.cookeat.configuration.service.bean.market.MarketRoot
import com.zensavo.cookeat.configuration.ui.bean.ConfigurableItem
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.service.brand.GSBrandConfiguration
import com.zensavo.modcore.service.brand.GSBrandService
import com.zensavo.modcore.service.locale.GSLocaleService
import com.readystatesoftware.chuck.ChuckInterceptor

import io.reactivex.Completable

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

import java.util.Locale

// Moulinex
private const val THEME_TEFAL_BRAND = "TEFAL"
/**
 * MOULINEX, SEB, TEFAL and T-FAL all resolve to the same Moufal styles in currentTheme and
 * currentThemeForDialog.
 */
private const val THEME_MOULINEX_BRAND = "MOULINEX"
private const val THEME_SEB_BRAND = "SEB"
private const val THEME_TFAL_BRAND = "T-FAL"

// Cookeat
private const val THEME_COOKEAT_BRAND = "COOKEAT"

// Nutri
private const val THEME_NUTRI_BRAND = "NUTRI"

// Krups
private const val THEME_KRUPS_BRAND = "KRUPS"

// Suffix appended to the first part of the host for direct access
private const val DIRECT_URL = "-direct"

// Environment keys
private const val PROD_KEY = "PROD"
/**
 * PROD and PREPROD are the only environments whose URL gets the direct-host rewrite when CDN is
 * off.
 */
private const val PREPROD_KEY = "PREPROD"

/**
 * Manager providing access to all the configurations of the app
 * If you need to access the configuration use ConfigurationService singleton
 */
class ConfigurationManager(
        private val context: Context,
        private val repository: ConfigurationDataSource,
        private val localeService: GSLocaleService) : ConfigurationService, KoinComponent {

    private var chuckInterceptor: ChuckInterceptor? = null

    /**
     * Koin's inject() resolves this lazily, so the brand service is looked up only on the first
     * THEME update.
     */
    private val brandService: GSBrandService by inject()

    /**
     * Delegates entirely to the repository; the market, feature, domain and environment getters
     * read the data that this load fills in.
     */
    override fun loadConfiguration(): Completable {
        return repository.loadJsonFiles(context)
    }

    override val isLoaded: Boolean
        get() = repository.isPopulated

    /* Features */

    override val batchFeature: BatchFeature
        get() = repository.features.batch

    override val facebookFeature: FacebookFeature
        get() = repository.features.facebook

    override val feedbackFeature: FeedbackFeature
        get() = repository.features.feedback

    override val youtubeFeature: YoutubeFeature
        get() = repository.features.youtube

    override val marketRoot: MarketRoot
        get() = repository.marketRoot

    override val analytics: Analytics
        get() = repository.analytics

    /* Api keys and Urls */

    override fun getRcuClientId(): String {
        val rcuRoot = repository.rcuRoot
        val domainName = currentDomainName
        // The environment and domain resolve from the stored Configuration first, or else from the
        // string resource the repository names.
        val environmentName = currentEnvironmentName
        // Matching is exact and case-sensitive. If no domain or no API key matches the current
        // environment, the result is an empty string rather than an error.
        return rcuRoot.domains.firstOrNull { it.domainName == domainName }?.apiKeys
                ?.firstOrNull { it.environment == environmentName }?.value ?: ""
    }

    override fun getCurrentApiKey(): String {
        val domainRoot = repository.domainRoot
        val domainName = currentDomainName
        val environmentName = currentEnvironmentName
        // This uses the same lookup as getRcuClientId, but the domains come from domainRoot and
        // are matched on name instead of domainName.
        return domainRoot.domains.firstOrNull { it.name == domainName }?.apiKeys
                ?.firstOrNull { it.environment == environmentName }?.value ?: ""
    }

    /**
     * Example with environment = PROD and cdn disabled
     * before: XYZ.cdn.example/XYZContent -> data
     * after : XYZ-direct.cdn.example/XYZContent -> data
     */
    override fun getCurrentEnvironmentUrl(): String {
        val domainRoot = repository.domainRoot
        val environmentName = currentEnvironmentName
        // If no environment matches, url is null and the method returns an empty string.
        val url = domainRoot.environments.firstOrNull { it.name == environmentName }
                ?.url

        return url?.let {
            if (!isCdnEnabled
                    && (environmentName == PROD_KEY || environmentName == PREPROD_KEY)) {
                // For example, "api.host.example" splits into ["api","host","example"]. The first
                // part becomes "api-direct", and the join gives "api-direct.host.example".
                val splitUrl = url.split(".").toMutableList()
                splitUrl[0] = splitUrl[0] + DIRECT_URL
                splitUrl.joinToString (".")
            } else {
                it
            }
        } ?: ""
    }

    /* Environment */

    override val currentEnvironmentName: String
        get() = repository.configuration?.environment ?: context.getString(repository.getEnvironmentKey())

    /**
     * These names come from domainRoot's environment list, not from the RCU data.
     */
    override val allEnvironmentNames: List<String>
        get() = repository.domainRoot.environments.map { it.name }

    /* CDN */

    override val isCdnEnabled: Boolean
        get() = repository.configuration?.cdnEnable ?: context.resources.getBoolean(repository.getCdnKey())

    /* Localization */

    override val currentMarket: Market
        get() {
            val marketList = repository.marketRoot.markets
            // If the locale market is absent, the fallback market is used instead. getValue throws
            // NoSuchElementException if the fallback key is also missing.
            return marketList[localeService.market] ?: marketList.getValue(fallbackMarket)
        }

    override val currentLang: String
        get() = localeService.lang

    /* Domain */

    override val currentDomainName: String
        get() = repository.configuration?.domain ?: context.getString(repository.getDomainKey())

    override val allDomainNames: List<String>
        get() = repository.domainRoot.domains.map { it.name }

    /* Theme */

    override val brandKey: String
        get() {

            // A stored theme override takes precedence over any market brand, even when the locale
            // market changes.
            val configuration = repository.configuration
            if (configuration != null) {
                return configuration.theme
            }

            val market = localeService.market

            // If the market is unknown or has no brand, the result defaults to MOULINEX.
            return repository.marketRoot.markets[market]?.brand ?: THEME_MOULINEX_BRAND
        }

    /**
     * This is a literal list; it is not derived from the brands present in the loaded markets.
     */
    override val allBrandKeys: List<String>
        get() = listOf("COOKEAT", "MOULINEX", "NUTRI", "KRUPS")

    override val currentTheme: Int
        @StyleRes
        get() {
            // Uppercasing with Locale.ROOT lets values such as "cookeat" match, without
            // locale-specific case rules. Unrecognised keys fall through to the Moufal theme.
            when (brandKey.toUpperCase(Locale.ROOT)) {
                THEME_SEB_BRAND, THEME_MOULINEX_BRAND, THEME_TEFAL_BRAND, THEME_TFAL_BRAND -> return R.style.GSMoufalTheme
                THEME_COOKEAT_BRAND -> return R.style.GSCookeatTheme
                THEME_NUTRI_BRAND -> return R.style.GSNutriTheme
                THEME_KRUPS_BRAND -> return R.style.GSKrupsTheme
                else -> return R.style.GSMoufalTheme
            }
        }

    override val currentThemeForDialog: Int
        @StyleRes
        get() {
            when (brandKey.toUpperCase(Locale.ROOT)) {
                THEME_MOULINEX_BRAND, THEME_SEB_BRAND, THEME_TFAL_BRAND, THEME_TEFAL_BRAND -> return moufalTheme
                // On tablets the dialog-activity style is used; on phones the regular brand theme
                // is used.
                THEME_NUTRI_BRAND -> return if (CompatibilityUtil.isTablet(context)) R.style.GSDialogActivityNutriTheme else R.style.GSNutriTheme
                THEME_KRUPS_BRAND -> return if (CompatibilityUtil.isTablet(context)) R.style.GSDialogActivityKrupsTheme else R.style.GSKrupsTheme
                THEME_COOKEAT_BRAND -> return if (CompatibilityUtil.isTablet(context)) R.style.GSDialogActivityCookeatTheme else R.style.GSCookeatTheme
                else -> return moufalTheme
            }
        }

    /* Market Feature */

    override val isWeighingEnabledForMarket: Boolean
        get() = currentMarket.marketFeatures.marketWeighingFeature.isEnabled

    /**
     * This and the other market-feature getters go through currentMarket, so the fallback-market
     * rule applies to them too.
     */
    override val weighingRange: Float
        get() = currentMarket.marketFeatures.marketWeighingFeature.range

    override val isFeedbackEnabledForMarket: Boolean
        get() = currentMarket.marketFeatures.marketFeedbackFeature.isEnabled

    override val feedbackEmail: String
        get() = currentMarket.marketFeatures.marketFeedbackFeature.mail

    override val isOnBoardingEnabledForMarket: Boolean
        get() = currentMarket.marketFeatures.marketOnBoardingFeature.isEnabled

    override val isVocalEnabled: Boolean
        get() = currentMarket.marketFeatures.marketVocalFeature.isEnabled

    /* Chuck */

    override var isChuckEnabled: Boolean = false
        /**
         * This starts false. Only toggleChuckNotification can change it from outside the class.
         */
        private set

    override fun toggleChuckNotification() {
        isChuckEnabled = !isChuckEnabled
        // With a null interceptor the safe call does nothing, and only the flag flips.
        chuckInterceptor?.showNotification(isChuckEnabled)
    }

    /* Update configuration */

    override fun updateConfiguration(key: ConfigurableItem.Key, newValue: String) {

        // Get the current config or fill from the current config in the json files
        val configuration = repository.configuration
                ?: Configuration(currentDomainName, currentEnvironmentName, isCdnEnabled, brandKey)

        // Config item changed
        when (key) {
            // The fallback Configuration is filled with the current effective values, so changing
            // one key keeps the other three at whatever they resolved to before.
            ConfigurableItem.Key.ENV -> configuration.environment = newValue
            ConfigurableItem.Key.DOMAIN -> configuration.domain = newValue
            // toBoolean() is true only for "true" in any letter case; any other text stores false.
            ConfigurableItem.Key.CDN -> configuration.cdnEnable = newValue.toBoolean()
            ConfigurableItem.Key.THEME -> {
                configuration.theme = newValue
            }
            else -> {
            }
        }

        // Tell the repository for this change
        repository.updateConfiguration(configuration)

        // This check runs after repository.updateConfiguration, so brandKey and the themes already
        // read the new value. For example, THEME "nutri" sends brand "nutri" with GSNutriTheme.
        if (key == ConfigurableItem.Key.THEME) {
            brandService.configure(
                    GSBrandConfiguration(brandKey, currentTheme, currentThemeForDialog)
            )
        }
    }

    override fun resetConfiguration() {
        // Unlike a THEME update, this does not reconfigure the brand service.
        repository.resetConfiguration()
    }

    /**
     * This is the market key that currentMarket uses when the locale market is not in the market
     * map.
     */
    private val fallbackMarket: String
        get() = repository.marketRoot.fallbackMarket

    /**
     * currentThemeForDialog uses this for the Moulinex-family brands and for any unrecognised
     * brand key.
     */
    @get:StyleRes
    private val moufalTheme: Int
        get() = if (CompatibilityUtil.isTablet(context)) R.style.GSDialogActivityMoufalTheme else R.style.GSMoufalTheme

}
