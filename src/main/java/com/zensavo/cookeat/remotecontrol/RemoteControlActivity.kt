/*
 * Activity that shows the remote control fragment of the addon whose id comes from the launching
 * URI. It reports a page-load analytics event each time it resumes. The brand's dialog theme is
 * applied only when the brand service is configured.
 */
package com.zensavo.cookeat.remotecontrol

import android.os.Bundle
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.analytics.CookeatEventCollector
import com.zensavo.gsmodeventcollector.GSEventCollector
import com.zensavo.gsmodeventcollector.GSTrackablePageLoad
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper
import com.zensavo.modcore.service.brand.GSBrandService
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager
import org.koin.android.ext.android.inject

class RemoteControlActivity : CookeatThemeActivity(), GSTrackablePageLoad {

    private val brandService: GSBrandService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (brandService.isConfigured()) {
            // The theme is set before setContentView so the inflated layout uses it.
            setTheme(brandService.themeForDialog)
        }
        setContentView(R.layout.activity_remote_control)

        // The id is read as a float query parameter, defaulting to 0, then truncated to a Long for
        // the lookup; 12.0 becomes 12.
        val addonId = UriQueryParameterHelper.getFloatQueryParameter(intent.data, "EXTRA_ADDON_ID", 0f)
        val addon = AddonManager.getInstance().getAddonForId(addonId.toLong())
        // A fragment restored with the activity has no presenter, so a new one replaces it.
        if (addon != null) {
            val remoteControlFragment = addon.remoteControlFragmentAndBuildPresenter
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fl_container, remoteControlFragment)
            fragmentTransaction.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        eventCollector?.collectPageLoad(createPageLoadEvent())
    }

    override fun getEventCollector(): GSEventCollector? {
        return CookeatEventCollector.getInstance() as GSEventCollector
    }

    override fun createPageLoadEvent(): GSPageLoadEvent {
        return GSPageLoadEvent("DASHBOARD", "Dashboard")
    }
}
