package com.zensavo.cookeat.settings

import android.app.Activity
import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.cookeat.onboarding.OnBoardingActivity
import com.zensavo.cookeat.splashscreen.SplashScreenActivity
import com.zensavo.languageselector.presenter.selection.LanguageSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.standalone.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A language change as a user makes it on a device set to English (United Kingdom): from the home
 * screen to the settings, a region chosen, the app restarted on the splash in that market and
 * language and back on the home screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class LanguageChangeTest {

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
    fun choosingFrenchInFranceRestartsTheAppInFrenchWithItsOnboarding() {
        openSettings()
        chooseRegion("Français (France)")
        assertEquals(SplashScreenActivity::class.java, run.next().javaClass)
        // The French market shows its onboarding, never shown on this device before.
        assertEquals(OnBoardingActivity::class.java, run.next().javaClass)
        run.tap(R.id.bt_onboarding_next)
        run.back()
        assertHome("GS_FR", "fr")
    }

    @Test
    fun choosingGermanInGermanyRestartsTheAppInGerman() {
        openSettings()
        // The region already chosen changes nothing: back on the settings, no restart.
        assertEquals(SettingsActivity::class.java, chooseRegion("English (United Kingdom)").javaClass)
        assertNull(shadowOf(run.top()).peekNextStartedActivity())
        chooseRegion("Deutsch (Deutschland)")
        assertEquals(SplashScreenActivity::class.java, run.next().javaClass)
        assertHome("GS_DE", "de")
    }

    /** A first launch, then from the home screen to My Universe and its settings button. */
    private fun openSettings() {
        run.firstLaunch("Multicooker CE851A")
        assertEquals(SettingsActivity::class.java, run.openSettings().javaClass)
    }

    /** The settings' Language row, the region tapped, then back on the settings. */
    private fun chooseRegion(region: String): Activity {
        run.tapText("Language")
        assertEquals(LanguageSelectionActivity::class.java, run.next().javaClass)
        run.tapText(region)
        return run.back()
    }

    private fun assertHome(market: String, lang: String) {
        val home = run.next()
        assertEquals(InspirationActivity::class.java, home.javaClass)
        val configuration = KoinJavaComponent.get(ConfigurationService::class.java)
        assertEquals(market, configuration.currentMarket.name)
        assertEquals(lang, configuration.currentLang)
        assertEquals(lang, home.resources.configuration.locales[0].language)
    }
}
