package com.zensavo.mod.cache.contract;

import com.zensavo.mod.cache.CachePolicy;

/**
 * Stores the cached objects.
 *
 * @param <Q> the query type
 * @param <E> the error type
 */
public interface Persistor<Q, E> {

    /**
     * Answers the stored object for this query, or null when none is stored.
     */
    void get(Q query, DataProviderCallback<E> dataProviderCallback);

    void save(CacheObject data, DataProviderCallback<E> dataProviderCallback);

    /**
     * Removes the oldest objects beyond the policy's maximum number of elements.
     */
    void trimCache(CachePolicy cachePolicy);

    void clearCache(CachePolicy cachePolicy, CacheProviderCallback<E> cacheProviderCallback);
}
