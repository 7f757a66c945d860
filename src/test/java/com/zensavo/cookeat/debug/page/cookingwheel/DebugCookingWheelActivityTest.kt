/*
 * Opens the cooking wheel debug screen the way the debug page opens it. The page's button is
 * clicked in a host activity, and the intent Robolectric recorded is used to build the wheel
 * activity. setUp gives Koin the locale and brand services and registers the app's navigation. The
 * tests then touch, draw and advance time on the wheel in three cases: placing and validating an
 * anchor in the normal mode, trying the same on the disabled wheel, and letting the main looper's
 * clock drive the progress in the on-air mode.
 */
package com.zensavo.cookeat.debug.page.cookingwheel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.gsmodnavigation.service.NavigationManager
import com.zensavo.modcore.service.brand.GSBrandService
import com.zensavo.modcore.service.brand.GSBrandServiceImpl
import com.zensavo.modcore.service.locale.GSLocaleService
import com.zensavo.modcore.service.locale.GSLocaleServiceImpl
import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The cooking wheel debug screen, opened in each mode as the debug page's buttons open it.
 */
@RunWith(RobolectricTestRunner::class)
class DebugCookingWheelActivityTest {

    private val context: android.app.Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The definitions of di/AppModule.kt's coreServicesModule that CookeatThemeActivity reads.
        startKoin(context, listOf(module {
            single<GSLocaleService> { GSLocaleServiceImpl(androidContext()) }
            single<GSBrandService> { GSBrandServiceImpl(androidContext()) }
        }))
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(context))
    }

    /** The wheel screen as the debug page's button [buttonId] starts it. */
    private fun open(buttonId: Int): FragmentActivity {
        // The intent comes from a real click, so each mode's extras and flags are exactly those
        // the page sets.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CookingWheelDebugFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.view!!.findViewById<View>(buttonId)!!.performClick()
        val intent: Intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(DebugCookingWheelActivity::class.java, intent).setup().get()
        // Runs work the new screen posted to the main looper before the test touches it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A tap on the wheel straight above its centre, then the drawing that follows. */
    private fun tapTop(wheel: CookingWheelView) {
        // Half the width and a quarter of the height: halfway between the top edge and the centre,
        // straight above the centre.
        val x = wheel.width / 2f
        val y = wheel.height / 4f
        val time = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The down event must leave the wheel in its touched state before the up is sent.
        assertTrue(wheel.isWidgetBeingTouched)
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        // A draw pass follows the tap, as the on-screen update would.
        draw(wheel)
    }

    /**
     * Draws on an off-screen bitmap of the wheel's own size. Width and height must be above zero,
     * or createBitmap throws.
     */
    private fun draw(wheel: CookingWheelView) =
            wheel.draw(Canvas(Bitmap.createBitmap(wheel.width, wheel.height, Bitmap.Config.ARGB_8888)))

    @Test
    fun anAnchorAddedThenTouchedLandsInTheTouchedSectionAndIsValidated() {
        val activity = open(R.id.bt_debug_cooking_wheel)
        val wheel = activity.findViewById<CookingWheelView>(R.id.cooking_wheel_view)!!
        val add = activity.findViewById<View>(R.id.btn_add_anchor)!!
        val validate = activity.findViewById<View>(R.id.btn_validate_anchor)!!

        add.performClick()
        assertEquals(2, wheel.mode)
        tapTop(wheel)

        // The top of the ring is its middle, in the second of the three sections.
        assertEquals("A point", activity.findViewById<TextView>(R.id.tv_cooking_title)!!.text.toString())
        // Validation disables its own button, re-enables add and marks the anchors as set.
        validate.performClick()
        assertFalse(validate.isEnabled)
        assertTrue(add.isEnabled)
        assertTrue(wheel.isAnchorsAlreadySet)
        // The looper is idled again before the pin's position is read.
        shadowOf(Looper.getMainLooper()).idle()
        val pin = wheel.getChildAt(0)
        // The pin's centre is within one pixel of the wheel's horizontal centre and above its
        // vertical centre, which is where the tap was.
        assertEquals(wheel.width / 2f, pin.x + pin.width / 2f, 1f)
        assertTrue(pin.y + pin.height / 2f < wheel.height / 2f)
    }

    @Test
    fun anAnchorOnADisabledWheelIsNotValidated() {
        val activity = open(R.id.bt_debug_cooking_wheel_disabled)
        val wheel = activity.findViewById<CookingWheelView>(R.id.cooking_wheel_view)!!
        val validate = activity.findViewById<View>(R.id.btn_validate_anchor)!!

        activity.findViewById<View>(R.id.btn_add_anchor)!!.performClick()
        tapTop(wheel)
        validate.performClick()

        // On the disabled wheel validation changes nothing: the button stays enabled and no
        // anchors are set.
        assertTrue(validate.isEnabled)
        assertFalse(wheel.isAnchorsAlreadySet)
    }

    @Test
    fun onAirTheProgressLightsUpTheAnchorsItReaches() {
        val activity = open(R.id.bt_debug_cooking_wheel_onair)
        val wheel = activity.findViewById<CookingWheelView>(R.id.cooking_wheel_view)!!
        val title = activity.findViewById<TextView>(R.id.tv_cooking_title)!!
        // The disabled-section colour, which the title's colour is compared against.
        val disabled = context.resources.getColor(R.color.cooking_wheel_section_disabled)

        // A tick places the anchors (18, 35, 60) and starts the progress, one a tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // After the first 500 ms tick the wheel is in mode 5.
        assertEquals(5, wheel.mode)
        // Nineteen more ticks make twenty in all. At one step a tick, the progress passes the
        // first anchor at 18, so the title reads 0 and is no longer in the disabled colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500L * 19))
        assertEquals("0", title.text.toString())
        assertTrue(title.currentTextColor != disabled)

        // Fifty more ticks make seventy in all, which carries the progress past the last anchor at
        // 60. The title reads 2 and the mode has moved from 5 to 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500L * 50))
        assertEquals("2", title.text.toString())
        assertEquals(6, wheel.mode)
    }
}
