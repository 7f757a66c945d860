package com.zensavo.cookeat.inspiration

import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.modrecipes.myfridge.summary.MyFridgeSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The fridge summary opened from the home screen's fridge block, twice: each visit reads the
 * fridge module's Realm, which the module's callers open and close for themselves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class FridgeSummaryTest {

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
    fun theFridgeSummaryOpensAgainAfterAFirstVisit() {
        run.firstLaunch("Multicooker CE851A")
        run.homeBlocks(5)
        run.tapText("What is in my fridge?")
        assertEquals(MyFridgeSummaryActivity::class.java, run.next().javaClass)
        assertEquals(InspirationActivity::class.java, run.pressBack()!!.javaClass)
        run.tapText("What is in my fridge?")
        assertEquals(MyFridgeSummaryActivity::class.java, run.next().javaClass)
    }
}
