package com.zensavo.modcore.component;

import com.zensavo.modcore.ModError;

/**
 * Answer of a module component operation.
 *
 * @param <T> the result type
 */
public interface ComponentCallback<T> {

    void onSuccess(T result);

    /**
     * @return true when the error was handled by the caller
     */
    boolean onError(ModError error);
}
