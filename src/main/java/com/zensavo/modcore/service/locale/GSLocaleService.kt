/*
 * Locale contract that exposes language, market and region, accepts a configuration, and can be
 * reset.
 */
package com.zensavo.modcore.service.locale

import com.zensavo.modcore.service.GSServiceContract

interface GSLocaleService : GSLocalizableContent, GSServiceContract {
    fun configure(configuration: GSLocaleConfiguration)
}
