/*
 * Brand contract that exposes the brand and its themes, accepts a configuration, and can be reset.
 */
package com.zensavo.modcore.service.brand

import com.zensavo.modcore.service.GSServiceContract

interface GSBrandService : GSBrandContent, GSServiceContract {
    fun configure(configuration: GSBrandConfiguration)
}
