package com.zensavo.cookeat.splashscreen

import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory.TYPE
import com.zensavo.cookeat.onboarding.OnBoardingActivity
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.gsmodappliance.ui.selection.ApplianceSelectionActivity
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.standalone.KoinJavaComponent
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
    fun aFirstLaunchChoosesAnApplianceThenReachesTheHomeScreenWithItsBlocks() {
        val home = run.firstLaunch("Multicooker CE851A")
        assertEquals(InspirationActivity::class.java, home.javaClass)
        // The blocks the stand-in data fill, in the order the home asks for them (the daily tip
        // shown takes the suggestion's place).
        assertEquals(listOf(TYPE.BRAND, TYPE.DAILY_TIP, TYPE.NEWS, TYPE.FRIDGE, TYPE.RECIPE_BRAND), run.homeBlocks(5))

        // A tile of the brand recipes opens its recipe.
        run.tapText("Mushroom risotto")
        assertEquals(CktRecipeDetailActivity::class.java, run.next().javaClass)
        AppRun.waitFor { run.layOut(); run.withText("300 g Rice") != null }
    }

    @Test
    fun aSecondStartGoesStraightHome() {
        run.firstLaunch("Multicooker CE851A")
        // Back from the home screen leaves the app; the launcher starts it again.
        run.pressBack()
        val splash = run.launch()
        assertEquals(InspirationActivity::class.java, run.next().javaClass)
        // Consent and the appliance were given on the first launch: no notice, no selection.
        assertNull(splash.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG))
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun aFirstStartInFranceShowsOnboardingThenTheApplianceSelection() {
        run.launch()
        run.acceptCookies()
        assertEquals(OnBoardingActivity::class.java, run.next().javaClass)
        val configuration = KoinJavaComponent.get(ConfigurationService::class.java)
        assertEquals("GS_FR", configuration.currentMarket.name)
        assertEquals("fr", configuration.currentLang)
        run.tap(R.id.bt_onboarding_next)
        assertEquals(SplashScreenActivity::class.java, run.back().javaClass)
        assertEquals(ApplianceSelectionActivity::class.java, run.next().javaClass)
    }
}
