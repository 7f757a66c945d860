/*
 * Realm object grouping four feature settings objects; Gson fills each field from the JSON key
 * given in its SerializedName, so renaming a property leaves parsing unchanged.
 */
package com.zensavo.cookeat.configuration.data.bean.feature

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Reading any of these lateinit fields before it is assigned throws
 * UninitializedPropertyAccessException.
 */
open class FeatureRealm : RealmObject() {

    @SerializedName("facebook")
    lateinit var facebookFeatureRealm: FacebookFeatureRealm

    @SerializedName("youtube")
    lateinit var youtubeFeatureRealm: YoutubeFeatureRealm

    @SerializedName("batch")
    lateinit var batchFeatureRealm: BatchFeatureRealm

    @SerializedName("feedback")
    lateinit var feedbackFeatureRealm: FeedbackFeatureRealm

}
