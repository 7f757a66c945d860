/*
 * Immutable holder for a brand name and two theme style IDs, passed to GSBrandService.configure.
 */
package com.zensavo.modcore.service.brand

import android.support.annotation.StyleRes

class GSBrandConfiguration(override val brand: String?, @StyleRes override val theme: Int, @StyleRes override val themeForDialog: Int) : GSBrandContent
