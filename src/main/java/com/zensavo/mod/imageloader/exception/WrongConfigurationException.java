package com.zensavo.mod.imageloader.exception;

/**
 * A call that the image loader's configuration does not allow.
 */
public class WrongConfigurationException extends RuntimeException {

    public WrongConfigurationException(String message) {
        super(message);
    }
}
