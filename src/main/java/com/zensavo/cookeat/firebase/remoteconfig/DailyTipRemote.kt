/*
 * Gson model of the daily tip JSON. The annotations map its suggestion-prefixed keys onto shorter
 * property names.
 */
package com.zensavo.cookeat.firebase.remoteconfig

import com.google.gson.annotations.SerializedName

data class DailyTipRemote(
    @SerializedName("suggestionTitle") val title: String,
    @SerializedName("suggestionHeader") val header: String,
    @SerializedName("suggestionDynamicLink") val dynamicLink: String,
    @SerializedName("suggestionImageUrls") val imageUrls: String
)
