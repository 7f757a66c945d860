package com.zensavo.cookeat.myuniverse

import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * My creations, the tab of My Universe on a market with user recipes: a signed-in user's recipes
 * counted by where they stand.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "fr-rFR")
class MyCreationsTest {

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
    fun myCreationsCountTheUsersRecipesByStatus() {
        run.launch()
        run.acceptCookies()
        run.next()
        run.tap(R.id.bt_onboarding_next)
        run.back()
        run.next()
        run.chooseAppliance("Multicuiseur CE851A", null)
        run.next()
        run.tap(R.id.tv_bottom_my_universe)
        assertEquals(MyUniverseActivity::class.java, run.next().javaClass)
        run.tapText("Sign in")
        run.next()
        run.signIn("camille.martin@example.com", "Tarte-aux-pommes-42")

        run.tapText("My creations")
        AppRun.waitFor { run.layOut(); run.withText("2 recipes are awaiting validation") != null }
        AppRun.waitFor { run.layOut(); run.withText("2 published recipes") != null }
        assertNotNull(run.withText("To be corrected"))
        assertNotNull(run.withText("Oeufs cocotte"))
    }
}
