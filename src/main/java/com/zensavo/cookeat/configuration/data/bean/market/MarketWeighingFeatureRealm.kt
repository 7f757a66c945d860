/*
 * Realm-stored weighing feature settings: a flag read from "enabled" and a float range defaulting
 * to zero.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class MarketWeighingFeatureRealm : RealmObject() {
    @SerializedName(value = "enabled")
    var isEnabled: Boolean = false
    var range: Float = 0f
}
