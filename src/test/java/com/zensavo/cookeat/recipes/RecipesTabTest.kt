package com.zensavo.cookeat.recipes

import android.support.v7.widget.RecyclerView
import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.R
import com.zensavo.cookeat.search.CktSearchHomeActivity
import com.zensavo.modrecipes.search.recipes.filters.ui.SearchRecipesFiltersActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Recipes tab as a user runs it from the home screen's bottom bar: the recipes of the chosen
 * appliance, narrowed on the filter screen, and the bottom bar it carries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class RecipesTabTest {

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
    fun aRecipeTypeADurationAndARatingNarrowTheList() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_recipes)
        val recipes = run.next()
        assertEquals(CktRecipesActivity::class.java, recipes.javaClass)
        AppRun.waitFor { run.layOut(); run.withText("4 recipes") != null }

        // Without user recipes on this market the list holds brand recipes: one filter is set.
        run.tapText("Filters (1)")
        assertEquals(SearchRecipesFiltersActivity::class.java, run.next().javaClass)
        AppRun.waitFor { run.layOut(); run.withText("See 4 recipes") != null }
        run.tapText("Community")
        AppRun.waitFor { run.layOut(); run.withText("See 0 recipes") != null }
        run.tapText("All")
        AppRun.waitFor { run.layOut(); run.withText("See 4 recipes") != null }
        // 40 minutes at most: a fifth of the way from 20 to 120.
        run.tapAlong(run.top().findViewById(R.id.sb_filter_duration), 0.2f)
        AppRun.waitFor { run.layOut(); run.withText("See 3 recipes") != null }
        assertNotNull(run.withText("- 40 min"))
        // Four stars and more.
        run.tapAlong(run.top().findViewById(R.id.rb_rate_filter), 0.6f)
        AppRun.waitFor { run.layOut(); run.withText("See 2 recipes") != null }
        run.tapText("See 2 recipes")
        run.back()

        AppRun.waitFor { run.layOut(); run.withText("2 recipes") != null }
        assertNotNull(run.withText("Tomato and carrot soup"))
        assertNotNull(run.withText("Chicken and rice"))
        assertNull(run.withText("Beef and carrot stew"))

        // Cleared, the filters are those of the market again.
        run.tapText("Filters (2)")
        run.next()
        run.tapText("Clear the filters")
        AppRun.waitFor { run.layOut(); run.withText("See 4 recipes") != null }
        run.pressBack()
        AppRun.waitFor { run.layOut(); run.withText("4 recipes") != null }
        assertNotNull(run.withText("Filters (1)"))
    }

    @Test
    fun theListFollowsTheKitchenwareAndAppliancesOfMyProducts() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_recipes)
        run.next()
        AppRun.waitFor { run.layOut(); run.withText("4 recipes") != null }
        assertFalse(listed("Lemon sponge cake"))

        // The baking mould declared for the multicooker: the list opened again holds the cake.
        val settings = run.openSettings()
        run.tapText(settings.getString(R.string.common_settings_menu_product))
        AppRun.waitFor { run.layOut(); run.find { it.id == R.id.bt_selected_appliance_kitchenware } != null }
        run.find { it.id == R.id.bt_selected_appliance_kitchenware }.performClick()
        run.tapText("Baking mould")
        run.tapText("OK")
        run.top().onBackPressed()
        run.pressBack()
        // The lists My universe loads on its return end first: a later list search cancels them.
        run.settle()
        run.tap(R.id.tv_bottom_recipes)
        run.next()
        AppRun.waitFor { run.layOut(); run.withText("5 recipes") != null && listed("Lemon sponge cake") }

        // The grill added and the multicooker removed: the list below the settings follows.
        run.openSettings()
        run.tapText(settings.getString(R.string.common_settings_menu_product))
        run.tapText("OptiGrill")
        run.tapText("Grill GC722")
        run.tapText("Remove")
        AppRun.waitFor { run.layOut(); run.shows("Multicooker CE851A") }
        run.find { it.id == R.id.bt_selected_appliance_remove }.performClick()
        run.top().onBackPressed()
        run.pressBack()
        run.pressBack()
        AppRun.waitFor { listed("Grilled rib steak") }
        assertFalse(listed("Tomato and carrot soup"))
    }

    /** Whether the list on top holds a recipe of that title, once it is laid out whole. */
    private fun listed(title: String): Boolean {
        val list = run.top().findViewById<RecyclerView>(R.id.frv_home)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 20000)
        return AppRun.shows(list, title)
    }

    @Test
    fun theListCarriesTheBottomBar() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_recipes)
        val recipes = run.next()
        val list = recipes.findViewById<RecyclerView>(R.id.frv_home)!!
        AppRun.waitFor { list.adapter!!.itemCount > 1 }
        run.tap(R.id.tv_bottom_search)
        assertEquals(CktSearchHomeActivity::class.java, run.next().javaClass)
    }
}
