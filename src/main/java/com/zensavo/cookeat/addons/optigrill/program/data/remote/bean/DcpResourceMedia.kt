package com.zensavo.cookeat.addons.optigrill.program.data.remote.bean

import com.google.gson.annotations.SerializedName

/**
 * Holds exactly one DcpMedia object, not a list of media.
 */
class DcpResourceMedia(
        // the key identifying the resource media
        @SerializedName("identifier")
        var identifier: String,

        // describe of the media that the program contains.
        @SerializedName("media")
        var media: DcpMedia)
