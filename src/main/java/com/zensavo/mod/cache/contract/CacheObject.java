package com.zensavo.mod.cache.contract;

import java.util.Date;

/**
 * An object the cache can store: it carries the policy it was saved under and the date it was
 * saved.
 */
public interface CacheObject {

    String getCachePolicyIdentifier();

    void setCachePolicyIdentifier(String cachePolicyIdentifier);

    Date getCacheDate();

    void setCacheDate(Date cacheDate);
}
