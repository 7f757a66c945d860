/*
 * Holds a language, a market code and a region, passed to GSLocaleService.configure.
 */
package com.zensavo.modcore.service.locale

class GSLocaleConfiguration(
    override val lang: String,
    override val market: String,
    override val region: String
) : GSLocalizableContent
