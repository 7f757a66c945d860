/*
 * Runs the whole app through the AppRun helper in a British English locale. The path is a first
 * launch with a named appliance, then the settings screen, then the DEBUG row, whose started
 * activity becomes the menu. One test reads the menu's page titles and follows Common features to
 * the configuration screen. The other follows the BLE and Cooking Wheel pages to their debug
 * activities. Each step that starts an activity is followed by run.next(), which the tests use to
 * get that activity, and tearDown closes the run.
 */
package com.zensavo.cookeat.debug.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.ui.ConfigurationActivity;
import com.zensavo.cookeat.debug.page.ble.actifry.DebugActifryActivity;
import com.zensavo.cookeat.debug.page.common.CommonDebugFragment;
import com.zensavo.cookeat.debug.page.cookingwheel.DebugCookingWheelActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The debug menu, from the DEBUG row of the settings screen, and the screens its pages open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class DebugMenuTest {

    private AppRun run;
    private Activity menu;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        run.firstLaunch("Multicooker CE851A");
        run.openSettings();
        // The row is found by its visible text, which the en-rGB qualifier fixes.
        run.tapText("DEBUG");
        menu = run.next();
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void theMenuListsItsPagesAndTheCommonPageOpensTheConfigurationScreen() {
        List<String> titles = new ArrayList<>();
        // The page list is taken as the first child of the content view, by position rather than
        // by id.
        ListView pages = (ListView) ((android.view.ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pages.getAdapter().getItem(i)));
        }
        // The exact ten titles, in order: adding, removing or reordering a page fails this check.
        assertEquals(Arrays.asList("Common features", "AppInfo", "Analytics", "BLE", "NotificationChannels",
                "AppFeedback feature", "Navigation features", "Modules config", "Weighing", "Cooking Wheel"), titles);
        run.tapText("Common features");
        Activity page = run.next();
        assertEquals("Common features", page.getTitle().toString());
        // The page's title matches the tapped row, and the page hosts the common fragment in its
        // content view.
        assertTrue(((DebugActivity) page).getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof CommonDebugFragment);
        run.tap(R.id.bt_configuration);
        assertEquals(ConfigurationActivity.class, run.next().getClass());
    }

    @Test
    public void theBleAndCookingWheelPagesOpenTheirDebugScreens() {
        run.tapText("BLE");
        run.next();
        run.tap(R.id.bt_debug_ble_actifry);
        assertEquals(DebugActifryActivity.class, run.next().getClass());
        // No Actifry is connected: the screen says so, and OK closes it.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Leaves the appliance debug screen and the BLE page before the menu's Cooking Wheel row
        // is tapped.
        run.back();
        run.top().finish();
        run.back();
        run.tapText("Cooking Wheel");
        run.next();
        run.tap(R.id.bt_debug_cooking_wheel);
        assertEquals(DebugCookingWheelActivity.class, run.next().getClass());
    }
}
