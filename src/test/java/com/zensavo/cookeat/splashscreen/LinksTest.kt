package com.zensavo.cookeat.splashscreen

import android.content.Intent
import android.net.Uri
import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.myuniverse.MyUniverseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Links opened after a first launch: an app link goes to its own screen, a dynamic link to the
 * splash, which opens the screen or web page it points at.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class LinksTest {

    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun()
        run.firstLaunch("Multicooker CE851A")
    }

    @After
    fun tearDown() {
        run.close()
    }

    @Test
    fun anAppLinkOpensItsScreenAlone() {
        val screen = run.openLink(Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://autocuiseur/my_universe")))
        assertEquals(MyUniverseActivity::class.java, screen.javaClass)
    }

    @Test
    fun aDynamicLinkReachesTheSplashWhichOpensItsScreen() {
        val splash = run.openLink(dynamicLink("cookeat://autocuiseur/my_universe"))
        assertEquals(SplashScreenActivity::class.java, splash.javaClass)
        assertEquals(MyUniverseActivity::class.java, run.next().javaClass)
    }

    @Test
    fun aDynamicLinkStillOpensItsScreenOnceTheSplashIsTurned() {
        run.openLink(dynamicLink("cookeat://autocuiseur/my_universe"))
        run.rotate()
        assertEquals(MyUniverseActivity::class.java, run.next().javaClass)
    }

    @Test
    fun aDynamicLinkToAWebPageOpensInTheBrowser() {
        val splash = run.openLink(dynamicLink("https://www.example.com/tips/steam"))
        // The splash starts the browser intent only after some work, so the test polls
        // peekNextStartedActivity, which leaves the intent in place, before taking it with
        // nextStartedActivity.
        AppRun.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.example.com/tips/steam", started.dataString)
        // A null component and a null package make this an implicit intent, which the system
        // resolves to whichever app handles the URL.
        assertNull(started.component)
        assertNull(started.`package`)
    }

    /** A dynamic link as a browser hands it over. */
    private fun dynamicLink(target: String) = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://cookeat.example.com/").buildUpon().appendQueryParameter("link", target).build())
            .addCategory(Intent.CATEGORY_BROWSABLE)
}
