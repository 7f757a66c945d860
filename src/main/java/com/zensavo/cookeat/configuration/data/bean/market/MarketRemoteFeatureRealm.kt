/*
 * Stores a market's remote feature switch as a Realm object, false unless set.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class MarketRemoteFeatureRealm : RealmObject() {
    @SerializedName("enabled")
    var isEnabled: Boolean = false
}
