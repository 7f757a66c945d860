/*
 * Runs a recipe's step by step through AppRun, starts the timer of the second step and checks the
 * alarm it schedules. The test then moves the clock past the end and reads the finished button and
 * the posted notification. Sending that notification's intent must bring the recipe back at the
 * same step.
 */
package com.zensavo.cookeat.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Button;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The step by step of a recipe on an appliance the app doesn't connect: a step's timer counts down,
 * and its notification opens the recipe at that step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class StepByStepTimerTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // Alarms go off as the clock passes them, as on a device.
        ShadowAlarmManager.setAutoSchedule(true);
    }

    @After
    public void tearDown() {
        // Each test builds its own AppRun and closes it here.
        run.close();
    }

    /**
     * Reads the timer button label of the step at that index.
     */
    private String timerButton(int step) {
        return ((Button) run.step(step).findViewById(R.id.btn_sbs_timer)).getText().toString();
    }

    @Test
    public void aStepTimerCountsDownAndItsNotificationOpensTheRecipeAtThatStep() throws Exception {
        // Step indexes count from 0: step 0 is preparation, and step 1 is the one titled "Step 2"
        // in the notification.
        run.firstLaunch("Multicooker CE704");
        run.openRecipe("Tomato and carrot soup");
        run.tapStep(0, R.id.bt_sbs_next);
        // The preparation step has no duration, so no timer.
        assertFalse(run.step(0).findViewById(R.id.btn_sbs_timer).isShown());
        run.tapStep(0, R.id.bt_sbs_next);

        run.tapStep(1, R.id.btn_sbs_timer);
        assertEquals("Stop the timer", timerButton(1));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Auto scheduling is on, so the next alarm is the timer's end.
        ShadowAlarmManager.ScheduledAlarm end = shadowOf(alarms).peekNextScheduledAlarm();
        // Time left to that alarm, rounded to whole seconds: 1020 s, that is 17 minutes.
        assertEquals(1020, Math.round((end.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 1000.0));

        // Idling the main looper 1020 seconds moves the clock over the alarm, which then fires.
        ShadowLooper.idleMainLooper(1020, TimeUnit.SECONDS);
        assertEquals("Timer finished", timerButton(1));
        NotificationManager notifications =
                (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals("Step 2 is over", shadowOf(posted.get(0)).getContentTitle().toString());

        // Sending the content intent starts the recipe screen that run.next() returns.
        posted.get(0).contentIntent.send();
        run.next();
        // The next button reads "Finish the recipe", so the reopened screen shows index 1, the
        // last step.
        assertEquals("Finish the recipe", ((Button) run.step(1).findViewById(R.id.bt_sbs_next)).getText().toString());
        assertEquals("Timer finished", timerButton(1));
    }
}
