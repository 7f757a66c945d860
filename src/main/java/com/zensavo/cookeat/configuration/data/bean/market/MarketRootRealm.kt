/*
 * Top-level market configuration holding the markets, the secondary markets and the fallback
 * market name as a string.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import io.realm.RealmList
import io.realm.RealmObject

open class MarketRootRealm : RealmObject() {
    lateinit var fallbackMarket: String
    lateinit var markets: RealmList<MarketRealm>
    lateinit var secondaryMarkets: RealmList<MarketSecondaryMarketRealm>
}
