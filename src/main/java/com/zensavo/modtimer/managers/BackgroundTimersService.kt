/*
 * Persists timers through GSTimerPrefHelper and applies state changes and notification scheduling
 * or cancelling directly to the stored copies. Most operations go through doOnTimers, which loads
 * the stored collection under one lock, changes the matching entries, rebuilds each entry's
 * notification from its stored fields and writes the result back. scheduleAndStore hands live
 * timer objects over to storage: it schedules notifications for running timers, then replaces the
 * stored collection with a snapshot of them. Reads also take the lock and write the stored value
 * back.
 */
package com.zensavo.modtimer.managers

import android.app.Application
import android.net.Uri
import com.zensavo.modtimer.GSTimerDoesNotExistException
import com.zensavo.modtimer.GSTimerEngine.STATE
import com.zensavo.modtimer.GSTimerNotification
import com.zensavo.modtimer.GSTimerObject
import com.zensavo.modtimer.GSTimerObjectPref
import com.zensavo.modtimer.GSTimerObjectPref.TimerObject
import com.zensavo.modtimer.prefhelpers.GSTimerPrefHelper
import java.util.UUID

class BackgroundTimersService(private val application: Application) : TimersService {
    /**
     * Guards every read-modify-write of the stored collection in this class except readTimers, so
     * concurrent calls cannot overwrite each other's saves.
     */
    private val lock = Object()

    /**
     * Notifications are cancelled for matching entries first, then endWith removes every entry
     * with this id; an unknown id leaves the collection unchanged, and it is still saved.
     */
    override fun stopAndDestroy(timerId: UUID) {
        doOnTimers(
            filter = { it.id == timerId },
            onTimer = {},
            onNotification = { it.second.cancelNotification(timerId) },
            endWith = { jsonManagerTimers ->
                jsonManagerTimers?.timers?.removeAll { it.id == timerId }
                jsonManagerTimers
            }
        )
    }

    /**
     * The filter skips timers that are already running, so calling restart twice schedules the
     * notification only once; the delay passed is the stored currentCount.
     */
    override fun restart(timerId: UUID) {
        doOnTimers(
            filter = { it.id == timerId && it.state != STATE.RUNNING },
            onTimer = { it.state = STATE.RUNNING },
            onNotification = {
                val (timerObject, notification) = it
                notification.scheduleNotification(timerId, timerObject.currentCount)
            },
            endWith = { it }
        )
    }

    /**
     * Already paused timers are filtered out, so the notification is cancelled only when the state
     * actually changes.
     */
    override fun pause(timerId: UUID) {
        doOnTimers(
            filter = { it.id == timerId && it.state != STATE.PAUSE },
            onTimer = { it.state = STATE.PAUSE },
            onNotification = { it.second.cancelNotification(timerId) },
            endWith = { it }
        )
    }

    /**
     * For example, a paused timer with currentCount 5000 becomes STOP with count 0, and its
     * notification is cancelled.
     */
    override fun stop(timerId: UUID) {
        doOnTimers(
            filter = { it.id == timerId && it.state != STATE.STOP },
            onTimer = {
                it.state = STATE.STOP
                it.currentCount = 0
            },
            onNotification = { it.second.cancelNotification(timerId) },
            endWith = { it }
        )
    }

    /**
     * Every notification is cancelled, then endWith returns null, so null is saved in place of the
     * whole collection.
     */
    override fun destroyAllTimers() {
        doOnTimers(
            filter = { true },
            onTimer = {},
            onNotification = { it.second.cancelNotification(it.first.id) },
            endWith = { null }
        )
    }

    override fun add(timer: GSTimerObject) {
        synchronized(lock) {
            // When nothing is stored yet, the timer goes into a new empty collection.
            val timersObjectPref = GSTimerPrefHelper.jsonManagerTimers ?: GSTimerObjectPref()
            timersObjectPref.addTimerInPref(timer)
            GSTimerPrefHelper.saveJsonManagerTimers(timersObjectPref)
        }
    }

    /**
     * Restamps creationTimestamp to now, replaces initialDuration with the new value and
     * reschedules the notification with that many milliseconds.
     */
    override fun updateRemainingTime(timerId: UUID, milliseconds: Long) {
        var timerExists = false
        doOnTimers(
            filter = { it.id == timerId },
            onTimer = {
                timerExists = true
                it.creationTimestamp = System.currentTimeMillis()
                it.initialDuration = milliseconds
            },
            onNotification = { it.second.scheduleNotification(it.first.id, milliseconds) },
            endWith = {
                if (!timerExists) throw GSTimerDoesNotExistException(timerId)
                it
            }
        )
        // When nothing is stored at all, endWith never runs, so this second check is what raises
        // the exception; when the collection exists but lacks the id, endWith throws before the
        // save.
        if (!timerExists) throw GSTimerDoesNotExistException(timerId)
    }

    /**
     * A missing timer and a null value from the reader both end in the same exception.
     */
    override fun getRemainingTime(timerId: UUID): Long =
        readFromTimer(timerId) { it.currentCount } ?: throw GSTimerDoesNotExistException(timerId)

    override fun getState(timerId: UUID): STATE =
        readFromTimer(timerId) { it.state } ?: throw GSTimerDoesNotExistException(timerId)

    /**
     * Returns the reader's value for the first entry with this id, or null. It writes the loaded
     * collection back unchanged while still holding the lock.
     */
    private fun <T> readFromTimer(timerId: UUID, reader: (TimerObject) -> T?): T? {
        var toReturn: T? = null

        synchronized(lock) {
            val jsonManagerTimers = GSTimerPrefHelper.jsonManagerTimers
            val timers = jsonManagerTimers?.timers
            toReturn = timers
                ?.asSequence()
                ?.filter { it.id == timerId }
                ?.firstOrNull()
                ?.let(reader)
            GSTimerPrefHelper.saveJsonManagerTimers(jsonManagerTimers)
        }

        return toReturn
    }

    /**
     * Picks one of three addTimer overloads depending on how the notification is set up; the id is
     * returned in every case.
     */
    private fun GSTimerObjectPref.addTimerInPref(timer: GSTimerObject): UUID {
        val id = timer.id
        val gsTimerNotification = timer.notification

        if (gsTimerNotification != null) {
            // A launched activity takes priority over intent action and URI; this overload stores
            // the bundle but not the background icon colour.
            if (gsTimerNotification.launchedActivity != null) {
                addTimer(
                    id,
                    timer.type,
                    timer.initialDuration,
                    timer.currentCount,
                    timer.state,
                    gsTimerNotification.messageTitle,
                    gsTimerNotification.messageContent,
                    gsTimerNotification.iconId,
                    gsTimerNotification.soundId,
                    gsTimerNotification.launchedActivity!!,
                    gsTimerNotification.bundle,
                    timer.toteBundle,
                    gsTimerNotification.channelId
                )
            } else if (gsTimerNotification.intentAction != null && gsTimerNotification.intentUri != null) {
                // Requires both intentAction and intentUri; if the notification has neither these
                // nor a launched activity, no entry is added.
                addTimer(
                    id,
                    timer.type,
                    timer.initialDuration,
                    timer.currentCount,
                    timer.state,
                    gsTimerNotification.messageTitle,
                    gsTimerNotification.messageContent,
                    gsTimerNotification.iconId,
                    gsTimerNotification.backgroundIconColor,
                    gsTimerNotification.soundId,
                    gsTimerNotification.intentAction!!,
                    gsTimerNotification.intentUri!!,
                    timer.toteBundle,
                    gsTimerNotification.channelId
                )
            }
        } else {
            // Timers without a notification are stored with only their timing, state and bundle.
            addTimer(
                id,
                timer.type,
                timer.initialDuration,
                timer.currentCount,
                timer.state,
                timer.toteBundle
            )
        }

        return id
    }

    /**
     * Reads without taking the lock.
     */
    fun readTimers() =
        GSTimerPrefHelper.jsonManagerTimers

    /**
     * Notifications are scheduled before the timers are saved and stopped.
     */
    fun scheduleAndStore(timers: Map<UUID, GSTimerObject>) {
        scheduleNotifications(timers)
        saveTimersInPref(timers)
    }

    private fun scheduleNotifications(timers: Map<UUID, GSTimerObject>) {
        timers.values.forEach {
            // Only running timers get a notification; paused and stopped ones are only stored.
            if (it.state == STATE.RUNNING)
                it.scheduleNotification(true)
        }
    }

    private fun saveTimersInPref(timers: Map<UUID, GSTimerObject>) {
        synchronized(lock) {
            // Starts from an empty collection, so the stored timers are replaced by exactly the
            // ones in the map.
            val jsonManagerToSave = GSTimerObjectPref()

            timers.values.forEach { runningTimer ->
                jsonManagerToSave.addTimerInPref(runningTimer)
                // The entry is recorded before stop(true) runs, so it keeps the state and count
                // the timer had before that call.
                runningTimer.stop(true)
                runningTimer.listener = null
            }

            GSTimerPrefHelper.saveJsonManagerTimers(jsonManagerToSave)
        }
    }

    /**
     * Applies [onTimer] to the stored timers matching [filter], then [onNotification] to those having a
     * notification, and saves the result of [endWith]. Nothing but null is saved when no timers are stored.
     */
    private fun doOnTimers(
        filter: (TimerObject) -> Boolean,
        onTimer: (TimerObject) -> Unit,
        onNotification: (Pair<TimerObject, GSTimerNotification>) -> Unit,
        endWith: (GSTimerObjectPref?) -> GSTimerObjectPref?
    ) {
        synchronized(lock) {
            // apply yields the whole collection, not the filtered entries, so endWith sees and can
            // edit every stored timer.
            GSTimerPrefHelper.jsonManagerTimers?.apply {
                // The sequence is lazy: for each match, onTimer runs and then its notification
                // handler, one entry at a time, all driven by the final forEach.
                timers?.asSequence()
                    ?.filter(filter)
                    ?.onEach(onTimer)
                    ?.filter { it.notification != null }
                    ?.map {
                        val notification = it.notification
                        // A new GSTimerNotification is built for each entry from its stored
                        // fields, converting soundId to Int and parsing intentUri into a Uri.
                        val gsTimerNotification = GSTimerNotification(
                            application,
                            notification.messageTitle,
                            notification.messageContent,
                            notification.iconId,
                            notification.backgroundColor,
                            notification.soundId.toInt(),
                            notification.intentAction,
                            Uri.parse(notification.intentUri),
                            notification.channelId
                        )
                        Pair(it, gsTimerNotification)
                    }
                    ?.forEach(onNotification)
            }?.let(endWith).also(GSTimerPrefHelper::saveJsonManagerTimers)
        }
    }
}
