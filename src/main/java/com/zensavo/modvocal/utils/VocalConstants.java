package com.zensavo.modvocal.utils;

/**
 * The commands the vocal module listens for.
 */
public final class VocalConstants {

    public enum RECOGNIZED_WORD {
        START, PREVIOUS, NEXT, STOP, READ, DISABLE
    }

    private VocalConstants() {
        // No instance
    }
}
