/*
 * Holds one media item's key, type, original and thumbnail strings, plus an optional drawable
 * resource id.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.bean

import android.support.annotation.DrawableRes

class Media(
    var key: String = "",
    var type: String = "",
    var original: String = "",
    var thumbnail: String = "",
    @DrawableRes var resource: Int = 0
)
