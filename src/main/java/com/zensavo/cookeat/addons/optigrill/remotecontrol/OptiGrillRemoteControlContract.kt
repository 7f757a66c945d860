/*
 * Declares the contract between the presenter and the view of a grill remote-control screen. The
 * Presenter takes user actions: connecting, cooking-wheel readiness and progress, plus and minus
 * clicks or long clicks, stop, frozen-mode changes, sending a program, and removing or validating
 * anchors. The View takes display commands: connection states, automatic or manual baking, cooking
 * preferences and anchors, wheel text, timer, temperature, frozen state and the program list.
 * BaseView's type parameter ties each View to this Presenter.
 */
package com.zensavo.cookeat.addons.optigrill.remotecontrol

import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter.OnProgramItemClickListener
import com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter.OptiGrillProgramItemsBean
import com.zensavo.modrecipes.core.BasePresenter
import com.zensavo.modrecipes.core.BaseView
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem
import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView
import com.zensavo.modrecipes.widget.drawings.model.Section

interface OptiGrillRemoteControlContract {

    interface Presenter : BasePresenter {
        fun onConnectToApplianceClicked()
        fun onCookingWheelReady()


        fun onCookingWheelProgressChange(progress: Float, cookingWheelSection: Section?, cookingWheelView: CookingWheelView)
        fun onPlusClicked()
        fun onPlusLongClicked()

        fun onMinusClicked()
        fun onMinusLongClicked()

        fun stop()

        fun onFrozenModeChange(frozen: Boolean)

        fun sendProgramToAppliance(program: Program)
        fun removeAnchor(position: Int, value: Float)
        fun validateAnchor(value: Int, color: Int, section: Section)

    }

    interface View : BaseView<OptiGrillRemoteControlContract.Presenter> {

        fun closeActivity()
        fun maxAnchorReached()

        fun showApplianceDisconnectedState()

        fun showApplianceConnectingState()

        fun showApplianceConnectedState(isCurrentProgramManual: Boolean)

        fun showAutomaticBaking(program: Program, cookingPreferences: List<CookingPreferencesListItem>)

        fun updateCookingPreferences(cookingPreferences: List<CookingPreferencesListItem>,
                                     hasEditablePref: Boolean)

        fun addAnchor(preferencesListItem: CookingPreferencesListItem)

        fun updateCookingWheelText(value: String)

        /**
         * Minutes and seconds arrive as two separate strings rather than one duration value.
         */
        fun updateTimer(minutes: String, seconds: String)

        /**
         * Gives the view the program items together with the listener for their clicks, matching
         * what OptiGrillProgramAdapter.setData needs.
         */
        fun loadPrograms(programs: List<OptiGrillProgramItemsBean>,
                         listener: OnProgramItemClickListener)

        fun refreshAdapter(selectedItem: OptiGrillProgramItemsBean)

        fun showManualBaking()

        fun showTemperature(temperatureInWheelPercent: Float)

        fun showFrozenState(frozenEnabled: Boolean)
    }
}
