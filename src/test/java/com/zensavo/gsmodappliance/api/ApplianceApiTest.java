/*
 * Exercises ApplianceApi over HTTP against a StubServer. The server is started before each test on
 * the same port as the builder's base URL, and stopped after it. The public static helpers
 * initAsInitHelper and await are also used by the appliance selection activity test: the first
 * initialises navigation and the api singleton with a market and default appliances, the second
 * pumps the main looper until an asynchronous callback has added to a list. The tests cover
 * auto-selection of a default appliance, kitchenware sync, in-pack selection, the no-selection and
 * error outcomes, and a kitchenware fetch that fails for a market the server does not serve.
 */
package com.zensavo.gsmodappliance.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceCapacity;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.ApplianceUtils;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * ApplianceApi set up as InitHelper.initApplianceSelection does it (GSModulesHelper's
 * ApplianceBuilder), driven the way ApplianceSelectionInitHelper drives it at launch, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceApiTest {

    private StubServer server;

    /** The market's default appliances as MODApplianceMapper gives them: an id and a capacity. */
    private static Map<String, UserAppliance> defaults(String applianceId) {
        Appliance appliance = new Appliance();
        appliance.setId(applianceId);
        UserAppliance userAppliance = new UserAppliance(appliance);
        // The 6 L capacity set here is what the first test reads back on the selected appliance.
        // Only the id and the capacity come from the default; the name comes from the server.
        userAppliance.setSelectedCapacity(new ApplianceCapacity(6f, "L"));
        return Collections.singletonMap("PRO_COO", userAppliance);
    }

    public static ApplianceApi initAsInitHelper(Context context, String market, Map<String, UserAppliance> defaults) {
        // Initialised here as well, because the selection activity test navigates through
        // NavigationManager after calling this helper.
        NavigationManager.init("cookeat", "autocuiseur");
        ApplianceApi.initialize(context, new ApplianceModuleConfig.ApplianceBuilder("http://localhost:8089/",
                "PRO", market, "en", "cookeat-prod-key")
                .setDefaultUserAppliances(defaults)
                .build());
        return ApplianceApi.getInstance();
    }

    public static void await(List<?> outcome) throws InterruptedException {
        // Five-second deadline. Each turn runs pending main-looper work, so callbacks posted to
        // the main thread can fire, then sleeps 20 ms so that background work can make progress.
        long end = System.currentTimeMillis() + 5000;
        while (outcome.isEmpty()) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends both the loop and the test.
                fail("Timed out");
            }
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> keys(List<UserKitchenware> userKitchenware) {
        List<String> keys = new ArrayList<>();
        for (UserKitchenware owned : userKitchenware) {
            keys.add(owned.getKitchenwareId() + "@" + owned.getApplianceId());
        }
        // Sorted so that the comparison does not depend on the order in which the api returns
        // kitchenware.
        Collections.sort(keys);
        return keys;
    }

    @Test
    public void theDefaultApplianceIsSelectedThenItsKitchenwareSyncedAndTheInPackOnesGiven() throws Exception {
        ApplianceApi api = initAsInitHelper(RuntimeEnvironment.getApplication(), "GS_GB", defaults("CE851A"));
        List<List<UserAppliance>> changes = new ArrayList<>();
        // Each change to the user's appliances adds one list here. Auto-selection is expected to
        // cause exactly one change.
        api.registerUserAppliancesChangeListener(changes::add);

        List<String> outcome = new ArrayList<>();
        api.autoSelectAppliance(new AutoSelectApplianceListener() {
            @Override
            public void onApplianceAutoSelected() {
                outcome.add("selected");
            }

            @Override
            public void onApplianceNotAutoSelected(boolean isError) {
                outcome.add("not selected, error " + isError);
            }
        });
        await(outcome);
        assertEquals("[selected]", outcome.toString());
        UserAppliance selected = api.getUserAppliances().get(0);
        // The name comes from the server's data for CE851A, while the 6 L capacity carries over
        // from the default.
        assertEquals("Multicooker CE851A", selected.getAppliance().getName());
        assertEquals(6f, selected.getSelectedCapacity().getQuantity(), 0f);
        assertEquals(1, changes.size());
        // The selected appliance is found under PRO_COO, the domain key used by the defaults map.
        assertEquals(1, api.getUserAppliancesFromDomain("PRO_COO").size());

        // Next launch: the user has an appliance, so its group's kitchenware is synced.
        outcome.clear();
        // The appliance list is built from the user appliances that the selection has just stored,
        // so the sync covers CE851A's group.
        api.getKitchenwareDataSource().syncKitchenwareFromAppliances(
                ApplianceUtils.getAppliancesListFromUserAppliancesList(api.getUserAppliances()),
                new KitchenwareDataSource.KitchenwareSyncFromApplianceCallback() {
                    @Override
                    public void onSyncFinished() {
                        outcome.add("synced");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        outcome.add("error");
                    }
                });
        await(outcome);
        // The sync yields four kitchenware items for the group.
        assertEquals(4, api.getKitchenwareDataSource().getAllKitchenware().size());
        // The lookup is given a lower-case key and group and still finds the scale, so the test
        // expects keys to match regardless of case.
        assertTrue(api.getKitchenwareByKey("scale", "appliance_group_1002").isKitchenScale());
        // SNACKING_GRID is not among the items synced for this group, so the lookup returns null.
        assertNull(api.getKitchenwareByKey("SNACKING_GRID", "APPLIANCE_GROUP_1002"));

        api.selectInPackUserKitchenware("CE851A", "APPLIANCE_GROUP_1002");
        // Of the group's four items, only the two in-pack ones go to CE851A, each keyed as
        // kitchenware@appliance.
        assertEquals("[INNER_POT@CE851A, STEAM_BASKET@CE851A]", keys(api.getUserKitchenware()).toString());

        // Removing the appliance takes its kitchenware with it.
        api.setUserAppliances(new ArrayList<>());
        assertTrue(api.getUserKitchenware().isEmpty());
    }

    @Test
    public void noDefaultInTheRangeIsNoSelectionAndAnUnreachableServerAnError() throws Exception {
        // UNKNOWN matches no appliance the server returns, so auto-selection ends with no
        // selection and no error.
        ApplianceApi api = initAsInitHelper(RuntimeEnvironment.getApplication(), "GS_GB", defaults("UNKNOWN"));
        List<String> outcome = new ArrayList<>();
        AutoSelectApplianceListener listener = new AutoSelectApplianceListener() {
            @Override
            public void onApplianceAutoSelected() {
                outcome.add("selected");
            }

            @Override
            public void onApplianceNotAutoSelected(boolean isError) {
                outcome.add("error " + isError);
            }
        };
        api.autoSelectAppliance(listener);
        await(outcome);
        assertEquals("[error false]", outcome.toString());

        // With the server stopped and the api's data deleted, the same listener receives the error
        // outcome.
        server.stop();
        api.deleteData();
        outcome.clear();
        api.autoSelectAppliance(listener);
        await(outcome);
        assertEquals("[error true]", outcome.toString());
        // Restarted so that tearDown has a running server to stop.
        server = StubServer.start(8089);
    }

    @Test
    public void kitchenwareOfAMarketTheServerDoesNotServeFails() throws Exception {
        // GS_XX is a market the server has no kitchenware for, and the test expects a failure
        // carrying the message below.
        ApplianceApi api = initAsInitHelper(RuntimeEnvironment.getApplication(), "GS_XX", defaults("CE851A"));
        List<Throwable> failures = new ArrayList<>();
        api.getKitchenwareDataSource().getKitchenware("APPLIANCE_GROUP_1002", true, null, new KitchenwareDataSource.KitchenwareListCallback() {
            @Override
            public void onSuccess(List<Kitchenware> kitchenware) {
                fail();
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        });
        await(failures);
        assertEquals("The body response is null", failures.get(0).getMessage());
    }
}
