/*
 * Caches the app's configuration sections in a Realm database file and converts between the
 * service-layer objects and their Realm beans with toRealm and fromRealm. Each read or write opens
 * its own Realm instance through the realm getter and closes it when done, either with use or with
 * an explicit close. The Feature, DomainRoot, MarketRoot, Analytics and RcuRoot sections are all
 * handled the same way. Their save methods first clear the stored rows of that type in one
 * transaction and then copy the new object in a second one. Their getters return the first stored
 * row, or throw when nothing has been saved. The Configuration section is nullable and is updated
 * in place.
 */
package com.zensavo.cookeat.configuration.data.local

import com.zensavo.cookeat.configuration.data.ConfigurationDataSource
import com.zensavo.cookeat.configuration.data.bean.analytics.AnalyticsRealm
import com.zensavo.cookeat.configuration.data.bean.configuration.ConfigurationRealm
import com.zensavo.cookeat.configuration.data.bean.domain.DomainRootRealm
import com.zensavo.cookeat.configuration.data.bean.feature.FeatureRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketRootRealm
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuRootRealm
import com.zensavo.cookeat.configuration.data.mapper.fromRealm
import com.zensavo.cookeat.configuration.data.mapper.toRealm
import com.zensavo.cookeat.configuration.service.bean.analytics.Analytics
import com.zensavo.cookeat.configuration.service.bean.configuration.Configuration
import com.zensavo.cookeat.configuration.service.bean.domain.DomainRoot
import com.zensavo.cookeat.configuration.service.bean.feature.Feature
import com.zensavo.cookeat.configuration.service.bean.market.MarketRoot
import com.zensavo.cookeat.configuration.service.bean.rcu.RcuRoot
import io.realm.Realm
import io.realm.RealmConfiguration

class ConfigurationLocalDataSource : ConfigurationDataSource {

    /**
     * Each read of this property builds the configuration and calls Realm.getInstance, so each
     * read is one reference, which the method reading it closes once done.
     */
    private val realm: Realm
        get() {
            // Because of deleteRealmIfMigrationNeeded, a stored file whose schema no longer
            // matches is deleted and recreated empty instead of migrated. Every getter then throws
            // until the sections are saved again.
            val config = RealmConfiguration.Builder()
                    .name(REALM_NAME)
                    .schemaVersion(REALM_SCHEMA_VERSION)
                    .modules(ConfigurationModule())
                    .deleteRealmIfMigrationNeeded()
                    .build()
            return Realm.getInstance(config)
        }

    override val isPopulated: Boolean get() {
        // Only FeatureRealm rows are counted, so true means features were saved; it says nothing
        // about the other sections.
        return this.realm.use { it.where(FeatureRealm::class.java).count() } != 0L
    }

    override val features: Feature get() {
        // The mapping runs inside use, while the instance is still open, because a managed Realm
        // object can no longer be read once its Realm is closed. An empty table makes findFirst
        // return null, which falls through to the throw.
        return realm.use { realm -> realm.where(FeatureRealm::class.java).findFirst()
                ?.let { it.fromRealm() } }
                ?: throw IllegalAccessException("Features are null. Did you forget to call ConfigurationRepository.loadJsonFiles(context: Context, loadJsonCallback: LoadJsonCallback) ?")
    }

    override fun saveFeature(feature: Feature) {
        // The delete runs in its own instance and transaction before the copy, so if the copy
        // fails, the old rows are already gone.
        deleteFeature()
        this.realm.use { realm -> realm.executeTransaction { it.copyToRealm(feature.toRealm()) } }
    }

    override val domainRoot: DomainRoot get() {
        return realm.use { realm -> realm.where(DomainRootRealm::class.java).findFirst()
                ?.let { it.fromRealm() } }
                ?: throw IllegalAccessException("DomainRoot is null. Did you forget to call ConfigurationRepository.loadJsonFiles(context: Context, loadJsonCallback: LoadJsonCallback) ?")
    }

    override fun saveDomainRoot(domainRoot: DomainRoot) {
        deleteDomainRoot()
        this.realm.use { realm -> realm.executeTransaction { it.copyToRealm(domainRoot.toRealm()) } }
    }

    override val marketRoot: MarketRoot get() {
        return realm.use { realm -> realm.where(MarketRootRealm::class.java).findFirst()
                ?.let { it.fromRealm() } }
                ?: throw IllegalAccessException("MarketRoot is null. Did you forget to call ConfigurationRepository.loadJsonFiles(context: Context, loadJsonCallback: LoadJsonCallback) ?")
    }

    override fun saveMarketRoot(marketRoot: MarketRoot) {
        deleteMarketRoot()
        this.realm.use { realm -> realm.executeTransaction { it.copyToRealm(marketRoot.toRealm()) } }
    }

    override val analytics: Analytics get() {
        return realm.use { realm -> realm.where(AnalyticsRealm::class.java).findFirst()
                ?.let { it.fromRealm() } }
                ?: throw IllegalAccessException("Analytics are null. Did you forget to call ConfigurationRepository.loadJsonFiles(context: Context, loadJsonCallback: LoadJsonCallback) ?")
    }

    override fun saveAnalytics(analytics: Analytics) {
        deleteAnalytics()
        this.realm.use { realm -> realm.executeTransaction { it.copyToRealm(analytics.toRealm()) } }
    }

    override val rcuRoot: RcuRoot get() {
        return realm.use { realm -> realm.where(RcuRootRealm::class.java).findFirst()
                    ?.let { it.fromRealm() } }
                    ?: throw IllegalAccessException("RcuRoot is null. Did you forget to call ConfigurationRepository.loadJsonFiles(context: Context, loadJsonCallback: LoadJsonCallback) ?")
    }

    override fun saveRcuRoot(rcuRoot: RcuRoot) {
        deleteRcuRoot()
        this.realm.use { realm -> realm.executeTransaction { it.copyToRealm(rcuRoot.toRealm()) } }
    }

    override val configuration: Configuration? get() {
        // This getter neither throws nor uses ?. like the other getters. The nullable findFirst
        // result goes straight to fromRealm inside use.
        return this.realm.use { it.where(ConfigurationRealm::class.java).findFirst().fromRealm() }
    }

    override fun updateConfiguration(configuration: Configuration) {
        val realm = this.realm
        realm.beginTransaction()
        // copyToRealmOrUpdate overwrites the row with the same primary key instead of adding
        // another one, so no delete step comes first. The Realm library requires
        // ConfigurationRealm to declare a primary key for this call.
        realm.copyToRealmOrUpdate(configuration.toRealm())
        realm.commitTransaction()
        realm.close()
    }

    override fun resetConfiguration() {
        val realm = this.realm
        realm.beginTransaction()
        // Removes every ConfigurationRealm row; the other cached sections are left untouched.
        realm.delete(ConfigurationRealm::class.java)
        realm.commitTransaction()
        realm.close()
    }

    /**
     * Each delete helper opens and closes its own instance, and deletes only the rows of the root
     * class named.
     */
    private fun deleteFeature() {
        this.realm.use { realm -> realm.executeTransaction { it.delete(FeatureRealm::class.java) } }
    }

    private fun deleteDomainRoot() {
        this.realm.use { realm -> realm.executeTransaction { it.delete(DomainRootRealm::class.java) } }
    }

    private fun deleteMarketRoot() {
        this.realm.use { realm -> realm.executeTransaction { it.delete(MarketRootRealm::class.java) } }
    }

    private fun deleteAnalytics() {
        this.realm.use { realm -> realm.executeTransaction { it.delete(AnalyticsRealm::class.java) } }
    }

    private fun deleteRcuRoot() {
        this.realm.use { realm -> realm.executeTransaction { it.delete(RcuRootRealm::class.java) } }
    }

    private val REALM_NAME = "configuration.realm"
    /**
     * The version stored with the file. A schema that differs from the file with an unchanged
     * version still triggers the delete-and-recreate path configured in the realm getter.
     */
    private val REALM_SCHEMA_VERSION = 1L
}
