/*
 * Stores a market's onboarding switch as a Realm object; false unless the JSON sets it.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class MarketOnBoardingFeatureRealm : RealmObject() {
    @SerializedName("enabled")
    var isEnabled: Boolean = false
}
