/*
 * Realm-stored pairing of a primary market with a secondary market, filled by Gson from the JSON
 * keys "primary" and "secondary".
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class MarketSecondaryMarketRealm : RealmObject() {
    @SerializedName(value = "primary")
    lateinit var primaryMarket: String
    @SerializedName(value = "secondary")
    lateinit var secondaryMarket: String
}
