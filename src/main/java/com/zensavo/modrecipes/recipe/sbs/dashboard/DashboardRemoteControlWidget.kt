/*
 * Shows the remote-control state of an appliance on the dashboard, driven by the bleState of a
 * BleEvent. READY shows the connected text and the show-remote button. CONNECTING, SCANNING and
 * BONDING show the connecting label with no buttons. Any other state shows a connect button. The
 * last event is kept so that changing applianceName re-renders the same state. When the view
 * becomes visible, it pulls the current event from onWidgetRequestListener.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.events.BleEvent

class DashboardRemoteControlWidget @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Optional; while it is null, becoming visible does not refresh the view.
     */
    var onWidgetRequestListener: OnWidgetRequestListener? = null

    private lateinit var ivAppliance: AppCompatImageView
    private lateinit var tvMainContent: AppCompatTextView
    private lateinit var tvConnecting: AppCompatTextView

    private lateinit var btConnectToAppliance: AppCompatButton
    private lateinit var btShowRemoteControl: AppCompatButton

    /**
     * Starts as DISCONNECTED, so setting a name before any event renders the connect-button state.
     */
    private var lastBleEventReceived: BleEvent = BleEvent(BleEvent.BleState.DISCONNECTED)

    var applianceName: String = ""
    set(value) {
        field = value
        // Re-renders because the texts embed the name, e.g. setting the name after a READY event
        // refreshes the connected message.
        updateView(lastBleEventReceived)
    }

    init {
        // Runs in the constructor after the property initializers, so the lateinit views are bound
        // before any caller can reach updateView or the click setters.
        initView()
    }

    private fun initView() {
        // With a null root, the layout's own root parameters from XML are dropped, and addView
        // gives it this FrameLayout's defaults.
        val view = View.inflate(context, R.layout.view_dashboard_remote_control_widget, null)
        ivAppliance = view.findViewById(R.id.iv_appliance)
        tvMainContent = view.findViewById(R.id.tv_content_description)
        tvConnecting = view.findViewById(R.id.tv_connecting)
        btConnectToAppliance = view.findViewById(R.id.bt_dashboard_remote_control_widget_connect_appliance)
        btShowRemoteControl = view.findViewById(R.id.bt_dashboard_remote_control_widget_show_remote)
        addView(view)
    }

    /**
     * Android calls this for changes to this view or any ancestor. Only a change to VISIBLE with a
     * listener set pulls a fresh event.
     */
    override fun onVisibilityChanged(changedView: View?, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        val listener = onWidgetRequestListener
        if(listener != null && visibility == View.VISIBLE) {
            updateView(listener.getBleEvent())
        }
    }

    fun updateView(event: BleEvent) {
        // Stored before rendering so a later applianceName change can redraw this same state.
        lastBleEventReceived = event
        when(lastBleEventReceived.bleState) {
            BleEvent.BleState.READY -> {
                ivAppliance.setImageResource(R.drawable.illu_pairing_connect)
                tvMainContent.text = resources.getString(R.string.recipes_onair_remote_control_content_text_connected_android, applianceName)
                tvConnecting.visibility = View.GONE
                btConnectToAppliance.visibility = View.GONE
                btShowRemoteControl.visibility = View.VISIBLE
            }

            // In-progress states show only the connecting label, so the user cannot start a second
            // connection.
            BleEvent.BleState.CONNECTING, BleEvent.BleState.SCANNING, BleEvent.BleState.BONDING -> {
                ivAppliance.setImageResource(R.drawable.illu_pairing_disconnect)
                tvMainContent.text = resources.getString(R.string.recipes_onair_remote_control_content_text_disconnected_android, applianceName)
                tvConnecting.visibility = View.VISIBLE
                btConnectToAppliance.visibility = View.GONE
                btShowRemoteControl.visibility = View.GONE
            }

            else -> {
                // Every other state, including DISCONNECTED, lands here and offers the connect
                // button labelled with the appliance name.
                ivAppliance.setImageResource(R.drawable.illu_pairing_disconnect)
                tvMainContent.text = resources.getString(R.string.recipes_onair_remote_control_content_text_disconnected_android, applianceName)
                tvConnecting.visibility = View.GONE
                btConnectToAppliance.visibility = View.VISIBLE
                btConnectToAppliance.text = resources.getString(R.string.recipes_onair_remote_control_button_connect_android, applianceName)
                btShowRemoteControl.visibility = View.GONE
            }
        }
    }

    fun setConnectToApplianceOnClickListener(onClickListener: View.OnClickListener) {
        // Replaces any click listener set earlier on this button.
        btConnectToAppliance.setOnClickListener(onClickListener)
    }

    fun setShowRemoteControlOnClickListener(onClickListener: View.OnClickListener) {
        btShowRemoteControl.setOnClickListener(onClickListener)
    }
}
