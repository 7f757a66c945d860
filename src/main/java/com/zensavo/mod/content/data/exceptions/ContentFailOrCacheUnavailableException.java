package com.zensavo.mod.content.data.exceptions;

/**
 * The remote sync failed and the cached content has expired.
 */
public class ContentFailOrCacheUnavailableException extends Exception {

    public ContentFailOrCacheUnavailableException() {
        super("The remote sync failed and the cached content has expired");
    }
}
