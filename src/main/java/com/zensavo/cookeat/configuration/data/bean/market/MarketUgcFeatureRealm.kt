/*
 * Realm-stored settings for the UGC feature: an on/off flag read from the JSON key "enabled", plus
 * recipe URLs and a report email.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class MarketUgcFeatureRealm : RealmObject() {
    @SerializedName(value = "enabled")
    var isEnabled: Boolean = false
    var createRecipeUrl: String = ""
    var reportRecipeEmail: String = ""
    var editRecipeUrl: String = ""
}
