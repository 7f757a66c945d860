/*
 * Converts the market configuration between its service form, where markets, secondary markets and
 * default appliances sit in string-keyed maps, and its Realm form, where the same data is stored
 * as RealmLists of row objects. MarketRoot.toRealm walks from the root through each market, its
 * feature set and its default appliances, and builds new Realm objects field by field.
 * MarketRootRealm.fromRealm walks the same tree in reverse and rebuilds the maps as
 * LinkedHashMaps, so list order becomes map order. The markets map key is not stored: on the way
 * back, each market is keyed by its own name.
 */
package com.zensavo.cookeat.configuration.data.mapper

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
import com.zensavo.cookeat.configuration.service.bean.market.Market
import com.zensavo.cookeat.configuration.service.bean.market.MarketDefaultAppliance
import com.zensavo.cookeat.configuration.service.bean.market.MarketDefaultApplianceCapacity
import com.zensavo.cookeat.configuration.service.bean.market.MarketFeatures
import com.zensavo.cookeat.configuration.service.bean.market.MarketFeedbackFeature
import com.zensavo.cookeat.configuration.service.bean.market.MarketOnBoardingFeature
import com.zensavo.cookeat.configuration.service.bean.market.MarketRemoteFeature
import com.zensavo.cookeat.configuration.service.bean.market.MarketRoot
import com.zensavo.cookeat.configuration.service.bean.market.MarketUgcFeature
import com.zensavo.cookeat.configuration.service.bean.market.MarketVocalFeature
import com.zensavo.cookeat.configuration.service.bean.market.MarketWeighingFeature

import io.realm.RealmList

/**
 * Builds a fresh MarketRootRealm. fallbackMarket is copied as is, while both maps are flattened
 * into RealmLists by the helpers below, in the maps' iteration order.
 */
fun MarketRoot.toRealm(): MarketRootRealm {
    val marketRootRealm = MarketRootRealm()
    marketRootRealm.fallbackMarket = fallbackMarket
    marketRootRealm.markets = marketToRealm(markets)
    marketRootRealm.secondaryMarkets = secondaryMarketToRealm(secondaryMarkets)
    return marketRootRealm
}

/**
 * Reads only the map's values, so the keys are dropped. Each Market is copied into a new
 * MarketRealm, and its string collections, features and default appliances become Realm objects
 * too. The rows are first collected in an ArrayList and then spread into RealmList's vararg
 * constructor; an empty map gives an empty RealmList.
 */
private fun marketToRealm(markets: Map<String, Market>): RealmList<MarketRealm> {
    return RealmList(*ArrayList<MarketRealm>().apply {
        markets.values.forEach {
            val marketRealm = MarketRealm().apply {
                name = it.name
                // Copies the language list into a new RealmList through toTypedArray and the
                // spread operator; coachingAuthorizedAppliances below is handled the same way.
                availableLang = RealmList(*it.availableLang.toTypedArray())
                brand = it.brand
                coachingAuthorizedAppliances = RealmList(*it.coachingAuthorizedAppliances.toTypedArray())
                defaultLang = it.defaultLang
                marketFeatures = marketFeatureToRealm(it.marketFeatures)
                marketDefaultAppliances = marketDefaultAppliancesToRealm(it.marketDefaultAppliances)
            }
            add(marketRealm)
        }
    }.toTypedArray())
}

/**
 * Stores each map entry as one row, with the key in primaryMarket and the value in
 * secondaryMarket. For example, {"BE" to "FR"} becomes a single row with primaryMarket "BE" and
 * secondaryMarket "FR". Because map keys are unique, the rows come out with distinct primaryMarket
 * values.
 */
private fun secondaryMarketToRealm(secondaryMarkets: Map<String, String>): RealmList<MarketSecondaryMarketRealm> {
    return RealmList(*ArrayList<MarketSecondaryMarketRealm>().apply {
        secondaryMarkets.entries.forEach {
            val marketSecondaryMarketRealm = MarketSecondaryMarketRealm().apply {
                primaryMarket = it.key
                secondaryMarket = it.value
            }
            add(marketSecondaryMarketRealm)
        }
    }.toTypedArray())
}

/**
 * Converts each of the six feature sections through its own helper. Each helper takes a non-null
 * parameter, so every section must be present.
 */
private fun marketFeatureToRealm(marketFeature: MarketFeatures): MarketFeaturesRealm {
    val marketFeaturesRealm = MarketFeaturesRealm()
    marketFeaturesRealm.marketFeedbackFeature = marketFeedbackFeatureToRealm(marketFeature.marketFeedbackFeature)
    marketFeaturesRealm.marketOnBoardingFeature = marketOnBoardingFeatureToRealm(marketFeature.marketOnBoardingFeature)
    marketFeaturesRealm.marketUgcFeature = marketUgcFeatureToRealm(marketFeature.marketUgcFeature)
    marketFeaturesRealm.marketVocalFeature = marketVocalFeatureToRealm(marketFeature.marketVocalFeature)
    marketFeaturesRealm.marketWeighingFeature = marketWeighingFeatureToRealm(marketFeature.marketWeighingFeature)
    marketFeaturesRealm.marketRemoteFeature = marketRemoteFeatureToRealm(marketFeature.marketRemoteFeature)
    return marketFeaturesRealm
}

private fun marketFeedbackFeatureToRealm(marketFeedbackFeature: MarketFeedbackFeature): MarketFeedbackFeatureRealm {
    val marketFeedbackFeatureRealm = MarketFeedbackFeatureRealm()
    marketFeedbackFeatureRealm.isEnabled = marketFeedbackFeature.isEnabled
    marketFeedbackFeatureRealm.mail = marketFeedbackFeature.mail
    return marketFeedbackFeatureRealm
}

private fun marketOnBoardingFeatureToRealm(marketOnBoardingFeature: MarketOnBoardingFeature): MarketOnBoardingFeatureRealm {
    val marketOnBoardingFeatureRealm = MarketOnBoardingFeatureRealm()
    marketOnBoardingFeatureRealm.isEnabled = marketOnBoardingFeature.isEnabled
    return marketOnBoardingFeatureRealm
}

/**
 * Copies the enabled flag together with the three recipe fields. A field added to MarketUgcFeature
 * must also be added here and in marketUgcFeatureFromRealm, or it will not survive a round trip
 * through storage.
 */
private fun marketUgcFeatureToRealm(marketUgcFeature: MarketUgcFeature): MarketUgcFeatureRealm {
    val marketUgcFeatureRealm = MarketUgcFeatureRealm()
    marketUgcFeatureRealm.isEnabled = marketUgcFeature.isEnabled
    marketUgcFeatureRealm.createRecipeUrl = marketUgcFeature.createRecipeUrl
    marketUgcFeatureRealm.reportRecipeEmail = marketUgcFeature.reportRecipeEmail
    marketUgcFeatureRealm.editRecipeUrl = marketUgcFeature.editRecipeUrl
    return marketUgcFeatureRealm
}

private fun marketVocalFeatureToRealm(marketVocalFeature: MarketVocalFeature): MarketVocalFeatureRealm {
    val marketVocalFeatureRealm = MarketVocalFeatureRealm()
    marketVocalFeatureRealm.isEnabled = marketVocalFeature.isEnabled
    return marketVocalFeatureRealm
}

private fun marketRemoteFeatureToRealm(marketRemoteFeature: MarketRemoteFeature): MarketRemoteFeatureRealm {
    val marketRemoteFeatureRealm = MarketRemoteFeatureRealm()
    marketRemoteFeatureRealm.isEnabled = marketRemoteFeature.isEnabled
    return marketRemoteFeatureRealm
}

private fun marketWeighingFeatureToRealm(marketWeighingFeature: MarketWeighingFeature): MarketWeighingFeatureRealm {
    val marketWeighingFeatureRealm = MarketWeighingFeatureRealm()
    marketWeighingFeatureRealm.isEnabled = marketWeighingFeature.isEnabled
    marketWeighingFeatureRealm.range = marketWeighingFeature.range
    return marketWeighingFeatureRealm
}

/**
 * Turns each entry into a MarketDefaultApplianceRealm, with the map key in marketName and the
 * appliance's id in applianceId. For example, "FR" mapped to an appliance with id "A1" and no
 * capacity becomes a row with marketName "FR", applianceId "A1" and a null capacity.
 */
private fun marketDefaultAppliancesToRealm(marketDefaultAppliances: Map<String, MarketDefaultAppliance>): RealmList<MarketDefaultApplianceRealm> {
    return RealmList(*ArrayList<MarketDefaultApplianceRealm>().apply {
        marketDefaultAppliances.entries.forEach {
            val defaultApplianceRealm = MarketDefaultApplianceRealm().apply {
                marketName = it.key
                applianceId = it.value.id
                marketDefaultApplianceCapacity = marketDefaultApplianceCapacityToRealm(it.value.marketDefaultApplianceCapacity)
            }
            add(defaultApplianceRealm)
        }
    }.toTypedArray())
}

/**
 * Capacity is optional: a null input gives a null Realm link. Otherwise unit and quantity are
 * copied into a new object.
 */
private fun marketDefaultApplianceCapacityToRealm(marketDefaultApplianceCapacity: MarketDefaultApplianceCapacity?): MarketDefaultApplianceCapacityRealm? {
    return marketDefaultApplianceCapacity?.let {
        MarketDefaultApplianceCapacityRealm().apply {
            unit = it.unit
            quantity = it.quantity
        }
    }
}

/**
 * Rebuilds a MarketRoot from stored data. fallbackMarket is copied directly, and the two
 * RealmLists are turned back into maps whose key order follows list order.
 */
fun MarketRootRealm.fromRealm(): MarketRoot {
    val marketRoot = MarketRoot()
    marketRoot.fallbackMarket = this.fallbackMarket
    marketRoot.markets = marketFromRealm(this.markets)
    marketRoot.secondaryMarkets = secondaryMarketFromRealm(this.secondaryMarkets)
    return marketRoot
}

/**
 * Keys each rebuilt Market by its name field rather than by any stored key. Two rows with the same
 * name therefore collapse into one entry: the later row's Market replaces the value, and the key
 * keeps its first position, as LinkedHashMap does on a repeated put.
 */
private fun marketFromRealm(marketsRealm: RealmList<MarketRealm>): Map<String, Market> {
    return LinkedHashMap<String, Market>().apply {
        marketsRealm.forEach { marketRealm ->
            Market().let {
                it.name = marketRealm.name
                it.availableLang = marketRealm.availableLang
                it.brand = marketRealm.brand
                it.coachingAuthorizedAppliances = marketRealm.coachingAuthorizedAppliances
                it.defaultLang = marketRealm.defaultLang
                it.marketDefaultAppliances = marketDefaultAppliancesFromRealm(marketRealm.marketDefaultAppliances)
                it.marketFeatures = marketFeatureFromRealm(marketRealm.marketFeatures)
                put(it.name, it)
            }
        }
    }
}

/**
 * Reverses secondaryMarketToRealm, turning each row into one entry from primaryMarket to
 * secondaryMarket. If two rows share a primaryMarket, the one later in the list wins.
 */
private fun secondaryMarketFromRealm(secondaryMarketsRealm: RealmList<MarketSecondaryMarketRealm>): Map<String, String> {
    return LinkedHashMap<String, String>().apply {
        secondaryMarketsRealm.forEach {
            put(it.primaryMarket, it.secondaryMarket)
        }
    }
}

/**
 * Mirrors marketFeatureToRealm and rebuilds all six sections through their own helpers, each of
 * which takes a non-null stored section.
 */
private fun marketFeatureFromRealm(marketFeaturesRealm: MarketFeaturesRealm): MarketFeatures {
    return MarketFeatures().apply {
        this.marketFeedbackFeature = marketFeedbackFeatureFromRealm(marketFeaturesRealm.marketFeedbackFeature)
        this.marketOnBoardingFeature = marketOnBoardingFeatureFromRealm(marketFeaturesRealm.marketOnBoardingFeature)
        this.marketUgcFeature = marketUgcFeatureFromRealm(marketFeaturesRealm.marketUgcFeature)
        this.marketVocalFeature = marketVocalFeatureFromRealm(marketFeaturesRealm.marketVocalFeature)
        this.marketWeighingFeature = marketWeighingFeatureFromRealm(marketFeaturesRealm.marketWeighingFeature)
        this.marketRemoteFeature = marketRemoteFeatureFromRealm(marketFeaturesRealm.marketRemoteFeature)
    }
}

private fun marketFeedbackFeatureFromRealm(marketFeedbackFeatureRealm: MarketFeedbackFeatureRealm): MarketFeedbackFeature {
    return MarketFeedbackFeature().apply {
        isEnabled = marketFeedbackFeatureRealm.isEnabled
        mail = marketFeedbackFeatureRealm.mail
    }
}

private fun marketOnBoardingFeatureFromRealm(marketOnBoardingFeatureRealm: MarketOnBoardingFeatureRealm): MarketOnBoardingFeature {
    return MarketOnBoardingFeature().apply {
        isEnabled = marketOnBoardingFeatureRealm.isEnabled
    }
}

private fun marketUgcFeatureFromRealm(marketUgcFeatureRealm: MarketUgcFeatureRealm): MarketUgcFeature {
    return MarketUgcFeature().apply {
        isEnabled = marketUgcFeatureRealm.isEnabled
        createRecipeUrl = marketUgcFeatureRealm.createRecipeUrl
        reportRecipeEmail = marketUgcFeatureRealm.reportRecipeEmail
        editRecipeUrl = marketUgcFeatureRealm.editRecipeUrl
    }
}

private fun marketVocalFeatureFromRealm(marketVocalFeatureRealm: MarketVocalFeatureRealm): MarketVocalFeature {
    return MarketVocalFeature().apply {
        isEnabled = marketVocalFeatureRealm.isEnabled
    }
}

private fun marketRemoteFeatureFromRealm(marketRemoteFeatureRealm: MarketRemoteFeatureRealm): MarketRemoteFeature {
    return MarketRemoteFeature().apply {
        isEnabled = marketRemoteFeatureRealm.isEnabled
    }
}

private fun marketWeighingFeatureFromRealm(marketWeighingFeatureRealm: MarketWeighingFeatureRealm): MarketWeighingFeature {
    return MarketWeighingFeature().apply {
        isEnabled = marketWeighingFeatureRealm.isEnabled
        range = marketWeighingFeatureRealm.range
    }
}

/**
 * Rebuilds the appliance map keyed by each row's marketName, with applianceId going back into id.
 * As with the other maps, a repeated marketName keeps only the last row's appliance.
 */
private fun marketDefaultAppliancesFromRealm(marketDefaultAppliancesRealm: RealmList<MarketDefaultApplianceRealm>): Map<String, MarketDefaultAppliance> {
    return LinkedHashMap<String, MarketDefaultAppliance>().apply {
        marketDefaultAppliancesRealm.forEach {
            MarketDefaultAppliance().apply {
                id = it.applianceId
                marketDefaultApplianceCapacity = marketDefaultApplianceCapacityFromRealm(it.marketDefaultApplianceCapacity)
            }.let { marketDefaultAppliance ->
                put(it.marketName, marketDefaultAppliance)
            }
        }
    }
}

/**
 * Returns null when no capacity was stored. Inside let, the code reads from the parameter itself,
 * which is the same non-null object as it.
 */
private fun marketDefaultApplianceCapacityFromRealm(marketDefaultApplianceCapacityRealm: MarketDefaultApplianceCapacityRealm?): MarketDefaultApplianceCapacity? {
    return marketDefaultApplianceCapacityRealm?.let {
        MarketDefaultApplianceCapacity().apply {
            unit = marketDefaultApplianceCapacityRealm.unit
            quantity = marketDefaultApplianceCapacityRealm.quantity
        }
    }
}
