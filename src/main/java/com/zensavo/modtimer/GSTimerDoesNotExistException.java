package com.zensavo.modtimer;

import java.util.UUID;

/**
 * Thrown when a timer id is known to neither the foreground nor the background timers.
 */
public class GSTimerDoesNotExistException extends Exception {

    public GSTimerDoesNotExistException(UUID timerId) {
        super("The timer " + timerId + " does not exist");
    }
}
