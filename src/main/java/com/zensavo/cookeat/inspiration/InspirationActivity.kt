/*
 * Hosts the inspiration home screen: onCreate puts a UIBlockFragment into the fragment container,
 * and the fragment can reach this activity through the GetUIBlockProviderListener and
 * GSTrackablePageLoad interfaces it implements. onResume sends a "HOME" page-load event to the
 * shared CookeatEventCollector each time the screen comes back to the foreground.
 * getUIBlockProviderImpl supplies the provider that decides which inspiration blocks appear.
 */
package com.zensavo.cookeat.inspiration

import android.os.Bundle
import android.support.v4.app.Fragment

import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.analytics.CookeatEventCollector
import com.zensavo.cookeat.inspiration.provider.InspirationBlockProviderImpl
import com.zensavo.gsmodeventcollector.GSEventCollector
import com.zensavo.gsmodeventcollector.GSTrackablePageLoad
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent
import com.zensavo.modrecipes.uiblock.GetUIBlockProviderListener
import com.zensavo.modrecipes.uiblock.UIBlockFragment
import com.zensavo.modrecipes.uiblock.UIBlockProvider

class InspirationActivity : CookeatThemeActivity(), GSTrackablePageLoad, GetUIBlockProviderListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspiration)

        // A fragment already registered under the tag, such as one restored after recreation, is
        // reused, so a new instance is built only when none is found.
        var fragment: UIBlockFragment? =
            supportFragmentManager.findFragmentByTag(UIBlockFragment.TAG) as? UIBlockFragment
        if (fragment == null) {
            fragment = UIBlockFragment.newInstance()
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment as Fragment, UIBlockFragment.TAG)
            .commit()
    }

    override fun onResume() {
        super.onResume()
        val pageLoadEvent = createPageLoadEvent()
        // Both hooks return nullable types, so the event is sent only when a collector and an
        // event both exist.
        if (eventCollector != null && pageLoadEvent != null) {
            eventCollector!!.collectPageLoad(pageLoadEvent)
        }
    }

    override fun createPageLoadEvent(): GSPageLoadEvent? {
        return GSPageLoadEvent("HOME", "Home")
    }

    override fun getEventCollector(): GSEventCollector? {
        return CookeatEventCollector.getInstance()
    }

    /**
     * Builds a new provider on every call instead of caching one.
     */
    override fun getUIBlockProviderImpl(): UIBlockProvider {
        return InspirationBlockProviderImpl()
    }
}
