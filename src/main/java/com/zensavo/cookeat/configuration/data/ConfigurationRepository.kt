/*
 * Combines two ConfigurationDataSource instances: a load goes through the remote source, and only
 * when its Completable completes are the five beans it holds copied into the local source. Reads
 * of the beans, isPopulated and configuration come from the local source, while the domain,
 * environment and CDN keys come from the remote one. Reads reflect fresh remote data only after
 * loadJsonFiles has completed.
 */
package com.zensavo.cookeat.configuration.data

import android.content.Context

import com.zensavo.cookeat.configuration.service.bean.analytics.Analytics
import com.zensavo.cookeat.configuration.service.bean.configuration.Configuration
import com.zensavo.cookeat.configuration.service.bean.domain.DomainRoot
import com.zensavo.cookeat.configuration.service.bean.feature.Feature
import com.zensavo.cookeat.configuration.service.bean.market.MarketRoot
import com.zensavo.cookeat.configuration.service.bean.rcu.RcuRoot

import io.reactivex.Completable

import javax.annotation.CheckForNull

class ConfigurationRepository(private val localeDataSource: ConfigurationDataSource, private val remoteDataSource: ConfigurationDataSource) : ConfigurationDataSource {

    /**
     * These save overrides only call the interface default bodies; copies into the local source
     * are made by saveJsonFiles instead.
     */
    override fun saveAnalytics(analytics: Analytics) {
        super.saveAnalytics(analytics)
    }

    override fun saveDomainRoot(domainRoot: DomainRoot) {
        super.saveDomainRoot(domainRoot)
    }

    override fun saveFeature(feature: Feature) {
        super.saveFeature(feature)
    }

    override fun saveMarketRoot(marketRoot: MarketRoot) {
        super.saveMarketRoot(marketRoot)
    }

    override fun saveRcuRoot(rcuRoot: RcuRoot) {
        super.saveRcuRoot(rcuRoot)
    }

    @CheckForNull
    override fun loadJsonFiles(context: Context): Completable {
        // The copy runs in doOnComplete, so it happens only after the remote load succeeds; if the
        // load fails, nothing is copied and the error reaches the subscriber.
        return remoteDataSource.loadJsonFiles(context)
                .doOnComplete { saveJsonFiles() }
    }

    override val isPopulated: Boolean
        get() = localeDataSource.isPopulated

    override val features: Feature
        get() = localeDataSource.features

    override val domainRoot: DomainRoot
        get() = localeDataSource.domainRoot

    override val marketRoot: MarketRoot
        get() = localeDataSource.marketRoot

    override val analytics: Analytics
        get() = localeDataSource.analytics

    override val rcuRoot: RcuRoot
        get() = localeDataSource.rcuRoot

    /**
     * The resource keys are read from the remote source, unlike the bean reads above, which go to
     * the local source.
     */
    override fun getDomainKey(): Int {
        return remoteDataSource.getDomainKey()
    }

    override fun getEnvironmentKey(): Int {
        return remoteDataSource.getEnvironmentKey()
    }

    override fun getCdnKey(): Int {
        return remoteDataSource.getCdnKey()
    }

    override val configuration: Configuration?
        get() = localeDataSource.configuration

    override fun updateConfiguration(configuration: Configuration) {
        localeDataSource.updateConfiguration(configuration)
    }

    override fun resetConfiguration() {
        localeDataSource.resetConfiguration()
    }

    /**
     * Copies the beans in a fixed order; if any save throws, the remaining saves are skipped and
     * the exception surfaces as an error from the loadJsonFiles Completable.
     */
    private fun saveJsonFiles() {
        localeDataSource.saveFeature(remoteDataSource.features)
        localeDataSource.saveDomainRoot(remoteDataSource.domainRoot)
        localeDataSource.saveMarketRoot(remoteDataSource.marketRoot)
        localeDataSource.saveAnalytics(remoteDataSource.analytics)
        localeDataSource.saveRcuRoot(remoteDataSource.rcuRoot)
    }
}
