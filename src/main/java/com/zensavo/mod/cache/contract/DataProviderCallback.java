package com.zensavo.mod.cache.contract;

/**
 * Answer of a persistor, a fetcher or the cache provider: the object found or an error.
 *
 * @param <E> the error type
 */
public interface DataProviderCallback<E> {

    void onSuccess(CacheObject result);

    void onFail(E error);
}
