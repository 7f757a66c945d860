/*
 * Keeps one shared registry of timers and passes their lifecycle events on to registered
 * listeners. Each timer operation goes to one of two stores: the foreground store while at least
 * one listener is registered, and the background store when none is. The first listener to
 * register restores the foreground store from the timers the background store reads, and removing
 * the last listener hands the foreground timers to the background store to schedule and save.
 * initialize must run before getInstance, which builds the single instance on first use.
 */
package com.zensavo.modtimer;

import android.app.Application;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.zensavo.modtimer.interfaces.GSTimerInterface;
import com.zensavo.modtimer.managers.BackgroundTimersService;
import com.zensavo.modtimer.managers.ForegroundTimersService;
import com.zensavo.modtimer.managers.TimersService;
import com.zensavo.modtimer.prefhelpers.GSGenericPrefHelper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GSTimerManager implements GSTimerInterface {

    private static Application sApplication;
    private static GSTimerManager instance;

    private CopyOnWriteArrayList<GSTimerInterface> mClients = new CopyOnWriteArrayList<>();
    private Class mBroadcastReceiverClass = GSTimerBroadcastReceiver.class;

    private boolean mNotifOnlyWhenBackground;

    private ForegroundTimersService foreground;
    private BackgroundTimersService background;

    /**
     * Must be called before getInstance, since the constructor reads resources and builds both
     * stores from this application.
     */
    public static void initialize(Application application) {
        sApplication = application;
        GSGenericPrefHelper.init(application);
    }

    /**
     * Throws when initialize has not been called; otherwise creates the instance on the first call
     * and returns that same instance afterwards.
     */
    public static GSTimerManager getInstance() {
        if (sApplication == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        }

        if (instance == null) {
            instance = new GSTimerManager();
        }
        return instance;
    }

    public Class getBroadcastReceiverClass() {
        return mBroadcastReceiverClass;
    }

    public void setBroadcastReceiverClass(Class broadcastReceiverClass) {
        mBroadcastReceiverClass = broadcastReceiverClass;
    }

    private GSTimerManager() {
        // The foreground store gets this manager as its event listener, so its events reach every
        // client through the methods below. Timers created through its callback are added to
        // whichever store getTimersStore picks at that moment.
        foreground = new ForegroundTimersService(this, sApplication, (type, id, notif, durationInMillis) -> {
            return createTimer(type, id, notif, (long) durationInMillis);
        });
        background = new BackgroundTimersService(sApplication);

        try {
            // A missing boolean resource falls back to false.
            mNotifOnlyWhenBackground = sApplication.getResources().getBoolean(R.bool.notification_only_when_background);
        } catch (Resources.NotFoundException e) {
            mNotifOnlyWhenBackground = false;
        }
    }

    @NonNull
    private UUID createTimer(@NonNull GSTimerEngine.TYPE type, @Nullable UUID id, @Nullable GSTimerNotification notif, long initialDuration) {
        // When id is null, GSTimerObject's constructor without an id is used, and the id held by
        // the new object is the one returned.
        GSTimerObject obj = id == null ? new GSTimerObject(type, notif) : new GSTimerObject(type, id, notif);
        obj.setInitialDuration(initialDuration);
        getTimersStore().add(obj);
        return obj.getId();
    }

    @NonNull
    public UUID createTimer(@NonNull GSTimerEngine.TYPE type, long initialDuration, @Nullable GSTimerNotification gstNotification) {
        // A chronometer always gets an initial duration of 0, whatever value is passed; a
        // countdown keeps the value passed.
        return createTimer(type, null, gstNotification, type == GSTimerEngine.TYPE.CHRONOMETER ? 0 : initialDuration);
    }

    @NonNull
    public UUID createAndStartTimer(@NonNull GSTimerEngine.TYPE type, long initialDuration) {
        // The timer is created without a notification and restarted at once through the current
        // store.
        UUID uuid = createTimer(type, null, null, type == GSTimerEngine.TYPE.CHRONOMETER ? 0 : initialDuration);
        restart(uuid);
        return uuid;
    }

    public void destroyTimer(@NonNull UUID id) {
        getTimersStore().stopAndDestroy(id);
    }

    public void restart(@NonNull UUID id) {
        getTimersStore().restart(id);
    }

    public void pause(@NonNull UUID id) {
        getTimersStore().pause(id);
    }

    public void stop(@NonNull UUID id) {
        getTimersStore().stop(id);
    }

    public void register(@NonNull GSTimerInterface gsti) {
        // A listener that is already registered is ignored. Timers are restored only on the change
        // from zero to one listener, so later registrations do not reload them.
        if (!mClients.contains(gsti)) {
            mClients.add(gsti);
            if (mClients.size() == 1) {
                foreground.restore(background.readTimers());
            }
        }
    }

    public void unregister(@NonNull GSTimerInterface gsti) {
        if (mClients.contains(gsti)) {
            mClients.remove(gsti);
            // Once the last listener is gone, getTimersStore returns the background store, so
            // every later call goes there until someone registers again.
            if (nobodyIsListening()) {
                background.scheduleAndStore(foreground.getTimers());
            }
        }
    }

    public GSTimerEngine.STATE getState(@NonNull UUID id) throws GSTimerDoesNotExistException {
        return getTimersStore().getState(id);
    }

    public long getRemainingTime(@NonNull UUID id) throws GSTimerDoesNotExistException {
        return getTimersStore().getRemainingTime(id);
    }

    public void updateRemainingTime(@NonNull UUID id, long remainingTime) throws GSTimerDoesNotExistException {
        // We assume that here, as a user we would like to
        // stop the timer using pause or stop.
        if(remainingTime <= 0) {
            return;
        }
        getTimersStore().updateRemainingTime(id, remainingTime);
    }

    public boolean isNotifOnlyWhenBackground() {
        return mNotifOnlyWhenBackground;
    }

    @Override
    public void onTimerStart(@NonNull UUID id, long remainingTime) {

        // CopyOnWriteArrayList iterates over a snapshot, so a listener that registers or
        // unregisters inside its callback does not break this loop.
        for (GSTimerInterface gsti : mClients) {
            gsti.onTimerStart(id, remainingTime);
        }
    }

    @Override
    public void onTimerTick(@NonNull UUID id, long remainingTime) {
        for (GSTimerInterface gsti : mClients) {
            gsti.onTimerTick(id, remainingTime);
        }
    }

    @Override
    public void onTimerFinish(@NonNull UUID id) {
        for (GSTimerInterface gsti : mClients) {
            gsti.onTimerFinish(id);
        }
    }

    @Override
    public void onTimerPause(@NonNull UUID id) {
        for (GSTimerInterface gsti : mClients) {
            gsti.onTimerPause(id);
        }
    }

    @Override
    public void onTimerStop(@NonNull UUID id) {
        for (GSTimerInterface gsti : mClients) {
            gsti.onTimerStop(id);
        }
    }

    public void resetClientsAndTimers() {
        // The timers are destroyed where they live before the clients are cleared.
        getTimersStore().destroyAllTimers();
        mClients.clear();
    }

    private boolean nobodyIsListening() {
        return mClients.isEmpty();
    }

    private TimersService getTimersStore() {
        // The routing rule for every timer operation: no listeners means the background store,
        // otherwise the foreground one.
        return nobodyIsListening() ? background : foreground;
    }

    @VisibleForTesting
    List<GSTimerInterface> getClients() {
        return mClients;
    }
}
