/*
 * Stores language, region and market in Hawk, seeding them from the primary system locale whenever
 * an instance is built while the configured flag is unset. Configure overwrites the values and
 * sets the flag. Invalidate re-seeds from the system locale and clears the flag, so the getters
 * still return values after a reset.
 */
package com.zensavo.modcore.service.locale

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.zensavo.modcore.service.HawkWrapper
import com.orhanobut.hawk.Hawk

private const val LOCALE_LANG = "LOCALE_LANG"
private const val LOCALE_REGION = "LOCALE_REGION"
private const val LOCALE_MARKET = "LOCALE_MARKET"
private const val LOCALE_CONFIGURED = "LOCALE_CONFIGURED"

private const val MARKET_PREFIX = "GS_"
private const val NOT_CONFIGURED = false

class GSLocaleServiceImpl(context: Context) : GSLocaleService {

    init {
        HawkWrapper.init(context)
        // Seeding is skipped once configure has set the flag, so later instances do not overwrite
        // chosen values.
        if (!isConfigured()) writeConfiguration(getDefaultSystemLocaleConfiguration())
    }

    /**
     * The arguments are positional (lang, market, region). For a system locale fr_FR this yields
     * "fr", "GS_FR", "FR". N+ reads the first entry of the locale list, older versions the single
     * locale.
     */
    private fun getDefaultSystemLocaleConfiguration() = GSLocaleConfiguration(
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Resources.getSystem().configuration.locales.get(0).language
                else -> Resources.getSystem().configuration.locale.language
            },
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> toDCPFormattedMarket(Resources.getSystem().configuration.locales.get(0).country)
                else -> toDCPFormattedMarket(Resources.getSystem().configuration.locale.country)
            },
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Resources.getSystem().configuration.locales.get(0).country
                else -> Resources.getSystem().configuration.locale.country
            })

    override fun configure(configuration: GSLocaleConfiguration) {
        writeConfiguration(configuration)
        setConfigured(true)
    }

    override fun invalidate() {
        writeConfiguration(getDefaultSystemLocaleConfiguration())
        setConfigured(NOT_CONFIGURED)
    }

    override fun isConfigured(): Boolean = Hawk.get(LOCALE_CONFIGURED, NOT_CONFIGURED)

    private fun setConfigured(configured: Boolean) {
        Hawk.put(LOCALE_CONFIGURED, configured)
    }

    override val lang: String
        get() = Hawk.get(LOCALE_LANG)

    override val market: String
        get() = Hawk.get(LOCALE_MARKET)

    override val region: String
        get() = Hawk.get(LOCALE_REGION)

    /**
     * Uppercases the country and adds the prefix, e.g. "be" becomes "GS_BE". An empty country
     * gives just "GS_".
     */
    private fun toDCPFormattedMarket(market: String) = MARKET_PREFIX + market.toUpperCase()

    private companion object

    private fun writeConfiguration(configuration: GSLocaleConfiguration) {
        Hawk.put(LOCALE_LANG, configuration.lang)
        Hawk.put(LOCALE_REGION, configuration.region)
        Hawk.put(LOCALE_MARKET, configuration.market)
        Hawk.put(LOCALE_MARKET, configuration.market)
    }
}
