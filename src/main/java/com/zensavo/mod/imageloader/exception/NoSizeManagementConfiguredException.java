package com.zensavo.mod.imageloader.exception;

/**
 * A call that needs the size management, made while none is configured.
 */
public class NoSizeManagementConfiguredException extends RuntimeException {

    public NoSizeManagementConfiguredException(String message) {
        super(message);
    }
}
