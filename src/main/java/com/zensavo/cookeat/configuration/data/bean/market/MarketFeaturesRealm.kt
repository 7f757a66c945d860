/*
 * Groups a market's feature settings, each a separate Realm object read from its own JSON key, so
 * one market record carries all its feature switches.
 */
package com.zensavo.cookeat.configuration.data.bean.market

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class MarketFeaturesRealm : RealmObject() {
    /**
     * Every property is lateinit, so reading one whose key was absent from the JSON throws instead
     * of returning null.
     */
    @SerializedName("feedback")
    lateinit var marketFeedbackFeature: MarketFeedbackFeatureRealm
    @SerializedName("onboarding")
    lateinit var marketOnBoardingFeature: MarketOnBoardingFeatureRealm
    @SerializedName("remote")
    lateinit var marketRemoteFeature: MarketRemoteFeatureRealm
    @SerializedName("ugc")
    lateinit var marketUgcFeature: MarketUgcFeatureRealm
    @SerializedName("vocal")
    lateinit var marketVocalFeature: MarketVocalFeatureRealm
    @SerializedName("weighing")
    lateinit var marketWeighingFeature: MarketWeighingFeatureRealm
}
