package com.zensavo.mod.content.data.exceptions;

/**
 * The local store holds no content under the requested id.
 */
public class UnknownNullContentException extends Exception {

    public UnknownNullContentException(String message) {
        super(message);
    }
}
