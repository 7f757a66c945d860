/*
 * Supplies the daily-tip block of the inspiration screen. load asks DailyTipService for a tip,
 * caches it in dailyTip and reports the result through the callback. getData hands that cached tip
 * to the view holder that onCreateViewHolder inflates.
 */
package com.zensavo.cookeat.inspiration.block.dailytip

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory
import com.zensavo.cookeat.inspiration.block.dailytip.data.DailyTipService
import com.zensavo.modrecipes.uiblock.block.UIBlock

import timber.log.Timber

class DailyTipBlock(private val dailyTipService: DailyTipService) :
    UIBlock<InspirationUIBlockFactory.TYPE, DailyTip, DailyTipBlockViewHolder> {

    /**
     * Null until a load completes, and replaced on each load, even with a null result.
     */
    private var dailyTip: DailyTip? = null

    override fun getType() = InspirationUIBlockFactory.TYPE.DAILY_TIP

    /**
     * Derived from the enum position, so reordering the TYPE constants changes this number.
     */
    override fun getPrimitiveType() = InspirationUIBlockFactory.TYPE.DAILY_TIP.ordinal

    override fun load(callback: UIBlock.LoadBlockCallback, isPreviousDisplayed: Boolean) {
        dailyTipService.get({
            dailyTip = it
            // Reports success with false when the service gave no tip, keeping an empty result
            // separate from the error path below.
            callback.onSuccess(dailyTip != null)
        }, {
            Timber.e(it)
            callback.onFailure()
        })
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, container: ViewGroup?): DailyTipBlockViewHolder {
        val view = inflater.inflate(R.layout.view_inspiration_daily_tip, container, false)
        return DailyTipBlockViewHolder(view)
    }

    override fun getData() = dailyTip
}
