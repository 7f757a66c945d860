package com.zensavo.modtimer.managers

import android.app.Application
import android.net.Uri
import com.zensavo.modtimer.GSTimerDoesNotExistException
import com.zensavo.modtimer.GSTimerEngine.STATE
import com.zensavo.modtimer.GSTimerEngine.TYPE
import com.zensavo.modtimer.GSTimerNotification
import com.zensavo.modtimer.GSTimerObject
import com.zensavo.modtimer.GSTimerObjectPref
import com.zensavo.modtimer.GSTimerObjectPref.TimerNotification
import com.zensavo.modtimer.interfaces.GSTimerInterface
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Ticking timers, kept in memory while a client is registered. Every timer reports to [listener].
 *
 * @param timerFactory creates a timer (type, id, notification, initial duration in ms) and adds it
 * to the current store, returning its id
 */
class ForegroundTimersService(
    private val listener: GSTimerInterface,
    private val application: Application,
    private val timerFactory: (TYPE, UUID?, GSTimerNotification?, Long) -> UUID
) : TimersService {

    private val timersById = ConcurrentHashMap<UUID, GSTimerObject>()

    val timers: Map<UUID, GSTimerObject>
        get() = timersById

    override fun add(timer: GSTimerObject) {
        timer.listener = listener
        timersById[timer.id] = timer
    }

    override fun restart(timerId: UUID) {
        timersById[timerId]?.takeIf { it.state != STATE.RUNNING }?.restart()
    }

    override fun pause(timerId: UUID) {
        timersById[timerId]?.takeIf { it.state == STATE.RUNNING }?.pause()
    }

    override fun stop(timerId: UUID) {
        timersById[timerId]?.takeIf { it.state != STATE.STOP }?.stop(false)
    }

    override fun stopAndDestroy(timerId: UUID) {
        timersById.remove(timerId)?.stop(false)
    }

    override fun destroyAllTimers() {
        timersById.values.forEach { it.stop(false) }
        timersById.clear()
    }

    override fun updateRemainingTime(timerId: UUID, milliseconds: Long) {
        getTimer(timerId).updateRemainingTime(milliseconds)
    }

    override fun getRemainingTime(timerId: UUID): Long = getTimer(timerId).currentCount

    override fun getState(timerId: UUID): STATE = getTimer(timerId).state

    private fun getTimer(timerId: UUID): GSTimerObject =
        timersById[timerId] ?: throw GSTimerDoesNotExistException(timerId)

    /**
     * Takes over the timers stored by the background service. The timers handed over earlier are
     * dropped first: the stored ones are their current version. Running timers go on from where
     * they would be had they kept ticking; a countdown that ended meanwhile finishes at once.
     */
    fun restore(storedTimers: GSTimerObjectPref?) {
        timersById.clear()
        storedTimers?.timers?.forEach { stored ->
            val timerId = timerFactory(stored.type, stored.id, stored.notification?.let { toGSTimerNotification(it) }, stored.initialDuration)
            val timer = timersById[timerId] ?: return@forEach
            if (stored.state == STATE.RUNNING) {
                timer.currentCount = stored.countReached
                timer.state = STATE.PAUSE
                timer.restart()
            } else {
                timer.currentCount = stored.currentCount
                timer.state = stored.state
            }
        }
    }

    private fun toGSTimerNotification(notification: TimerNotification): GSTimerNotification =
        if (notification.launchedActivity != null) {
            GSTimerNotification(
                application,
                notification.messageTitle,
                notification.messageContent,
                notification.iconId,
                notification.soundId,
                Class.forName(notification.launchedActivity),
                notification.bundle,
                notification.channelId
            )
        } else {
            GSTimerNotification(
                application,
                notification.messageTitle,
                notification.messageContent,
                notification.iconId,
                notification.backgroundColor,
                notification.soundId,
                notification.intentAction,
                Uri.parse(notification.intentUri),
                notification.channelId
            )
        }
}
