/*
 * Sends two module events through the app's event collector and reads back what the data tracking
 * module stored in Realm. It checks the event type and the parameters, flattened into name/value
 * pairs. setUp clears two singletons by reflection, starts a stub server, initialises tracking
 * with flags enabled and accepts all three consent flags. tearDown stops the server and deletes
 * the stored events, so each test expects exactly one. After collecting, each test idles the main
 * looper before it queries the store, so that work posted to the looper has run.
 */
package com.zensavo.cookeat.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.data.local.beans.EventRealm;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;
import com.zensavo.modrecipes.analytics.RecipeBakingEvent;
import com.zensavo.modrecipes.events.notebook.NotebookFavoriteRecipeEvent;
import com.zensavo.stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * App events collected through the collector the modules are given
 * (CookeatEventCollector.getInstance(), as InitHelper and GSModulesHelper hand it over), stored
 * by DataTrackingApi set up as in InitHelper.initDataTrackingApi.
 */
@RunWith(RobolectricTestRunner.class)
public class CookeatEventCollectorTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the private static sInstance field of both classes to null through reflection, so
        // that no instance from an earlier test in the same JVM is carried into this one.
        for (Class<?> type : new Class<?>[] {DataTrackingApi.class, SebAnaPrefHelper.class}) {
            Field instance = type.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The stub runs for the whole test and is stopped in tearDown.
        server = StubServer.start(8089);
        // Flags are enabled here and all three consent flags are accepted below. These are the
        // settings under which both tests expect their event to be stored.
        DataTrackingApi.initialize(RuntimeEnvironment.getApplication(),
                new DataTrackingModuleConfig.Builder("cookeat-android", "prod", "FR", "fr", "fr", "fr")
                        .setVerboseModeEnabled(false)
                        .setTagCommanderEnabled(false)
                        .setGoogleAnalyticsEnabled(false)
                        .setFlagsEnabled(true)
                        .build());
        DataTrackingApi api = DataTrackingApi.getInstance();
        api.userDidAcceptFlagAudience(true);
        api.userDidAcceptFlagCustom(true);
        api.userDidAcceptFlagAdvertising(true);
    }

    @After
    public void tearDown() {
        server.stop();
        Realm realm = Realm.getDefaultInstance();
        // Deletes every stored event, so that single() in the next test finds only that test's
        // event.
        realm.executeTransaction(r -> r.delete(EventRealm.class));
        realm.close();
    }

    @Test
    public void notebookFavoriteIsStoredWithItsNotebooksAndRecipe() {
        NotebookFavoriteRecipeEvent event = new NotebookFavoriteRecipeEvent();
        event.setNotebookList("[\"N1\",\"N2\"]");
        event.setRecipeId("R42");

        CookeatEventCollector.getInstance().collectEvent(event);
        // Runs everything posted to the main looper before the store is queried.
        ShadowLooper.idleMainLooper();

        EventRealm stored = single();
        assertEquals("FAVORITE_RECIPE_NOTEBOOK", stored.getEventType());
        Map<String, String> params = params(stored);
        // The notebook list comes back as the same JSON-style string it was set with, not split
        // into separate parameters.
        assertEquals("[\"N1\",\"N2\"]", params.get("notebook_list"));
        assertEquals("R42", params.get("recipe_id"));
    }

    @Test
    public void manualBakingSendsTheStateAlone() {
        RecipeBakingEvent event = new RecipeBakingEvent();
        event.handleManualMode("OPG_3");

        CookeatEventCollector.getInstance().collectEvent(event);
        ShadowLooper.idleMainLooper();

        EventRealm stored = single();
        assertEquals("BAKING", stored.getEventType());
        Map<String, String> params = params(stored);
        assertEquals("OPG_3", params.get("baking_state"));
        // Manual mode stores only baking_state: no element or step parameters appear.
        assertFalse(params.containsKey("element_type"));
        assertFalse(params.containsKey("element_id"));
        assertFalse(params.containsKey("step_id"));
    }

    /**
     * Reads all stored events as detached copies, closes the Realm and asserts there is exactly
     * one. copyFromRealm is needed because managed Realm objects can no longer be read once their
     * Realm is closed.
     */
    private static EventRealm single() {
        Realm realm = Realm.getDefaultInstance();
        List<EventRealm> events = realm.copyFromRealm(realm.where(EventRealm.class).findAll());
        realm.close();
        assertEquals(1, events.size());
        return events.get(0);
    }

    /**
     * Flattens the event's parameter list into a map keyed by name. If a name repeats, the last
     * value wins.
     */
    private static Map<String, String> params(EventRealm event) {
        Map<String, String> params = new HashMap<>();
        for (EventParamRealm param : event.getEventParam()) {
            params.put(param.getParamName(), param.getParamValue());
        }
        return params;
    }
}
