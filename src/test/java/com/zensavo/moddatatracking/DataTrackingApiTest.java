/*
 * Tests the tracking pipeline from DataTrackingApi.addEvent, through the EventRealm store, to the
 * server on port 8089. Events wait in the store and leave in a batch once ten are held. They are
 * sent again on background after a failed send, and they stay put while consent is refused. setUp
 * clears the sInstance singletons of DataTrackingApi and SebAnaPrefHelper by reflection, and
 * tearDown empties the EventRealm table, so no test sees another's state. The helpers read the
 * store through detached copies, ask the server what each path received, and poll the main looper,
 * where asynchronous results arrive.
 */
package com.zensavo.moddatatracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensavo.moddatatracking.beans.events.navigation.EventMobilePageLoad;
import com.zensavo.moddatatracking.beans.events.share.EventShare;
import com.zensavo.moddatatracking.data.local.beans.EventRealm;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;
import com.zensavo.stubserver.StubServer;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * DataTrackingApi set up as InitHelper.initDataTrackingApi does it, with the configuration
 * GSModulesHelper.getAnalyticsConfig builds from analytics.json, sending to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTrackingApiTest {

    /**
     * Server path listing what the normal sending path received; its last segment matches the ssid
     * given to the config builder.
     */
    private static final String SEBANA = "/v2/events/cookeat-android";
    /**
     * Server path for the debug copy of events, which is expected to receive anything only in
     * debug mode.
     */
    private static final String KIBANA = "/debug/v2/events/";

    private Application app;
    private StubServer server;
    /**
     * Errors reported through addOnErrorListener, in order. One test waits on this list to see a
     * send fail.
     */
    private final List<Exception> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new API and preferences for each test's application.
        for (Class<?> type : new Class<?>[] {DataTrackingApi.class, SebAnaPrefHelper.class}) {
            // Nulling the static field means init's initialize starts from nothing instead of
            // keeping the object tied to an earlier test's application.
            Field instance = type.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(8089);
    }

    @After
    public void tearDown() {
        server.stop();
        // The default Realm outlives each test, so deleting every EventRealm keeps one test's
        // leftovers out of the next test's counts.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(EventRealm.class));
        realm.close();
    }

    /**
     * flagsEnabled chooses between per-kind consent flags and the single tracking-policy consent.
     * A Google Analytics tracking id is set only when googleAnalytics is on.
     */
    private DataTrackingApi init(boolean flagsEnabled, boolean googleAnalytics) {
        DataTrackingModuleConfig.Builder builder = new DataTrackingModuleConfig.Builder("cookeat-android", "prod",
                "FR", "fr", "fr", "fr")
                .setVerboseModeEnabled(false)
                .setTagCommanderEnabled(false)
                .setGoogleAnalyticsEnabled(googleAnalytics)
                .setFlagsEnabled(flagsEnabled);
        if (googleAnalytics) {
            builder.setGoogleAnalyticsTrackingId("UA-000000-1");
        }
        DataTrackingApi.initialize(app, builder.build());
        DataTrackingApi api = DataTrackingApi.getInstance();
        api.addOnErrorListener(errors::add);
        return api;
    }

    /** As InitHelper does when the user accepts the cookies. */
    private static void acceptFlags(DataTrackingApi api, boolean accepted) {
        // All three kinds get the same answer, so passing false withdraws consent for every kind
        // at once.
        api.userDidAcceptFlagAudience(accepted);
        api.userDidAcceptFlagCustom(accepted);
        api.userDidAcceptFlagAdvertising(accepted);
    }

    private static void addShares(DataTrackingApi api, int count) {
        for (int i = 0; i < count; i++) {
            EventShare share = new EventShare();
            // Each share gets a distinct recipe id: R0, R1 and so on.
            share.setRecipeId("R" + i);
            share.setSharingMethod("email");
            api.addEvent(share);
        }
    }

    @Test
    public void loginEventIsStoredWithContextUserFlagsAndSender() {
        DataTrackingApi api = init(true, false);
        acceptFlags(api, true);

        api.addApiEventMobileLogin("42", "rcu-7");
        // Runs the store write that is delivered on the main looper, so the read below can see it.
        ShadowLooper.idleMainLooper();

        List<EventRealm> stored = stored();
        assertEquals(1, stored.size());
        EventRealm event = stored.get(0);
        assertEquals("MOBILE_LOGIN", event.getEventType());
        assertEquals("cookeat-android", event.getEventSsid());
        assertEquals("fr", event.getEventContext().getApplicationLangMarket());
        // fr_FR combines a language and a country taken from the builder's arguments.
        assertEquals("fr_FR", event.getEventContext().getAppLocale());
        assertEquals("42", event.getEventUser().getUserId());
        assertEquals("rcu-7", event.getEventUser().getRcuId());
        assertEquals(SebAnaPrefHelper.getInstance().getAnonymousId(), event.getEventUser().getAnonymousId());
        assertTrue(event.getEventFlags().isFlagAudience());
        // Below the batch threshold nothing leaves: SebAnalytics is its only sender, not done yet.
        assertEquals(1, event.getEventSender().size());
        assertFalse(event.getEventSender().get(0).isFlagOn());
    }

    @Test
    public void batchOfTenReachesSebAnalyticsAndLeavesTheStore() throws Exception {
        DataTrackingApi api = init(true, false);
        acceptFlags(api, true);

        // Nine events stay stored and none are sent. The tenth reaches the batch size of ten,
        // after which the whole store is sent and cleared.
        addShares(api, 9);
        ShadowLooper.idleMainLooper();
        assertEquals(9, stored().size());
        assertEquals(0, received(SEBANA).size());

        addShares(api, 1);
        await(() -> stored().isEmpty());
        JsonArray events = received(SEBANA);
        assertEquals(10, events.size());
        JsonObject event = events.get(0).getAsJsonObject();
        assertEquals("SHARE", event.get("type").getAsString());
        assertEquals("cookeat-android", event.get("ssid").getAsString());
        // JsonArray.contains compares with equals, so param builds a name/value object equal to
        // the one sent.
        assertTrue(event.getAsJsonArray("params").contains(param("sharing_method", "email")));
        assertTrue(event.getAsJsonObject("flags").get("flag_custom").getAsBoolean());
        // Debug mode is off here, so nothing should reach the debug path.
        assertEquals(0, received(KIBANA).size());
    }

    @Test
    public void refusedConsentKeepsStoredEventsFromBeingSent() throws Exception {
        DataTrackingApi api = init(true, false);
        acceptFlags(api, true);
        // The check that consent starts reads the (empty) store before the device goes offline.
        ShadowLooper.idleMainLooper();
        // Stored while the device is offline, then refused once it is back online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the device looks offline, so the ten shares are stored but not
        // sent, even though they reach the batch size.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        addShares(api, 10);
        ShadowLooper.idleMainLooper();
        assertEquals(10, stored().size());
        // Consent is refused while the device is still offline, and only then does the network
        // come back.
        acceptFlags(api, false);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        addShares(api, 1);
        api.applicationBecomeBackground();
        ShadowLooper.idleMainLooper();
        // With consent refused, an eleventh share and a move to background change nothing: the
        // count stays at 10, so the new share is not stored either.
        assertEquals(10, stored().size());

        // Turning just one flag back on is enough for the ten held events to be sent and for the
        // store to empty.
        api.userDidAcceptFlagAudience(true);
        await(() -> stored().isEmpty());
        assertEquals(10, received(SEBANA).size());
    }

    @Test
    public void failedSendKeepsEventsForTheNextCheck() throws Exception {
        DataTrackingApi api = init(true, false);
        acceptFlags(api, true);
        // With the server stopped the batch send fails, and the first error's message is expected
        // to begin with SEBANA.
        server.stop();

        addShares(api, 10);
        await(() -> !errors.isEmpty());
        // Lets the main-looper work left after the error finish before the store is counted.
        ShadowLooper.idleMainLooper();
        assertTrue(errors.get(0).getMessage().startsWith("SEBANA"));
        assertEquals(10, stored().size());

        // A new server on the same port, followed by a move to background, is what makes the ten
        // stored events go out again.
        server = StubServer.start(8089);
        api.applicationBecomeBackground();
        await(() -> stored().isEmpty());
        assertEquals(10, received(SEBANA).size());
    }

    @Test
    public void acceptedTrackingPolicySendsWhenFlagsAreOff() throws Exception {
        DataTrackingApi api = init(false, false);
        // With flags disabled, accepting the tracking policy alone allows sending, and the sent
        // events carry no flags object.
        api.userDidAcceptTrackingPolicy(true);

        addShares(api, 10);
        await(() -> stored().isEmpty());
        JsonArray events = received(SEBANA);
        assertEquals(10, events.size());
        assertFalse(events.get(0).getAsJsonObject().has("flags"));
    }

    @Test
    public void debugModeSendsEachEventToKibanaToo() throws Exception {
        DataTrackingApi api = init(true, false);
        // Debug mode is turned on before consent is given. A single event, far below the batch
        // size of ten, is then sent to both paths and leaves the store.
        api.setDebugModeEnable(true);
        acceptFlags(api, true);

        addShares(api, 1);
        await(() -> stored().isEmpty());
        assertEquals(1, received(SEBANA).size());
        assertEquals(1, received(KIBANA).size());
    }

    @Test
    public void pageLoadBecomesAGoogleAnalyticsScreenView() throws Exception {
        DataTrackingApi api = init(true, true);
        api.setDebugModeEnable(true);
        acceptFlags(api, true);

        EventMobilePageLoad pageLoad = new EventMobilePageLoad("HOME", "Home");
        pageLoad.setParamElementLabel("Inspiration");
        // The assertion reads Robolectric's captured debug logs under the GoogleAnalytics tag,
        // expecting a screen name that joins the language with the page fields:
        // fr/HOME/Home/Inspiration.
        api.addEvent(pageLoad);
        await(() -> stored().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream()
                .anyMatch(log -> log.type == Log.DEBUG && log.msg.contains("&cd=fr/HOME/Home/Inspiration")));
    }

    private static JsonObject param(String name, String value) {
        JsonObject param = new JsonObject();
        param.addProperty("name", name);
        param.addProperty("value", value);
        return param;
    }

    private static List<EventRealm> stored() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<EventRealm> events = realm.where(EventRealm.class).findAll();
        // copyFromRealm detaches the results so they stay readable after the instance is closed;
        // closing it pairs with getDefaultInstance.
        List<EventRealm> copies = realm.copyFromRealm(events);
        realm.close();
        return copies;
    }

    /** What the stand-in server holds for that path. */
    private static JsonArray received(String path) throws Exception {
        // A plain GET on that path; the answer is expected to be an object holding an events
        // array.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8089" + path).openConnection();
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonElement answer = new JsonParser().parse(reader);
            return answer.getAsJsonObject().getAsJsonArray("events");
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the main Looper, where Realm and Retrofit deliver, until done or 5 s have passed. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked after each idle, so one that is already true returns after a
        // single pass. The 20 ms sleep between passes lets work on other threads move forward.
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
    }
}
