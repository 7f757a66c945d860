/*
 * Realm-persisted SEB analytics settings: app name, ssid and environment strings plus a verbose
 * flag.
 */
package com.zensavo.cookeat.configuration.data.bean.analytics

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class SebAnalyticsRealm : RealmObject() {
    lateinit var appName: String
    lateinit var ssid: String
    lateinit var environment: String
    /**
     * Maps the JSON key "verboseMode" onto the is-prefixed property; defaults to false.
     */
    @SerializedName("verboseMode")
    var isVerboseMode: Boolean = false
}
