/*
 * Lets the widget ask for the current BLE event whenever it becomes visible.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard

import com.zensavo.modrecipes.events.BleEvent

interface OnWidgetRequestListener {
    fun getBleEvent() : BleEvent
}
