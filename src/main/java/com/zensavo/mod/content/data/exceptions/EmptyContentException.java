package com.zensavo.mod.content.data.exceptions;

/**
 * The content has no son contents.
 */
public class EmptyContentException extends Exception {

    public EmptyContentException() {
        super("The content has no son contents");
    }
}
