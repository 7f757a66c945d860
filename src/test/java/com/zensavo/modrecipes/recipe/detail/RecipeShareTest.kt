/*
 * Opens the tomato and carrot soup in the full app and checks its shared text, mailed subject and
 * yield selector. The share test clicks the share menu item and unwraps a chooser intent to its
 * inner intent. Using index positions, it checks that both ingredient lines come before "Steps:",
 * the first step comes after it, and no "Ingredients" follows it. The mail test opens the recipe
 * directly, goes to step 0 and reads the subject from the wrapped intent. The yield test picks 6
 * people and expects rescaled quantities.
 */
package com.zensavo.modrecipes.recipe.detail

import android.content.Intent
import android.view.View
import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A recipe's detail: shared, the text gives the yield, the ingredients, then the steps under their
 * own heading; another yield chosen, its own quantities.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class RecipeShareTest {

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
    fun theSharedTextHeadsTheStepsAsSteps() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_recipes)
        run.next()
        run.tapText("Tomato and carrot soup")
        val detail = run.next()
        AppRun.waitFor { run.layOut(); run.withText("Tomato and carrot soup") != null }

        shadowOf(detail).clickMenuItem(R.id.action_share)
        AppRun.waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        var sent = shadowOf(detail).nextStartedActivity
        // The share can start either its own intent or a chooser wrapping it; both paths end with
        // the intent that carries the text.
        if (sent.action == Intent.ACTION_CHOOSER) {
            sent = sent.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        val ingredients = text.indexOf("160 g Tomato")
        val steps = text.indexOf("Steps:")
        // The range check fails if the tomato line is missing (index -1) or if "Steps:" is
        // missing, since then steps is -1 and the range is empty; the full text is the failure
        // message.
        assertTrue(text, ingredients in 0 until steps)
        // The carrot line must sit between the tomato line and the steps heading.
        assertTrue(text, text.indexOf("120 g Carrot") in ingredients until steps)
        assertTrue(text, text.indexOf("Prepare the ingredients.") > steps)
        // Only the text from the steps heading on is searched, so an ingredients heading there
        // would fail.
        assertTrue(text, !text.substring(steps).contains("Ingredients"))
    }

    @Test
    fun theRecipeIsMailedWhateverItsImageShows() {
        run.firstLaunch("Multicooker CE851A")
        val detail = run.openRecipe("Tomato and carrot soup")

        run.step(0)
        detail.findViewById<View>(R.id.bt_sbs_share_mail)!!.performClick()
        AppRun.waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        // Here the started intent is always unwrapped through EXTRA_INTENT before the subject is
        // read.
        val sent = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Tomato and carrot soup", sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun anotherYieldShowsItsOwnQuantities() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_recipes)
        run.next()
        run.tapText("Tomato and carrot soup")
        run.next()
        // Waits for the quantity at the default yield before changing it.
        AppRun.waitFor { run.layOut(); run.withText("160 g Tomato") != null }

        run.tap(R.id.ll_pack_yield_yield)
        run.tapText("6 people")
        // Both quantities grow by the same factor of 1.5: 160 g becomes 240 g and 120 g becomes
        // 180 g.
        AppRun.waitFor { run.layOut(); run.withText("240 g Tomato") != null }
        assertTrue(run.withText("180 g Carrot") != null)
    }
}
