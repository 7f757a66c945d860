package com.zensavo.modrecipes.recipe.sbs.cookingpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cooking preferences wheel of a grill recipe's step, on the paired grill: a doneness chosen
 * on the wheel is listed and written to the grill's memory with the step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class CookingPreferencesTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** A finger put down and lifted at that point of the view, then the frame drawn. */
    private void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        run.drawFrame();
    }

    @Test
    public void aDonenessChosenOnTheWheelIsWrittenToTheGrillWithTheStep() {
        run.firstLaunch("Grill GC722");
        run.openRecipe("Grilled rib steak");
        run.tapStep(0, R.id.bt_sbs_next);
        run.pair();
        run.tapStep(0, R.id.bt_sbs_next);
        run.tapStep(1, R.id.btn_sbs_cooking_preferences);
        View screen = run.next().getWindow().getDecorView();
        assertTrue(AppRun.shows(screen, "No cooking preference yet"));

        View wheel = run.top().findViewById(R.id.cooking_wheel_view);
        // A touch off the wheel's ring moves nothing.
        touch(wheel, 0, 0);
        assertFalse(AppRun.shows(screen, "Medium"));
        // The top of the wheel: half way, in the step's middle doneness.
        touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() * 0.1f);
        run.tap(R.id.bt_anchor);
        assertTrue(AppRun.shows(screen, "Add this doneness"));
        assertFalse(AppRun.shows(screen, "No cooking preference yet"));

        List<String> writes = AppRun.writes();
        // Memory: recipe "150102" at step 1 with a preference at 50 % (0x32).
        assertEquals("001008" + "313530313032" + "01" + "00" + "32" + "01" + "00000000000000", writes.get(writes.size() - 1));
        run.top().onBackPressed();
        run.back();
    }
}
