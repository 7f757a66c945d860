/*
 * Realm-persisted YouTube API key, filled by Gson from the JSON key apiKey.
 */
package com.zensavo.cookeat.configuration.data.bean.feature

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class YoutubeFeatureRealm : RealmObject() {

    @SerializedName("apiKey")
    lateinit var apiKey: String

}
