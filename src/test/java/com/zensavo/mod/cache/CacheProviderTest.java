/*
 * Checks CacheProvider's decisions with in-memory collaborators, all of which answer synchronously
 * so each test can assert right after provider.get returns. The persistor reads and writes the
 * store map, records trims, and can be made to fail a clear. The fetcher records each query and
 * answers an entry valued "<query>:fresh", or fails with fetchError. The caller callback collects
 * answers and errors. Stored entries are back-dated relative to the one registered policy: half an
 * hour old is served, five hours is served and then refreshed, and 25 hours waits for fresh data.
 */
package com.zensavo.mod.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.CacheProviderCallback;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Fetcher;
import com.zensavo.mod.cache.contract.Persistor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheProviderTest {

    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * Going by the tests, the third and fourth arguments act as the refresh age and the expiry
     * age, and a second argument of -1 means no size limit.
     */
    private static final CachePolicy POLICY = new CachePolicy("POLICY", 2, HOUR, 24 * HOUR);

    /** Stored entries by query, like NotebookLocalDataSource keyed by its appliance groups. */
    private final Map<String, Entry> store = new HashMap<>();
    /**
     * Queries passed to the fetcher, in order; staying empty shows the answer came from the store
     * alone.
     */
    private final List<String> fetched = new ArrayList<>();
    /**
     * Policies passed to trimCache, to show that saving a fetched entry triggers a trim.
     */
    private final List<CachePolicy> trimmed = new ArrayList<>();
    /**
     * When non-null, the fetcher fails with this message instead of answering.
     */
    private String fetchError;
    /**
     * When true, clearCache reports "locked" and leaves the store untouched.
     */
    private boolean clearFails;

    private final List<CacheObject> answers = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private CacheProvider<String, String> provider;

    /**
     * Minimal CacheObject: a value plus the policy identifier and cache date that the provider
     * reads and stamps.
     */
    static class Entry implements CacheObject {
        final String value;
        private String policy;
        private Date date;

        /**
         * Has no policy and no date, as the fetcher returns it; the tests expect the provider to
         * set both before saving.
         */
        Entry(String value) {
            this.value = value;
        }

        Entry(String value, String policy, long ageMs) {
            this(value);
            this.policy = policy;
            // Back-dates the cache date by ageMs, e.g. 5 * HOUR makes an entry five hours old when
            // created.
            this.date = new Date(System.currentTimeMillis() - ageMs);
        }

        @Override public String getCachePolicyIdentifier() { return policy; }
        @Override public void setCachePolicyIdentifier(String identifier) { policy = identifier; }
        @Override public Date getCacheDate() { return date; }
        @Override public void setCacheDate(Date cacheDate) { date = cacheDate; }
    }

    private final Persistor<String, String> persistor = new Persistor<String, String>() {
        @Override
        public void get(String query, DataProviderCallback<String> callback) {
            // Returns null for an unknown query, which the provider must treat as not cached.
            callback.onSuccess(store.get(query));
        }

        @Override
        public void save(CacheObject data, DataProviderCallback<String> callback) {
            Entry entry = (Entry) data;
            // Keys by the text before the first colon, so a fetched "fr:fresh" replaces the entry
            // stored under "fr".
            store.put(entry.value.split(":")[0], entry);
            // Saves may come without a callback, so it is only answered when present.
            if (callback != null) {
                callback.onSuccess(entry);
            }
        }

        @Override
        public void trimCache(CachePolicy cachePolicy) {
            trimmed.add(cachePolicy);
        }

        @Override
        public void clearCache(CachePolicy cachePolicy, CacheProviderCallback<String> callback) {
            if (clearFails) {
                callback.onFail("locked");
            } else {
                store.clear();
                callback.onSuccess();
            }
        }
    };

    private final Fetcher<String, String> fetcher = (query, callback) -> {
        fetched.add(query);
        if (fetchError != null) {
            callback.onFail(fetchError);
        } else {
            callback.onSuccess(new Entry(query + ":fresh"));
        }
    };

    private final DataProviderCallback<String> caller = new DataProviderCallback<String>() {
        @Override
        public void onSuccess(CacheObject result) {
            answers.add(result);
        }

        @Override
        public void onFail(String error) {
            errors.add(error);
        }
    };

    @Before
    public void setUp() {
        provider = new CacheProvider<>(persistor, fetcher);
        provider.addCachePolicy(POLICY);
    }

    /**
     * Exactly one answer is required, so a provider that answered with both the stored and the
     * fresh entry would fail here.
     */
    private String answered() {
        assertEquals(1, answers.size());
        return ((Entry) answers.get(0)).value;
    }

    @Test
    public void validEntryIsServedWithoutFetching() {
        store.put("fr", new Entry("fr:stored", "POLICY", HOUR / 2));

        provider.get("POLICY", "fr", caller);

        assertEquals("fr:stored", answered());
        assertTrue(fetched.isEmpty());
    }

    @Test
    public void entryNeedingRefreshIsServedThenReplacedInTheBackground() {
        Entry stored = new Entry("fr:stored", "POLICY", 5 * HOUR);
        store.put("fr", stored);

        provider.get("POLICY", "fr", caller);

        // The same stored object is answered; the fresh entry is only saved, so there is still
        // just one answer.
        assertSame(stored, answers.get(0));
        assertEquals(1, answers.size());
        assertEquals("fr:fresh", store.get("fr").value);
        assertEquals("POLICY", store.get("fr").getCachePolicyIdentifier());
    }

    @Test
    public void expiredEntryWaitsForFreshDataOrTheFetchError() {
        store.put("fr", new Entry("fr:stored", "POLICY", 25 * HOUR));
        provider.get("POLICY", "fr", caller);
        assertEquals("fr:fresh", answered());
        // The saved entry's date is re-stamped to now, so it is under an hour old.
        assertTrue(System.currentTimeMillis() - store.get("fr").getCacheDate().getTime() < HOUR);

        answers.clear();
        // Stored again because the first half replaced it with the fresh entry.
        store.put("fr", new Entry("fr:stored", "POLICY", 25 * HOUR));
        fetchError = "offline";
        provider.get("POLICY", "fr", caller);
        // With an expired entry and a failing fetch, the stale entry is not handed back; only the
        // error arrives.
        assertTrue(answers.isEmpty());
        assertEquals("offline", errors.get(0));
    }

    @Test
    public void missingEntryIsFetchedStampedSavedAndTrimmed() {
        provider.get("POLICY", "fr", caller);

        assertEquals("fr:fresh", answered());
        Entry saved = store.get("fr");
        assertEquals("POLICY", saved.getCachePolicyIdentifier());
        assertTrue(System.currentTimeMillis() - saved.getCacheDate().getTime() < HOUR);
        assertEquals(POLICY, trimmed.get(0));
    }

    @Test
    public void entryUnderAnUnknownPolicyCountsAsNotCachedAndTakesTheCallersPolicy() {
        store.put("fr", new Entry("fr:stored", "REMOVED", 0));
        // The stored entry's policy, REMOVED, is not registered, so it is treated as absent and
        // refetched, and the result is saved under the caller's policy.
        CachePolicy unlimited = new CachePolicy("UNLIMITED", -1, HOUR, 24 * HOUR);
        provider.addCachePolicy(unlimited);

        provider.get("UNLIMITED", "fr", caller);

        assertEquals("fr:fresh", answered());
        assertEquals("UNLIMITED", store.get("fr").getCachePolicyIdentifier());
        // -1 means unlimited: nothing to trim.
        assertTrue(trimmed.isEmpty());
    }

    @Test
    public void removedPolicyLeavesOnlyOnceItsDataIsCleared() {
        store.put("fr", new Entry("fr:stored", "POLICY", 0));

        clearFails = true;
        // While clearCache fails, the policy stays registered and the same instance is still
        // returned; the second call, with clearing allowed, removes it.
        provider.removeCachePolicy("POLICY");
        assertSame(POLICY, provider.getCachePolicyByIdentifier("POLICY"));

        clearFails = false;
        provider.removeCachePolicy("POLICY");
        assertNull(provider.getCachePolicyByIdentifier("POLICY"));
        assertTrue(store.isEmpty());
    }
}
