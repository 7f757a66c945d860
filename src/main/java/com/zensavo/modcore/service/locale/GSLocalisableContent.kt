/*
 * Exposes language, market and region strings, with the same members as GSLocalizableContent.
 */
package com.zensavo.modcore.service.locale

interface GSLocalisableContent {
    val lang: String
    val market: String
    val region: String
}
