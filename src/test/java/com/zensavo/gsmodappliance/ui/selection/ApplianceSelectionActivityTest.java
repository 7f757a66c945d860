/*
 * Walks through the appliance selection screen on a first launch. The api is set up through
 * ApplianceApiTest's helper with no default appliances, a bare activity navigates for a result,
 * and the intent it would start is used to build the real ApplianceSelectionActivity. Each
 * asynchronous step is awaited with waitFor, on list counts or on the latest dialog. The finish
 * button must be disabled before any choice and enabled once an appliance and a kitchenware item
 * have been chosen.
 */
package com.zensavo.gsmodappliance.ui.selection;

import static com.zensavo.cookeat.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.ApplianceApiTest;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.navigation.ApplianceSelectionNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.stubserver.StubServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The appliance selection as the splash screen opens it on a first launch
 * (ApplianceSelectionPath with EXTRA_IS_FIRST_SELECTION, request 100): "my appliances" lists the
 * market's domains from the stand-in server, the user picks an appliance of a domain, is offered
 * its kitchenware, and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceSelectionActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUserAddsAnApplianceOfADomainAndFinishes() throws Exception {
        // With empty defaults, the appliances the test later counts come only from the choice made
        // in the dialogs.
        ApplianceApi api = ApplianceApiTest.initAsInitHelper(RuntimeEnvironment.getApplication(), "GS_GB",
                Collections.<String, UserAppliance>emptyMap());

        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationManager.getInstance().goToForResult(splash,
                ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.TAG, 100,
                new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true));
        // The intent captured from the bare activity, URI parameters included, is passed unchanged
        // to the activity under test, so that activity sees the first-selection flag.
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(ApplianceSelectionActivity.class.getName(), intent.getComponent().getClassName());

        ApplianceSelectionActivity activity = Robolectric.buildActivity(ApplianceSelectionActivity.class, intent)
                .setup().get();
        RecyclerView domains = activity.findViewById(R.id.rv_appliances);
        // Six domains are listed once the server's data has arrived.
        waitFor(() -> domains.getAdapter() != null && domains.getAdapter().getItemCount() == 6);
        View finish = activity.findViewById(R.id.bt_appliance_accessory_terminate);
        assertFalse(finish.isEnabled());

        // The multicooker domain offers its two appliances; the first is picked.
        domains.measure(0, 0);
        // Measuring and laying out the RecyclerView makes it create its child views. Before
        // layout, getChildAt(0) would return null.
        domains.layout(0, 0, 1000, 2000);
        View cookerDomain = domains.getChildAt(0);
        assertEquals("PRO_COO", ((TextView) cookerDomain).getText().toString());
        cookerDomain.performClick();
        // The appliance choice opens asynchronously, so the test waits for the dialog instead of
        // reading it straight away.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getListView().getAdapter().getCount());
        // Item 0 is the appliance the test later finds among the user's own: CE851A.
        choice.getListView().performItemClick(null, 0, 0);

        // The list reloads: the appliance is the user's, its domain is no longer offered, and its
        // kitchenware is offered.
        waitFor(() -> domains.getAdapter().getItemCount() == 5);
        // The domain count dropping from six to five is the chosen domain leaving the list. The
        // user's own list now holds that one appliance.
        RecyclerView mine = activity.findViewById(R.id.rv_selected_appliances);
        assertEquals(1, mine.getAdapter().getItemCount());
        // Until the kitchenware dialog opens, the latest dialog is still the appliance choice,
        // which is why the second condition is needed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != choice);
        AlertDialog kitchenware = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, kitchenware.getListView().getAdapter().getCount());
        kitchenware.getListView().performItemClick(null, 0, 0);
        // One item is checked before confirming, which gives the single user kitchenware asserted
        // below. Idling the main looper first lets any work queued there by the confirm run.
        kitchenware.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, api.getUserKitchenware().size());

        assertTrue(finish.isEnabled());
        finish.performClick();
        // 200 is the result code the screen returns to its caller on finish.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Appliance owned = api.getUserAppliances().get(0).getAppliance();
        assertEquals("CE851A", owned.getId());
    }
}
