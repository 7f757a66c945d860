package com.zensavo.cookeat.splashscreen

import com.zensavo.cookeat.CookeatApplication
import com.zensavo.gsmodappliance.ui.selection.ApplianceSelectionActivity
import com.zensavo.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timber.log.Timber

/**
 * The app as the launcher starts it: CookeatApplication, then SplashScreenActivity, against the
 * stand-in server, on a device set to English (United Kingdom), until the splash screen hands over
 * to the next screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class AppStartTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(8089)
    }

    @After
    fun tearDown() {
        server.stop()
        // The start planted the app's Timber tree; other tests plant their own.
        Timber.uprootAll()
    }

    @Test
    fun theSplashScreenLoadsConfigurationAndSettingsThenOpensTheNextScreen() {
        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        var next = shadowOf(activity).peekNextStartedActivity()
        var rounds = 0
        while (next == null && rounds++ < 200) {
            Thread.sleep(50)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            next = shadowOf(activity).peekNextStartedActivity()
        }
        assertNotNull("the splash screen opened no screen", next)
        // A first start: no appliance chosen yet, so the appliance selection comes next.
        assertEquals(ApplianceSelectionActivity::class.java.name, next!!.component!!.className)
    }
}
