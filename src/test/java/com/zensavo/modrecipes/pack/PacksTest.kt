package com.zensavo.modrecipes.pack

import android.support.v7.widget.RecyclerView
import android.widget.Button
import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.R
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.modrecipes.pack.detail.PackDetailActivity
import com.zensavo.modrecipes.pack.list.PacksListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Recipe packs as a user opens them: the packs list from its link, a pack's detail with its
 * recipes, the list of those recipes, then the pack sent to the connected appliance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class PacksTest {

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
    fun aPackShowsItsRecipesThenGoesToTheAppliance() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        val packs = run.openLink("cookeat://autocuiseur/packs?EXTRA_DOMAIN=PRO_COO")
        assertEquals(PacksListActivity::class.java, packs.javaClass)
        run.tapText("Winter warmers")

        val detail = run.next()
        assertEquals(PackDetailActivity::class.java, detail.javaClass)
        AppRun.waitFor { run.layOut(); run.withText("Tomato and carrot soup") != null && run.withText("Beef and carrot stew") != null }

        run.tap(R.id.bt_pack_detail_see_recipes)
        val recipes = run.next()
        assertEquals(CktRecipesActivity::class.java, recipes.javaClass)
        val list = recipes.findViewById<RecyclerView>(R.id.frv_home)!!
        AppRun.waitFor { list.adapter!!.itemCount > 1 }
        run.pressBack()

        // The binary is downloaded for the connectable appliance, then sent: the detail and the
        // list close.
        val transfer = detail.findViewById<Button>(R.id.bt_pack_detail_transfer)!!
        AppRun.waitFor { transfer.isEnabled }
        transfer.performClick()
        run.back()
        AppRun.waitFor { packs.isFinishing }
    }

    @Test
    fun aPackListLeavesTheRecipesTabAsItWas() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_recipes)
        run.next()
        // The tab sorted by date and narrowed to 40 minutes at most.
        run.tapText("Most popular")
        run.tapText("Newest")
        run.tapText("Filters (1)")
        run.next()
        run.tapAlong(run.top().findViewById(R.id.sb_filter_duration), 0.2f)
        run.tapText("See 3 recipes")
        run.back()
        AppRun.waitFor { run.layOut(); run.withText("3 recipes") != null }

        run.openLink("cookeat://autocuiseur/packs?EXTRA_DOMAIN=PRO_COO")
        run.tapText("Winter warmers")
        run.next()
        run.tap(R.id.bt_pack_detail_see_recipes)
        run.next()
        // The pack's recipes, the long stew too, with no filter entry.
        AppRun.waitFor { run.layOut(); run.withText("2 recipes") != null && run.withText("Beef and carrot stew") != null }
        assertNotNull(run.withText("Tomato and carrot soup"))
        assertNull(run.withText("Filters (1)"))

        run.pressBack()
        run.pressBack()
        run.pressBack()
        AppRun.waitFor { run.layOut(); run.withText("3 recipes") != null }
        assertNotNull(run.withText("Newest"))
        assertNotNull(run.withText("Filters (2)"))
    }
}
