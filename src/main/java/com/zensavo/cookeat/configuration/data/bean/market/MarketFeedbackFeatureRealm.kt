/*
 * Holds whether feedback is enabled for a market and the mail value that goes with it.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class MarketFeedbackFeatureRealm : RealmObject() {
    /**
     * Stays false when the JSON has no enabled key.
     */
    @SerializedName(value = "enabled")
    var isEnabled: Boolean = false
    @SerializedName(value = "mail")
    lateinit var mail: String
}
