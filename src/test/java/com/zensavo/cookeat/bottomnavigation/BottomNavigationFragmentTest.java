/*
 * Hosts the bottom navigation fragment in a plain activity whose content is a frame carrying the
 * fr_bottom id. Before that, it clears stored shopping lists, sets up the shopping list API and
 * registers the app's navigation dictionary. One test creates two lists, asks the fragment to
 * refresh and checks that the badge shows the count. The other taps the universe entry and checks
 * which activity was started. The API and navigation are configured before the fragment is
 * committed, and the main looper is idled afterwards so that work posted during attachment has
 * run.
 */
package com.zensavo.cookeat.bottomnavigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modcore.GSModuleConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.ShoppingListApiTest;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * The bottom bar under R.id.fr_bottom, with ShoppingListApi set up as InitHelper.initModShoppingList
 * does it and the app's navigation dictionary as InitHelper.initNavigation adds it.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomNavigationFragmentTest {

    private AppCompatActivity activity;
    private BottomNavigationFragment fragment;

    @Before
    public void setUp() {
        // Removes lists stored by earlier tests, so the count starts from zero.
        ShoppingListApiTest.clearStoredLists();
        ShoppingListApi.initialize(RuntimeEnvironment.getApplication(),
                new GSModuleConfig.Builder("http://localhost:8089/", "PRO", "GS_FR", "fr", "cookeat-prod-key").build());
        NavigationManager.init("cookeat", "autocuiseur");
        NavigationManager.getInstance().addNavigationDictionary(
                new CookeatNavigationDictionary(RuntimeEnvironment.getApplication()));
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the fragment inflates its layout, so theme attributes used in
        // that layout resolve.
        activity.setTheme(R.style.GSCookeatTheme);
        // The fragment sits in a view with the fr_bottom id because the test later finds it by
        // that id, as the app's callback does.
        FrameLayout host = new FrameLayout(activity);
        host.setId(R.id.fr_bottom);
        activity.setContentView(host);
        fragment = new BottomNavigationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fr_bottom, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }

    private static void createList(String name) {
        ShoppingListObject list = new ShoppingListObject();
        list.setName(name);
        // Passed with a null callback. The test updates the badge through the explicit refresh
        // below rather than through any callback.
        ShoppingListApi.getInstance().createShoppingList(list, null);
    }

    @Test
    public void theBadgeCountsTheShoppingListsOnceANewOneIsReported() {
        TextView badge = fragment.getView().findViewById(R.id.tv_bottom_shopping_list_count);
        // With no lists the badge is hidden rather than showing 0.
        assertEquals(View.GONE, badge.getVisibility());

        createList("Crêpes");
        createList("Soup");
        // As InitHelper's OnShoppingListDetailDialogCallback does after the save dialog stored a list.
        ((BottomNavigationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fr_bottom))
                .refreshShoppingListNotification();

        assertEquals(View.VISIBLE, badge.getVisibility());
        // Two created lists give the text "2".
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void myUniverseOpensItsScreen() {
        fragment.getView().findViewById(R.id.tv_bottom_my_universe).performClick();

        // Robolectric records started activities instead of launching them, so the next one is the
        // intent the tap fired.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zensavo.cookeat.myuniverse.MyUniverseActivity", intent.getComponent().getClassName());
    }
}
