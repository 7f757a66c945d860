package com.zensavo.modrecipes.notebook.data.repository;

/**
 * Error of the notebook cache (persistor, fetcher or provider): a message only.
 */
public class NotebookCacheError {

    private final String mMessage;

    public NotebookCacheError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
