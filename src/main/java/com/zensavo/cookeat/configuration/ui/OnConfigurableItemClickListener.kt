/*
 * Callback that the adapter uses to report which configurable item row was tapped.
 */
package com.zensavo.cookeat.configuration.ui

import com.zensavo.cookeat.configuration.ui.bean.ConfigurableItem

interface OnConfigurableItemClickListener {
    fun onConfigurableItemClick(configurableItem: ConfigurableItem)
}
