package com.zensavo.modcore;

/**
 * Error handed to a {@link com.zensavo.modcore.component.ComponentCallback} when a module
 * operation fails.
 */
public class ModError {

    private final String mMessage;

    public ModError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
