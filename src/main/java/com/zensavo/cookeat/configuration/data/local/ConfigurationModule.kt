/*
 * Declares the Realm module that fixes which bean classes make up the configuration database's
 * schema. The realm getter in ConfigurationLocalDataSource passes an instance of it to
 * RealmConfiguration.Builder.modules. That limits the configuration.realm file to exactly these
 * classes rather than every Realm class in the app. Any bean that a save method copies, whether a
 * root such as FeatureRealm or a nested one such as BatchFeatureRealm, has to be listed here for
 * Realm to accept it in this file.
 */
package com.zensavo.cookeat.configuration.data.local

import com.zensavo.cookeat.configuration.data.bean.analytics.AnalyticsRealm
import com.zensavo.cookeat.configuration.data.bean.analytics.GoogleAnalyticsConfigRealm
import com.zensavo.cookeat.configuration.data.bean.analytics.SebAnalyticsRealm
import com.zensavo.cookeat.configuration.data.bean.configuration.ConfigurationRealm
import com.zensavo.cookeat.configuration.data.bean.domain.ApiKeyRealm
import com.zensavo.cookeat.configuration.data.bean.domain.DomainRealm
import com.zensavo.cookeat.configuration.data.bean.domain.DomainRootRealm
import com.zensavo.cookeat.configuration.data.bean.domain.EnvironmentRealm
import com.zensavo.cookeat.configuration.data.bean.feature.BatchFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.feature.FacebookFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.feature.FeatureRealm
import com.zensavo.cookeat.configuration.data.bean.feature.FeedbackFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.feature.YoutubeFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketDefaultApplianceCapacityRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketDefaultApplianceRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketFeaturesRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketFeedbackFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketOnBoardingFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketRemoteFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketRootRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketSecondaryMarketRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketUgcFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketVocalFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.market.MarketWeighingFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuApiKeyRealm
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuDomainRealm
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuRootRealm
import io.realm.annotations.RealmModule

/**
 * Realm reads only this classes array. Adding or removing an entry changes the schema of
 * configuration.realm, and with deleteRealmIfMigrationNeeded the existing file is then wiped and
 * rebuilt empty. A class left out cannot be stored through this configuration, so copying an
 * object that refers to it fails.
 */
@RealmModule(classes = [
    (FeatureRealm::class),
    (FeedbackFeatureRealm::class),
    (BatchFeatureRealm::class),
    (FacebookFeatureRealm::class),
    (YoutubeFeatureRealm::class),
    (AnalyticsRealm::class),
    (GoogleAnalyticsConfigRealm::class),
    (SebAnalyticsRealm::class),
    (DomainRealm::class),
    (DomainRootRealm::class),
    (EnvironmentRealm::class),
    (ApiKeyRealm::class),
    (MarketDefaultApplianceCapacityRealm::class),
    (MarketDefaultApplianceRealm::class),
    (MarketFeaturesRealm::class),
    (MarketFeedbackFeatureRealm::class),
    (MarketRealm::class),
    (MarketRootRealm::class),
    (MarketSecondaryMarketRealm::class),
    (MarketUgcFeatureRealm::class),
    (MarketVocalFeatureRealm::class),
    (MarketWeighingFeatureRealm::class),
    (MarketOnBoardingFeatureRealm::class),
    (MarketRemoteFeatureRealm::class),
    (RcuRootRealm::class),
    (RcuApiKeyRealm::class),
    (RcuDomainRealm::class),
    (ConfigurationRealm::class)
])
/**
 * The class body is empty because only the annotation matters. The instance serves solely as the
 * argument to modules() when the configuration is built.
 */
class ConfigurationModule
