// Stand-in for the gsbleframework MalformedBleRequestException (outside BLE library): a request frame that
// cannot be built.
package com.zensavo.gsbleframework.components;

public class MalformedBleRequestException extends Exception {

    public MalformedBleRequestException(String message) {
        super(message);
    }
}
