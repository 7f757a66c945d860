/*
 * Pairs a view that shows a list of configurable items with a presenter that handles a changed
 * value or a reset request.
 */
package com.zensavo.cookeat.configuration.ui

import com.zensavo.cookeat.base.BasePresenter
import com.zensavo.cookeat.base.BaseView
import com.zensavo.cookeat.configuration.ui.bean.ConfigurableItem

interface ConfigurationContract {
    interface View : BaseView<Presenter> {
        fun showConfigurableItems(itemViews: List<ConfigurableItem>)
    }

    interface Presenter : BasePresenter {
        fun onConfigurationChanged(configurableItem: ConfigurableItem, newValue: String)
        fun onResetConfigurationClick()
    }
}
