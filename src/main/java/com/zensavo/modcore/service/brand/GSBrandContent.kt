package com.zensavo.modcore.service.brand

import android.support.annotation.StyleRes

/**
 * Contains the brand and its themes.
 */
interface GSBrandContent {
    /**
     * May be null, for example before any brand is configured.
     */
    val brand: String?

    @get:StyleRes
    val theme: Int

    @get:StyleRes
    val themeForDialog: Int
}
