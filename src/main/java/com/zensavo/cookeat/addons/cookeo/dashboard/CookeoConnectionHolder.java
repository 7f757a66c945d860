/*
 * Links one BLE cooking appliance to the recipe dashboard. It connects to the appliance and sends
 * recipe or pack binaries through CookeoTransferBinaryHelper. It starts, advances and stops
 * recipes by sending RecipeCookeoBleRequest commands, and passes the appliance's property changes
 * on to the dashboard container and the recipe holder. All state is shared through mBleAppliance:
 * the bean's property-change events drive the listeners, and those listeners update the dashboard,
 * the recipe holder and the sticky DownloadEvents posted on EventBus. Several flows register a
 * one-shot listener before sending a request, so the reply event that ends the listener is always
 * observed.
 */
package com.zensavo.cookeat.addons.cookeo.dashboard;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.cookeo.CookeoUtils;
import com.zensavo.cookeat.addons.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.addons.cookeo.ble.helper.CookeoTransferBinaryHelper;
import com.zensavo.cookeat.addons.cookeo.ble.helper.OnCookeoTransferBinaryStateChanged;
import com.zensavo.cookeat.addons.cookeo.ble.requests.RecipeCookeoBleRequest;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.DownloadEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardTransferWidget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance serves one addon id and one appliance bean. The dashboard container and the recipe
 * holder are looked up again on every use rather than stored.
 */
public class CookeoConnectionHolder extends AbsBleConnectionHolder<Cookeo> {

    /**
     * Domain key used to find the user's appliance, the startup addon and its dashboard, and
     * passed to connectToAppliance and to the analytics calls.
     */
    private static final String COOKEO_DOMAIN = "PRO_COO";
    /**
     * Pairing mode passed to connectToAppliance on every connection path: connect, pack transfer
     * and recipe transfer.
     */
    private static final int COOKEO_PAIRING_MODE = 2;
    /**
     * Tolerance in seconds between the appliance's elapsed time and the local timer. For example,
     * elapsed 65 against timer 61 differs by 4, which is above 3, so the timer is resynced;
     * elapsed 64 differs by exactly 3 and is left alone.
     */
    private static final int MAX_TIME_DIFFERENCE_ALLOWED = 3;

    /**
     * Built once on the same bean as this holder and reused for every recipe and pack transfer.
     * stopRecipe releases it before cancelling anything.
     */
    private CookeoTransferBinaryHelper mBleApplianceTransferBinaryHelper;

    /**
     * The appliance listener is attached last, once the fields it reads are set. It then watches
     * isManualMode and isRecipeStarted for the holder's whole life, until onRemoved detaches it.
     */
    CookeoConnectionHolder(long addonId, Cookeo bleAppliance, AbsGSFrameParser frameParser) {
        mAddonId = addonId;
        mFrameParser = frameParser;
        mBleAppliance = bleAppliance;
        mBleApplianceTransferBinaryHelper = new CookeoTransferBinaryHelper(mBleAppliance);
        mBleAppliance.addChangeListener(mBleAppliancePropertyChangeListener);
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return Cookeo.APPLIANCE_SERVICE_UUID;
    }

    @NonNull
    @Override
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // Stays empty when no appliance is registered for the domain. Otherwise it takes the name
        // of the first registered entry, which is looked up afresh on each getSelectedCookeo call.
        String cookeoName = "";
        if (getSelectedCookeo() != null) {
            cookeoName = getSelectedCookeo().getName();
        }
        // The same name fills both the appliance title and the format argument of the pairing step
        // message.
        return super.getPairingUiParamsBuilder()
                .setApplianceName(cookeoName)
                .setApplianceActionStepMessage(R.string.cookeo_pairing_step3_description, cookeoName);
    }

    /**
     * A new anonymous listener is built per recipe transfer, so its refresh flag starts false on
     * every transfer.
     */
    private OnCookeoTransferBinaryStateChanged getTransferRecipeListener() {
        return new OnCookeoTransferBinaryStateChanged() {

            // Makes the step list refresh only once, on the first non-negative progress report of
            // this transfer.
            boolean isSbsAlreadyRefreshed = false;

            @Override
            public void onTransferAllowed() {
                // Sticky posting keeps the latest download state available to subscribers that
                // register later. The dashboard widget starts at 0 with the recipe title before
                // any progress arrives.
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, 0));
                getDashboardContainer().setBinaryTransferProgress(0, DashboardTransferWidget.TRANSFER_TYPE.RECIPE,
                        getCookeoRecipeHolder().getRecipe().getTitle());
            }

            @Override
            public void onTransferProgressChanged(final int progress) {
                // Negative progress values are dropped before any work is posted.
                if (progress < 0) {
                    return;
                }
                // The work is posted to the main looper, so the dashboard and the recipe holder
                // are updated on the UI thread whatever thread reports progress.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(
                        () -> {
                            if (!isSbsAlreadyRefreshed) {
                                isSbsAlreadyRefreshed = true;
                                getCookeoRecipeHolder().refreshSteps();
                            }
                            // A progress of 100 is reported as SUCCESS, not as IN_PROGRESS. For
                            // example, 42 posts IN_PROGRESS with 42, and the widget shows 42 in
                            // both cases.
                            if (progress == 100) {
                                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.SUCCESS));
                            } else {
                                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, progress));
                            }
                            getDashboardContainer().setBinaryTransferProgress(progress, DashboardTransferWidget.TRANSFER_TYPE.RECIPE,
                                getCookeoRecipeHolder().getRecipe().getTitle());
                        }
                );
            }

            @Override
            public void onSuccess() {
                // After a full transfer the steps are refreshed and then startRecipe runs, which
                // registers the recipe listener and sends the start command. The dashboard is
                // reset last.
                getCookeoRecipeHolder().refreshSteps();
                startRecipe(getCookeoRecipeHolder().getRecipe());
                getDashboardContainer().reset();
            }

            @Override
            public void onBinaryAlreadySaved() {
                // No data was sent, so the recipe starts at once. Unlike onSuccess, the steps are
                // not refreshed and the dashboard is not reset.
                startRecipe(getCookeoRecipeHolder().getRecipe());
            }

            @Override
            public void onCookeoBusy(String currentRecipeId, String currentRecipeYield, int currentStepIndex) {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                if (TextUtils.isEmpty(currentRecipeId)) {
                    getCookeoRecipeHolder().finishRecipe();
                    getDashboardContainer().setApplianceBusyError();
                } else {
                    recoverRecipe(getCookeoRecipeHolder().getRecipe(), currentRecipeId, currentRecipeYield, currentStepIndex);
                }
            }

            // Each failure callback below follows the same order: it clears the download state
            // with NONE, shows its own dashboard error, then refreshes the steps so the recipe
            // view leaves its transfer state.
            @Override
            public void onCookeoMemoryFull() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setApplianceMemoryFullError();
                getCookeoRecipeHolder().refreshSteps();
            }

            @Override
            public void onTransferCancelled() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
                getCookeoRecipeHolder().refreshSteps();
            }

            @Override
            public void onLangMissingError() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangMissingError();
                getCookeoRecipeHolder().refreshSteps();
            }

            @Override
            public void onLangIncompatibleError() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangIncompatibleError();
                getCookeoRecipeHolder().refreshSteps();
            }

            @Override
            public void onError() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
                getCookeoRecipeHolder().refreshSteps();
            }
        };
    }

    /**
     * Pack variant of the transfer listener. contentName labels the dashboard widget. The outside
     * listener may be null and is checked before every call.
     */
    private OnCookeoTransferBinaryStateChanged getTransferPackListener(
            final String contentName, final ConnectionHolder.OnTransferBinaryStateChanged onTransferPackListener) {
        return new OnCookeoTransferBinaryStateChanged() {

            // The first flag makes onPackTransferStarted fire once. The second flag is set by
            // every failure callback so that later progress reports are ignored.
            boolean isPackTransferStartedNotified = false;
            boolean packTransferErrorFlag = false;

            @Override
            public void onTransferAllowed() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, 0));
            }

            @Override
            public void onTransferProgressChanged(final int progress) {
                // Once a failure has been seen, progress is ignored, so a later 100 can no longer
                // post SUCCESS or call onSuccess over the error.
                if (progress < 0 || packTransferErrorFlag) {
                    return;
                }
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(
                        () -> {
                            if (!isPackTransferStartedNotified) {
                                isPackTransferStartedNotified = true;
                                if (onTransferPackListener != null) {
                                    onTransferPackListener.onPackTransferStarted();
                                }
                            }
                            // Pack completion is signalled only here, when progress reaches 100,
                            // or in onBinaryAlreadySaved. The helper's own onSuccess callback
                            // below does nothing.
                            if (progress == 100) {
                                if (onTransferPackListener != null) {
                                    onTransferPackListener.onSuccess();
                                }
                                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.SUCCESS));
                            } else {
                                if (onTransferPackListener != null) {
                                    onTransferPackListener.onProgressChanged(progress);
                                }
                                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, progress));
                            }
                            getDashboardContainer().setBinaryTransferProgress(progress, DashboardTransferWidget.TRANSFER_TYPE.PACK, contentName);
                        }
                );
            }

            // A pack already stored on the appliance is shown as a finished transfer: SUCCESS is
            // posted and the widget is set to 100.
            @Override
            public void onBinaryAlreadySaved() {
                if (onTransferPackListener != null) {
                    onTransferPackListener.onPackAlreadySaved();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.SUCCESS));
                getDashboardContainer().setBinaryTransferProgress(100, DashboardTransferWidget.TRANSFER_TYPE.PACK, contentName);
            }

            @Override
            public void onCookeoBusy(String currentRecipeId, String currentRecipeYield, int currentStepIndex) {
                // Busy is treated as a plain failure for packs: no recipe recovery is tried,
                // unlike in the recipe listener.
                packTransferErrorFlag = true;
                if (onTransferPackListener != null) {
                    onTransferPackListener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
            }

            @Override
            public void onCookeoMemoryFull() {
                // Every error path here first sets the flag, then notifies the outside listener,
                // clears the download state and shows the matching dashboard error. Unlike the
                // recipe listener, none of them refresh the recipe steps.
                packTransferErrorFlag = true;
                if (onTransferPackListener != null) {
                    onTransferPackListener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setApplianceMemoryFullError();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onTransferCancelled() {
                packTransferErrorFlag = true;
                if (onTransferPackListener != null) {
                    onTransferPackListener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
            }

            @Override
            public void onLangMissingError() {
                packTransferErrorFlag = true;
                if (onTransferPackListener != null) {
                    onTransferPackListener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangMissingError();
            }

            @Override
            public void onLangIncompatibleError() {
                packTransferErrorFlag = true;
                if (onTransferPackListener != null) {
                    onTransferPackListener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangIncompatibleError();
            }

            @Override
            public void onError() {
                packTransferErrorFlag = true;
                if (onTransferPackListener != null) {
                    onTransferPackListener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
            }
        };
    }

    /**
     * Attached by startRecipe. It detaches itself when an error code arrives or when the recipe
     * stops, so a later startRecipe attaches it again.
     */
    private PropertyChangeListener mRecipePropertyChangeListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {

            switch (event.getPropertyName()) {
                case "ERROR_CODE":
                    // Any ERROR_CODE event ends the local recipe and stops further recipe events
                    // before the generic error is shown.
                    getCookeoRecipeHolder().finishRecipe();
                    mBleAppliance.removeChangeListener(this);
                    getDashboardContainer().setGenericError();
                    break;

                case "STATE":
                    final int currentCookeoState = (int) event.getNewValue();
                    final int previousCookeoState = (int) event.getOldValue();
                    // The dashboard and the timer are updated on every STATE event, even when the
                    // value is unchanged. Analytics fire only on an actual change, with the
                    // 1-based appliance step turned into a 0-based index.
                    setDashboardState(currentCookeoState);
                    setTimerState(currentCookeoState);
                    if (currentCookeoState != previousCookeoState) {
                        AnalyticsUtils.sendApplianceBakingEvent(mBleAppliance.getRecipe(), mBleAppliance.getCurrentApplicationStep() - 1,
                                currentCookeoState, COOKEO_DOMAIN);
                    }
                    break;

                case "isRecipeStarted":
                    // Reacts only to a true-to-false change, which ends the local recipe and
                    // detaches this listener. An event going false to false is ignored.
                    if (!(boolean) event.getNewValue() && (boolean) event.getOldValue()) {
                        getCookeoRecipeHolder().finishRecipe();
                        mBleAppliance.removeChangeListener(this);
                        getDashboardContainer().reset();
                        getDashboardContainer().refreshView();
                    }
                    break;
                case "currentApplicationStep":
                    final int currentRecipeStep = (int) event.getNewValue();
                    final int oldRecipeStep = (int) event.getOldValue();
                    if (currentRecipeStep != oldRecipeStep) {
                        // Example: appliance step 3 becomes holder index 2.
                        getCookeoRecipeHolder().setStepIndex(currentRecipeStep - 1); // step index begins at 0
                        getDashboardContainer().refreshView();
                    }
                    break;
                case "cookingElapsedTime":
                    final int elapsedTime = (int) event.getNewValue();

                    // With no recipe holder, the full appliance context is logged and sent as an
                    // Answers custom event. The return then leaves propertyChange without touching
                    // any timer.
                    if (getCookeoRecipeHolder() == null) {
                        SLog.e("COOKING_ELAPSED_TIME event received & CookeoRecipeHolder is null !!\n" + "elapsed time value : "
                                + elapsedTime + "\nCookeo current recipe ID : " + mBleAppliance.getCookeoCurrentRecipeId() + " | step index : "
                                + mBleAppliance.getCookeoCurrentRecipeStepIndex() + " | yield : " + mBleAppliance.getCookeoCurrentRecipeYield()
                                + "\nlast BLE frame received : " + mBleAppliance.getLastFrame());

                        Answers.getInstance().logCustom(new CustomEvent("Cookeo COOKING_ELAPSED_TIME with null RecipeHolder")
                        .putCustomAttribute("Elapsed Time value", elapsedTime)
                        .putCustomAttribute("Cookeo current Recipe ID", mBleAppliance.getCookeoCurrentRecipeId())
                        .putCustomAttribute("Cookeo current Recipe Yield", mBleAppliance.getCookeoCurrentRecipeYield())
                        .putCustomAttribute("Cookeo current Recipe Step index", mBleAppliance.getCookeoCurrentRecipeStepIndex())
                        .putCustomAttribute("Cookeo state", mBleAppliance.getState())
                        .putCustomAttribute("Cookeo last BLE frame", mBleAppliance.getLastFrame()));
                        return;
                    }

                    long timerValue = getCookeoRecipeHolder().getTimerValue();
                    // The holder timer is in milliseconds and is turned into seconds only when
                    // positive. For example, 125000 becomes 125; zero or negative values are
                    // compared as they are.
                    if (timerValue > 0) {
                        timerValue = TimeUnit.MILLISECONDS.toSeconds(timerValue);
                    }
                    if (Math.abs(elapsedTime - timerValue) > MAX_TIME_DIFFERENCE_ALLOWED) {
                        CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                        RecipesStep currentStep;
                        if (recipeHolder.getRecipe() == null) {
                            currentStep = null;
                        } else {
                            // The holder's step index is used directly as the position in the
                            // recipe's step list.
                            currentStep = recipeHolder.getRecipe().getSteps().get(recipeHolder.getStepIndex());
                        }
                        // KEEP_WARM steps pass the raw elapsed time to updateTimer. Other steps
                        // pass total minus elapsed: a total of 600 with 120 elapsed gives 480. The
                        // two branches also pass different first flags.
                        if (currentStep != null && currentStep.getType() != null &&
                                "KEEP_WARM".equalsIgnoreCase(currentStep.getType().getKey())) {
                            getCookeoRecipeHolder().updateTimer(elapsedTime, false, true);
                        } else {
                            getCookeoRecipeHolder().updateTimer(mBleAppliance.getCookingTotalTime() - elapsedTime,
                                    true, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Attached for the holder's lifetime by the constructor, unlike the recipe listener, which
     * comes and goes with each recipe.
     */
    private PropertyChangeListener mBleAppliancePropertyChangeListener = event -> {
        switch (event.getPropertyName()) {
            case "isManualMode":
                // Acts only on a real toggle of manual mode, in either direction.
                if (((boolean) event.getNewValue()) != ((boolean) event.getOldValue())) {
                    getDashboardContainer().refreshView();
                    AnalyticsUtils.sendApplianceManualBakingEvent(mBleAppliance.getState(), COOKEO_DOMAIN);
                }
                break;
            case "isRecipeStarted":
                // Only a false-to-true change triggers the state query, so a recipe running on the
                // appliance gets recovered locally.
                if ((boolean) event.getNewValue() && !((boolean) event.getOldValue())) {
                    askStateAndRecoverRecipeIfNeeded();
                }
                break;
            default:
                break;
        }
    };

    @Override
    public void connect(boolean requestPairing) {
        // Returns without connecting or querying state when the appliance is not connectible.
        if (!isApplianceConnectible()) {
            CLog.logBleDebug("Appliance cannot be connected (not connectible)");
            return;
        }
        // Once connected, the appliance state is queried so that a recipe already running on it is
        // picked up by the dashboard.
        connectToAppliance(COOKEO_DOMAIN, COOKEO_PAIRING_MODE, this::askStateAndRecoverRecipeIfNeeded, requestPairing);
    }

    @Override
    public void disconnect() {
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    @Override
    public void onRemoved() {
        // The base class cleanup runs first. Both listeners are then detached, so property events
        // no longer reach the dashboard or the holder.
        super.onRemoved();
        mBleAppliance.removeChangeListener(mBleAppliancePropertyChangeListener);
        mBleAppliance.removeChangeListener(mRecipePropertyChangeListener);
    }

    protected CookeoDashboardContainer getDashboardContainer() {
        // Looked up on every call through the startup addon of the domain, so the container is
        // never cached here.
        return (CookeoDashboardContainer) AddonManager.getInstance().getStartupAddonForDomain(COOKEO_DOMAIN).getDashboardContainer();
    }

    @Override
    public boolean isApplianceCooking() {
        // True only when the appliance is ready, a recipe is set, the 1-based step is in range,
        // and the step type key contains COOKING or BROWNING, ignoring case.
        RecipesRecipe currentRecipe = mBleAppliance.getRecipe();
        if (mBleAppliance.isReady() && currentRecipe != null) {
            int stepIndex = mBleAppliance.getCurrentApplicationStep() - 1;
            // For example, step 0 gives index -1 and returns false. With 4 steps, step 5 gives
            // index 4, which is above the last index 3, and also returns false.
            if (stepIndex < 0 || stepIndex > mBleAppliance.getRecipe().getSteps().size() - 1) {
                return false;
            } else {
                RecipesStep currentStep = mBleAppliance.getRecipe().getSteps().get(stepIndex);
                return currentStep != null && currentStep.getType() != null && (
                        CookeoUtils.containsIgnoreCase(currentStep.getType().getKey(), "COOKING") ||
                                CookeoUtils.containsIgnoreCase(currentStep.getType().getKey(), "BROWNING"));
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isApplianceTransferring() {
        // Transferring counts only while the appliance is also ready.
        return mBleAppliance.isReady() && mBleAppliance.isTransferring();
    }

    @Override
    public void transferPackBinary(RecipesBinary packBinary, String packId, String packLang, String packTitle,
                                   ConnectionHolder.OnTransferBinaryStateChanged listener) {
        // The transfer runs in the connection callback, so it starts only once connected. Packs
        // pass -1 in the argument where recipe transfers pass 1.
        connectToAppliance(COOKEO_DOMAIN, COOKEO_PAIRING_MODE, () ->
                mBleApplianceTransferBinaryHelper.transferBinary(packBinary, packId, packLang, -1,
                        packTitle, getTransferPackListener(packTitle, listener)));
    }

    public void sendAndStartRecipe(RecipesRecipe recipe) {
        if (!isApplianceConnectible()) {
            return;
        }
        // The binary is chosen for this holder's appliance group. A null result means the recipe
        // has no binary for that group.
        RecipesBinary recipeBinary = RecipesHelper.getBinary(recipe.getBinaries(), getApplianceGroup());

        // A transfer needs both a binary and its data. Otherwise control falls through to the
        // error reporting below.
        if (recipeBinary != null && recipeBinary.getData() != null) {
            connectToAppliance(COOKEO_DOMAIN, COOKEO_PAIRING_MODE, () ->
                    mBleApplianceTransferBinaryHelper.transferBinary(recipeBinary, recipe.getGroupingId().getFunctionalId(), recipe.getLang(),
                            1, recipe.getTitle(), getTransferRecipeListener()));
        } else {
            // no usable binary: errors are only reported for typed recipes other than UGC ones
            if (recipe.getRecipeType() != null && !"UGC".equalsIgnoreCase(recipe.getRecipeType().getKey())) {

                // Food cooking recipes leave the dashboard untouched.
                if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {

                    // nothing to report for a "food cooking" recipe

                } else {
                    // The running-recipe id is compared, ignoring case, against the id extracted
                    // from the recipe's functional id. On a match the method returns quietly,
                    // because that recipe is already on the appliance.
                    if (!TextUtils.isEmpty(mBleAppliance.getCookeoCurrentRecipeId())) {
                        // the recipe currently running on the connected Cookeo is the one we are trying to cook:
                        // nothing has to be transferred
                        if (recipe != null && mBleAppliance.getCookeoCurrentRecipeId()
                                .equalsIgnoreCase(CookeoUtils.extractStringIdFromDCPId(recipe.getGroupingId().getFunctionalId()))) {
                            return;
                        }
                    }
                    // A missing binary and a binary without data show different dashboard errors.
                    if (recipeBinary == null) {
                        getDashboardContainer().setBinaryMissingError();
                    } else {
                        getDashboardContainer().setBinaryTransferFail();
                    }
                }
            }
        }
    }

    public void changeStep(RecipesRecipe recipeToBeCooked, int stepToBeExecuted, int previousExecutedStep) {
        // True only when the appliance is ready, holds a recipe, and that recipe's functional id
        // equals the provided one, ignoring case.
        boolean currentAppliRecipeIsProvidedRecipe = mBleAppliance.isReady() && mBleAppliance.getRecipe() != null
                && mBleAppliance.getRecipe().getGroupingId().getFunctionalId().equalsIgnoreCase(recipeToBeCooked.getGroupingId().getFunctionalId());

        // Appliance current recipe step is only advanced if the appliance is already working on this recipe
        // and has not gone past the previously executed step.
        if (currentAppliRecipeIsProvidedRecipe && mBleAppliance.getCurrentApplicationStep() <= previousExecutedStep) {
            // For example, with the appliance at step 3 and previousExecutedStep 3, the step is
            // incremented; with the appliance at step 4 it is not.
            mBleAppliance.incrementApplicationStep();
        }

        // stepToBeExecuted is a position in the recipe's step list.
        RecipesStep recipeStepToBeExecuted = recipeToBeCooked.getSteps().get(stepToBeExecuted);
        // An ADD_INGREDIENT step of the recipe the appliance is running sends an OK to the
        // appliance. For any other recipe, nothing is sent.
        if (recipeStepToBeExecuted.getType() != null && "ADD_INGREDIENT".equalsIgnoreCase(recipeStepToBeExecuted.getType().getKey()) &&
                currentAppliRecipeIsProvidedRecipe) {
            RecipeCookeoBleRequest request = new RecipeCookeoBleRequest(mBleAppliance);
            request.sendOK();
        }
    }

    /**
     * Returns false when a stop command was sent to the appliance and the dashboard now asks the
     * user to stop. Returns true when the appliance is not running this recipe.
     */
    public boolean stopRecipe(RecipesRecipe recipe) {
        // The transfer helper is released on every call, before the transfer state is checked.
        mBleApplianceTransferBinaryHelper.release();
        // An ongoing transfer is cancelled both in the BLE manager and with a cancel request to
        // the appliance. The transferring flag is then cleared and the download state, steps and
        // dashboard are reset.
        if (isApplianceTransferring()) {
            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
            GSBleManager.getInstance().cancelCurrentLargeTransfer(mBleAppliance);
            RecipeCookeoBleRequest request = new RecipeCookeoBleRequest(mBleAppliance);
            request.cancelRecipeTransfer();
            mBleAppliance.setIsTransferring(false);
            getCookeoRecipeHolder().refreshSteps();
            getDashboardContainer().reset();
        }
        // The match uses functional ids, ignoring case. A null recipe or a null functional id goes
        // to the true branch.
        if (mBleAppliance.isReady()
                && recipe != null && mBleAppliance.getRecipe() != null
                && recipe.getFunctionalId() != null
                && recipe.getFunctionalId().equalsIgnoreCase(mBleAppliance.getRecipe().getFunctionalId())) {
            RecipeCookeoBleRequest request = new RecipeCookeoBleRequest(mBleAppliance);
            request.stopCurrentRecipe();
            getDashboardContainer().setAskStopRecipe();
            return false;
        } else {
            return true;
        }
    }

    final void startRecipe(RecipesRecipe recipe) {
        // The recipe is stored on the bean even when the appliance is not connectible.
        mBleAppliance.setRecipe(recipe);
        if (isApplianceConnectible()) {
            // The listener is added before the start request so that the first state events caused
            // by the start are observed.
            mBleAppliance.addChangeListener(mRecipePropertyChangeListener);
            RecipeCookeoBleRequest request = new RecipeCookeoBleRequest(mBleAppliance);
            request.startRecipe(recipe);
        }
    }

    private void setDashboardState(int currentCooKEOState) {
        // Only the states listed below change the dashboard; any other value leaves it as it is.
        // States 5 and 6 also read the bean's progress value.
        switch (currentCooKEOState) {
            case 2:
                getDashboardContainer().setOpenLid();
                break;
            case 3:
                getDashboardContainer().setCloseLid();
                break;
            case 5:
                int preheatingProgress = mBleAppliance.getProgress();
                getDashboardContainer().setPreheating(preheatingProgress);
                break;
            case 6:
                int depressurizingProgress = mBleAppliance.getProgress();
                getDashboardContainer().setDepressuring(depressurizingProgress);
                break;
            case 7:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
                getDashboardContainer().setCookingOrBrowning();
                break;
            default:
                break;
        }
    }

    private void setTimerState(int currentCooKEOState) {
        // States 2, 3 and 5 pause the timer, and 7, 10 and 15 start it. States 6, 11, 14, 16 and
        // all others leave the timer untouched.
        switch (currentCooKEOState) {
            case 2:
            case 3:
            case 5:
                getCookeoRecipeHolder().pauseTimer();
                break;
            case 7:
            case 10:
            case 15:
                getCookeoRecipeHolder().startTimer();
                break;
            default:
                break;
        }
    }

    private void askStateAndRecoverRecipeIfNeeded() {
        // The one-shot listener is registered before askState is sent, so the STATE reply cannot
        // arrive unobserved. It removes itself on the first STATE event.
        mBleAppliance.addChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("STATE".equalsIgnoreCase(evt.getPropertyName())) {
                    mBleAppliance.removeChangeListener(this);

                    String currentRecipeID = mBleAppliance.getCookeoCurrentRecipeId();
                    String currentRecipeYield = mBleAppliance.getCookeoCurrentRecipeYield();
                    int currentrecipeStep;

                    // A null step index becomes 0, which recoverRecipe treats as nothing to
                    // recover.
                    if (mBleAppliance.getCookeoCurrentRecipeStepIndex() == null) {
                        currentrecipeStep = 0;
                    } else {
                        currentrecipeStep = (int) mBleAppliance.getCookeoCurrentRecipeStepIndex();
                    }

                    Log.d("Cookeo", "Current State = " + evt.getNewValue() + "\n" + "Cookeo Current Recipe --> " +
                            "ID : " + currentRecipeID + " | Yield : " + currentRecipeYield + " | StepIndex : " + currentrecipeStep);

                    // With no running recipe id, nothing is recovered.
                    if (!TextUtils.isEmpty(currentRecipeID)) {
                        recoverRecipe(getCookeoRecipeHolder().getRecipe(), currentRecipeID, currentRecipeYield, currentrecipeStep);
                    }
                }
            }
        });
        RecipeCookeoBleRequest request = new RecipeCookeoBleRequest(mBleAppliance);
        request.askState();
    }



    final void recoverRecipe(@Nullable RecipesRecipe currentRecipeCooking,  String currentRecipeId, String currentRecipeYield,
                             int currentRecipeStepIndex) {
        // Step 0 means no recipe step is active on the appliance, so nothing is restored.
        if (currentRecipeStepIndex == 0) {
            return;
        }
        // This is a substring test: the local functional id must contain the appliance's recipe
        // id. A null local recipe always takes the fetch branch.
        if (currentRecipeCooking == null || !currentRecipeCooking.getGroupingId().getFunctionalId().contains(currentRecipeId)) {
            // The local recipe is finished before fetching the appliance's recipe.
            getCookeoRecipeHolder().finishRecipe();
            Appliance appliance = getSelectedCookeo();
            // With no registered appliance, an empty group id is sent with the recipe request.
            String cookeoApplianceGroupId = "";
            if (appliance != null) {
                cookeoApplianceGroupId = appliance.getApplianceGroup().getId();
            }
            RecipesApi.getInstance().getRecipesDataSource().getRecipe(currentRecipeId, currentRecipeYield,
                    cookeoApplianceGroupId, new RecipesApi.RecipeCallback<RecipesRecipe>() {
                        @Override
                        public void onResponse(RecipesRecipe currentAppliRecipe, boolean success, int httpStatus) {
                            // A null recipe shows the not-available error whatever the success
                            // flag or HTTP status.
                            if (currentAppliRecipe == null) {
                                getDashboardContainer().setRecipeNotAvailableError();
                                return;
                            }
                            // The appliance is asked for its running recipe and pack versions,
                            // which are then checked against the fetched recipe's binaries.
                            getCurrentCookeoRecipeVersion((currentRecipeVersion, currentRecipePackId, currentRecipePackVersion) -> {
                                boolean isCurrentRecipeUpdatedInConsole;
                                RecipesPack currentRecipePack;
                                RecipesBinary currentConsoleRecipePackBinary;

                                RecipesBinary currentConsoleRecipeBinary = RecipesHelper.getBinary(currentAppliRecipe.getBinaries(), getApplianceGroup());
                                if (currentAppliRecipe.getPacks() == null || currentAppliRecipe.getPacks().isEmpty()) {
                                    currentRecipePack = null;
                                    currentConsoleRecipePackBinary = null;
                                } else {
                                    // Only the first pack of the recipe is checked.
                                    currentRecipePack = currentAppliRecipe.getPacks().first();
                                    currentConsoleRecipePackBinary = RecipesHelper.getBinary(currentRecipePack.getBinaries(), getApplianceGroup());
                                }
                                isCurrentRecipeUpdatedInConsole = CookeoUtils.isCookeoRecipeUpToDate(currentRecipeVersion, currentRecipePackId, currentRecipePackVersion,
                                                currentConsoleRecipeBinary, currentRecipePack, currentConsoleRecipePackBinary);

                                // When the versions match, the holder starts at the 0-based step
                                // (appliance step 4 gives index 3). Then startRecipe re-sends the
                                // start and attaches the recipe listener, and the dashboard is
                                // shown for this addon.
                                if (isCurrentRecipeUpdatedInConsole) {
                                    getCookeoRecipeHolder().setRecipe(currentAppliRecipe);
                                    getCookeoRecipeHolder().startRecipe(currentRecipeStepIndex - 1);
                                    startRecipe(currentAppliRecipe);
                                    getDashboardContainer().refreshView();
                                    DashboardManager.getInstance().showDashboard(mAddonId);
                                } else if (currentRecipePackVersion != null && currentRecipePackVersion > 0) {
                                    getDashboardContainer().setObsoletePackError();
                                } else {
                                    getDashboardContainer().setObsoleteRecipeError();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            getDashboardContainer().setRecipeNotAvailableError();
                        }
                    });
        } else {
            // same recipe as the one currently being cooked
            getCurrentCookeoRecipeVersion((currentRecipeVersion, currentRecipePackId, currentRecipePackVersion) -> {
                boolean isCurrentRecipeUpdatedInConsole;
                RecipesPack currentRecipePack;
                RecipesBinary currentConsoleRecipePackBinary;

                RecipesBinary currentConsoleRecipeBinary = RecipesHelper.getBinary(currentRecipeCooking.getBinaries(), getApplianceGroup());
                if (currentRecipeCooking.getPacks() == null || currentRecipeCooking.getPacks().isEmpty()) {
                    currentRecipePack = null;
                    currentConsoleRecipePackBinary = null;
                } else {
                    currentRecipePack = currentRecipeCooking.getPacks().first();
                    currentConsoleRecipePackBinary = RecipesHelper.getBinary(currentRecipePack.getBinaries(), getApplianceGroup());
                }
                isCurrentRecipeUpdatedInConsole = CookeoUtils.isCookeoRecipeUpToDate(currentRecipeVersion, currentRecipePackId, currentRecipePackVersion,
                        currentConsoleRecipeBinary, currentRecipePack, currentConsoleRecipePackBinary);

                if (isCurrentRecipeUpdatedInConsole) {
                    // If the holder is already started, the appliance start is re-sent and the
                    // holder index is synced. Otherwise the holder starts at the appliance's
                    // 0-based step.
                    if (getCookeoRecipeHolder().isRecipeStarted()) {
                        startRecipe(currentRecipeCooking);
                        getCookeoRecipeHolder().setStepIndex(mBleAppliance.getCurrentApplicationStep() - 1);

                    } else {
                        getCookeoRecipeHolder().startRecipe(mBleAppliance.getCurrentApplicationStep() - 1);
                    }
                    DashboardManager.getInstance().showDashboard(mAddonId);
                } else if (currentRecipePackVersion != null && currentRecipePackVersion > 0) {
                    getDashboardContainer().setObsoletePackError();
                } else {
                    getDashboardContainer().setObsoleteRecipeError();
                }
            });
        }
    }

    final void getCurrentCookeoRecipeVersion(@NonNull CookeoRecipeVersionCallback recipeVersionCallback) {
        // The one-shot listener is added before the version request is sent. It reads all three
        // values from the bean when the currentRecipeVersion event arrives, then detaches.
        mBleAppliance.addChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("currentRecipeVersion".equalsIgnoreCase(evt.getPropertyName())) {
                    mBleAppliance.removeChangeListener(this);
                    recipeVersionCallback.onSuccess(mBleAppliance.getCookeoCurrentRecipeVersion(),
                            mBleAppliance.getCookeoCurrentRecipePackId(), mBleAppliance.getCookeoCurrentRecipePackVersion());
                }
            }
        });
        RecipeCookeoBleRequest request = new RecipeCookeoBleRequest(mBleAppliance);
        request.askCurrentRecipeVersion();
    }

    /**
     * Gets the running recipe version, pack id and pack version; any of them may be null, as the
     * pack version check in recoverRecipe shows.
     */
    public interface CookeoRecipeVersionCallback {
        void onSuccess(Integer recipeVersion, String recipePackId, Integer recipePackVersion);
    }

    @Nullable
    private Appliance getSelectedCookeo() {
        // Returns the first user appliance registered for the domain, or null when the list is
        // null or empty.
        List<UserAppliance> listCookeo = ApplianceApi.getInstance().getUserAppliancesFromDomain(COOKEO_DOMAIN);
        if (listCookeo == null || listCookeo.isEmpty()) {
            return null;
        } else {
            return listCookeo.get(0).getAppliance();
        }
    }

    final CookeoRecipeHolder getCookeoRecipeHolder() {
        // Returns null when no addon matches this holder's id; callers other than the elapsed-time
        // handler do not check for that.
        if (AddonManager.getInstance().getAddonForId(mAddonId) != null) {
            return (CookeoRecipeHolder) AddonManager.getInstance().getAddonForId(mAddonId).getRecipeHolder();
        }
        return null;
    }
}
