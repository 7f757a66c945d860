/*
 * Fetches the daily tip from the remote config repository and turns it into a DailyTip whose image
 * is chosen from a comma-separated URL list by today's day of the month. get passes the repository
 * result to transformRemoteToDailyTip and calls exactly one of onSuccess or onError each time the
 * repository callback fires.
 */
package com.zensavo.cookeat.inspiration.block.dailytip.data

import com.zensavo.cookeat.firebase.remoteconfig.DailyTipRemote
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigRepository
import com.zensavo.cookeat.inspiration.block.dailytip.DailyTip
import java.util.Calendar
import java.util.Date

class DailyTipService(private val remoteConfigRepository: RemoteConfigRepository) {

    fun get(onSuccess: (DailyTip) -> Unit, onError: (Exception) -> Unit) {
        remoteConfigRepository.getDailyTip { dailyTipRemote: DailyTipRemote?, exception: Exception? ->
            if (dailyTipRemote != null) {
                transformRemoteToDailyTip(dailyTipRemote)?.let {
                    onSuccess(it)
                } ?: onError(IllegalStateException("Can't Transform remote to DailyTip"))
            } else {
                // When the repository returns neither a tip nor an exception, a generic
                // IllegalStateException is reported instead.
                onError(exception ?: IllegalStateException("Can't retrieve DailyTip from repository"))
            }
        }
    }

    private fun transformRemoteToDailyTip(dailyTipRemote: DailyTipRemote): DailyTip? {
        val splitImageUrl = dailyTipRemote.imageUrls.split(",")
        val cal = Calendar.getInstance()
        cal.time = Date()
        val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        // The day runs from 1 to 31, so the index cycles through the list: with three URLs, the
        // 31st gives 31 % 3 = 1, the second URL, and the 3rd gives index 0.
        val imageUrl = splitImageUrl.getOrNull(dayOfMonth % splitImageUrl.size)
        return if (imageUrl != null) {
            DailyTip(dailyTipRemote.title, dailyTipRemote.header, dailyTipRemote.dynamicLink, imageUrl)
        } else {
            null
        }
    }
}
