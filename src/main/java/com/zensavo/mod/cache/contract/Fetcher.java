package com.zensavo.mod.cache.contract;

/**
 * Produces fresh data for a query, usually from the network.
 *
 * @param <Q> the query type
 * @param <E> the error type
 */
public interface Fetcher<Q, E> {

    void get(Q query, DataProviderCallback<E> dataProviderCallback);
}
