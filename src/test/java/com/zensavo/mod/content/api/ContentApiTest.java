/*
 * Checks the content repository against a local StubServer on port 8089 while Joda's clock is
 * frozen, so cache freshness and expiry are tested by moving the fixed time instead of waiting.
 * Each load passes a LoadContentsCallback that appends either the content list or the error to a
 * shared outcome list, then polls the main looper until something arrives. setUp starts the server
 * and fixes the clock before ContentApi is initialised. tearDown stops the server, deletes stored
 * data and restores the system clock, so one test's cache never answers another's loads.
 */
package com.zensavo.mod.content.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.exceptions.ContentFailOrCacheUnavailableException;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * ContentApi set up as InitHelper.initModContent does it (GSModulesHelper.getContentApiConfig),
 * its repository loading contents from the stand-in server the way the appliance manual router
 * and the recipe content router ask for them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentApiTest {

    /**
     * Fixed epoch milliseconds each test starts from; the tests add hours or days to it to age the
     * cache.
     */
    private static final long T0 = 1_700_000_000_000L;

    private StubServer server;
    private ContentApi api;

    @Before
    public void setUp() throws Exception {
        // The port must match the base URL given to the module config below.
        server = StubServer.start(8089);
        // Frozen before initialisation, so any time read through Joda's DateTimeUtils during the
        // first load is exactly T0.
        DateTimeUtils.setCurrentMillisFixed(T0);
        NavigationManager.init("cookeat", "app");
        ContentApi.initialize(RuntimeEnvironment.getApplication(),
                new GSModuleConfig.Builder("http://localhost:8089/", "PRO", "GS_GB", "en", "cookeat-prod-key")
                        .setAPIVersion("v2")
                        .build());
        api = ContentApi.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
        // Deleting the data after each test keeps a cache filled here from answering loads in the
        // next test.
        api.deleteData();
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Passes null as the second argument and blocks until the callback fires. Element 0 of the
     * returned list is either a List of ContentObject or a Throwable.
     */
    private List<Object> load(ContentType type, List<String> relatedProducts) throws InterruptedException {
        List<Object> outcome = new ArrayList<>();
        api.getContentsRepository().getContentsByType(type, null, relatedProducts, callback(outcome));
        return await(outcome);
    }

    /**
     * Both outcomes go into the same list so await stops on either one; a test tells them apart by
     * the type of element 0.
     */
    private static ContentDataSource.LoadContentsCallback callback(List<Object> outcome) {
        return new ContentDataSource.LoadContentsCallback() {
            @Override
            public void onContentsLoaded(List<ContentObject> contents) {
                outcome.add(contents);
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                outcome.add(error);
            }
        };
    }

    /**
     * Idles the Robolectric main looper every 20 ms so callbacks posted to it can run. The 5
     * second limit uses System.currentTimeMillis, which the frozen Joda clock does not affect.
     */
    private static List<Object> await(List<Object> outcome) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (outcome.isEmpty()) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
        return outcome;
    }

    /**
     * Assumes element 0 is a content list; if a Throwable is there instead, the cast throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static List<String> ids(List<Object> outcome) {
        List<String> ids = new ArrayList<>();
        for (ContentObject content : (List<ContentObject>) outcome.get(0)) {
            ids.add(content.getId());
        }
        return ids;
    }

    @Test
    public void theManualOfAnApplianceIsFetchedThenServedFromTheCache() throws Exception {
        assertEquals("[man-coo-1]", ids(load(ContentType.MANUAL, Collections.singletonList("CE851A"))).toString());

        // Fresh for a day: the server is not asked again.
        server.stop();
        // 23 hours is still inside the day of freshness, so the load must be answered without the
        // server. The cache was filled by a load for CE851A, and this request is for FZ7228, so
        // the test expects the cached set to hold manuals beyond the one first returned.
        DateTimeUtils.setCurrentMillisFixed(T0 + TimeUnit.HOURS.toMillis(23));
        assertEquals("[man-act-1]", ids(load(ContentType.MANUAL, Collections.singletonList("FZ7228"))).toString());
        // Restarted so tearDown has a running server to stop.
        server = StubServer.start(8089);
    }

    @Test
    public void aStaleCacheIsShownWhenTheServerFailsUntilItExpires() throws Exception {
        // Primes the shop cache at T0 with no product filter.
        load(ContentType.APPLIANCESHOP, null);
        server.stop();

        // At two days old the cache is stale and the server is down, so the test expects stale
        // shop content rather than an error.
        DateTimeUtils.setCurrentMillisFixed(T0 + TimeUnit.DAYS.toMillis(2));
        assertEquals("[shop-coo-1]", ids(load(ContentType.APPLIANCESHOP, Collections.singletonList("CE851A"))).toString());

        // At 31 days old the test expects the cache to count as expired, so with no server the
        // callback receives ContentFailOrCacheUnavailableException.
        DateTimeUtils.setCurrentMillisFixed(T0 + TimeUnit.DAYS.toMillis(31));
        assertTrue(load(ContentType.APPLIANCESHOP, null).get(0) instanceof ContentFailOrCacheUnavailableException);
        server = StubServer.start(8089);
    }

    @Test
    public void nutritionDetailsAreThoseOfTheGroupWithTheExplanation() throws Exception {
        List<Object> outcome = new ArrayList<>();
        // Both types are requested in one call for group G2. The ids are sorted so the check does
        // not depend on the order of the results.
        api.getContentsRepository().getContentsByTypes(Arrays.asList(ContentType.PNNS_DETAILS, ContentType.EXPLANATION),
                "G2", callback(outcome));
        List<String> ids = ids(await(outcome));
        Collections.sort(ids);
        assertEquals("[expl-1, pnns-b]", ids.toString());

        // Another group's details are fetched apart and do not replace the first group's.
        outcome.clear();
        api.getContentsRepository().getContentsByTypes(Arrays.asList(ContentType.PNNS_DETAILS, ContentType.EXPLANATION),
                "G1", callback(outcome));
        ids = ids(await(outcome));
        Collections.sort(ids);
        assertEquals("[expl-1, pnns-a]", ids.toString());
    }
}
