/*
 * Generic read-through cache that puts a local Persistor in front of a remote Fetcher and judges
 * age with named CachePolicy entries. get reads from the persistor and classifies the entry by
 * age. A fresh entry is returned as it is, a stale one is returned while a background fetch
 * replaces it, and an expired one is returned only after a fresh fetch. A missing entry is fetched
 * under the caller's policy and the store is then trimmed. refreshCache stamps each fetched object
 * with its policy identifier and the current date before the persistor saves it and reports to the
 * callback. Policies must be registered through addCachePolicy or the constructor map before
 * entries can be judged by them.
 */
package com.zensavo.mod.cache;

import android.support.annotation.NonNull;

import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.CacheProviderCallback;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Fetcher;
import com.zensavo.mod.cache.contract.Persistor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CacheProvider<Q, E> {
    public static final String TAG = "CacheProvider";

    /**
     * Keyed by policy identifier; the map passed to the constructor is stored as it is, not
     * copied, so the caller shares it.
     */
    private Map<String, CachePolicy> mCachePolicies;
    private Persistor<Q, E> mPersistor;
    private Fetcher<Q, E> mFetcher;

    public CacheProvider(@NonNull Persistor<Q, E> persistor, @NonNull Fetcher<Q, E> fetcher) {
        this(persistor, fetcher, new HashMap<>());
    }

    public CacheProvider(@NonNull Persistor<Q, E> persistor,
                         @NonNull Fetcher<Q, E> fetcher,
                         @NonNull Map<String, CachePolicy> cachePolicies) {
        mCachePolicies = cachePolicies;
        mPersistor = persistor;
        mFetcher = fetcher;
    }

    /**
     * Retrieve the data for this query and fetch it if necessary.
     *
     * @param cachePolicyIdentifier The policy ID associated to query.
     * @param query                 The query to launch.
     * @param dataProviderCallback  The callback used to detect failure or success.
     */
    public void get(final String cachePolicyIdentifier, final Q query, final DataProviderCallback<E> dataProviderCallback) {

        mPersistor.get(query, new DataProviderCallback<E>() {
            @Override
            public void onSuccess(final CacheObject result) {
                // The freshness cases look up the policy stored on the cached object, while the
                // not-cached case uses the caller's cachePolicyIdentifier.
                switch (getObjectCacheState(result)) {
                    case VALID:
                        break;
                    case NEED_REFRESH:
                        // Non-blocking refresh.
                        refreshCache(getCachePolicyByIdentifier(result.getCachePolicyIdentifier()), query, null);
                        break;
                    case EXPIRED: // We wait until the refresh is done to continue.
                        refreshCache(getCachePolicyByIdentifier(result.getCachePolicyIdentifier()), query, dataProviderCallback);
                        return;
                    default:
                        final CachePolicy cachePolicy = getCachePolicyByIdentifier(cachePolicyIdentifier);
                        refreshCache(cachePolicy, query, new DataProviderCallback<E>() {
                            @Override
                            public void onSuccess(CacheObject result) {
                                if (dataProviderCallback != null) {
                                    dataProviderCallback.onSuccess(result);
                                    // Trimming runs only after a successful first fetch, and only
                                    // when the caller gave a callback.
                                    trimCache(cachePolicy);
                                }
                            }

                            @Override
                            public void onFail(E error) {
                                if (dataProviderCallback != null) {
                                    dataProviderCallback.onFail(error);
                                }
                            }
                        });
                        return;
                }
                if (dataProviderCallback != null) {
                    dataProviderCallback.onSuccess(result);
                }
            }

            @Override
            public void onFail(E error) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onFail(error);
                }
            }
        });
    }

    private void trimCache(CachePolicy cachePolicy) {
        // A max element count of -1 means no limit, so the persistor is not asked to trim.
        if (cachePolicy.getMaxElement() != -1) {
            mPersistor.trimCache(cachePolicy);
        }
    }

    private void refreshCache(final CachePolicy cachePolicy, Q query, final DataProviderCallback<E> dataProviderCallback) {
        mFetcher.get(query, new DataProviderCallback<E>() {
            @Override
            public void onSuccess(CacheObject result) {
                // A null fetch result is reported as a success with null, and nothing is saved.
                if (result != null) {
                    result.setCachePolicyIdentifier(cachePolicy.getIdentifier());
                    result.setCacheDate(new Date());
                    // The persistor's save reports the outcome, so the caller hears back only
                    // after the write.
                    mPersistor.save(result, dataProviderCallback);
                } else {
                    if (dataProviderCallback != null) {
                        dataProviderCallback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(E error) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onFail(error);
                }
            }
        });
    }

    private CACHE_STATE getObjectCacheState(CacheObject result) {

        // Objects with no known policy or no cache date are also treated as not cached, so they
        // are fetched again under the caller's policy.
        if (result == null) {
            return CACHE_STATE.NOT_CACHED;
        }

        CachePolicy policy = getCachePolicyByIdentifier(result.getCachePolicyIdentifier());

        if (policy != null && result.getCacheDate() != null) {
            long cacheTime = result.getCacheDate().getTime();
            long offset = System.currentTimeMillis() - cacheTime;
            // Example with refresh 60000 ms and expiration 300000 ms: an object cached 90000 ms
            // ago is past refresh but within expiration, so NEED_REFRESH; one cached 600000 ms ago
            // is EXPIRED.
            if (offset <= policy.getRefreshDurationInMs()) {
                return CACHE_STATE.VALID;
            } else if (offset <= policy.getExpirationDurationInMs()) {
                return CACHE_STATE.NEED_REFRESH;
            } else {
                return CACHE_STATE.EXPIRED;
            }
        }
        return CACHE_STATE.NOT_CACHED;
    }

    /**
     * Adds a new policy for this CacheProvider.
     *
     * @param cachePolicy The policy
     */
    public void addCachePolicy(CachePolicy cachePolicy) {
        mCachePolicies.put(cachePolicy.getIdentifier(), cachePolicy);
    }

    /**
     * Removes a policy, the associated stored data and the reference of this policy in the provider's policy map.
     *
     * @param policyName The name of the policy
     */
    public void removeCachePolicy(final String policyName) {
        // The map entry is removed only after the persistor confirms the clear; on failure the
        // policy stays registered.
        mPersistor.clearCache(getCachePolicyByIdentifier(policyName), new CacheProviderCallback<E>() {
            @Override
            public void onSuccess() {
                mCachePolicies.remove(policyName);
            }

            @Override
            public void onFail(E error) {
            }
        });
    }

    public CachePolicy getCachePolicyByIdentifier(String cachePolicyIdentifier) {
        return mCachePolicies.get(cachePolicyIdentifier);
    }

    /**
     * Links a cacheObject to a CachePolicy and saves it.
     *
     * @param cacheObject The cacheObject.
     * @param cachePolicy The policy
     */
    public void setCachePolicyForObject(CacheObject cacheObject, CachePolicy cachePolicy) {
        if (cacheObject != null && cachePolicy != null) {
            // Only the identifier changes; the existing cache date is kept, so age is still
            // measured from it, and an object with no date counts as not cached.
            cacheObject.setCachePolicyIdentifier(cachePolicy.getIdentifier());
            mPersistor.save(cacheObject, null);
        }
    }

    /**
     * Freshness classes returned by getObjectCacheState, which decide whether get returns the
     * cached object, refreshes it in the background or waits for a fetch.
     */
    enum CACHE_STATE {
        NEED_REFRESH, EXPIRED, NOT_CACHED, VALID
    }
}
