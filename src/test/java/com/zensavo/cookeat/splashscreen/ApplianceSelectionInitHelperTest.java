/*
 * Runs ApplianceSelectionInitHelper twice against a StubServer on port 8089.
 * ApplianceApiTest.initAsInitHelper sets up the ApplianceApi for market GS_GB with one user
 * appliance, CE851A, under the key PRO_COO. Each run collects the states handed to the callback,
 * drops LOADING, waits through ApplianceApiTest.await and expects SUCCESS alone. Between the runs
 * two migration values are set; the final checks read the user's stored kitchenware and the
 * migration key.
 */
package com.zensavo.cookeat.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.ApplianceApiTest;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launch's appliance selection as SplashScreenPresenter runs it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceSelectionInitHelperTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown so the port is free for the next one.
        server = StubServer.start(8089);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDefaultApplianceIsSelectedThenTheKitchenwareOfThePreviousApplicationMigrated() throws Exception {
        Appliance appliance = new Appliance();
        appliance.setId("CE851A");
        ApplianceApi api = ApplianceApiTest.initAsInitHelper(RuntimeEnvironment.getApplication(), "GS_GB",
                Collections.singletonMap("PRO_COO", new UserAppliance(appliance)));
        ApplianceSelectionInitHelper helper = new ApplianceSelectionInitHelper(api);

        List<ApplianceSelectionInitHelper.ApplianceSelectionState> states = new ArrayList<>();
        helper.start(states::add);
        // List.remove(Object) drops only the first LOADING, so the check below also fails on a
        // second LOADING or any other state.
        states.remove(ApplianceSelectionInitHelper.ApplianceSelectionState.LOADING);
        ApplianceApiTest.await(states);
        assertEquals("[SUCCESS]", states.toString());

        // Next launch, as SplashScreenPresenter leaves the migration values of an update.
        api.getMigrationDataSource().set("KITCHENWARE_AUTO_SELECTION", false);
        api.getMigrationDataSource().set("GRAMEEZ_MIGRATION", Collections.singletonList("SCALE"));
        // Cleared so the second run's states are checked alone.
        states.clear();
        helper.start(states::add);
        states.remove(ApplianceSelectionInitHelper.ApplianceSelectionState.LOADING);
        ApplianceApiTest.await(states);
        assertEquals("[SUCCESS]", states.toString());

        List<String> owned = new ArrayList<>();
        for (UserKitchenware userKitchenware : api.getUserKitchenware()) {
            owned.add(userKitchenware.getKitchenwareId() + "@" + userKitchenware.getApplianceId());
        }
        // Sorted because the stored order is not asserted; for example, SCALE@CE851A sorts between
        // INNER_POT and STEAM_BASKET.
        Collections.sort(owned);
        assertEquals(Arrays.asList("INNER_POT@CE851A", "SCALE@CE851A", "STEAM_BASKET@CE851A"), owned);
        // The second run is expected to consume GRAMEEZ_MIGRATION: SCALE now appears among the
        // owned kitchenware and the key reads null.
        assertNull(api.getMigrationDataSource().get("GRAMEEZ_MIGRATION"));
    }
}
