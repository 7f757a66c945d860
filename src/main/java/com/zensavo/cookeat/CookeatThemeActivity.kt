/*
 * Base activity that applies the configured brand theme and builds its context from the selected
 * language and region. Both services are resolved from Koin at construction, because
 * attachBaseContext runs before onCreate.
 */
package com.zensavo.cookeat

import android.content.Context
import android.os.Bundle
import com.zensavo.mod_android_cookeat_charte.activity.GSThemeActivity
import com.zensavo.modcore.extensions.wrap
import com.zensavo.modcore.service.brand.GSBrandService
import com.zensavo.modcore.service.locale.GSLocaleService
import org.koin.android.ext.android.get

abstract class CookeatThemeActivity : GSThemeActivity() {

    private val localeService: GSLocaleService = get()
    private val brandService: GSBrandService = get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the brand is not configured, the theme inherited from GSThemeActivity is kept.
        if (brandService.isConfigured()) {
            setTheme(brandService.theme)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrap(localeService.lang, localeService.region))
    }

}
