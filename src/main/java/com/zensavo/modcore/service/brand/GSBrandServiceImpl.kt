/*
 * Persists a brand name and two theme IDs in Hawk under fixed keys, with a separate flag recording
 * whether configure has run. The constructor initialises storage through HawkWrapper, and every
 * getter then reads the store directly instead of caching. Configure writes the values before
 * setting the flag. Invalidate deletes them before clearing it.
 */
package com.zensavo.modcore.service.brand

import android.content.Context
import com.zensavo.modcore.service.HawkWrapper
import com.orhanobut.hawk.Hawk

private const val BRAND = "BRAND"
private const val THEME = "THEME"
private const val THEME_FOR_DIALOG = "THEME_FOR_DIALOG"
private const val BRAND_CONFIGURED ="BRAND_CONFIGURED"

private const val NOT_CONFIGURED = false

class GSBrandServiceImpl(context: Context) : GSBrandService {

    init {
        HawkWrapper.init(context)
    }

    override fun configure(configuration: GSBrandConfiguration) {
        writeConfiguration(configuration)
        setConfigured(true)
    }

    override fun invalidate() {
        removeBrandConfiguration()
        setConfigured(NOT_CONFIGURED)
    }

    /**
     * Returns false when the flag has never been written.
     */
    override fun isConfigured(): Boolean = Hawk.get(BRAND_CONFIGURED, NOT_CONFIGURED)

    private fun setConfigured(configured: Boolean) {
        Hawk.put(BRAND_CONFIGURED, configured)
    }

    /**
     * Null before any configure or after invalidate, because the key is absent.
     */
    override val brand: String?
        get() = Hawk.get(BRAND)

    /**
     * Falls back to -1 when no theme is stored, e.g. right after invalidate.
     */
    override val theme: Int
        get() = Hawk.get(THEME, -1)

    override val themeForDialog: Int
        get() = Hawk.get(THEME_FOR_DIALOG, -1)

    private companion object

    private fun writeConfiguration(configuration: GSBrandConfiguration) {
        Hawk.put(BRAND, configuration.brand)
        Hawk.put(THEME, configuration.theme)
        Hawk.put(THEME_FOR_DIALOG, configuration.themeForDialog)
    }

    private fun removeBrandConfiguration() {
        Hawk.delete(BRAND)
        Hawk.delete(THEME)
        Hawk.delete(THEME_FOR_DIALOG)
    }
}
