/*
 * Realm-persisted Google Analytics settings, readable from JSON by Gson; both flags stay false
 * when their keys are absent.
 */
package com.zensavo.cookeat.configuration.data.bean.analytics

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class GoogleAnalyticsConfigRealm : RealmObject() {
    /**
     * Maps the JSON key "enabled" onto the is-prefixed Kotlin property name.
     */
    @SerializedName("enabled")
    var isEnabled: Boolean = false
    lateinit var trackingId: String
    @SerializedName("autoActivityTracking")
    var isAutoActivityTracking: Boolean = false
}
