package com.zensavo.modrecipes.notebook

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.zensavo.cookeat.AppRun
import com.zensavo.cookeat.CookeatApplication
import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.MyUniverseActivity
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modrecipes.notebook.detail.NotebookDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Notebooks as a signed-in user keeps them: from a recipe's bookmark, the sheet of notebooks that
 * hold it or not; from My Universe, the notebook list, a notebook's recipes, its renaming and its
 * deletion.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CookeatApplication::class, qualifiers = "en-rGB")
class NotebooksTest {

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
    fun theBookmarkSheetPutsTheRecipeInNotebooksAndTakesItOut() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_recipes)
        run.next()
        run.tapText("Tomato and carrot soup")
        val detail = run.next()
        assertEquals(CktRecipeDetailActivity::class.java, detail.javaClass)
        AppRun.waitFor { run.layOut(); run.withText("Tomato and carrot soup") != null }

        // Bookmarks are kept for signed-in users.
        bookmark()
        run.next()
        run.signInAndReturn("camille.martin@example.com", "Tarte-aux-pommes-42")

        // The soup is in the favourites: a tap takes it out, the next one puts it back.
        bookmark()
        AppRun.waitFor { run.layOut(); run.withText("My favourites") != null }
        assertTrue(marked("My favourites"))
        run.tapText("My favourites")
        bookmark()
        AppRun.waitFor { run.layOut(); run.withText("My favourites") != null && !marked("My favourites") }
        run.tapText("My favourites")
        bookmark()
        AppRun.waitFor { run.layOut(); run.withText("My favourites") != null && marked("My favourites") }

        // A notebook without a name is not made; one with a name is, with the soup in it.
        name("")
        assertNull(run.withText("Soups"))
        name("Soups")
        AppRun.waitFor { run.layOut(); run.find { it.id == R.id.iv_bottomsheet_add } == null }
        bookmark()
        AppRun.waitFor { run.layOut(); run.withText("Soups") != null }
        assertTrue(marked("Soups"))
        assertTrue(marked("My favourites"))
    }

    @Test
    fun myUniverseListsTheNotebooksWhichOpenRenameAndGo() {
        run.firstLaunch("Multicooker CE851A")
        run.homeLoaded()
        run.tap(R.id.tv_bottom_my_universe)
        assertEquals(MyUniverseActivity::class.java, run.next().javaClass)
        run.tapText("Sign in")
        run.next()
        run.signInAndReturn("camille.martin@example.com", "Tarte-aux-pommes-42")

        AppRun.waitFor { run.layOut(); run.withText("My favourites") != null }
        run.tapText("Add a notebook")
        typeName("Weekend")
        AppRun.waitFor { run.layOut(); run.withText("Weekend") != null }
        assertNotNull(run.withText("My favourites"))

        run.tapText("My favourites")
        assertEquals(NotebookDetailActivity::class.java, run.next().javaClass)
        AppRun.waitFor { run.layOut(); run.withText("Beef and carrot stew") != null }
        assertNotNull(run.withText("Tomato and carrot soup"))
        assertNotNull(run.withText("2 recipes"))
        edit()
        run.tapText("Rename the notebook")
        typeName("Favourites")
        AppRun.waitFor { run.layOut(); run.withText("Favourites") != null }
        run.pressBack()
        AppRun.waitFor { run.layOut(); run.withText("Favourites") != null }

        run.tapText("Weekend")
        run.next()
        AppRun.waitFor { run.layOut(); run.withText("This notebook has no recipes yet.") != null }
        edit()
        run.tapText("Delete the notebook")
        run.back()
        AppRun.waitFor { run.layOut(); run.withText("Weekend") == null && run.withText("Favourites") != null }
    }

    /** Taps the bookmark of the recipe on top. */
    private fun bookmark() {
        AppRun.waitFor { true }
        shadowOf(run.top()).clickMenuItem(R.id.action_bookmarks)
        run.pause(0)
    }

    /** Taps the notebook detail's edit button. */
    private fun edit() {
        shadowOf(run.top()).clickMenuItem(R.id.action_modify)
        run.pause(0)
    }

    /** Whether the notebook tile of this title marks the recipe as in it. */
    private fun marked(title: String): Boolean {
        val tile = run.withText(title).parent as View
        return tile.findViewById<View>(R.id.iv_notebook_tile_in_notebook)!!.isShown
    }

    /** From the open bookmark sheet: a new notebook of this name. */
    private fun name(name: String) {
        bookmark()
        AppRun.waitFor { run.layOut(); run.find { it.id == R.id.iv_bottomsheet_add } != null }
        run.find { it.id == R.id.iv_bottomsheet_add }.performClick()
        typeName(name)
    }

    /** Types the name in the notebook name dialog and validates it. */
    private fun typeName(name: String) {
        AppRun.waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        run.find { it is EditText }.let { (it as EditText).setText(name) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run.pause(0)
    }
}
