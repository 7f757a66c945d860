/*
 * Checks GSTimerEngine against Robolectric's main looper, which only runs posted work when the
 * test idles it. Each test builds an anonymous engine from 1000 and a type; its callbacks record
 * every tick value and count finishes. The test then moves looper time with ShadowLooper and
 * asserts on those records and the engine state. The tick counts in the tests match one tick per
 * 1000 ms.
 */
package com.zensavo.modtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GSTimerEngineTest {

    /**
     * Tick values in the order they arrive. JUnit builds a new test instance per test, so this
     * list and the finish count start empty each time.
     */
    private final List<Long> ticks = new ArrayList<>();
    private int finished;

    private GSTimerEngine engine(GSTimerEngine.TYPE type) {
        return new GSTimerEngine(1000, type) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished++;
            }
        };
    }

    @Test
    public void countdownTicksDownOnTheMainLooperThenFinishes() {
        engine(GSTimerEngine.TYPE.COUNTDOWNTIMER).start(3000);
        ShadowLooper.idleMainLooper();
        // Idling first lets any tick that start() posted run before the first value is read.
        assertEquals(Long.valueOf(3000), ticks.get(0));

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(1, finished);
        assertEquals(Long.valueOf(0), ticks.get(ticks.size() - 1));
        // Worked case for 3000 ms: ticks at 3000, 2000, 1000 and 0 give four entries, with a
        // single finish at 0.
        assertEquals(4, ticks.size());
    }

    @Test
    public void pausedCountdownStopsTicking() {
        GSTimerEngine timer = engine(GSTimerEngine.TYPE.COUNTDOWNTIMER).start(5000);
        ShadowLooper.idleMainLooper();
        timer.pause();
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        // Only the tick delivered before pause() is recorded: 10000 ms of looper time bring
        // neither another tick nor a finish.
        assertEquals(1, ticks.size());
        assertEquals(0, finished);
        assertEquals(GSTimerEngine.STATE.PAUSE, timer.getState());
    }

    @Test
    public void chronometerCountsUpFromItsStartValue() {
        GSTimerEngine timer = engine(GSTimerEngine.TYPE.CHRONOMETER).start(30000);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // A chronometer counts up from its start value, so 30000 plus 2000 ms gives 32000, after
        // at least 30000 and 31000.
        assertEquals(Long.valueOf(32000), ticks.get(ticks.size() - 1));
        assertTrue(ticks.size() >= 3);
        // Setting the chronometer's duration to 0 leads to onFinish, as the next assertion checks.
        timer.updateDuration(0);
        assertEquals(1, finished);
    }

    @Test
    public void emptyCountdownFinishesAtOnceWithoutTicking() {
        // With nothing to count down, start(0) finishes before any looper idling: there is no tick
        // and the state is already STOP.
        GSTimerEngine timer = engine(GSTimerEngine.TYPE.COUNTDOWNTIMER).start(0);
        assertEquals(1, finished);
        assertTrue(ticks.isEmpty());
        assertEquals(GSTimerEngine.STATE.STOP, timer.getState());
    }
}
