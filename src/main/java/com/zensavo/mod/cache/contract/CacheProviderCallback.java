package com.zensavo.mod.cache.contract;

/**
 * Answer of a cache operation that returns no data.
 *
 * @param <E> the error type
 */
public interface CacheProviderCallback<E> {

    void onSuccess();

    void onFail(E error);
}
