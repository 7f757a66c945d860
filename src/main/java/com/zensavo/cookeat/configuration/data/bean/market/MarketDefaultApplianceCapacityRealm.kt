/*
 * Stores a default appliance capacity, its quantity and unit, as a Realm record that Gson fills
 * from JSON.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class MarketDefaultApplianceCapacityRealm : RealmObject() {
    @SerializedName("quantity")
    lateinit var quantity: String
    @SerializedName("unit")
    lateinit var unit: String
}
