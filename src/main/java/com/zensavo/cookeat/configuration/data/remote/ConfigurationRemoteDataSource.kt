/*
 * Reads five JSON files from the app's assets, parses each with Gson into a Realm bean, and
 * exposes each bean through a getter that maps it with fromRealm into a service bean. Loading and
 * reading share five lateinit fields, so loadJsonFiles must finish before any getter runs. Reading
 * a field that was never assigned throws UninitializedPropertyAccessException.
 */
package com.zensavo.cookeat.configuration.data.remote

import android.content.Context
import com.google.gson.Gson
import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.data.ConfigurationDataSource
import com.zensavo.cookeat.configuration.data.bean.analytics.AnalyticsRealm
import com.zensavo.cookeat.configuration.data.bean.domain.DomainRootRealm
import com.zensavo.cookeat.configuration.data.bean.feature.FeatureRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketRootRealm
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuRootRealm
import com.zensavo.cookeat.configuration.data.mapper.fromRealm
import com.zensavo.cookeat.configuration.service.bean.analytics.Analytics
import com.zensavo.cookeat.configuration.service.bean.domain.DomainRoot
import com.zensavo.cookeat.configuration.service.bean.feature.Feature
import com.zensavo.cookeat.configuration.service.bean.market.MarketRoot
import com.zensavo.cookeat.configuration.service.bean.rcu.RcuRoot
import com.zensavo.cookeat.utils.Utils
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class ConfigurationRemoteDataSource : ConfigurationDataSource {
    private val FEATURE_FILE_NAME = "features_config.json"
    private val DOMAIN_FILE_NAME = "domain.json"
    private val MARKET_FILE_NAME = "market.json"
    private val ANALYTICS_FILE_NAME = "analytics.json"
    private val RCU_FILE_NAME = "rcu.json"

    /**
     * Each of these fields is assigned only by its matching load function, and only when its file
     * yields a non-empty string.
     */
    private lateinit var featureRoot: FeatureRealm
    private lateinit var domainRootRealm: DomainRootRealm
    private lateinit var marketRootRealm: MarketRootRealm
    private lateinit var analyticsRealm: AnalyticsRealm
    private lateinit var rcuRootRealm: RcuRootRealm

    /**
     * Nothing is read until subscription. The five loads then run one after another on the IO
     * scheduler. A throw from one of them, such as a Gson parse error, skips the loads after it
     * and ends the Completable with that error.
     */
    override fun loadJsonFiles(context: Context): Completable
            = Completable.fromAction {
        loadFeatureJson(context)
        loadDomainRootJson(context)
        loadMarketRootJson(context)
        loadAnalyticsJson(context)
        loadRcuRootJson(context)
    }.subscribeOn(Schedulers.io())

    /**
     * fromRealm runs on every read, so each access maps the stored bean again.
     */
    override val features: Feature get()
            = featureRoot.fromRealm()

    override val domainRoot: DomainRoot get()
            = domainRootRealm.fromRealm()

    override val marketRoot: MarketRoot get()
            = marketRootRealm.fromRealm()

    override val analytics: Analytics get()
            = analyticsRealm.fromRealm()

    override val rcuRoot: RcuRoot get() {
        return rcuRootRealm.fromRealm()
    }

    /**
     * Returns a string resource id, not the key itself, so callers resolve it through a Context.
     */
    override fun getDomainKey(): Int {
        return R.string.domainKey
    }

    override fun getEnvironmentKey(): Int {
        return R.string.environmentKey
    }

    /**
     * Returns the id of a boolean resource rather than its value.
     */
    override fun getCdnKey(): Int {
        return R.bool.cdnEnabled
    }

    private fun loadFeatureJson(context: Context) {
        val jsonString = Utils.loadStringFromAssetFile(context, FEATURE_FILE_NAME)

        // A null or empty file leaves featureRoot unassigned instead of failing here, so the error
        // shows up later when features is read.
        if (!jsonString.isNullOrEmpty()) {
            featureRoot = Gson().fromJson(jsonString, FeatureRealm::class.java)
        }
    }

    private fun loadDomainRootJson(context: Context) {
        val jsonString = Utils.loadStringFromAssetFile(context, DOMAIN_FILE_NAME)

        if (!jsonString.isNullOrEmpty()) {
            domainRootRealm = Gson().fromJson(jsonString, DomainRootRealm::class.java)
        }
    }

    private fun loadMarketRootJson(context: Context) {
        val jsonString = Utils.loadStringFromAssetFile(context, MARKET_FILE_NAME)

        if (!jsonString.isNullOrEmpty()) {
            marketRootRealm = Gson().fromJson(jsonString, MarketRootRealm::class.java)
        }
    }

    private fun loadAnalyticsJson(context: Context) {
        val jsonString = Utils.loadStringFromAssetFile(context, ANALYTICS_FILE_NAME)

        if (!jsonString.isNullOrEmpty()) {
            analyticsRealm = Gson().fromJson(jsonString, AnalyticsRealm::class.java)
        }
    }

    /**
     * Follows the same rule as the other loaders: blank content leaves rcuRootRealm unset, and
     * rcuRoot then throws.
     */
    private fun loadRcuRootJson(context: Context) {
        val jsonString = Utils.loadStringFromAssetFile(context, RCU_FILE_NAME)

        if (!jsonString.isNullOrEmpty()) {
            rcuRootRealm = Gson().fromJson(jsonString, RcuRootRealm::class.java)
        }
    }
}
