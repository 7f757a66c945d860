/*
 * Defines the contract shared by a local and a remote configuration source: read access to the
 * feature, domain, market, analytics and rcuRoot beans, plus optional operations with default
 * bodies. By default the save methods, updateConfiguration and resetConfiguration do nothing,
 * loadJsonFiles fails, isPopulated is false, configuration is null and the key getters return -1,
 * so an implementation overrides only what it supports.
 */
package com.zensavo.cookeat.configuration.data

import android.content.Context
import android.support.annotation.BoolRes
import android.support.annotation.StringRes

import com.zensavo.cookeat.configuration.service.bean.analytics.Analytics
import com.zensavo.cookeat.configuration.service.bean.configuration.Configuration
import com.zensavo.cookeat.configuration.service.bean.domain.DomainRoot
import com.zensavo.cookeat.configuration.service.bean.feature.Feature
import com.zensavo.cookeat.configuration.service.bean.market.MarketRoot
import com.zensavo.cookeat.configuration.service.bean.rcu.RcuRoot

import io.reactivex.Completable
import io.reactivex.annotations.SchedulerSupport

interface ConfigurationDataSource {

    val features: Feature

    fun saveFeature(feature: Feature) {

    }

    val domainRoot: DomainRoot

    fun saveDomainRoot(domainRoot: DomainRoot){

    }

    val marketRoot: MarketRoot

    fun saveMarketRoot(marketRoot: MarketRoot) {

    }

    val analytics: Analytics

    fun saveAnalytics(analytics: Analytics) {

    }

    val rcuRoot: RcuRoot

    fun saveRcuRoot(rcuRoot: RcuRoot) {

    }

    /**
     * Load all json files
     */
    @SchedulerSupport(SchedulerSupport.IO)
    fun loadJsonFiles(context: Context): Completable {
        // The failure is delivered through the returned Completable rather than thrown, so a
        // subscriber receives it in onError.
        return Completable.error(IllegalAccessException(notImplementedMessage()))
    }

    /**
     * This method can be used to know if the repository is populated
     */
    val isPopulated: Boolean
        get() = false

    @StringRes
    fun getDomainKey(): Int {
        // Each key getter returns -1 unless overridden, so callers must check the value before
        // using it as a resource id.
        return -1
    }

    @StringRes
    fun getEnvironmentKey(): Int {
        return -1
    }

    @BoolRes
    fun getCdnKey(): Int {
        return -1
    }

    val configuration: Configuration?
        get() = null

    fun updateConfiguration(configuration: Configuration) {

    }

    fun resetConfiguration() {

    }

    private fun notImplementedMessage(): String {
        // this.javaClass gives the runtime class of the implementing object, so the message names
        // the concrete source, for example ConfigurationRepository.
        return "Not implemented in here: " + this.javaClass.simpleName
    }
}
