package com.zensavo.mod.cache;

/**
 * A named caching rule: how many entries may be kept, after how long an entry should be
 * refreshed in the background and after how long it must not be served any more.
 */
public class CachePolicy {

    private String mIdentifier;
    /**
     * -1 means unlimited.
     */
    private int mMaxElement;
    private long mRefreshDurationInMs;
    private long mExpirationDurationInMs;

    public CachePolicy(String identifier, int maxElement, long refreshDurationInMs, long expirationDurationInMs) {
        mIdentifier = identifier;
        mMaxElement = maxElement;
        mRefreshDurationInMs = refreshDurationInMs;
        mExpirationDurationInMs = expirationDurationInMs;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public int getMaxElement() {
        return mMaxElement;
    }

    public long getRefreshDurationInMs() {
        return mRefreshDurationInMs;
    }

    public long getExpirationDurationInMs() {
        return mExpirationDurationInMs;
    }
}
