package com.zensavo.cookeat.addons.optigrill.program.data.remote.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson bean for one parameter; defaultValue is held as a String rather than a typed value.
 */
class DcpParameterSetting(
        // the key identifying the parameter to set.
        @SerializedName("key")
        var key: String,

        // the name of the parameter to set in String format
        @SerializedName("name")
        var name: String,

        // the default value of the setter.
        @SerializedName("defaultValue")
        var defaultValue: String)
