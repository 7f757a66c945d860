package com.zensavo.modcore;

/**
 * Raised when a module query cannot be built or run.
 */
public class GSQueryException extends RuntimeException {

    public GSQueryException(String message) {
        super(message);
    }
}
