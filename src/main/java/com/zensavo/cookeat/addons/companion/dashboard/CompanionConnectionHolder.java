/*
 * Drives one Bluetooth LE cooking appliance for a recipe add-on. It connects to the appliance,
 * sends it the operations, timer alarms and stored recipe id for a recipe step, and reacts to the
 * property changes the appliance reports. startRecipe and connect both go through
 * connectToAppliance with a callback. The connect path installs a recovery listener that asks for
 * type, state, alarms and memory, and then restarts the step, recovers the recipe or attaches the
 * steady listeners. Once attached, the steady listeners turn STATE, timer, lid and alarm changes
 * into recipe-holder timers, sticky RecipeEvents, analytics and dashboard updates. Each time it is
 * needed, the recipe holder is looked up from AddonManager by add-on id.
 */
package com.zensavo.cookeat.addons.companion.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionAction;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionAlarm;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionStepInformation;
import com.zensavo.cookeat.addons.companion.ble.requests.RecipeCompanionBleRequest;
import com.zensavo.cookeat.addons.companion.utils.CompanionUtils;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * {@link CompanionConnectionHolder} is used to manage all the communications with the
 * {@link Companion} appliance.<br/>
 */
public class CompanionConnectionHolder extends AbsBleConnectionHolder<Companion> {

    /**
     * Used as the Timber tag for the trace logs in updateDashboardRecipeCooking.
     */
    private static final String TAG = "CompanionConnectionHolder";

    /**
     * Passed as the pairing mode to connectToAppliance by both startRecipe and connect.
     */
    private static final int COMPANION_PAIRING_MODE = 1;
    /**
     * Lid alerts are suppressed for appliance group APPLIANCE_GROUP_1009 when getTemperature() is
     * at or above this value, so a reading of exactly 135 already suppresses the alert.
     */
    private static final int COMPANION_XL_MAX_TEMPERATURE_LID_ALERT = 135;
    /**
     * One domain key serves several purposes: connecting, finding the startup add-on's dashboard
     * container, listing user appliances and tagging analytics events.
     */
    private static final String COMPANION_DOMAIN = "PRO_COM";
    /**
     * Handles TIME_DISPLAYED, STATE, TIMER_STATE_CHANGED and LID_STATUS_CHANGED. It is built once
     * so the same instance can be removed and added again without piling up duplicate
     * registrations.
     */
    private PropertyChangeListener mPropertyChangeListener;
    /**
     * Rebuilt on every askStateAndRecoverRecipeIfNeeded call and registered without the
     * startup-add-on check that applies to the other two listeners.
     */
    private PropertyChangeListener mRecoverChangeListener;
    /**
     * Forwards the five ALARM_n_STATE and TIME_ALARM_n events to the recipe holder. It is built
     * once, like mPropertyChangeListener.
     */
    private PropertyChangeListener mTimerAlarmPropertyChangeListener;

    /**
     * Constructor.
     *
     * @param addonId     Id for the add-on
     * @param appliance   appliance we want to manage
     * @param frameParser frame parser to use for the appliance
     */
    CompanionConnectionHolder(long addonId, Companion appliance, AbsGSFrameParser frameParser) {
        // These fields belong to AbsBleConnectionHolder and are filled directly, because the
        // constructor does not call a superclass constructor with arguments.
        this.mAddonId = addonId;
        this.mFrameParser = frameParser;
        this.mBleAppliance = appliance;

        // Both listeners are created here, before any connection, so that every add and remove
        // call later works on the same instances.
        mPropertyChangeListener = createPropertyChangeListener();
        mTimerAlarmPropertyChangeListener = createTimerPropertyChangeListener();
    }

    /**
     * Start a recipe on the appliance.<br/>
     * This method connect the appliance and send in order the correct frames to set the right
     * configuration and then enable the recipe work on the appliance.
     */
    public void startRecipe(final RecipesRecipe recipe, final int stepIndex,
                            final List<CompanionAction> actions, final List<CompanionAlarm> alarms) {
        // If the appliance is not connectible, nothing is sent and no listener is attached.
        if (!isApplianceConnectible()) {
            return;
        }
        // Nothing is sent right away; all the frames go out from the callback handed to
        // connectToAppliance.
        connectToAppliance(COMPANION_DOMAIN, COMPANION_PAIRING_MODE, () -> {
            // The type request is sent on every start, before any operation frames.
            sendAskType();

            // Operations are sent only if the appliance is settable, is not resting, and the
            // holder already marks the recipe as started. In every other case only the type is
            // asked for.
            if (CompanionUtils.isSettable(mBleAppliance)
                    && !CompanionUtils.isInRestingState(mBleAppliance)
                    && getRecipeHolder().isRecipeStarted()) {
                sendOperations(recipe, stepIndex, actions, alarms);
            }

            // Runs on each callback, whether or not operations were sent. Because of this, a
            // recovery restart through startRecipe ends with the steady listeners attached.
            addPropertyChangeListeners();
        });
    }

    /**
     * Simple Connect to appliance.
     * It will send frame to ask the current state or recover the recipe
     */
    @Override
    public void connect(boolean isBackgroundConnection) {
        // Returns early, logging only, when the appliance cannot be connected. No recovery
        // listener is installed in that case.
        if (!isApplianceConnectible()) {
            CLog.logBleDebug("Appliance cannot be connected (not connectible)");
            return;
        }
        //Send frames to ask for watchers and listener on appliance
        connectToAppliance(COMPANION_DOMAIN, COMPANION_PAIRING_MODE, () -> askStateAndRecoverRecipeIfNeeded(),
                isBackgroundConnection);
    }

    /**
     * Each listener is removed and then added again, so repeated calls from startRecipe and the
     * recovery paths leave one registration per listener. Nothing is attached unless the add-on
     * for mAddonId exists and is a startup add-on.
     */
    private void addPropertyChangeListeners() {
        //Set the listener for the connection
        AbsAddon startupAddon = AddonManager.getInstance().getAddonForId(mAddonId);
        if (startupAddon != null && startupAddon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.addChangeListener(mPropertyChangeListener);
            mBleAppliance.removeChangeListener(mTimerAlarmPropertyChangeListener);
            mBleAppliance.addChangeListener(mTimerAlarmPropertyChangeListener);
        }
    }

    /**
     * Also detaches the recovery listener, under the same startup-add-on condition as
     * addPropertyChangeListeners.
     */
    private void removePropertyChangeListeners() {
        AbsAddon startupAddon = AddonManager.getInstance().getAddonForId(mAddonId);
        if (startupAddon != null && startupAddon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.removeChangeListener(mTimerAlarmPropertyChangeListener);
            mBleAppliance.removeChangeListener(mRecoverChangeListener);
        }
    }

    /**
     * Send frame to ask the current state of the appliance and recover a recipe if needed.
     */
    private void askStateAndRecoverRecipeIfNeeded() {
        // Detaches the steady listeners first, so that during recovery only the new recovery
        // listener reacts to appliance changes.
        removePropertyChangeListeners();
        // The listener stays registered through PROGRAM_TYPE events and removes itself on the
        // first APPLICATION_VARIANT_ID event, so the recovery decision runs once for each connect.
        mRecoverChangeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // If the add-on has been removed in the meantime, the listener detaches itself and
                // ignores the event.
                if (AddonManager.getInstance().getAddonForId(mAddonId) == null) {
                    mBleAppliance.removeChangeListener(this);
                    return;
                }
                // A PROGRAM_TYPE answer leaves the listener in place and triggers requests for the
                // alarms and the memory.
                if ("PROGRAM_TYPE".equals(event.getPropertyName())) {
                    sendAskAlarms();
                    sendAskMemory();
                } else if ("APPLICATION_VARIANT_ID".equals(event.getPropertyName())) {
                    // Removed before anything is decided, so that startRecipe or recoverRecipe
                    // below cannot trigger this branch again through this listener.
                    mBleAppliance.removeChangeListener(this);
                    String applicationStepId = mBleAppliance.getApplicationStepId();
                    // A null or empty step id means the appliance holds no recipe id. The recipe
                    // is then restarted only if the appliance is settable and the holder already
                    // has a started recipe.
                    if (TextUtils.isEmpty(applicationStepId)) {
                        if (CompanionUtils.isSettable(mBleAppliance) && getRecipeHolder().isRecipeStarted()) {
                            /*
                             * No application recipe in memory while the appliance is in a settable
                             * state and the recipe is started: restart the recipe from the step
                             * where the appliance is
                             */
                            CompanionStepInformation stepInformation = getRecipeHolder().getCurrentStepInfo();
                            // Without step information nothing can be re-sent, so only the steady
                            // listeners are attached.
                            if (stepInformation == null) {
                                addPropertyChangeListeners();
                                return;
                            }
                            // Calls connectToAppliance again and re-sends the held step's actions
                            // and alarms. The alarm map's values are copied into a list for
                            // sendOperations.
                            startRecipe(getRecipeHolder().getRecipe(), getRecipeHolder().getStepIndex(), stepInformation.getStepActions(), new ArrayList<>(stepInformation.getStepAlarms().values()));
                            return;
                        }
                        addPropertyChangeListeners();
                    } else {
                        // A stored id exists, so the held recipe is matched against it or the
                        // recipe is fetched.
                        recoverRecipe(getRecipeHolder().getRecipe(), applicationStepId);
                    }
                }

            }
        };
        mBleAppliance.addChangeListener(mRecoverChangeListener);
        sendAskType();
        sendAskState();
    }

    /**
     * Recover a recipe from the appliance data (recipe id and step)
     *
     * @param appRecipe     recipe to verify
     * @param variantFuncId applicationStepId
     */
    private void recoverRecipe(@Nullable RecipesRecipe appRecipe, String variantFuncId) {
        //If the dashboard is already launched for the current recipe, do nothing
        if (appRecipe != null && appRecipe.getFunctionalId().contains(variantFuncId)) {
            // The held recipe's functional id contains the stored id. The appliance counts steps
            // from 1 and the holder from 0, so appliance step 3 becomes index 2.
            if (getRecipeHolder().isRecipeStarted()) {
                addPropertyChangeListeners();
                getRecipeHolder().setStepIndex(mBleAppliance.getCurrentApplianceStep() - 1);
            } else {
                // The recipe was not yet started, so it is started at the appliance's current
                // step, converted to a 0-based index.
                getRecipeHolder().startRecipe(mBleAppliance.getCurrentApplianceStep() - 1);
            }
            // The dashboard is shown in both the started and the not-started case.
            DashboardManager.getInstance().showDashboard(mAddonId);
        } else {
            // The holder is reset only when it held a different recipe. With no recipe held, there
            // is nothing to reset.
            if (appRecipe != null) {
                getRecipeHolder().resetRecipeHolder();
            }

            Appliance appliance = getSelectedCompanion();

            // If no user appliance is registered for the domain, an empty group id is sent in the
            // lookup.
            String applianceGroupId = appliance != null ? appliance.getApplianceGroup().getId() : "";
            // Fetches the recipe asynchronously by the stored variant id, and starts it only when
            // the response arrives.
            RecipesApi.getInstance().getRecipesDataSource().getRecipeFromVariant(variantFuncId, applianceGroupId, new RecipesApi.RecipeCallback<RecipesRecipe>() {
                @Override
                public void onResponse(@Nullable RecipesRecipe data, boolean success, int responseCode) {
                    // A null recipe shows the not-available error whatever the success flag or
                    // response code says.
                    if (data != null) {
                        getRecipeHolder().setRecipe(data);
                        //Launch the recipe
                        getRecipeHolder().startRecipe(mBleAppliance.getCurrentApplianceStep() - 1);

                        // Refreshed after setRecipe and startRecipe, so the dashboard shows the
                        // fetched recipe at the appliance's step.
                        getDashboardContainer().refresh();
                        DashboardManager.getInstance().showDashboard(mAddonId);
                    } else {
                        getDashboardContainer().setRecipeNotAvailableError();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A failed request shows the same error as an empty response.
                    getDashboardContainer().setRecipeNotAvailableError();
                }
            });
        }
    }

    @Override
    public void disconnect() {
        // Only the timer-alarm listener is detached here. The main and recovery listeners stay
        // registered until onRemoved.
        GSBleManager.getInstance().disconnect(mBleAppliance);
        mBleAppliance.removeChangeListener(mTimerAlarmPropertyChangeListener);
    }

    @Override
    public boolean isApplianceTransferring() {
        //Nothing to do
        return false;
    }

    @Override
    public void onRemoved() {
        // The superclass cleanup runs first, then every listener is detached through
        // removePropertyChangeListeners.
        super.onRemoved();
        //clear the watcher for the state and alarm state
        removePropertyChangeListeners();
    }

    protected CompanionDashboardContainer getDashboardContainer() {
        // Uses the startup add-on for the domain, which may differ from mAddonId. The cast assumes
        // that add-on's container is a CompanionDashboardContainer.
        return (CompanionDashboardContainer) AddonManager.getInstance().getStartupAddonForDomain(COMPANION_DOMAIN).getDashboardContainer();
    }

    @Override
    public boolean isApplianceCooking() {
        // Because && binds tighter than ||, this is true when the appliance reports cooking, or
        // when the holder's timer runs and the displayed time is above 0.
        return mBleAppliance.isApplianceCooking() || getRecipeHolder().isTimerRunning() && mBleAppliance.getTimeDisplayed() > 0;
    }

    @Override
    public void transferPackBinary(RecipesBinary binary, String tempDirPath, String tempGZipDirPath, String deviceType, ConnectionHolder.OnTransferBinaryStateChanged transferListener) {
        //Binary transfer is not supported
        if (transferListener != null) {
            // Binary transfer is unsupported, so any listener is failed at once through onError.
            transferListener.onError();
        }
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return Companion.APPLIANCE_SERVICE_UUID;
    }

    @Override
    @NonNull
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // Names the pairing UI after the first registered appliance of the domain, or leaves the
        // name empty if there is none.
        Appliance appliance = getSelectedCompanion();
        String applianceName = appliance != null ? appliance.getName() : "";
        return super.getPairingUiParamsBuilder().setApplianceName(applianceName)
                .setApplianceActionStepMessage(R.string.companion_pairing_step3_description);
    }

    /**
     * Returns -1 until the appliance is ready, and the displayed time after that.
     */
    int getCompanionTime() {
        if (mBleAppliance.isReady()) {
            return mBleAppliance.getTimeDisplayed();
        }
        return -1;
    }

    /**
     * Send frames to set the correct parameters to the appliance (alarm, operations)
     */
    void sendOperations(RecipesRecipe recipe, int stepIndex, List<CompanionAction> actions,
                        List<CompanionAlarm> alarms) {
        // The step count comes from the recipe, so the recipe must be non-null and have a step
        // list.
        final int totalStepsCount = recipe.getSteps().size();
        int operationIndex = 0;

        // Each action is sent with its position. For example, three actions are sent as operation
        // 0, 1 and 2, each with an operation count of 3.
        if (isSupportedAction(actions)) {
            final int operationsCount = actions.size();

            for (CompanionAction action : actions) {
                sendAction(action, totalStepsCount, stepIndex, operationsCount, operationIndex);
                operationIndex++;
            }
        } else {
            // Null, empty or single-timer action lists send one resting operation instead.
            sendRestingAction(totalStepsCount, stepIndex);
        }

        // An empty list is still sent; only a null list skips the alarm frame.
        if (alarms != null) {
            sendAlarm(alarms);
        }

        // Writes the recipe's functional id into the appliance memory after the operations and
        // alarms.
        sendVariantIdInMemory(recipe.getFunctionalId());

        //Ask the appliance for its memory, state and alarms
        sendAskMemory();
        // The memory, state and alarms are read back after every write sequence.
        sendAskState();
        sendAskAlarms();
    }

    //Actions are supported unless there is only a single timer action
    private boolean isSupportedAction(List<CompanionAction> actions) {
        // False for null or empty lists, and for a single action whose program key maps to the
        // TIMER selection. Any list of two or more actions counts as supported.
        return actions != null && !actions.isEmpty() && (actions.size() > 1 || Companion.Selection.fromParsedStepIdDb(actions.get(0).getProgramKey(), getBleAppliance().getCompanionType()) != Companion.Selection.TIMER);
    }

    /**
     * Send frames to set the timer alarms
     */
    private void sendAlarm(List<CompanionAlarm> alarms) {
        // A malformed alarm request is logged and dropped, and the rest of sendOperations goes on.
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(mBleAppliance);
        try {
            request.sendAlarmsCommand(alarms);
        } catch (MalformedBleRequestException e) {
            CLog.logBleError("malformed operation frame", e);
        }
    }

    /**
     * Send frame to stop the current action on the appliance
     */
    private void sendRestingAction(int totalStepsCount, int currentStepIndex) {
        // By analogy with sendAction's arguments, this sends 1 operation at index 0 with MANUAL
        // selection, motor OFF, zero temperature and duration, and keep-warm off at 0.
        new RecipeCompanionBleRequest(mBleAppliance).sendOperationCommand(totalStepsCount,
                currentStepIndex, 1, 0, Companion.Selection.MANUAL,
                Companion.CompanionMotorSpeed.OFF, 0, 0, false, 0);
    }

    /**
     * Send frames to set the cooking operations on the appliance.
     */
    private void sendAction(CompanionAction action, int totalStepsCount, int stepIndex,
                            int operationsCount, int operationNumber) {

        // The selection is derived from the program key and the companion type. Keep-warm is
        // turned on exactly when the keep-warm temperature is non-zero, and that temperature is
        // passed along with it.
        new RecipeCompanionBleRequest(mBleAppliance).sendOperationCommand(totalStepsCount,
                stepIndex, operationsCount, operationNumber, Companion.Selection.fromParsedStepIdDb(action.getProgramKey(), mBleAppliance.getCompanionType()),
                Companion.CompanionMotorSpeed.fromParsedStepValue(action.getSpeedValue()),
                action.getTemperature(), action.getDuration(), action.getKeepWarmTemperature() != 0, action.getKeepWarmTemperature());
    }

    /**
     * Reset all the appliance settings
     * If the appliance is in an idle state, do nothing
     */
    void sendResetOperation() {
        // The non-forced variant does nothing when the appliance is already idle.
        sendResetOperation(false);
    }

    private void sendResetOperation(boolean forced) {
        // A forced call skips the idle check and always sends stop-and-reset.
        if (!forced && CompanionUtils.isInIdleState(mBleAppliance)) {
            return;
        }
        new RecipeCompanionBleRequest(mBleAppliance).sendStopAndResetCommand();
    }

    /**
     * Like the other send helpers below, this builds a new request on the same appliance for each
     * frame.
     */
    private void sendAskType() {
        new RecipeCompanionBleRequest(mBleAppliance).sendAskTypeCommand();
    }

    private void sendAskAlarms() {
        new RecipeCompanionBleRequest(mBleAppliance).sendRequestAlarmsCommand();
    }

    private void sendAskState() {
        new RecipeCompanionBleRequest(mBleAppliance).sendAskStateCommand();
    }

    private void sendVariantIdInMemory(String functionalId) {
        new RecipeCompanionBleRequest(mBleAppliance).sendMemory(functionalId);
    }

    private void sendAskMemory() {
        new RecipeCompanionBleRequest(mBleAppliance).sendAskMemoryCommand();
    }

    /**
     * Creates the listener to set up for the Companion Appliance
     *
     * @return PropertyChangeListener listener to set up on the appliance
     */
    @NonNull
    private PropertyChangeListener createPropertyChangeListener() {
        // The main listener switches on the property name; names it does not handle fall through
        // to default and are ignored.
        return event -> {
            switch (event.getPropertyName()) {
                case "TIME_DISPLAYED":
                    CLog.logBleDebug("remaining time : " + event.getNewValue() + " (was " + event.getOldValue() + ")");
                    break;
                case "STATE":
                    CLog.logBleDebug("state : " + event.getNewValue() + " (was " + event.getOldValue() + ")");
                    // Casts assume STATE events carry Integer values; a null old or new value
                    // would fail on unboxing.
                    int newValue = (int) event.getNewValue();
                    int oldValue = (int) event.getOldValue();
                    // The sticky event is COOKING while the appliance cooks or keeps warm.
                    // Otherwise it is ACTIVE or INACTIVE, depending on whether a recipe is
                    // started.
                    if (!mBleAppliance.isApplianceCooking() && !CompanionUtils.isKeepingWarm(mBleAppliance)) {
                        boolean isRecipeStarted = getRecipeHolder().isRecipeStarted();
                        EventBus.getDefault().postSticky(new RecipeEvent(isRecipeStarted ? RecipeEvent.RecipeState.ACTIVE : RecipeEvent.RecipeState.INACTIVE));
                    } else {
                        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                    }

                    // On entering idle, a started recipe is finished and the memory is requested
                    // again. The dashboard is reset only if no alert is showing, so a lid alert is
                    // not wiped.
                    if (CompanionUtils.isInIdleState(mBleAppliance)) {
                        if (getRecipeHolder().isRecipeStarted()) {
                            AddonManager.getInstance().finishRecipe(getRecipeHolder().getRecipe());
                        }

                        if (!getDashboardContainer().isShowingAlert()) {
                            getDashboardContainer().reset();
                        }

                        sendAskMemory();
                    }

                    // Send analytics when appliance state has changed
                    if (newValue != oldValue && getRecipeHolder() != null) {
                        // Analytics get the appliance step converted to a 0-based index and the
                        // new state value, only when the state actually changed.
                        AnalyticsUtils.sendApplianceBakingEvent(getRecipeHolder().getRecipe(), mBleAppliance.getCurrentApplianceStep() - 1, newValue, COMPANION_DOMAIN);
                    }

                    // The dashboard and the recipe steps are refreshed after every STATE event,
                    // changed or not.
                    getDashboardContainer().refresh();
                    getRecipeHolder().refreshSteps();
                    break;
                case "TIMER_STATE_CHANGED":
                    CLog.logBleDebug("Timer state changed  : " + event.getNewValue() + " (was " + event.getOldValue() + ")");
                    boolean isTimerRunning = (boolean) event.getNewValue();
                    boolean wasTimerRunning = (boolean) event.getOldValue();
                    // True only on the rising edge, for example false to true; true to true does
                    // not count as a new start.
                    boolean isNewTimerStarting = isTimerRunning && !wasTimerRunning;

                    // In manual mode, manual baking analytics are sent only on that rising edge.
                    if (CompanionUtils.isInManualMode(mBleAppliance)) {
                        updateDashboardCookingManual(isTimerRunning, isNewTimerStarting);

                        // Send analytics when appliance or timer state has changed
                        if (isTimerRunning && isNewTimerStarting) {
                            AnalyticsUtils.sendApplianceManualBakingEvent(mBleAppliance.getState(), COMPANION_DOMAIN);
                        }
                    } else {
                        updateDashboardRecipeCooking(isTimerRunning, isNewTimerStarting, wasTimerRunning);
                    }

                    // Alarm timers are handled only while the appliance reports a step id.
                    if (mBleAppliance.getApplicationStepId() != null) {
                        // When the step timer should update, a rising edge starts all alarm
                        // timers, or cancels them in KEEP_WARM. A falling edge with time or
                        // keep-warm time left pauses them.
                        if (mBleAppliance.shouldUpdateCurrentStepTimer()) {
                            if (isTimerRunning && !wasTimerRunning) {
                                if (mBleAppliance.getState() == Companion.COMPANION_STATE.KEEP_WARM.getIntValue()) {
                                    getRecipeHolder().cancelAllAlarmTimers();
                                } else {
                                    getRecipeHolder().startAllAlarmTimers();
                                }
                            } else if (!isTimerRunning && (mBleAppliance.getTimeDisplayed() != 0 || mBleAppliance.getKeepWarmTime() != 0) && wasTimerRunning) {
                                //the timer alarms are paused when the timer stops with remaining time
                                getRecipeHolder().pauseAllAlarmTimers();
                            }
                        } else {
                            // When the step timer should not update, the alarm timers are
                            // cancelled only if the appliance is in SETTING.
                            if (mBleAppliance.getState() == Companion.COMPANION_STATE.SETTING.getIntValue()) {
                                getRecipeHolder().cancelAllAlarmTimers();
                            }
                        }
                    }

                    break;
                case "LID_STATUS_CHANGED":
                    // Both values are the negation of the event's booleans. The alert shows when
                    // lidState is true while cooking and not suppressed, and clears on a
                    // true-to-false change.
                    boolean lidState = !(boolean) event.getNewValue();
                    boolean previousLidState = !(boolean) event.getOldValue();

                    // No lid alert for this appliance group above the max temperature
                    boolean isLidAlertDisabled = "APPLIANCE_GROUP_1009".equalsIgnoreCase(getApplianceGroup())
                            && mBleAppliance.getTemperature() >= COMPANION_XL_MAX_TEMPERATURE_LID_ALERT;

                    // When the alert is suppressed and lidState stays true, neither branch runs
                    // and the dashboard is left as it is.
                    if (!isLidAlertDisabled && mBleAppliance.isApplianceCooking() && lidState) {
                        updateDashboardLidError(true);
                    } else if (previousLidState && !lidState) {
                        updateDashboardLidError(false);
                    }

                    break;
                default:
                    break;
            }
        };
    }

    private PropertyChangeListener createTimerPropertyChangeListener() {
        return event -> {
            switch (event.getPropertyName()) {
                // All five alarm slots share one handler; the property name tells the holder which
                // slot changed.
                case "ALARM_1_STATE":
                case "ALARM_2_STATE":
                case "ALARM_3_STATE":
                case "ALARM_4_STATE":
                case "ALARM_5_STATE":
                    getRecipeHolder().onTimeAlarmStateChanged(event.getPropertyName(),
                            mBleAppliance, (Companion.CompanionAlarmState) event.getNewValue());

                    // Logged at error level even though this is a normal state change.
                    CLog.logBleError("Alarm state : " + event.getNewValue() + " (was " + event.getOldValue() + ")");
                    break;
                case "TIME_ALARM_1":
                case "TIME_ALARM_2":
                case "TIME_ALARM_3":
                case "TIME_ALARM_4":
                case "TIME_ALARM_5":
                    // The new value is cast to int, which assumes TIME_ALARM events carry Integer
                    // values.
                    getRecipeHolder().onTimeAlarmChanged(event.getPropertyName(),
                            mBleAppliance, (int) event.getNewValue());
                    CLog.logBleError(event.getPropertyName() + " set  : " + event.getNewValue() + " (was " + event.getOldValue() + ")");
                    break;
                default:
                    break;
            }
        };
    }

    /**
     * Marks the dashboard as manual cooking only on a new start. A displayed time of 0 with no
     * stopwatch destroys the timer; anything else creates or updates it.
     */
    private void updateDashboardCookingManual(boolean isTimerRunning, boolean isNewTimerStarting) {
        if (isNewTimerStarting) {
            getDashboardContainer().setStepCookingManual();
        }

        // Timer is not running and can be created or destroyed :
        if (mBleAppliance.getTimeDisplayed() == 0 && !mBleAppliance.isTimerStopwatchEnabling()) {
            if (mBleAppliance.getTimeDisplayed() <= 0) {
                getRecipeHolder().destroyTimer();
            }
        } else {
            createOrUpdateTimer(isTimerRunning, mBleAppliance.getTimeDisplayed());
        }

        // The holder timer starts only on a rising edge and is paused whenever the appliance timer
        // is not running.
        if (isTimerRunning) {
            if (isNewTimerStarting) {
                getRecipeHolder().startTimer();
            }
        } else {
            getRecipeHolder().pauseTimer();
        }
    }

    /**
     * Marks the dashboard as recipe cooking on a new start, then decides whether to destroy,
     * create, update, start or pause the holder timer from the appliance state and times.
     */
    private void updateDashboardRecipeCooking(boolean isTimerRunning, boolean isNewTimerStarting, boolean wasTimerRunning) {
        if (isNewTimerStarting) {
            getDashboardContainer().setStepCookingRecipe();
        }
        Timber.tag(TAG).d("updateDashboardRecipeCooking() called with: isRunning = [" + isTimerRunning + "], isNowRunning = [" + isNewTimerStarting + "], wasRunning = [" + wasTimerRunning + "]"
                + "=> state=" + mBleAppliance.getState() + ", time displayed=" + mBleAppliance.getTimeDisplayed());
        // Timer is not running and can be created or destroyed :
        if (mBleAppliance.getState() == Companion.COMPANION_STATE.SETTING.getIntValue() && mBleAppliance.getTimeDisplayed() == 0) {
            // In SETTING with nothing displayed, the timer is destroyed only if it was not running
            // before this event.
            if (!wasTimerRunning) {
                Timber.tag(TAG).d("updateDashboardRecipeCooking: destroy timer");
                getRecipeHolder().destroyTimer();
            }
        } else {
            Timber.tag(TAG).d("updateDashboardRecipeCooking: !=SETTING || timeDisplayed != 0");

            // The displayed time takes priority. The keep-warm time is used only in KEEP_WARM with
            // a displayed time of 0.
            if (mBleAppliance.getTimeDisplayed() != 0) {
                Timber.tag(TAG).d("updateDashboardRecipeCooking: create timer");
                createOrUpdateTimer(isTimerRunning, mBleAppliance.getTimeDisplayed());
            } else if (mBleAppliance.getState() == Companion.COMPANION_STATE.KEEP_WARM.getIntValue() && mBleAppliance.getKeepWarmTime() != 0) {
                Timber.tag(TAG).d("updateDashboardRecipeCooking: create keep warm timer");
                createOrUpdateTimer(isTimerRunning, mBleAppliance.getKeepWarmTime());
            }

            // A new start starts the holder timer. A stopped timer is paused only if some
            // displayed or keep-warm time is left.
            if (isNewTimerStarting) {
                Timber.tag(TAG).d("updateDashboardRecipeCooking: start timer");
                getRecipeHolder().startTimer();
            } else if (!isTimerRunning) {
                Timber.tag(TAG).d("updateDashboardRecipeCooking: !isRunning");
                if (mBleAppliance.getTimeDisplayed() != 0 || mBleAppliance.getKeepWarmTime() != 0) {
                    Timber.tag(TAG).d("updateDashboardRecipeCooking: pause timer");
                    getRecipeHolder().pauseTimer();
                }
            }
        }
    }

    /**
     * Clearing the alert resets the whole dashboard container, not only the lid alert.
     */
    private void updateDashboardLidError(boolean shouldShowError) {
        if (shouldShowError) {
            getDashboardContainer().setLidOpenedAlert();
        } else {
            getDashboardContainer().reset();
        }
    }

    /**
     * A holder timer value of -1 means no timer exists, so one is created if allowed: a countdown
     * from the time, or a chronometer from 0.
     */
    private void createOrUpdateTimer(boolean isTimerRunning, int timeDisplayed) {
        boolean isStopwatchEnabling = mBleAppliance.isTimerStopwatchEnabling();
        if (getRecipeHolder().getTimerValue() == -1 && getRecipeHolder().isAllowingTimerCreation()) {
            if (!isStopwatchEnabling) {
                getRecipeHolder().createCountDownTimer(timeDisplayed);
            } else {
                getRecipeHolder().createChronometerTimer(0);
            }
        } else {

            // The update shifts the value one tick ahead while running. For example, 120 displayed
            // gives 119 on a countdown, 121 on a stopwatch, and 120 when stopped.
            getRecipeHolder().updateTimer(timeDisplayed + (isTimerRunning ? (isStopwatchEnabling ? 1 : -1) : 0), !isStopwatchEnabling, isTimerRunning);
        }
    }

    /**
     * Looked up on every call. This requires the add-on for mAddonId to still be registered,
     * because the lookup result is dereferenced directly.
     */
    private CompanionRecipeHolder getRecipeHolder() {
        final AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);

        return (CompanionRecipeHolder) addon.getRecipeHolder();
    }

    @Nullable
    private Appliance getSelectedCompanion() {
        // Returns the first user appliance registered for the domain, or null when the list is
        // null or empty.
        List<UserAppliance> domainAppliances = ApplianceApi.getInstance().getUserAppliancesFromDomain(COMPANION_DOMAIN);
        if (domainAppliances == null || domainAppliances.isEmpty()) {
            return null;
        }

        return domainAppliances.get(0).getAppliance();
    }
}
