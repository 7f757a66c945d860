/*
 * Drives an OptiGrill recipe session on the step-by-step dashboard. Recipe start, step changes and
 * finish are sent to the appliance's connection holder, and each cooking step gets a countdown
 * through the step timer inherited from AbsRecipeHolder. Timer callbacks post sticky RecipeEvent
 * and TimerEvent messages on the default EventBus so screens can show the cooking state and the
 * remaining time. Alongside the step timer it keeps cooking-preference countdowns keyed by
 * preference and starts one-off preheating countdowns, each heard by its own listener on the
 * shared timer manager. Those listeners are registered in the constructor, unregistered on
 * background or removal, and registered again on foreground.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.utils.OptiGrillConstants;
import com.zensavo.cookeat.addons.optigrill.utils.OptiGrillParameters;
import com.zensavo.cookeat.utils.MediaPlayerHelper;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesType;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.utils.RecipesUtils;
import com.zensavo.modtimer.GSTimerDoesNotExistException;
import com.zensavo.modtimer.GSTimerEngine;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.interfaces.GSTimerInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class OptiGrillRecipeHolder extends AbsRecipeHolder {

    /**
     * Listener for preheating countdowns. Its callbacks ignore the UUID they receive, so its
     * finish reaction runs for whatever timer the manager reports to it.
     */
    private GSTimerInterface mPreheatingTimerInterface;
    private GSTimerInterface mCookingPreferenceTimersInterface;
    /**
     * Maps a cooking preference key to its countdown id. An entry is added when a timer is
     * created, removed when that timer finishes, and every entry is destroyed and cleared by
     * destroyAllCookingPreferenceTimers.
     */
    private Map<String, UUID> mCookingPreferenceTimers;
    private static final String DOMAIN = "PRO_OPG";

    /**
     * Plays the alarm when the step timer, a preheating timer or a tracked cooking-preference
     * timer finishes.
     */
    private final MediaPlayerHelper mMediaPlayerHelper;

    protected OptiGrillRecipeHolder(long addonId, RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), addonId, recipe);
        mMediaPlayerHelper = new MediaPlayerHelper(getDashboardContext());

        // The map must exist before any listener below can call
        // processCookingPreferenceTimerFinished.
        mCookingPreferenceTimers = new HashMap<>();

        // The inherited step-timer listener is registered first. The two create methods assign
        // their field and return it; because both fields are still null here, each builds a fresh
        // anonymous listener.
        mTimerManager.register(mTimerInterface);
        mCookingPreferenceTimersInterface = createCookingPreferencesListener();
        mTimerManager.register(mCookingPreferenceTimersInterface);
        mPreheatingTimerInterface = createPreheatingListener();
        mTimerManager.register(mPreheatingTimerInterface);
    }

    @Override
    public void onApplicationBackground() {
        // Unregisters only the two listeners this class adds; what happens to the inherited timer
        // listener is left to the superclass.
        super.onApplicationBackground();

        mTimerManager.unregister(mCookingPreferenceTimersInterface);
        mTimerManager.unregister(mPreheatingTimerInterface);
    }

    @Override
    public void onApplicationForeground() {
        super.onApplicationForeground();

        // Registers the listeners again so timer finishes reach this holder once the app is
        // visible.
        mTimerManager.register(mCookingPreferenceTimersInterface);
        mTimerManager.register(mPreheatingTimerInterface);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();

        mTimerManager.unregister(mCookingPreferenceTimersInterface);
        mTimerManager.unregister(mPreheatingTimerInterface);
    }

    @Override
    protected void onStepIndexChanged(final RecipesStep step) {
        AbsAddon addon = getAddon();
        // Index 0 is never sent as a step change; the appliance learns the first step through
        // startRecipe in onRecipeStarted. Moving back to step 0, for example, sends nothing to the
        // grill.
        if (mStepIndex > 0 && addon != null && addon.isApplianceConnectable()) {
            OptiGrillConnectionHolder connectionHolder = getOptiGrillConnectionHolder();
            if (connectionHolder != null) {
                connectionHolder.changeStep(mRecipe, mStepIndex);
            }
        }

        // The old step's countdown is destroyed before the new step is set up, so a timer never
        // carries over to another step. A step with no type key or a PREPARATION step is left with
        // no timer.
        destroyTimer();
        setOnAirAndTimerForStep(step);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();

        AbsAddon addon = getAddon();
        if (addon != null && addon.isApplianceConnectable()) {
            OptiGrillConnectionHolder connectionHolder = getOptiGrillConnectionHolder();
            if (connectionHolder != null) {
                connectionHolder.startRecipe(mRecipe);
            }
        }

        // Guards the index before reading the step, since mStepIndex may be -1 or beyond the list
        // when the recipe starts.
        if (mStepIndex >= 0 && mRecipe != null && mStepIndex < mRecipe.getSteps().size()) {
            RecipesStep step = mRecipe.getSteps().get(mStepIndex);
            if (step != null) {
                setOnAirAndTimerForStep(step);
            }
        }

    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);

        // Loads every recipe set on this holder into the weighing manager, so scale features can
        // use its ingredients.
        WeighingManager.getInstance().loadRecipe(recipe);
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();

        AbsAddon addon = getAddon();
        if (addon != null && addon.isApplianceConnectable()) {
            OptiGrillDashboardContainer dashboardContainer = getOptiGrillDashboardContainer();
            if (dashboardContainer != null) {
                dashboardContainer.reset();
            }

            // Timers are destroyed only for a connectable appliance; otherwise they are left as
            // they are.
            destroyTimer();
            destroyAllCookingPreferenceTimers();
        }
    }

    @Override
    public void finishRecipe() {
        super.finishRecipe();

        AbsAddon addon = getAddon();
        if (addon != null && addon.isApplianceConnectable()) {
            final OptiGrillConnectionHolder connectionHolder = getOptiGrillConnectionHolder();
            if (connectionHolder != null) {
                connectionHolder.stopRecipe();

                // Timer cleanup here runs only when a connection holder exists, after the
                // appliance has been told to stop.
                destroyTimer();
                destroyAllCookingPreferenceTimers();
            }
        }

    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int position) {
        SpannableStringBuilder applicationInformation = new SpannableStringBuilder();

        // position indexes the step list directly. A newline goes between mode and duration only
        // when both exist: with both there are two lines, with only a duration there is one line
        // and no leading newline.
        RecipesStep step = mRecipe.getSteps().get(position);
        String applianceGroup = RecipeUtils.getApplianceGroup(getAddonId());

        if (step != null && applianceGroup != null) {
            OptiGrillParameters params = OptiGrillParameters.createOptiGrillParameters(step, applianceGroup);
            String mode = params.getProgramName();
            String duration = params.getDuration();

            if (mode != null) {
                applicationInformation.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode, mode));
            }

            if (!TextUtils.isEmpty(duration)) {
                if (applicationInformation.length() > 0) {
                    applicationInformation.append("\n");
                }
                applicationInformation.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration, RecipeUtils.formatDuration(context, duration)));
            }
        }
        return applicationInformation;
    }

    @Override
    public boolean shouldShowWeighingButton(int position) {
        RecipesStep step = mRecipe.getSteps().get(position);
        // The weighing button needs both a kitchen scale and a weighable ingredient in that step.
        boolean availableInstrument = WeighingHelper.hasKitchenScale();
        return availableInstrument && WeighingUtils.hasWeightibleIngredient(step);
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

    @Override
    protected void onTimerStarted(long millis) {
        // When the current step has no duration string, no COOKING state and no tick are posted
        // for this timer.
        if (!doesCurrentStepContainAValidDuration()) {
            return;
        }

        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(millis);
    }

    @Override
    protected void onTimerFinished() {
        // Order matters: the timer is destroyed, then zero time and ACTIVE are posted and the
        // steps refreshed, and only then is the dashboard brought forward and the alarm played.
        destroyTimer();

        updateWithTimerEnd();

        DashboardManager.getInstance().showDashboard(getAddonId());
        mMediaPlayerHelper.playDefaultAlarm();
    }

    @Override
    protected void onTimerTicked(long millis) {
        if (!doesCurrentStepContainAValidDuration()) {
            return;
        }
        updateWithTimerTick(millis);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    @Override
    protected boolean isRedoStepAllowed() {
        return true;
    }

    @Override
    protected StatefulStep.TimerAlarmState computeTimerState(int stepPosition, int activeStepPosition) {
        // Stays UNAVAILABLE unless the recipe has started and the step's operations for the
        // appliance group pass hasOnlyOneDurationParameter.
        StatefulStep.TimerAlarmState state = StatefulStep.TimerAlarmState.UNAVAILABLE;

        if (mRecipe == null || mRecipe.getSteps() == null || getAddon() == null) {
            return state;
        }

        RecipesStep step = mRecipe.getSteps().get(stepPosition);

        boolean onlyOneDuration = RecipesUtils.hasOnlyOneDurationParameter(
                RecipesUtils.getOperationsForApplianceGroup(step, getAddon().getApplianceGroupId()));

        if (isRecipeStarted() && onlyOneDuration) {
            // For the active step: a remaining value above zero with the timer stopped gives
            // ENABLED, a running timer gives RUNNING, and zero while stopped gives TRIGGERED. For
            // example, 120000 left and paused gives ENABLED. Every other step is DISABLED.
            if (stepPosition == activeStepPosition) {
                if ((getTimerValue() > 0) && !isTimerRunning()) {
                    state = StatefulStep.TimerAlarmState.ENABLED;
                } else if (isTimerRunning()) {
                    state = StatefulStep.TimerAlarmState.RUNNING;
                } else {
                    state = StatefulStep.TimerAlarmState.TRIGGERED;
                }
            } else {
                state = StatefulStep.TimerAlarmState.DISABLED;
            }
        }

        return state;
    }

    @Override
    protected void startStepTimer() {
        // The refresh runs after starting, so the step view picks up the RUNNING state computed by
        // computeTimerState.
        startTimer();
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        // The refresh is skipped when no recipe is loaded.
        if (mRecipe != null) {
            refreshCurrentStep();
        }
    }

    private void updateWithTimerTick(long millis) {
        // Posted sticky, so a subscriber that registers late still gets the latest remaining time
        // for this addon.
        EventBus.getDefault().postSticky(new TimerEvent(millis, getAddonId()));
    }

    private void updateWithTimerEnd() {
        // Like updateWithTimerStop, this zero TimerEvent is posted sticky, so subscribers that
        // register later see zero rather than the last tick.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));

        refreshSteps();
        refreshState();
    }

    private void updateWithTimerStop() {
        // Same events and refreshes as updateWithTimerEnd, but the timer is neither destroyed nor
        // followed by an alarm.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));

        refreshSteps();
        refreshState();
    }

    private void setOnAirAndTimerForStep(final RecipesStep step) {

        RecipesType recipesType = step.getType();
        // A step with no type or key is ignored. A key that matches no STEP_TYPE constant makes
        // valueOf throw IllegalArgumentException.
        if (recipesType == null || recipesType.getKey() == null) {
            return;
        }

        OptiGrillConstants.STEP_TYPE stepType = OptiGrillConstants.STEP_TYPE.valueOf(recipesType.getKey());

        OptiGrillDashboardContainer dashboardContainer = getOptiGrillDashboardContainer();
        AbsAddon addon = getAddon();

        // COOKING resets the dashboard, then starts a countdown from the step duration or destroys
        // the timer when that is zero. It posts COOKING either way. PREPARATION posts ACTIVE and
        // switches the dashboard to preparation. Any other type changes nothing.
        if (stepType == OptiGrillConstants.STEP_TYPE.COOKING) {
            if (addon != null && dashboardContainer != null) {
                dashboardContainer.reset();
            }

            long timerValue = getInitialTimerDuration(step);

            if (timerValue > 0) {
                createCountDownTimer(timerValue);
            } else {
                destroyTimer();
            }

            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        } else if (stepType == OptiGrillConstants.STEP_TYPE.PREPARATION) {
            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));

            if (addon != null && dashboardContainer != null) {
                dashboardContainer.setPreparationStep();
            }
        }

    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        // Steps that are not COOKING use the base duration. COOKING steps round the duration from
        // getCookingDuration with Math.round: 90.4 gives 90 and 90.5 gives 91.
        if (step.getType() == null
                || step.getType().getKey() == null
                || OptiGrillConstants.STEP_TYPE.COOKING != OptiGrillConstants.STEP_TYPE.valueOf(step.getType().getKey())) {
            return super.getInitialTimerDuration(step);
        }
        return Math.round(RecipesUtils.getCookingDuration(step, RecipeUtils.getApplianceGroup(getAddonId())));
    }

    @Nullable
    private OptiGrillDashboardContainer getOptiGrillDashboardContainer() {
        AbsAddon addon = getAddon();
        if (addon != null) {
            // The cast assumes this addon's dashboard container is an OptiGrillDashboardContainer.
            // Null is returned when there is no addon.
            return (OptiGrillDashboardContainer) addon.getDashboardContainer();
        }
        return null;
    }

    @Nullable
    private OptiGrillConnectionHolder getOptiGrillConnectionHolder() {
        AbsAddon addon = getAddon();
        if (addon != null) {
            // The cast assumes this addon's connection holder is an OptiGrillConnectionHolder.
            // Null is returned when there is no addon.
            return (OptiGrillConnectionHolder) addon.getConnectionHolder();
        }
        return null;
    }

    private boolean doesCurrentStepContainAValidDuration() {
        // False when no parameters can be built (no recipe, index -1 or out of range, no appliance
        // group) or when the duration string is null or empty.
        OptiGrillParameters optiGrillParameters = getOptiGrillParameters();
        if (optiGrillParameters != null) {
            String duration = optiGrillParameters.getDuration();
            return duration != null && !duration.isEmpty();
        }
        return false;
    }

    /**
     * schedules the end of cooking timer
     *
     * @param durationInSeconds the duration in seconds
     */
    public void scheduleEndCookingTimer(short durationInSeconds) {
        // Without a recipe, isCooking stays true and the timer is still scheduled; with a recipe
        // it is scheduled only once the recipe has started.
        boolean isCooking = true;
        if (mRecipe != null) {
            isCooking = isRecipeStarted();
        }

        if (isCooking) {
            // mTimerId is the inherited step timer. When it is absent, a countdown is created
            // whose notification title is the cooking-preference title plus the program emoji.
            if (mTimerId == null) {
                createCountDownTimer(
                        durationInSeconds,
                        getDashboardContext().getString(R.string.common_notification_cookingpreference_title)
                                + " "
                                + getNotificationEmoji()
                );
            } else {
                // a timer already exists: update it with the new end cooking time
                updateTimer(durationInSeconds, true, true);
            }
        }
    }

    /**
     * launch a timer for the given cooking preference key
     *
     * @param durationInSeconds the duration in seconds
     * @param preferenceKey     the id of the cooking preference
     */
    public void scheduleCookingPreferenceTimer(short durationInSeconds, String preferenceKey) {

        // There is one timer per preference key. A repeat call with the same key resets that
        // timer's remaining time instead of adding a timer. For example, 120 seconds becomes
        // 120000 ms.
        UUID timerId = mCookingPreferenceTimers.get(preferenceKey);

        if (timerId == null) {
            String title = getDashboardContext().getString(R.string.common_notification_cookingpreference_title);
            title = title + " " + getNotificationEmoji();

            long durationInMillis = TimeUnit.SECONDS.toMillis(durationInSeconds);
            timerId = mTimerManager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, durationInMillis,
                    mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex, title));

            // A newly created timer is launched with restart before its id is stored under the
            // key.
            mTimerManager.restart(timerId);
            mCookingPreferenceTimers.put(preferenceKey, timerId);
        } else {
            try {
                long durationInMillis = TimeUnit.SECONDS.toMillis(durationInSeconds);
                mTimerManager.updateRemainingTime(timerId, durationInMillis);
            } catch (GSTimerDoesNotExistException e) {
                Timber.e(e, "Failed to update timer %s", timerId);
            }
        }

    }

    public void schedulePreheatingTimer() {
        Context context = getDashboardContext();

        // The created id is not kept, so each call adds another countdown, and none of them is
        // tracked in the preference map.
        mTimerManager.restart(mTimerManager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 300L,
                mTimerNotificationInterface.createTimerNotification(
                        mRecipe,
                        mStepIndex,
                        context.getString(R.string.common_notification_preheating_title),
                        context.getString(R.string.common_notification_preheating_body))));
    }

    private static Context getDashboardContext() {
        // Static, so it can be called from the constructor before any instance state exists; the
        // context comes from DashboardManager.
        return DashboardManager.getInstance().getDashboardContext();
    }

    @NonNull
    private String getNotificationEmoji() {
        // Empty when there is no addon or appliance. The program id comes from the current step's
        // parameters when they exist, otherwise from the appliance memory.
        String emoji = "";
        AbsAddon addon = getAddon();
        if (addon != null) {
            OptiGrill optiGrill = (OptiGrill) addon.getAppliance();

            if (optiGrill != null) {
                OptiGrillParameters optiGrillParameters = getOptiGrillParameters();
                String programId = optiGrillParameters != null
                        ? optiGrillParameters.getProgramId()
                        : optiGrill.getMemory().getProgramId();
                emoji = optiGrill.getEmojiFromProgramId(programId);
            }
        }
        return emoji;
    }

    private OptiGrillParameters getOptiGrillParameters() {
        // -1 stands for no current step; the size check keeps the index within the list.
        if (mRecipe != null
                && mRecipe.getSteps() != null
                && mRecipe.getSteps().size() > mStepIndex
                && mStepIndex != -1) {
            RecipesStep step = mRecipe.getSteps().get(mStepIndex);
            String applianceGroup = RecipeUtils.getApplianceGroup(getAddonId());

            if (step != null && applianceGroup != null) {
                return OptiGrillParameters.createOptiGrillParameters(step, applianceGroup);
            }
        }
        return null;
    }

    private GSTimerInterface createPreheatingListener() {
        // Built only once. Only onTimerFinish does anything, bringing the dashboard forward and
        // playing the alarm.
        if (mPreheatingTimerInterface == null) {
            mPreheatingTimerInterface = new GSTimerInterface() {
                @Override
                public void onTimerStart(@NonNull UUID uuid, long remainingTime) {

                }

                @Override
                public void onTimerTick(@NonNull UUID uuid, long remainingTime) {

                }

                @Override
                public void onTimerFinish(@NonNull UUID uuid) {
                    DashboardManager.getInstance().showDashboard(getAddonId());
                    mMediaPlayerHelper.playDefaultAlarm();
                }

                @Override
                public void onTimerPause(@NonNull UUID uuid) {

                }

                @Override
                public void onTimerStop(@NonNull UUID uuid) {

                }
            };
        }
        return mPreheatingTimerInterface;
    }

    private GSTimerInterface createCookingPreferencesListener() {
        // Built only once. Only finish matters; it is routed to
        // processCookingPreferenceTimerFinished.
        if (mCookingPreferenceTimersInterface == null) {
            mCookingPreferenceTimersInterface = new GSTimerInterface() {
                @Override
                public void onTimerStart(@NonNull UUID uuid, long remainingTime) {

                }

                @Override
                public void onTimerTick(@NonNull UUID uuid, long remainingTime) {

                }

                @Override
                public void onTimerFinish(@NonNull UUID uuid) {
                    processCookingPreferenceTimerFinished(uuid);
                }

                @Override
                public void onTimerPause(@NonNull UUID uuid) {

                }

                @Override
                public void onTimerStop(@NonNull UUID uuid) {

                }
            };
        }
        return mCookingPreferenceTimersInterface;
    }

    private void processCookingPreferenceTimerFinished(@NonNull UUID uuid) {
        String cookingPreferenceKey = null;

        // A linear search finds the key whose stored id matches. The match uses == on the UUID
        // objects, so only the very instance stored in the map counts.
        for (Map.Entry<String, UUID> timerEntry : mCookingPreferenceTimers.entrySet()) {
            if (timerEntry.getValue() == uuid) {
                cookingPreferenceKey = timerEntry.getKey();
                break;
            }
        }

        // A finish for an id not in the map, such as the step or preheating timer, does nothing
        // here. A match is removed before the alarm, so the key can later start a fresh timer.
        if (cookingPreferenceKey != null) {
            mCookingPreferenceTimers.remove(cookingPreferenceKey);
            DashboardManager.getInstance().showDashboard(getAddonId());
            mMediaPlayerHelper.playDefaultAlarm();
        }
    }

    /**
     * Destroys every tracked timer and empties the map, so the next schedule call for any key
     * creates a new timer.
     */
    public void destroyAllCookingPreferenceTimers() {
        for (UUID timerId : mCookingPreferenceTimers.values()) {
            mTimerManager.destroyTimer(timerId);
        }
        mCookingPreferenceTimers.clear();
    }
}
