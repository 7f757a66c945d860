/*
 * Realm-stored on/off switch for the vocal feature, read from "enabled" and false until set.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class MarketVocalFeatureRealm : RealmObject() {
    @SerializedName(value = "enabled")
    var isEnabled: Boolean = false
}
