package com.zensavo.cookeat.splashscreen

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.gsmodappliance.R
import com.zensavo.gsmodappliance.ui.selection.ApplianceSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The app as the launcher starts it: CookeatApplication, then SplashScreenActivity, against the
 * stand-in server, on a device set to English (United Kingdom).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class AppStartTest {

    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun()
    }

    @After
    fun tearDown() {
        run.close()
    }

    @Test
    fun aFirstLaunchChoosesAnApplianceThenReachesTheHomeScreen() {
        run.launch()
        run.acceptCookies()
        val selection = run.next()
        assertEquals(ApplianceSelectionActivity::class.java, selection.javaClass)
        val domains = selection.findViewById<RecyclerView>(R.id.rv_appliances)!!
        AppRun.waitFor { domains.adapter != null && domains.adapter!!.itemCount > 0 }
        domains.measure(0, 0)
        domains.layout(0, 0, 1000, 2000)
        (domains.getChildAt(0) as TextView).performClick()
        AppRun.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        AppRun.waitFor { ShadowDialog.getLatestDialog().isShowing }
        run.tap(R.id.bt_appliance_accessory_terminate)
        run.back()
        val home = run.next()
        assertEquals(InspirationActivity::class.java, home.javaClass)
    }
}
