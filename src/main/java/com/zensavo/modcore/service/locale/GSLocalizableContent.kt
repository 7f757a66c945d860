/*
 * Read-only language, market and region strings, implemented by both GSLocaleConfiguration and
 * GSLocaleService.
 */
package com.zensavo.modcore.service.locale

interface GSLocalizableContent {
    val lang: String
    val market: String
    val region: String
}
