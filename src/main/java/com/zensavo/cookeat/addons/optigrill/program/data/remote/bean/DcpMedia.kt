package com.zensavo.cookeat.addons.optigrill.program.data.remote.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson bean for one media entry; fields are declared non-null, but Gson leaves them null when JSON
 * keys are missing.
 */
class DcpMedia(
        // the key identifying the media
        @SerializedName("key")
        var key: String,

        // the type of media (could be an image, a video ...)
        @SerializedName("type")
        var type: String,

        // the image in its original size
        @SerializedName("original")
        var original: String,

        // the image in its thumbnail size
        @SerializedName("thumbnail")
        var thumbnail: String)
