/*
 * Exercises the GSTimerManager singleton against Robolectric's AlarmManager, NotificationManager
 * and paused main looper. Each test gets a new manager set up as the app does. Tests create
 * timers, move time with advance(), and check remaining time, the next scheduled alarm's trigger
 * time and the finishes that a recording Client hears. Several tests unregister the client so the
 * manager stores its timers. They register again later to check that a timer comes back with the
 * time spent stored counted, or does not come back at all.
 */
package com.zensavo.modtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.NotificationChannelsUtils;
import com.zensavo.modtimer.interfaces.GSTimerInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stored timers are restored from wall-clock times, so the timer classes are instrumented to read
 * System.currentTimeMillis() from the Robolectric clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zensavo.modtimer")
public class GSTimerManagerTest {

    private Application app;
    private GSTimerManager manager;
    private ShadowAlarmManager alarms;
    private final Client client = new Client();

    @Before
    public void setUp() throws Exception {
        // A new manager for each test's application.
        Field instance = GSTimerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Channels are created before the manager, because the notification built in the tests
        // names the cooking channel.
        NotificationChannelsUtils.createNotificationChannels(app);
        // As InitHelper.initModTimer does it.
        GSTimerManager.initialize(app);
        manager = GSTimerManager.getInstance();
        // The shadow exposes the alarms the manager scheduled, so their trigger times can be
        // compared with SystemClock.elapsedRealtime().
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void countdownEndsWithItsNotificationPostedByTheReceiver() {
        UUID id = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 60000, notification());
        // The end time is taken before the clock moves; the alarm must be set for start time plus
        // the full 60000.
        long end = SystemClock.elapsedRealtime() + 60000;
        manager.restart(id);

        advance(60000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(end, alarm.triggerAtTime);
        // Firing the alarm delivers its broadcast, and idling lets the receiver run and post the
        // notification.
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();

        // The notification is posted under the timer UUID's hashCode.
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id.hashCode());
        assertEquals("Step 2", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationChannelsUtils.getCookingChannelId(app), posted.getChannelId());
    }

    @Test
    public void pausedCountdownResumesWithTheTimeItHadLeft() throws Exception {
        manager.register(client);
        UUID id = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 10000, notification());
        manager.restart(id);
        advance(3500);
        manager.pause(id);
        advance(5000);

        // Worked case: 10000 - 3500 = 6500. The 5000 ms spent paused take nothing off.
        assertEquals(6500, manager.getRemainingTime(id));
        // Pausing cancels the timer's alarm.
        assertNull(alarms.peekNextScheduledAlarm());
        manager.restart(id);
        // Resuming schedules a new alarm for the 6500 ms left, counted from now.
        assertEquals(SystemClock.elapsedRealtime() + 6500, alarms.peekNextScheduledAlarm().triggerAtTime);
        // The engine ticks each whole second from the resume.
        advance(7000);
        // The 7000 ms cover the 6500 left, so the client hears exactly one finish.
        assertEquals(1, client.finished.size());
    }

    @Test
    public void timerStoredWhileNobodyListensGoesOnForTheNextClient() throws Exception {
        manager.register(client);
        UUID id = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 10000, notification());
        manager.restart(id);
        advance(2000);
        manager.unregister(client);
        // Unregistering the last client keeps an alarm set for the 10000 - 2000 = 8000 ms left.
        assertEquals(SystemClock.elapsedRealtime() + 8000, alarms.peekNextScheduledAlarm().triggerAtTime);

        advance(3000);
        manager.register(client);
        assertEquals(GSTimerEngine.STATE.RUNNING, manager.getState(id));
        // The 3000 ms spent stored are counted: 10000 - 2000 - 3000 = 5000.
        assertEquals(5000, manager.getRemainingTime(id));
        advance(5000);
        // The last 5000 ms run out on the restored engine, and the finish reaches the client.
        assertEquals(1, client.finished.size());
    }

    @Test
    public void remainingTimeUpdatedWhileStoredIsKeptOnRestore() throws Exception {
        UUID id = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 10000, notification());
        manager.restart(id);
        // The new remaining time is set while no client is registered, and is kept when the timer
        // is restored.
        manager.updateRemainingTime(id, 30000);
        advance(1000);

        manager.register(client);
        // 30000 minus the 1000 ms that passed before registering gives 29000.
        assertEquals(29000, manager.getRemainingTime(id));
    }

    @Test
    public void timerPausedAndResumedWhileStoredGoesOnFromItsCount() throws Exception {
        manager.register(client);
        UUID id = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 10000, notification());
        manager.restart(id);
        advance(2000);
        manager.unregister(client);
        advance(1000);
        // Paused while stored, at 10000 - 2000 - 1000 = 7000. The 3000 ms paused do not count, and
        // the 1000 ms after resuming do, leaving 6000.
        manager.pause(id);
        advance(3000);
        manager.restart(id);
        advance(1000);

        manager.register(client);
        assertEquals(6000, manager.getRemainingTime(id));
    }

    @Test
    public void finishedOrDestroyedTimersDoNotComeBack() throws Exception {
        manager.register(client);
        UUID finished = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 1000, notification());
        // A chronometer with no notification, destroyed later while no client listens.
        UUID destroyed = manager.createTimer(GSTimerEngine.TYPE.CHRONOMETER, 0, null);
        manager.restart(finished);
        manager.restart(destroyed);
        // The 1000 ms countdown finishes while the client is still registered.
        advance(1000);
        manager.unregister(client);
        manager.destroyTimer(destroyed);

        manager.register(client);
        // The finish heard before unregistering is not delivered again when the client comes back.
        assertEquals(1, client.finished.size());
        assertEquals(GSTimerEngine.STATE.STOP, manager.getState(finished));
        // A timer destroyed while stored is unknown to the manager, so looking it up throws.
        try {
            manager.getState(destroyed);
            fail();
        } catch (GSTimerDoesNotExistException expected) {
            // destroyed while stored
        }
    }

    @Test
    public void resetStopsTheTimersOfTheClients() {
        manager.register(client);
        UUID id = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 10000, notification());
        manager.restart(id);

        // Resetting leaves no scheduled alarm for the running countdown.
        manager.resetClientsAndTimers();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    private GSTimerNotification notification() {
        // As TimerNotificationInterfaceImpl builds it.
        return new GSTimerNotification(app, "Step 2", "Pancakes", R.drawable.logo_cookeat, Color.RED,
                R.raw.sound_alarm, Intent.ACTION_VIEW, Uri.parse("cookeat://autocuiseur/recipe?variantId=42"),
                NotificationChannelsUtils.getCookingChannelId(app));
    }

    /**
     * Moves the main looper clock, with SystemClock, by the given time and runs every task that
     * falls due, engine ticks included.
     */
    private static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * A listener that records only which timers finished, in order.
     */
    private static class Client implements GSTimerInterface {
        final List<UUID> finished = new ArrayList<>();

        @Override
        public void onTimerStart(@NonNull UUID id, long remainingTime) {
        }

        @Override
        public void onTimerTick(@NonNull UUID id, long remainingTime) {
        }

        @Override
        public void onTimerFinish(@NonNull UUID id) {
            finished.add(id);
        }

        @Override
        public void onTimerPause(@NonNull UUID id) {
        }

        @Override
        public void onTimerStop(@NonNull UUID id) {
        }
    }
}
