/*
 * Asynchronous source of the daily tip, which delivers the tip or an error through one callback.
 */
package com.zensavo.cookeat.firebase.remoteconfig

interface RemoteConfigDataSource {
    fun getDailyTip(onComplete: (DailyTipRemote?, Exception?) -> Unit)
}
