package com.zensavo.cookeat.splashscreen

import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.inspiration.InspirationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
        val home = run.firstLaunch("Multicooker CE851A")
        assertEquals(InspirationActivity::class.java, home.javaClass)
    }
}
