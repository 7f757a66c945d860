/*
 * Plays raw sound resources through one reused MediaPlayer, which starts once asynchronous
 * preparation finishes and stops when playback completes. Only the application context is kept, so
 * the helper holds no activity.
 */
package com.zensavo.cookeat.utils

import android.content.Context
import android.media.MediaPlayer
import android.support.annotation.RawRes
import com.zensavo.cookeat.R

class MediaPlayerHelper(context: Context) {

    private val context = context.applicationContext

    private val mediaPlayer: MediaPlayer = MediaPlayer().apply {
        setOnPreparedListener { start() }
        setOnCompletionListener { stop() }
    }

    fun playDefaultAlarm() {
        playSound(R.raw.sound_alarm)
    }

    fun playSound(@RawRes sound: Int) {
        val descriptor = context.resources.openRawResourceFd(sound) ?: return
        mediaPlayer.apply {
            // reset returns the player to idle, so a new data source can be set even while an
            // earlier sound is playing or stopped.
            reset()
            try {
                setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.declaredLength)
            } finally {
                // MediaPlayer leaves closing the descriptor to the caller, and it may be closed
                // once setDataSource returns.
                descriptor.close()
            }
            prepareAsync()
        }
    }
}
