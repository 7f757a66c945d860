/*
 * Stores one default appliance by id and market name, with an optional capacity record linked to
 * it in Realm.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class MarketDefaultApplianceRealm : RealmObject() {
    @SerializedName(value = "id")
    lateinit var applianceId: String
    @SerializedName(value = "marketName")
    lateinit var marketName: String
    /**
     * Nullable, unlike the other fields, so a missing capacity key leaves null instead of an unset
     * lateinit.
     */
    @SerializedName(value = "capacity")
    var marketDefaultApplianceCapacity: MarketDefaultApplianceCapacityRealm? = null
}
