package com.zensavo.cookeat.search

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.R
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The recipe search as a user runs it from the bottom bar: words typed in the search field, a
 * result opened, and, with a kitchen scale, ingredients picked from the suggestions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class SearchTest {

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
    fun typedWordsFindTheirRecipesAndAnOpenedOneGoesToTheHistory() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_search)
        assertEquals(CktSearchHomeActivity::class.java, run.next().javaClass)
        AppRun.waitFor { run.layOut(); run.withText("4 recipes") != null }

        type("carrot")
        AppRun.waitFor { run.layOut(); run.withText("2 recipes") != null && run.withText("Beef and carrot stew") != null }
        assertNotNull(run.withText("Tomato and carrot soup"))
        assertNotNull(run.withText("Relevance"))

        type("zzzz")
        AppRun.waitFor { run.layOut(); run.withText("No recipe matches your search.") != null }
        assertNull(run.withText("Tomato and carrot soup"))

        // Cleared, the search sorts as it did before the text.
        type("")
        AppRun.waitFor { run.layOut(); run.withText("4 recipes") != null }
        assertNotNull(run.withText("Most popular"))

        type("carrot")
        AppRun.waitFor { run.layOut(); run.withText("2 recipes") != null }
        run.tapText("Beef and carrot stew")
        assertEquals(CktRecipeDetailActivity::class.java, run.next().javaClass)
        assertEquals(listOf("carrot"), SearchHistoryApi.getInstance().searchHistory)
    }

    @Test
    fun withAKitchenScaleAPickedIngredientMakesOneChipAndNarrowsTheSearch() {
        run.firstLaunch("Multicooker CE851A", "Kitchen scale")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_search)
        run.next()
        AppRun.waitFor { run.layOut(); run.withText("4 recipes") != null }

        type("car")
        run.tapText("Carrot")
        AppRun.waitFor { run.layOut(); run.withText("2 recipes") != null }
        assertEquals(1, chips("Carrot"))

        // Picked twice: the app says so and keeps one chip.
        type("car")
        run.tapText("Carrot")
        run.pause(500)
        assertEquals(1, chips("Carrot"))

        type("tom")
        run.tapText("Tomato")
        AppRun.waitFor { run.layOut(); run.withText("1 recipe") != null && run.withText("Tomato and carrot soup") != null }
        assertEquals(1, chips("Tomato"))
    }

    /** Types in the search field as a user does: a tap on it, then the text, then the wait. */
    private fun type(text: String) {
        val field = run.top().findViewById<EditText>(com.arlib.floatingsearchview.R.id.search_bar_text)!!
        field.requestFocus()
        field.setText("")
        for (character in text) {
            field.append(character.toString())
        }
        run.pause(500)
    }

    /** How many chips of the picked ingredients show this name. */
    private fun chips(name: String): Int {
        run.layOut()
        var count = 0
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.toString() == name) count++
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(run.top().findViewById(R.id.rl_recipes_ingredient_selected)!!)
        return count
    }
}
