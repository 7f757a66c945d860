/*
 * Connects to an OptiGrill over BLE, pushes recipe steps and cooking preferences to it, and turns
 * its state, progression, memory and alarm updates into dashboard and recipe-holder changes.
 * startRecipe and connect both go through connectToAppliance, and their callbacks call
 * registerListeners, which attaches one shared property change listener to the appliance. That
 * listener dispatches by property name to the functional state manager, the progression holder, or
 * the memory and alarm handlers here. A recipe memory event fetches the recipe by variant id,
 * rebuilds its cooking preferences and hands it to the recipe holder, which can lead back into
 * changeStep. The dashboard container and recipe holder are looked up through AddonManager on each
 * use, and onRemoved undoes the listeners added by startRecipe and registerListeners.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrillManualOperation;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillMemory;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.addons.optigrill.ble.requests.OptiGrillBleRequestHelper;
import com.zensavo.cookeat.addons.optigrill.program.data.bean.ParameterSetting;
import com.zensavo.cookeat.addons.optigrill.utils.OptiGrillConstants;
import com.zensavo.cookeat.ble.ApplianceMemoryUtils;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Manage the connection to the OptiGrill and provide methods for recipe management.
 */
public class OptiGrillConnectionHolder extends AbsBleConnectionHolder<OptiGrill> implements CookingPreferencesManager.OnCookingPreferencesChangeListener {

    /**
     * Domain key used for connecting, for listing the user's appliances and for finding the
     * startup addon whose dashboard container is used.
     */
    private static final String OPTIGRILL_DOMAIN = "PRO_OPG";
    /**
     * Passed unchanged to every connectToAppliance call in this class.
     */
    private static final int OPTIGRILL_PAIRING_MODE = 1;

    /**
     * Created once in the constructor and reused, so the remove-then-add in registerListeners and
     * the remove in removeListeners always act on the same instance.
     */
    private PropertyChangeListener mPropertyChangeListener;
    /**
     * Receives a reference to the static getDashboardContainer, so the container is resolved when
     * a state change is handled rather than when this holder is built.
     */
    private OptiGrillFunctionalStateManager mFunctionalStateManager;
    /**
     * Built with the same addon id and container lookup; fed progression changes together with the
     * current cooking preferences id.
     */
    private OptiGrillProgressionHolder mProgressionHolder;

    /**
     * Null until the first startRecipe call and again after onRemoved; the null check in
     * startRecipe keeps it from being added twice to the global manager.
     */
    private AbsGSBleManager.OnBleApplianceEventListener mApplianceEventListener;

    /**
     * Fills the fields inherited from the base holder, then builds the state helpers and the
     * property listener that registerListeners will attach.
     */
    OptiGrillConnectionHolder(long addonId, OptiGrill ble, AbsGSFrameParser parser) {
        super();
        mAddonId = addonId;
        mBleAppliance = ble;
        mFrameParser = parser;
        mFunctionalStateManager = new OptiGrillFunctionalStateManager(OptiGrillConnectionHolder::getDashboardContainer);
        mProgressionHolder = new OptiGrillProgressionHolder(addonId, OptiGrillConnectionHolder::getDashboardContainer);
        mPropertyChangeListener = createPropertyChangeListener();
    }

    /**
     * Returns early when the grill already runs a recipe or cannot be connected; otherwise the
     * work happens in the connection callback, and the event listener below is set up right away
     * whether or not that callback runs.
     */
    public void startRecipe(final RecipesRecipe recipe) {

        if (mBleAppliance.isRecipeStarted() || !isApplianceConnectible()) {
            // The recipe is already started on the grill or the appliance can't be connected, nothing to do
            return;
        }

        connectToAppliance(OPTIGRILL_DOMAIN, OPTIGRILL_PAIRING_MODE, () -> {
            // A positive remaining time means a program is still running on the grill, so it is
            // reset before the new operations are sent.
            if (mBleAppliance.getTotalRemainingTime() > 0) {
                // A recipe is already running, reset the current recipe before starting the new one
                OptiGrillBleRequestHelper.resetProgram(mBleAppliance);
            }

            final RealmList<RecipesStep> steps = recipe.getSteps();
            // With an empty step list nothing is sent or written, but listeners are still
            // registered below.
            if (!steps.isEmpty()) {
                RecipesStep firstStep = steps.first();
                if (firstStep != null) {
                    sendOperationsForStep(firstStep);
                }
                // Written even when the first step is null, in which case the preferences byte
                // array is built from an empty list; index 0 marks the first step.
                sendRecipeDataToApplianceMemory(recipe, firstStep, (byte) 0);
            }

            registerListeners();
        });

        // Prevent from adding the listener too many times
        if (mApplianceEventListener == null) {
            // Only connection and disconnection events matter here; both refresh the recipe
            // holder's steps so the UI follows the link state.
            mApplianceEventListener = new AbsGSBleManager.OnBleApplianceEventListener() {

                @Override
                public void onFrameReceived(@NonNull GSBleAppliance bleAppliance, UUID serviceUUID, @NonNull String data) {
                    // Nothing to do
                }

                @Override
                public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID serviceUuid) {
                    // Nothing to do
                }

                @Override
                public void onRequestCompleted(@NonNull GSBleAppliance bleAppliance, UUID serviceUUID, long requestID, boolean result) {
                    // Nothing to do
                }

                @Override
                public void onDeviceReady(@NonNull GSBleAppliance bleAppliance) {
                    // Nothing to do
                }

                @Override
                public void onDeviceConnecting(@NonNull GSBleAppliance bleAppliance) {
                    // Nothing to do
                }

                @Override
                public void onDeviceConnected(@NonNull GSBleAppliance bleAppliance) {
                    refreshSteps();
                }

                @Override
                public void onDeviceDisconnected(@NonNull GSBleAppliance bleAppliance) {
                    refreshSteps();
                }

                @Override
                public void onDeviceBonding(@NonNull GSBleAppliance bleAppliance) {
                    // Nothing to do
                }

                @Override
                public void onProgressChanged(@NonNull GSBleAppliance bleAppliance, UUID serviceUUID, int percentage) {
                    // Nothing to do
                }

                @Override
                public void onDeviceNotFound(@NonNull GSBleAppliance bleAppliance) {
                    // Nothing to do
                }

                @Override
                public void onDeviceRemoved(@NonNull GSBleAppliance bleAppliance) {
                    // Nothing to do
                }
            };
            // The manager is a process-wide singleton, so this listener outlives the call and must
            // be removed in onRemoved.
            GSBleManager.getInstance().addOnBleApplianceEventListener(mApplianceEventListener);
        }
    }

    /**
     * Upload the entire recipe information on the appliance.
     *
     * @param currentRecipe the recipe to handle
     * @param currentStep the step of the recipe to handle
     * @param stepIndex the index of the current step, from the steps' list
     */
    private void sendRecipeDataToApplianceMemory(RecipesRecipe currentRecipe, RecipesStep currentStep, byte stepIndex) {
        // Starts empty so that a null step still produces a preferences array, just without
        // entries.
        List<UserCookingPreference> preferences = new ArrayList<>();

        if (currentStep != null) {
            String functionalId = currentStep.getFid().getFunctionalId();
            preferences = CookingPreferencesManager.getInstance().fetchCookingPreferences(functionalId);
        }
        byte[] cookingPreferencesArray = OptiGrillMemory.getByteArrayFromList(preferences);

        // The memory entry is keyed by the recipe's functional id, while the preferences above
        // come from the step's functional id; isOldFormat picks the memory layout passed to the
        // write.
        String functionalId = currentRecipe.getFunctionalId();
        boolean isOldFormat = ApplianceMemoryUtils.isOldFormat(functionalId);
        OptiGrillBleRequestHelper.writeRecipeToMemory(mBleAppliance, functionalId, stepIndex, isOldFormat, cookingPreferencesArray);
    }

    /**
     * Does nothing unless the appliance is ready; the program is reset before the stop request is
     * sent, and the recipe-started flag stays set when the grill is not ready.
     */
    public void stopRecipe() {
        if (mBleAppliance.isReady()) {
            OptiGrillBleRequestHelper.resetProgram(mBleAppliance);
            OptiGrillBleRequestHelper.sendStopToAppliance(mBleAppliance);
            // The alert and dashboard are shown only when the grill's current state reports a
            // connected program in core baking.
            if (mBleAppliance.getState().getProgram() == OptiGrillState.Program.CONNECTED
                && mBleAppliance.getState().getFunctionalState() == OptiGrillState.FunctionalState.CORE_BAKING) {
                getDashboardContainer().setApplianceAlert();
                DashboardManager.getInstance().showDashboard(mAddonId);
            }

            mBleAppliance.setRecipeStarted(false);
        }
    }

    /**
     * Send the operations of a step to the appliance.
     *
     * @param recipeStep the step to handle
     */
    private void sendOperationsForStep(RecipesStep recipeStep) {
        // The step type key is matched case-insensitively against the COOKING enum name;
        // non-cooking steps, an unconnectible appliance or one that is not ready send nothing.
        boolean isRecipeCooking = OptiGrillConstants.STEP_TYPE.COOKING.name().equalsIgnoreCase(recipeStep.getType().getKey());
        if (isApplianceConnectible() && isRecipeCooking && mBleAppliance.isReady()) {
            String applianceGroupId = getApplianceGroup();
            OptiGrillBleRequestHelper.sendOperations(mBleAppliance, recipeStep, applianceGroupId);
        }
    }

    /**
     * Resets the grill program only when the previous step was a cooking step and time remains,
     * then sends the new step and records its index in memory; for newStepIndex 0 the previous
     * index is -1 and no reset is tried.
     */
    public void changeStep(RecipesRecipe recipe, int newStepIndex) {
        // Reset the running program if the previous step was a cooking step
        if (mBleAppliance.isReady()) {
            int previousStepIndex = newStepIndex - 1;
            if (previousStepIndex >= 0) {
                RecipesStep previousStep        = recipe.getSteps().get(previousStepIndex);
                if (previousStep != null) {
                    boolean isPreviousStepCooking = OptiGrillConstants.STEP_TYPE.COOKING.name().equalsIgnoreCase(previousStep.getType().getKey());
                    if (isPreviousStepCooking) {
                        if (mBleAppliance.getTotalRemainingTime() > 0) {
                            // A recipe is already running, reset the current recipe before starting the new one
                            OptiGrillBleRequestHelper.resetProgram(mBleAppliance);
                        }
                    }
                }
            }
        }

        // The step lookup and the memory write below run whether or not the appliance is ready;
        // only sendOperationsForStep checks readiness itself.
        final RecipesStep step = recipe.getSteps().get(newStepIndex);

        if (step != null) {
            sendOperationsForStep(step);
        }
        // The step index is narrowed to a byte for the memory frame, the same way startRecipe
        // passes 0.
        sendRecipeDataToApplianceMemory(recipe, step, (byte) newStepIndex);
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return OptiGrill.APPLIANCE_SERVICE_UUID;
    }

    @Override
    public void connect(boolean isAfterPairing) {
        // Connects only when the appliance is connectible and not already ready; on success the
        // callback registers listeners, asks for the state and memory frames, and refreshes the
        // holder's steps and state.
        if (isApplianceConnectible()) {
            if (!mBleAppliance.isReady()) {
                connectToAppliance(OPTIGRILL_DOMAIN, OPTIGRILL_PAIRING_MODE, () -> {
                    registerListeners();
                    OptiGrillBleRequestHelper.askState(mBleAppliance);
                    OptiGrillBleRequestHelper.askMemoryFrame(mBleAppliance);
                    refreshSteps();
                    refreshState();
                }, isAfterPairing);
            }
        } else {
            // Only logged; the caller gets no other signal that nothing was attempted.
            SLog.ble("appliance non connect");
        }
    }

    @Override
    public void disconnect() {
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    @Override
    public void onRemoved() {
        // The base cleanup runs first, then the property and preference listeners, then the global
        // event listener, which is nulled so a later startRecipe can add a fresh one.
        super.onRemoved();
        removeListeners();
        if (mApplianceEventListener != null) {
            GSBleManager.getInstance().removeOnBleApplianceEventListener(mApplianceEventListener);
            mApplianceEventListener = null;
        }
    }

    @Override
    public boolean isApplianceCooking() {
        return mBleAppliance.isApplianceCooking();
    }

    @NonNull
    @Override
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // Falls back to an empty name when the user has no OptiGrill for the domain.
        UserAppliance selectedAppliance = getSelectedOptiGrill();
        String applianceName = selectedAppliance != null ? selectedAppliance.getAppliance().getName() : "";
        return super.getPairingUiParamsBuilder().setApplianceName(applianceName)
            .setApplianceActionStepMessage(R.string.optigrill_pairing_step3_description);
    }

    /**
     * Returns the first user appliance listed for the domain, or null when the list is null or
     * empty.
     */
    @Nullable
    public UserAppliance getSelectedOptiGrill() {
        ApplianceApi applianceApi = ApplianceApi.getInstance();
        List<UserAppliance> applianceList = applianceApi.getUserAppliancesFromDomain(OPTIGRILL_DOMAIN);
        if (applianceList != null && !applianceList.isEmpty()) {
            return applianceList.get(0);
        }
        return null;
    }

    /**
     * Register a PropertyChangeListener on the Optigrill class, to catch its updates and update the graphic interface.
     */
    private void registerListeners() {
        // The property listener is attached only when this addon is the startup addon, while the
        // holder is registered for cooking preference changes in every case.
        AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);

        if (addon != null && addon.isStartupAddon()) {
            // Need to remove it to avoid duplicate propertyListener when reconnecting
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.addChangeListener(mPropertyChangeListener);
        }
        CookingPreferencesManager.getInstance().register(this);
    }

    private void removeListeners() {
        AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
        if (addon != null && addon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
        }
        CookingPreferencesManager.getInstance().unregister(this);
    }

    /**
     * Handle the different changes of the Optigrill object by calling the corresponding methods, to update the user interface.
     *
     * @return a new PropertyChangeListener to listen to Optigrill changes
     */
    @NonNull
    private PropertyChangeListener createPropertyChangeListener() {
        // Dispatches on the property name; progression events expect an OptiGrillState as new
        // value, alarm events a Short, and any other property name is ignored.
        return evt -> {
            String property = evt.getPropertyName();
            if (OptiGrillState.FunctionalState.TAG.equals(property)) {
                mFunctionalStateManager.onFunctionalStateChange(mBleAppliance, getRecipeHolder(), evt);
            } else if (OptiGrillState.Progression.TAG.equals(property)) {
                mProgressionHolder.onProgressionChange(getRecipeHolder(), (OptiGrillState) evt.getNewValue(), getCookingPreferencesId());
            } else if (OptiGrillMemory.TAG.equals(property)) {
                manageMemoryEvent(evt);
            } else if ("ALARM_EVENT_TAG".equals(property)) {
                manageAlarmEvent(evt);
            }
        };
    }

    /**
     * Uses the functional id of the holder's current step; if the holder has no recipe or its step
     * index is -1, falls back to the program id stored in the grill memory, and returns an empty
     * string when there is no holder or no id.
     */
    @NonNull
    private String getCookingPreferencesId() {
        String cookingPreferenceId = "";
        final OptiGrillRecipeHolder recipeHolder = getRecipeHolder();
        if (recipeHolder != null) {
            RecipesRecipe recipe = recipeHolder.getRecipe();
            RecipesStep step = null;
            if (recipe != null && recipeHolder.getStepIndex() != -1) {
                step = recipe.getSteps().get(recipeHolder.getStepIndex());
            }

            if (step != null) {
                cookingPreferenceId = step.getFid().getFunctionalId();
            } else {
                // Get cooking preferences id from the appliance memory
                OptiGrillMemory memory = mBleAppliance.getMemory();

                String programId = memory.getProgramId();
                if (programId != null) {
                    cookingPreferenceId = programId;
                }
            }
        }
        return cookingPreferenceId;
    }

    /**
     * Manage memory event.
     *
     * @param evt the event to manage
     */
    private void manageMemoryEvent(PropertyChangeEvent evt) {
        // A null memory value and any type outside the four handled constants are ignored.
        OptiGrillMemory optiGrillMemory = (OptiGrillMemory) evt.getNewValue();
        if (optiGrillMemory == null) {
            return;
        }

        int type = optiGrillMemory.getType();
        switch (type) {
        case OptiGrillMemory.TYPE_EMPTY:
            manageEmptyMemoryEvent();
            break;
        case OptiGrillMemory.TYPE_RECIPE:
            manageRecipeMemoryEvent(optiGrillMemory);
            break;
        case OptiGrillMemory.TYPE_PROGRAM:
            manageProgramMemoryEvent(optiGrillMemory);
            break;
        case OptiGrillMemory.TYPE_STOP:
            manageStopMemoryEvent();
            break;
        default:
            break;
        }
    }

    /**
     * Handle the end of a recipe.
     */
    private void manageStopMemoryEvent() {
        getDashboardContainer().setApplianceAlert();
        DashboardManager.getInstance().showDashboard(mAddonId);
    }

    /**
     * Handle the automatic program event.
     *
     * @param optiGrillMemory the new memory to handle
     */
    private void manageProgramMemoryEvent(OptiGrillMemory optiGrillMemory) {
        // Without a program id there is nothing to attach recovered preferences to, so the event
        // is dropped.
        String programId = optiGrillMemory.getProgramId();
        if (programId == null) {
            return;
        }

        byte[] cookingPreferencesPercentPositions = optiGrillMemory.getCookingPreferencesPercentPositions();
        List<UserCookingPreference> userCookingPreferences = new ArrayList<>();
        // Each non-zero percent position is sorted into a baking time band: 1 to 33 gives T1, 34
        // to 67 gives T2 and 68 to 100 gives T3, so a value of 50 becomes T2. Zero, negative and
        // larger values are skipped, and each entry uses the name RECOVERED.
        for (int index = 0; index < cookingPreferencesPercentPositions.length; index++) {
            byte cookingPreferencePercentPosition = cookingPreferencesPercentPositions[index];
            if (cookingPreferencePercentPosition > 0 && cookingPreferencePercentPosition <= 33) {
                // T1
                userCookingPreferences.add(new UserCookingPreference("RECOVERED", CookingPreferencesConstants.BakingTimesType.T1, cookingPreferencePercentPosition));
            } else if (cookingPreferencePercentPosition > 33 && cookingPreferencePercentPosition <= 67) {
                // T2
                userCookingPreferences.add(new UserCookingPreference("RECOVERED", CookingPreferencesConstants.BakingTimesType.T2, cookingPreferencePercentPosition));
            } else if (cookingPreferencePercentPosition > 67 && cookingPreferencePercentPosition <= 100) {
                // T3
                userCookingPreferences.add(new UserCookingPreference("RECOVERED", CookingPreferencesConstants.BakingTimesType.T3, cookingPreferencePercentPosition));
            }
        }

        // The recovered preferences are stored under the program id before the dashboard is shown.
        CookingPreferencesManager.getInstance().setRecoveredProgramCookingPreferences(programId, userCookingPreferences);

        DashboardManager.getInstance().showDashboard(mAddonId);
    }

    private void manageRecipeMemoryEvent(final OptiGrillMemory optiGrillMemory) {
        // A null variant id stops here; otherwise the id is adjusted with the memory's pro-variant
        // flag before the recipe is looked up.
        String recipeVariantId = optiGrillMemory.getVariantId();
        if (recipeVariantId == null) {
            return;
        }

        recipeVariantId = ApplianceMemoryUtils.getFinalVariantId(recipeVariantId, optiGrillMemory.isApiProVariant());

        final byte stepIndex = optiGrillMemory.getStepIndex();

        recoverRecipe(recipeVariantId, stepIndex, new RecipesApi.RecipeCallback<RecipesRecipe>() {

            @Override
            public void onResponse(RecipesRecipe recipe, boolean success, int code) {
                // A missing recipe shows the not-available error; otherwise preferences are
                // rebuilt first, the holder starts the recipe at the stored step, and the
                // dashboard is refreshed and shown.
                if (recipe == null) {
                    getDashboardContainer().setRecipeNotAvailableError();
                } else {
                    updateCookingPreferences(recipe, stepIndex, optiGrillMemory);
                    final OptiGrillRecipeHolder holder = getRecipeHolder();
                    if (holder != null) {
                        holder.setRecipe(recipe);
                        holder.startRecipe(stepIndex);
                    }

                    // When the grill is not flagged as running the recipe, changeStep resends the
                    // step's operations and memory data.
                    if (!mBleAppliance.isRecipeStarted()) {
                        changeStep(recipe, stepIndex);
                    }

                    getDashboardContainer().refreshView();
                    DashboardManager.getInstance().showDashboard(mAddonId);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                getDashboardContainer().setRecipeNotAvailableError();
            }
        });
    }

    /**
     * Clean up the current recipe when the appliance memory is empty.
     */
    private void manageEmptyMemoryEvent() {
        // Acts only when the holder still has a recipe: the addon finishes it, the manager
        // destroys it, then the dashboard is reset and refreshed.
        OptiGrillRecipeHolder recipeHolder = getRecipeHolder();

        if (recipeHolder != null && recipeHolder.getRecipe() != null) {
            AddonManager manager = AddonManager.getInstance();
            if (manager != null) {
                // The addon for this id is cast to OptiGrillAddon so finishRecipe can be called.
                OptiGrillAddon addon = (OptiGrillAddon) manager.getAddonForId(mAddonId);
                if (addon != null) {
                    addon.finishRecipe();
                }
                manager.destroyRecipe(recipeHolder.getRecipe());
            }

            getDashboardContainer().reset();
            getDashboardContainer().refresh();
        }
    }

    /**
     * Rebuilds and saves preferences for the stored step: names come from the step's first
     * operation for the selected appliance group, and each name is paired with a baking time type
     * by its position and with a percent position recovered from memory.
     */
    private void updateCookingPreferences(RecipesRecipe newRecipe, byte stepIndex, OptiGrillMemory optiGrillMemory) {
        RecipesStep stepToDisplay = newRecipe.getSteps().get(stepIndex);
        if (stepToDisplay != null) {
            List<UserCookingPreference> userCookingPreferences = new ArrayList<>();

            byte[] cookingPreferencesPercentPercentages = optiGrillMemory.getCookingPreferencesPercentPositions();

            String domain = newRecipe.getDomain().getKey();
            List<String> cookingPreferencesNames = getCookingPreferenceNamesFromStep(domain, stepToDisplay);

            // The number of names is both the bucket count for the percent mapping and the loop
            // bound.
            int cookingPreferencesCount = cookingPreferencesNames.size();
            SparseArray<Byte> cookingPreferencePositionHashMap = getCookingPreferencesPercentPositionsMap(
                cookingPreferencesPercentPercentages, cookingPreferencesCount);

            // At most three names are used; empty or null names are skipped but still use up their
            // position, so type and percent stay aligned with the name's index.
            for (int index = 0; index < cookingPreferencesCount && index < 3; index++) {
                String cookingPreferenceName = cookingPreferencesNames.get(index);
                if (cookingPreferenceName != null && !cookingPreferenceName.isEmpty()) {
                    CookingPreferencesConstants.BakingTimesType bakingTimeType = CookingPreferencesConstants.CookingPreferencesType.values()[index].getType();
                    int cookingPreferencePercentPosition = getCookingPercent(cookingPreferencePositionHashMap, index);
                    UserCookingPreference userCookingPreference =
                        new UserCookingPreference(cookingPreferenceName, bakingTimeType, cookingPreferencePercentPosition);
                    userCookingPreferences.add(userCookingPreference);
                }
            }

            String functionalId = stepToDisplay.getFid().getFunctionalId();
            CookingPreferencesManager.getInstance().saveCookingPreferences(functionalId, userCookingPreferences);
        }
    }

    /**
     * Returns 0 when no percent position was mapped to this index.
     */
    private int getCookingPercent(SparseArray<Byte> cookingPreferencesPercent, int index) {
        Byte temperature = cookingPreferencesPercent.get(index);
        return (temperature != null) ? temperature : 0;
    }

    @NonNull
    private SparseArray<Byte> getCookingPreferencesPercentPositionsMap(byte[] cookingPreferencesPercentPercentages, int stepCount) {
        SparseArray<Byte> cookingPreferencePositionOccurrences = new SparseArray<>();
        for (byte cookingPreferencePercentage : cookingPreferencesPercentPercentages) {
            if (cookingPreferencePercentage != 0) {
                // Calculate what part of the whole step the cooking preference represents
                int index = Math.round(cookingPreferencePercentage / (100.0f / stepCount));
                cookingPreferencePositionOccurrences.put(index, cookingPreferencePercentage);
            }
        }

        return cookingPreferencePositionOccurrences;
    }

    /**
     * Returns the cooking preference names of the first operation for the domain's selected
     * appliance group, or an empty list when the step has no such operation.
     */
    private static List<String> getCookingPreferenceNamesFromStep(String domain, RecipesStep step) {
        List<String> cookingPreferencesNames             = new ArrayList<>();

        String selectedApplianceGroupId = RecipeApplianceUtils.getSelectedRecipeApplianceGroupIdFromDomain(domain);
        List<RecipesOperation> operationsList = RecipesUtils.getOperationsForApplianceGroup(step, selectedApplianceGroupId);
        if (!operationsList.isEmpty()) {
            return operationsList.get(0).getProgram().getCookingPreferences();
        }

        return cookingPreferencesNames;
    }

    /**
     * Delegates to the recipe holder and does nothing when the addon has none.
     */
    private void refreshSteps() {
        OptiGrillRecipeHolder holder = getRecipeHolder();
        if (holder != null) {
            holder.refreshSteps();
        }
    }

    /**
     * Same delegation as refreshSteps, for the holder's state.
     */
    private void refreshState() {
        OptiGrillRecipeHolder holder = getRecipeHolder();
        if (holder != null) {
            holder.refreshState();
        }
    }

    /**
     * When a recipe is running and it differs from the recovered variant, it is finished and the
     * new one fetched; when it matches, only a differing step index is updated and the callback is
     * never called. With nothing running, the grill state is requested and the recipe fetched.
     */
    private void recoverRecipe(final String recipeVariantId, final int stepIndex, @NonNull final RecipesApi.RecipeCallback<RecipesRecipe> recipeCallback) {
        final OptiGrillRecipeHolder recipeHolder = getRecipeHolder();

        if (recipeHolder != null && recipeHolder.isRecipeStarted()) {
            RecipesRecipe currentRecipe = recipeHolder.getRecipe();
            if (currentRecipe == null || !currentRecipe.getFunctionalId().equalsIgnoreCase(recipeVariantId)) {
                recipeHolder.finishRecipe();
                getRecipeFromRepository(recipeVariantId, recipeCallback);
            } else if (recipeHolder.getStepIndex() != stepIndex) {
                recipeHolder.setStepIndex(stepIndex);
            }
        } else {
            // No recipe running: ask the appliance state and fetch the recipe
            OptiGrillBleRequestHelper.askState(mBleAppliance);
            getRecipeFromRepository(recipeVariantId, recipeCallback);
        }
    }

    /**
     * Uses the selected OptiGrill's appliance group id, or an empty string when there is none; the
     * result arrives through the callback.
     */
    private void getRecipeFromRepository(String recipeVariantId, @NonNull RecipesApi.RecipeCallback<RecipesRecipe> recipeCallback) {
        String applianceGroupId = "";
        UserAppliance optiGrillAppliance = getSelectedOptiGrill();
        if (optiGrillAppliance != null) {
            applianceGroupId = optiGrillAppliance.getAppliance().getApplianceGroup().getId();
        }

        RecipesApi recipesApi = RecipesApi.getInstance();
        recipesApi.getRecipesDataSource().getRecipeFromVariant(recipeVariantId, applianceGroupId, recipeCallback);
    }

    /**
     * Static so the state helpers can hold a method reference to it; the startup addon for the
     * domain must exist, because its result is dereferenced without a null check.
     */
    private static OptiGrillDashboardContainer getDashboardContainer() {
        return ((OptiGrillDashboardContainer) (AddonManager.getInstance().getStartupAddonForDomain(OPTIGRILL_DOMAIN).getDashboardContainer()));
    }

    @Nullable
    private OptiGrillRecipeHolder getRecipeHolder() {
        // Returns null when no addon is registered for this id; otherwise the addon's recipe
        // holder is cast to the OptiGrill type.
        AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
        if (addon == null) {
            return null;
        }
        return (OptiGrillRecipeHolder) addon.getRecipeHolder();
    }

    /**
     * Pushes the changed recipe preferences to grill memory as the same byte array format used by
     * sendRecipeDataToApplianceMemory.
     */
    @Override
    public void onCookingPreferencesChange(@NonNull List<? extends UserCookingPreference> cookingPreferencesList) {
        OptiGrillBleRequestHelper.updateRecipesCookingPreferencesInMemory(mBleAppliance,
            OptiGrillMemory.getByteArrayFromList((List<UserCookingPreference>) cookingPreferencesList));
    }

    /**
     * Writes program preferences for the given variant id to grill memory in the same byte array
     * format.
     */
    @Override
    public void onProgramCookingPreferencesChange(@NonNull String variantId, @NonNull List<? extends UserCookingPreference> cookingPreferencesList) {
        OptiGrillBleRequestHelper.updateProgramCookingPreferencesInMemory(mBleAppliance, variantId,
            OptiGrillMemory.getByteArrayFromList((List<UserCookingPreference>) cookingPreferencesList));
    }

    @Override
    public boolean isApplianceTransferring() {
        // Always false, because transferPackBinary never starts a transfer.
        return false;
    }

    @Override
    public void transferPackBinary(RecipesBinary binary, String serialPrefix, String packName, String packVersion, ConnectionHolder.OnTransferBinaryStateChanged callback) {
        // Binary transfer is not supported by the OptiGrill, nothing to do here.
    }

    /**
     * The alarm value is read as seconds; 0 ends manual baking, shows the dashboard, clears the
     * current step button and refreshes state. A sticky TimerEvent is posted in every case, so 90
     * seconds is sent as 90000 ms.
     */
    private void manageAlarmEvent(PropertyChangeEvent evt) {
        short sec = (Short) evt.getNewValue();
        if (sec == 0) {
            getDashboardContainer().setManualBakingEnd();
            DashboardManager.getInstance().showDashboard(mAddonId);

            // only reset the current btn
            getDashboardContainer().setUnknownStep();
            refreshState();
        }
        EventBus.getDefault().postSticky(new TimerEvent(TimeUnit.SECONDS.toMillis(sec), mAddonId));
    }

    /**
     * Ignored without feedback unless the appliance is connectible and ready; the level, duration
     * and cooking time are wrapped in one manual operation.
     */
    public void sendManualTemperature(OptiGrillBleRequestHelper.TemperatureLevel temperatureLevel, Byte duration, short cookingTime) {
        if (isApplianceConnectible() && mBleAppliance.isReady()) {
            OptiGrillManualOperation op = new OptiGrillManualOperation(
                    temperatureLevel, duration, cookingTime);
            OptiGrillBleRequestHelper.sendManualOperation(mBleAppliance, op);
        }
    }

    /**
     * Uses the same connectible and ready guard as the manual command, then sends the parameter
     * settings as an automatic operation.
     */
    public void sendAutomaticProgram(@NonNull List<ParameterSetting> parameterSettings) {
        if (isApplianceConnectible() && mBleAppliance.isReady()) {
            OptiGrillBleRequestHelper.sendAutomaticOperation(mBleAppliance, parameterSettings);
        }
    }
}
