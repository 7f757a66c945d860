/*
 * Drives the grill remote-control screen by turning cooking-wheel and timer-button input into
 * manual temperature commands, switching programs, and reflecting the appliance's connection and
 * frozen state in the view. start registers the presenter as a BLE event listener and an appliance
 * property listener and loads the program list; stop unregisters both listeners. Temperature
 * commands are debounced through a Handler, so each new request cancels the pending one and only
 * the last is sent after 400 ms. That send reads currentTemperature, currentWheelSection and
 * timerInSeconds at the moment it fires. Manual programs save and restore one wheel percent and
 * duration, while automatic programs keep a sorted list of preference anchors saved per program
 * id.
 */
package com.zensavo.cookeat.addons.optigrill.remotecontrol

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Message
import android.support.annotation.VisibleForTesting

import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState
import com.zensavo.cookeat.addons.optigrill.ble.requests.OptiGrillBleRequestHelper
import com.zensavo.cookeat.addons.optigrill.dashboard.OptiGrillConnectionHolder
import com.zensavo.cookeat.addons.optigrill.program.api.ProgramsApi
import com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter.OnProgramItemClickListener
import com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter.OptiGrillProgramItemsBean
import com.zensavo.gsbleframework.beans.GSBleAppliance
import com.zensavo.gsbleframework.managers.AbsGSBleManager
import com.zensavo.gsbleframework.managers.GSBleManager
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.ManualCookingPreference
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants
import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView
import com.zensavo.modrecipes.widget.drawings.model.Section

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.UUID

import timber.log.Timber

class OptiGrillRemoteControlPresenter(private val view: OptiGrillRemoteControlContract.View,
                                      private val connectionHolder: OptiGrillConnectionHolder,
                                      private val bleManager: GSBleManager,
                                      private val programsApi: ProgramsApi,
                                      private val cookingPreferencesManager: CookingPreferencesManager) : OptiGrillRemoteControlContract.Presenter, AbsGSBleManager.OnBleApplianceEventListener, PropertyChangeListener, OnProgramItemClickListener {

    companion object {
        /**
         * The `what` code of debounced temperature messages; the handler callback acts only on
         * messages carrying this code.
         */
        private val MESSAGE_TYPE_TEMPERATURE = 4242

        /**
         * Upper clamp for the timer: 5970 s shows as 99:30 through updateTimer.
         */
        private const val MAX_DURATION_SEC = 5970

        /**
         * Once the anchor list holds this many entries, validateAnchor tells the view the maximum
         * is reached.
         */
        private const val MAX_ALLOWED_PREFERENCES_ANCHORS = 6

        // Presets to set temperature: green, yellow, orange, red represented by a @TemperatureLevel
        private val TEMPERATURE_PRESETS = listOf(
                OptiGrillBleRequestHelper.TemperatureLevel.GREEN,
                OptiGrillBleRequestHelper.TemperatureLevel.YELLOW,
                OptiGrillBleRequestHelper.TemperatureLevel.ORANGE,
                OptiGrillBleRequestHelper.TemperatureLevel.RED
        )
    }

    /**
     * Built during construction, so the Handler binds to the Looper of the constructing thread and
     * runs its callback there.
     */
    private var debounceHandler = this.createHandler()

    /**
     * Guards the connected and disconnected transitions so each is shown to the view only once per
     * change.
     */
    private var isApplianceConnected = false

    /**
     * Last section reported by the wheel; a null value selects preset 0 when a temperature is
     * sent.
     */
    private var currentWheelSection: Section? = null
    private var currentTemperature: Float = 0f
    private var currentTemperaturePercent: Float = 0f
    /**
     * Kept within 30..MAX_DURATION_SEC by the plus and minus handlers; starts at 90 s.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var timerInSeconds = 90

    /**
     * Null until the first ready event or state change, so the first comparison in propertyChange
     * always differs and shows the frozen state.
     */
    private var lastFrozenMode: Boolean? = null

    /**
     * Anchors for the current automatic program, re-sorted by wheel percent after every add or
     * remove.
     */
    private val cookingPreferencesListItems = ArrayList<CookingPreferencesListItem>()

    /**
     * A null program, or one with a null or empty key, counts as manual in isCurrentProgramManual.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var currentProgram: Program? = null

    init {
        // Registers with the view at construction, before start is called.
        view.setPresenter(this)
    }

    override fun start() {
        bleManager.addOnBleApplianceEventListener(this)
        connectionHolder.bleAppliance.addChangeListener(this)
        // At start currentProgram is usually still null, which counts as manual, so the stored
        // manual preference is restored below.
        this.connectionHolder.refresh()

        fetchPrograms()

        if (isCurrentProgramManual()) {
            fetchManualCookingPreference()
        }
    }

    override fun stop() {
        bleManager.removeOnBleApplianceEventListener(this)
        connectionHolder.bleAppliance.removeChangeListener(this)
    }

    override fun onCookingWheelReady() {
        this.connectionHolder.refresh()
    }

    override fun onConnectToApplianceClicked() {
        connectionHolder.connect(false)
    }

    override fun onFrozenModeChange(frozen: Boolean) {
        // The FROZEN parameter's defaultValue is changed in place on the selected Program, so the
        // change stays on that object after the full settings list is sent.
        this.currentProgram?.let {
            Timber.d("Send frozen program %s [frozen:%s] to appliance", it.name, frozen)

            // Modify current selected program to add FROZEN parameter value
            it.parameterSettings.forEach {
                if (it.name == "FROZEN") {
                    it.defaultValue = if (frozen) "1" else "0"
                }
            }

            this.connectionHolder.sendAutomaticProgram(it.parameterSettings)
        }
    }

    override fun onMinusClicked() {
        // Clamped to 30..5970: from 30, a minus click gives 0, which is raised to 30. A click also
        // schedules a debounced temperature send, which the long-click variants do not.
        timerInSeconds = Math.max(Math.min(timerInSeconds - 30, MAX_DURATION_SEC), 30)
        this.updateTimer(timerInSeconds)
        this.saveManualPreference()

        this.sendTemperatureToApplianceAfterDelay()
    }

    override fun onMinusLongClicked() {
        timerInSeconds = Math.max(Math.min(timerInSeconds - 60, MAX_DURATION_SEC), 30)
        this.updateTimer(timerInSeconds)
        this.saveManualPreference()
    }

    override fun onPlusClicked() {
        timerInSeconds = Math.max(Math.min(timerInSeconds + 30, MAX_DURATION_SEC), 30)
        this.updateTimer(timerInSeconds)
        this.saveManualPreference()

        this.sendTemperatureToApplianceAfterDelay()
    }

    override fun onPlusLongClicked() {
        // From 5940 a long plus gives 6000, which is capped at 5970.
        timerInSeconds = Math.max(Math.min(timerInSeconds + 60, MAX_DURATION_SEC), 30)
        this.updateTimer(timerInSeconds)
        this.saveManualPreference()
    }

    override fun onCookingWheelProgressChange(percent: Float, cookingWheelSection: Section?, cookingWheelView: CookingWheelView) {
        // A section with a title only relabels the wheel; only untitled sections carry a
        // temperature, which is saved and possibly sent.
        if (cookingWheelSection != null) {
            currentWheelSection = cookingWheelSection
            if (!cookingWheelSection.title.isNullOrEmpty()) {
                this.view.updateCookingWheelText(cookingWheelSection.title)
            } else {
                // Worked example: 50% gives 110 + 50 * 170 / 100 = 195, which the label shows as
                // 200°C.
                currentTemperature = this.percentToTemperature(percent)
                currentTemperaturePercent = percent

                this.saveManualPreference()

                val temperature = this.roundToNearestTen(currentTemperature)
                this.view.updateCookingWheelText("${temperature}\u00b0C")

                // Nothing is sent while the user is still touching the widget or while the wheel's
                // mode is 0; otherwise the send is debounced.
                if (!cookingWheelView.isWidgetBeingTouched() && cookingWheelView.mode != 0) {
                    this.sendTemperatureToApplianceAfterDelay()
                }
            }
        }
    }

    private fun saveManualPreference() {
        // Stores the current wheel percent and timer together, so every timer or wheel change
        // overwrites both values.
        cookingPreferencesManager.saveManualProgramCookingPreference(
                ManualCookingPreference(currentTemperaturePercent, timerInSeconds))
    }

    override fun sendProgramToAppliance(program: Program) {
        Timber.d("Send program %s to appliance", program.name)
        this.connectionHolder.sendAutomaticProgram(program.parameterSettings)
    }

    override fun onDeviceDisconnected(appliance: GSBleAppliance) {
        // Only reacts while the view is active; an event that arrives while inactive does not
        // change isApplianceConnected.
        if (isApplianceConnected && this.view.isActive) {
            this.isApplianceConnected = false
            this.view.showApplianceDisconnectedState()
        }
    }

    override fun onDeviceReady(appliance: GSBleAppliance) {
        if (!isApplianceConnected && this.view.isActive) {
            this.isApplianceConnected = true
            // The manual or automatic layout is chosen from the program selected at the moment the
            // device becomes ready.
            this.view.showApplianceConnectedState(isCurrentProgramManual())

            this.lastFrozenMode = this.connectionHolder.bleAppliance.state.isFrozenProgramSelected
            this.view.showFrozenState(this.connectionHolder.bleAppliance.state.isFrozenProgramSelected)
        }
    }

    override fun onDeviceConnecting(appliance: GSBleAppliance) {
        if (this.view.isActive) {
            this.view.showApplianceConnectingState()
        }
    }

    override fun propertyChange(evt: PropertyChangeEvent) {
        if (!this.view.isActive) {
            return
        }

        if (evt.propertyName == OptiGrillState.FunctionalState.TAG) {
            // Uses identity comparison against the state constants; either state closes the
            // screen. Any other functional-state change only re-renders the frozen flag when it
            // differs from the last one shown.
            if (evt.newValue === OptiGrillState.FunctionalState.PREHEATING || evt.newValue === OptiGrillState.FunctionalState.MANUAL_BAKING) {
                view.closeActivity()
            } else if (this.lastFrozenMode != this.connectionHolder.bleAppliance.state.isFrozenProgramSelected) {
                this.lastFrozenMode = this.connectionHolder.bleAppliance.state.isFrozenProgramSelected
                this.view.showFrozenState(this.connectionHolder.bleAppliance.state.isFrozenProgramSelected)
            }
        }
    }

    override fun onItemClick(selectedItem: OptiGrillProgramItemsBean) {
        // currentProgram is replaced even when the view is inactive or the item was already
        // selected; only the view updates and appliance sends are skipped.
        currentProgram = selectedItem.program
        if (this.view.isActive && !selectedItem.isSelected) {
            view.refreshAdapter(selectedItem)

            if (isCurrentProgramManual()) {
                fetchManualCookingPreference()

                view.showManualBaking()
            } else {
                cookingPreferencesListItems.clear()
                // Rebuilds the anchor list from the stored preferences for this program id, saves
                // them again, shows them, then sends the program's parameter settings.
                val programPreferences = this.cookingPreferencesManager.fetchProgramCookingPreferences(currentProgram!!.programId)
                cookingPreferencesListItems.addAll(programPreferences.map { CookingPreferencesListItem(it.name, it.type, it.percentInPreferencesWheel) }
                )
                sendCookingPreferencesToAppliance(programPreferences)
                view.showAutomaticBaking(selectedItem.program, cookingPreferencesListItems)
                sendProgramToAppliance(selectedItem.program)
            }
        }
    }

    /**
     * A null program yields a null key, which isNullOrEmpty treats as manual.
     */
    private fun isCurrentProgramManual() = this.currentProgram?.key.isNullOrEmpty()

    override fun removeAnchor(position: Int, value: Float) {
        // position must be a valid index into the anchor list. The removed anchor is handed back
        // to the view after the list is re-sorted and saved.
        val anchorToRemove = cookingPreferencesListItems.removeAt(position)

        sortCookingPreferences()
        view.updateCookingPreferences(cookingPreferencesListItems, false)
        sendCookingPreferencesToAppliance(cookingPreferencesListItems.map { it.cookingPreference })
        view.addAnchor(anchorToRemove)
    }

    override fun validateAnchor(value: Int, color: Int, section: Section) {
        // section.index selects the preference type by enum ordinal, so it must be lower than the
        // number of types.
        val preferenceType = CookingPreferencesConstants.CookingPreferencesType.values()[section.index]

        val anchorToAdd = CookingPreferencesListItem(section.title, preferenceType.type, value, color)
        cookingPreferencesListItems.add(anchorToAdd)

        sortCookingPreferences()
        view.updateCookingPreferences(cookingPreferencesListItems, false)
        sendCookingPreferencesToAppliance(cookingPreferencesListItems.map { it.cookingPreference })

        // The anchor is added first and the limit checked afterwards, so the view is told once the
        // sixth anchor is in place.
        if (cookingPreferencesListItems.size >= MAX_ALLOWED_PREFERENCES_ANCHORS) {
            view.maxAnchorReached()
        }
    }

    private fun fetchManualCookingPreference() {
        // With no stored preference the defaults are 0% (110 in percentToTemperature) and 90 s.
        val preference = cookingPreferencesManager.fetchManualProgramCookingPreference() ?: ManualCookingPreference(0f, 90)

        timerInSeconds = preference.durationInSecond

        this.currentTemperature = this.percentToTemperature(preference.percent)
        this.currentTemperaturePercent = preference.percent
        this.updateTimer(preference.durationInSecond)
        this.view.showTemperature(preference.percent)
    }

    private fun sendTemperatureToApplianceAfterDelay() {
        this.sendMessageDelayed(MESSAGE_TYPE_TEMPERATURE)
    }

    /**
     * sortBy sorts the list in place, ascending by percentInPreferencesWheel.
     */
    private fun sortCookingPreferences() = cookingPreferencesListItems.sortBy { it.cookingPreference.percentInPreferencesWheel }

    private fun fetchPrograms() {
        val selectedOptiGrill = connectionHolder.selectedOptiGrill

        if (selectedOptiGrill != null) {
            // The callback checks the view is active before touching it. Each item's enabled flag
            // is taken from isConnectionReady when the list loads.
            this.programsApi.getFilteredProgramsWithManualMode(selectedOptiGrill.appliance.applianceGroup.id, object : ProgramDataSource.GetProgramsCallback<List<Program>> {
                override fun onProgramsLoaded(programs: List<Program>?) {
                    if (this@OptiGrillRemoteControlPresenter.view.isActive) {
                        val listProgramItems = programs?.map { OptiGrillProgramItemsBean(it, isEnable = this@OptiGrillRemoteControlPresenter.connectionHolder.isConnectionReady) }

                        // With no current program the first item is selected and becomes
                        // currentProgram; otherwise the item whose key matches the current
                        // program's key is marked selected.
                        if (currentProgram == null) {
                            // Select first program
                            listProgramItems?.first()?.let {
                                it.isSelected = true
                                currentProgram = it.program
                            }
                        } else if (listProgramItems != null) {
                            val existingConnectedProgram = listProgramItems.find { it.program.key == currentProgram!!.key }

                            existingConnectedProgram?.let { it.isSelected = true }
                        }

                        view.loadPrograms(listProgramItems ?: emptyList(), this@OptiGrillRemoteControlPresenter)
                    }
                }

                override fun onError(error: ProgramCacheError) {
                    // On a load error, or when no appliance is selected, the view gets an empty
                    // list.
                    Timber.e("${error.type}: ${error.message}")

                    if (this@OptiGrillRemoteControlPresenter.view.isActive) {
                        this@OptiGrillRemoteControlPresenter.view.loadPrograms(ArrayList(), this@OptiGrillRemoteControlPresenter)
                    }
                }
            })
        } else {
            Timber.e("No valid selected appliance found")
            this@OptiGrillRemoteControlPresenter.view.loadPrograms(ArrayList(), this@OptiGrillRemoteControlPresenter)
        }
    }

    private fun sendCookingPreferencesToAppliance(preferences: List<UserCookingPreference>) {
        val program = currentProgram

        // Only automatic programs keep per-program anchors; for manual programs this call does
        // nothing. The preferences are passed to the manager's save method for this program id.
        if (program != null && !isCurrentProgramManual()) {
            Timber.d("Send ${preferences.size} cooking preference(s) for program ID ${program.programId}")
            this.cookingPreferencesManager.saveProgramCookingPreferences(program.programId, preferences)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun roundToNearestTen(value: Float): Int = ((value.toInt() + 5) / 10) * 10

    private fun sendMessageDelayed(messageType: Int) {
        val mHandlerMessage = Message()
        mHandlerMessage.what = messageType

        // Removing any pending message of the same type before posting means only the last call
        // within 400 ms reaches the callback.
        debounceHandler.removeMessages(messageType)
        debounceHandler.sendMessageDelayed(mHandlerMessage, 400)
    }

    private fun createHandler() : Handler {
        return Handler(object: Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                // Returning true marks the temperature message as handled; other message codes are
                // left unhandled.
                val temperatureLevelChanged =  (message.what == MESSAGE_TYPE_TEMPERATURE)

                if(temperatureLevelChanged) {
                    this@OptiGrillRemoteControlPresenter.sendTemperatureToAppliance(
                            TEMPERATURE_PRESETS[this@OptiGrillRemoteControlPresenter.currentWheelSection?.index ?: 0], this@OptiGrillRemoteControlPresenter.currentTemperature)
                }

                return temperatureLevelChanged
            }
        })
    }

    private fun sendTemperatureToAppliance(temperatureLevel: OptiGrillBleRequestHelper.TemperatureLevel, temperature: Float) {
        // Rescales the wheel range 110..280 linearly onto 90..240 and rounds to tens: 195 gives 90
        // + 150 * 85 / 170 = 165, which rounds to 170. toByte keeps only the low eight bits of
        // that value.
        val temperature210To280 = this.roundToNearestTen(this.map(temperature, 110f, 280f, 90f, 240f))

        Timber.d("Send temperature and timer to appliance: temperature=%s, timer=%d", temperature210To280, timerInSeconds.toShort())

        this.connectionHolder.sendManualTemperature(temperatureLevel, temperature210To280.toByte(), timerInSeconds.toShort())
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun updateTimer(timer: Int) {
        // Example: 90 s gives "1" and "30", and 65 s gives "1" and "05", because seconds below ten
        // are zero-padded.
        val minutes = timer / 60
        val seconds = timer % 60

        val secondsTimer = if (seconds < 10) "0$seconds" else "$seconds"

        this.view.updateTimer("$minutes", secondsTimer)
    }

    private fun map(value: Float, low: Float, high: Float, startInterval: Float, endInterval: Float) : Float {
        // Linear interpolation: low maps to startInterval and high maps to endInterval; values
        // outside low..high extrapolate beyond that range.
        return startInterval + ((endInterval - startInterval) * (value - low) / (high - low))
    }

    /**
     * Converts the temperature from percentage to Celsius, using the minimum and maximum values
     * of the temperature.
     */
    private fun percentToTemperature(percent: Float): Float {
        // 0% gives 110 and 100% gives 280, the same range that sendTemperatureToAppliance rescales
        // from.
        return 110 + percent * (280 - 110) / 100f
    }

    /**
     * The remaining listener callbacks are intentionally empty; only connecting, ready and
     * disconnected events change what the view shows.
     */
    override fun onDeviceDetected(appliance: BluetoothDevice, rssi: Int, scanRecord: ByteArray?, advertisedUuid: UUID?) {}

    override fun onProgressChanged(appliance: GSBleAppliance, characteristicUUID: UUID?, progress: Int) {}

    override fun onFrameReceived(appliance: GSBleAppliance, characteristicUUID: UUID?, frame: String) {}

    override fun onRequestCompleted(appliance: GSBleAppliance, characteristicUUID: UUID?, requestId: Long, success: Boolean) {}

    override fun onDeviceConnected(appliance: GSBleAppliance) {}

    override fun onDeviceBonding(appliance: GSBleAppliance) {}

    override fun onDeviceNotFound(appliance: GSBleAppliance) {}

    override fun onDeviceRemoved(appliance: GSBleAppliance) {}
}
