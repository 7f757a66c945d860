package com.zensavo.modtimer.managers

import com.zensavo.modtimer.GSTimerDoesNotExistException
import com.zensavo.modtimer.GSTimerEngine.STATE
import com.zensavo.modtimer.GSTimerObject
import java.util.UUID

/**
 * Where the timers live: in memory while a client listens (ForegroundTimersService), as stored
 * timers with end-of-timer alarms otherwise (BackgroundTimersService).
 */
interface TimersService {
    fun stopAndDestroy(timerId: UUID)

    fun restart(timerId: UUID)

    fun pause(timerId: UUID)

    fun stop(timerId: UUID)

    fun destroyAllTimers()

    fun add(timer: GSTimerObject)

    @Throws(GSTimerDoesNotExistException::class)
    fun updateRemainingTime(timerId: UUID, milliseconds: Long)

    @Throws(GSTimerDoesNotExistException::class)
    fun getRemainingTime(timerId: UUID): Long

    @Throws(GSTimerDoesNotExistException::class)
    fun getState(timerId: UUID): STATE
}
