/*
 * Describes one market: its languages, brand, name, appliances allowed for coaching, default
 * appliances and feature settings, all stored together in Realm.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class MarketRealm : RealmObject() {
    /**
     * Without SerializedName, Gson matches these keys by the property names themselves, such as
     * availableLang and defaultLang.
     */
    lateinit var availableLang: RealmList<String>
    lateinit var brand: String
    @SerializedName("coachingAuthorizedAppliances")
    lateinit var coachingAuthorizedAppliances: RealmList<String>
    lateinit var defaultLang: String
    @SerializedName("defaultAppliances")
    lateinit var marketDefaultAppliances: RealmList<MarketDefaultApplianceRealm>
    @SerializedName("features")
    lateinit var marketFeatures: MarketFeaturesRealm
    lateinit var name: String
}
