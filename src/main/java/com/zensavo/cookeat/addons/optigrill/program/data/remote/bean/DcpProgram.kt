package com.zensavo.cookeat.addons.optigrill.program.data.remote.bean

import com.google.gson.annotations.SerializedName

/**
 * DcpProgram is the bean to map the retrofit.
 */
class DcpProgram(
        // the program's identifier
        @SerializedName("key")
        var key: String,

        // the program's name
        @SerializedName("name")
        var name: String,

        // the program's media
        @SerializedName("resourceMedia")
        var resourceMedia: DcpResourceMedia?,

        // the parameter setting present inside the program
        @SerializedName("parameterSettings")
        var parameterSettings: List<DcpParameterSetting>?,

        // the recommendations of the program
        @SerializedName("cookingPreferences")
        var cookingPreferences: List<String>?)
