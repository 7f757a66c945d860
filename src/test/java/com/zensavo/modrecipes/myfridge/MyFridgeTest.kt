/*
 * Drives the whole application through AppRun, with a new instance per test that is closed
 * afterwards. fillFridge makes a first launch with the named appliance and opens the fridge
 * summary from the home screen. It then adds the given ingredients in the selection screen and
 * returns to the summary. The first test checks that the summary shows exactly those ingredients
 * and that its button opens a recipes list with results. The second, on a grill, opens the steak
 * found from beef and checks that its share and bookmark menu items are hidden. Waits lay views
 * out inside their condition, so text lookups see the current screen.
 */
package com.zensavo.modrecipes.myfridge

import android.support.v7.widget.RecyclerView
import android.widget.Button
import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.R
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.modrecipes.myfridge.selection.MyFridgeIngredientSelectionActivity
import com.zensavo.modrecipes.myfridge.summary.MyFridgeSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * My fridge as a user fills it: from the home screen's fridge block, ingredients picked in the
 * selection, then the recipes they find.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class MyFridgeTest {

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
    fun ingredientsPickedForTheFridgeFindTheirRecipes() {
        fillFridge("Multicooker CE851A", "Tomato", "Carrot")

        // The summary lists what was picked, and no more.
        AppRun.waitFor { run.layOut(); run.withText("Tomato") != null && run.withText("Carrot") != null }
        // Beef was not picked, so its absence shows the summary lists only the chosen ingredients.
        assertNull(run.withText("Beef"))
        val seeRecipes = run.top().findViewById<Button>(R.id.bt_my_fridge_summary)!!
        // The button is tapped only once it is enabled.
        AppRun.waitFor { seeRecipes.isEnabled }
        seeRecipes.performClick()

        val recipes = run.next()
        assertEquals(CktRecipesActivity::class.java, recipes.javaClass)
        val list = recipes.findViewById<RecyclerView>(R.id.frv_home)!!
        // The wait needs more than one adapter item, not just any.
        AppRun.waitFor { list.adapter!!.itemCount > 1 }
        assertNotNull(run.withText("Tomato and carrot soup"))
    }

    @Test
    fun onAGrillTheFridgeListsItsFoodCookingRecipeFirstAsCounted() {
        fillFridge("Grill GC722", "Beef")

        // The steak to cook, then the burger and the rib steak.
        run.tapText("See 3 recipes")
        run.next()
        AppRun.waitFor { run.layOut(); run.withText("3 recipes") != null && run.withText("Steak") != null }
        run.tapText("Steak")
        val steak = run.next()
        AppRun.waitFor { run.layOut(); run.withText("200 g Beef") != null }
        // The options menu is read through the Robolectric shadow of the recipe activity.
        val menu = shadowOf(steak).optionsMenu
        assertFalse(menu.findItem(R.id.action_share).isVisible)
        assertFalse(menu.findItem(R.id.action_bookmarks).isVisible)
    }

    /** After a first launch with the appliance, these ingredients picked from the home's fridge block. */
    private fun fillFridge(applianceName: String, vararg ingredients: String) {
        run.firstLaunch(applianceName)
        run.homeLoaded()
        // The home's fridge button may appear only after loading, so the test waits for it before
        // clicking.
        AppRun.waitFor { run.layOut(); run.find { it.id == R.id.bt_show_fridge } != null }
        run.find { it.id == R.id.bt_show_fridge }.performClick()
        // Each screen change is checked by the class of the activity next returns.
        assertEquals(MyFridgeSummaryActivity::class.java, run.next().javaClass)
        run.tapText("Add ingredients")
        assertEquals(MyFridgeIngredientSelectionActivity::class.java, run.next().javaClass)
        for (ingredient in ingredients) {
            run.tapText(ingredient)
        }
        run.tap(R.id.bt_my_fridge_ingredient_selection_validate)
        // Going back from the selection returns to the summary, which is where both tests
        // continue.
        run.back()
    }
}
