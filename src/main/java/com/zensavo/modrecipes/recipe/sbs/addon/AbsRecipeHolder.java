/*
 * Keeps one addon's recipe progress: whether the recipe runs, the current step index (-1 when
 * there is none) and at most one timer id in the given GSTimerManager. Public calls such as
 * startRecipe, setStepIndex and the timer methods change this state, then notify the registered
 * listeners through refreshSteps, refreshState or refreshCurrentStep. Timer callbacks arrive
 * through mTimerInterface, which passes on only those for the current timer id to overridable
 * hooks that post sticky EventBus events. Step durations depend on the addon's appliance group,
 * and the addon is looked up in AddonManager by its id.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.utils.RecipesUtils;
import com.zensavo.modtimer.GSTimerDoesNotExistException;
import com.zensavo.modtimer.GSTimerEngine;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.GSTimerNotification;
import com.zensavo.modtimer.interfaces.GSTimerInterface;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

/**
 * The recipe an addon runs: its current step and the step timer, kept in GSTimerManager.
 * Durations given to the timer methods are in seconds; getTimerValue() answers in milliseconds,
 * or -1 when there is no timer.
 */
public abstract class AbsRecipeHolder {

    /**
     * Told when the steps, the recipe state or the current step must be shown again.
     */
    public interface OnRecipeHolderChangeListener {
        void onStepsChanged(AbsRecipeHolder recipeHolder);

        void onStateChanged(AbsRecipeHolder recipeHolder);

        void onCurrentStepChanged(AbsRecipeHolder recipeHolder);
    }

    /**
     * A static counter gives every holder in the process its own id, starting at 1.
     */
    private static final AtomicLong sIdGenerator = new AtomicLong();

    private final long mId = sIdGenerator.incrementAndGet();
    private final long mAddonId;
    private boolean mIsRecipeStarted;
    /**
     * Copy-on-write, so a listener can add or remove listeners while a refresh loop is running
     * over them.
     */
    private final List<OnRecipeHolderChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();

    protected final GSTimerManager mTimerManager;
    protected final GSTimerInterface mTimerInterface;
    protected RecipesRecipe mRecipe;
    /**
     * -1 means no current step; getStep then returns null.
     */
    protected int mStepIndex = -1;
    @Nullable
    protected UUID mTimerId;
    protected TimerNotificationInterface mTimerNotificationInterface;

    protected AbsRecipeHolder(GSTimerManager timerManager, long addonId, @Nullable RecipesRecipe recipe) {
        mTimerManager = timerManager;
        mAddonId = addonId;
        mRecipe = recipe;
        // The manager can report on any timer, so each callback checks the id against mTimerId and
        // only this holder's current timer reaches the hooks. The interface is registered by
        // onApplicationForeground, not by the constructor.
        mTimerInterface = new GSTimerInterface() {
            @Override
            public void onTimerStart(@NonNull UUID id, long remainingTime) {
                if (id.equals(mTimerId)) {
                    onTimerStarted(remainingTime);
                }
            }

            @Override
            public void onTimerTick(@NonNull UUID id, long remainingTime) {
                if (id.equals(mTimerId)) {
                    onTimerTicked(remainingTime);
                }
            }

            @Override
            public void onTimerFinish(@NonNull UUID id) {
                if (id.equals(mTimerId)) {
                    onTimerFinished();
                }
            }

            @Override
            public void onTimerPause(@NonNull UUID id) {
                if (id.equals(mTimerId)) {
                    onTimerPaused();
                }
            }

            @Override
            public void onTimerStop(@NonNull UUID id) {
                if (id.equals(mTimerId)) {
                    onTimerStopped();
                }
            }
        };
    }

    public long getId() {
        return mId;
    }

    public long getAddonId() {
        return mAddonId;
    }

    @Nullable
    public AbsAddon getAddon() {
        // Null once AddonManager no longer knows the addon, which makes getInitialTimerDuration
        // return -1.
        return AddonManager.getInstance().getAddonForId(mAddonId);
    }

    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

    public void setRecipe(RecipesRecipe recipe) {
        mRecipe = recipe;
    }

    public int getStepIndex() {
        return mStepIndex;
    }

    /**
     * Moves to another step; the step hook runs only for a step of the recipe.
     */
    public void setStepIndex(int stepIndex) {
        // The same index does nothing, so a running timer is kept.
        if (stepIndex == mStepIndex) {
            return;
        }
        mStepIndex = stepIndex;
        // An index outside the steps, such as -1, still changes mStepIndex and refreshes the list,
        // but leaves the timer as it was.
        RecipesStep step = getStep(stepIndex);
        if (step != null) {
            onStepIndexChanged(step);
        }
        refreshSteps();
    }

    public boolean isRecipeStarted() {
        return mIsRecipeStarted;
    }

    public void startRecipe(int stepIndex) {
        mIsRecipeStarted = true;
        // Set directly rather than through setStepIndex, so onStepIndexChanged does not run;
        // onRecipeStarted sets up the first step's timer instead.
        mStepIndex = stepIndex;
        onRecipeStarted();
        refreshSteps();
        refreshState();
    }

    public void finishRecipe() {
        // Finishing a recipe that is not started posts nothing and notifies no one.
        if (!mIsRecipeStarted) {
            return;
        }
        mIsRecipeStarted = false;
        mStepIndex = -1;
        onRecipeFinished();
        refreshSteps();
        refreshState();
    }

    /**
     * Forgets the recipe and its step, destroying the timer.
     */
    public void resetRecipeHolder() {
        // Unlike finishRecipe, this runs even when the recipe is not started and posts no
        // RecipeEvent.
        destroyTimer();
        mIsRecipeStarted = false;
        mStepIndex = -1;
        mRecipe = null;
        refreshSteps();
        refreshState();
    }

    public void setTimerNotificationInterface(TimerNotificationInterface timerNotificationInterface) {
        mTimerNotificationInterface = timerNotificationInterface;
    }

    public void addOnRecipeHolderChangeListener(OnRecipeHolderChangeListener listener) {
        // Adding the same listener twice keeps one entry, so it is told only once per refresh.
        if (!mChangeListeners.contains(listener)) {
            mChangeListeners.add(listener);
        }
    }

    public void removeOnRecipeHolderChangeListener(OnRecipeHolderChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    public void refreshSteps() {
        for (OnRecipeHolderChangeListener listener : mChangeListeners) {
            listener.onStepsChanged(this);
        }
    }

    public void refreshState() {
        for (OnRecipeHolderChangeListener listener : mChangeListeners) {
            listener.onStateChanged(this);
        }
    }

    public void refreshCurrentStep() {
        for (OnRecipeHolderChangeListener listener : mChangeListeners) {
            listener.onCurrentStepChanged(this);
        }
    }

    /**
     * Timer state of a step for the steps list.
     */
    public StatefulStep.TimerAlarmState getTimerState(int stepPosition) {
        return computeTimerState(stepPosition, mStepIndex);
    }

    public SpannableStringBuilder getApplicationInformation(Context context, int position) {
        return new SpannableStringBuilder();
    }

    public boolean shouldShowWeighingButton(int position) {
        return false;
    }

    /**
     * The domain of the recipe, or null without one.
     */
    public String getDomain() {
        if (mRecipe != null && mRecipe.getDomain() != null) {
            return mRecipe.getDomain().getKey();
        }
        return null;
    }

    public void onApplicationBackground() {
        // Only the callbacks stop; the timer stays in the manager and is found again through
        // mTimerId.
        mTimerManager.unregister(mTimerInterface);
    }

    public void onApplicationForeground() {
        mTimerManager.register(mTimerInterface);
    }

    /**
     * The addon is gone: its timer with it.
     */
    public void onRemoved() {
        destroyTimer();
        // After removal, this holder sends no timer hook calls or listener calls.
        mTimerManager.unregister(mTimerInterface);
        mChangeListeners.clear();
    }

    // ---- timer

    public void createCountDownTimer(long durationInSeconds) {
        createCountDownTimer(durationInSeconds, null);
    }

    public void createCountDownTimer(long durationInSeconds, @Nullable String notificationTitle) {
        createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, durationInSeconds, notificationTitle);
    }

    public void createChronometerTimer(long startInSeconds) {
        createTimer(GSTimerEngine.TYPE.CHRONOMETER, startInSeconds, null);
    }

    private void createTimer(GSTimerEngine.TYPE type, long seconds, @Nullable String notificationTitle) {
        destroyTimer();
        GSTimerNotification notification = null;
        // A notification is made only when both a notification interface and a recipe exist, and
        // it uses the step that is current at creation time.
        if (mTimerNotificationInterface != null && mRecipe != null) {
            notification = notificationTitle == null
                    ? mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex)
                    : mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex, notificationTitle);
        }
        // The manager works in milliseconds; for example, 90 s becomes 90000 ms.
        mTimerId = mTimerManager.createTimer(type, TimeUnit.SECONDS.toMillis(seconds), notification);
        // A chronometer starting above zero also gets its start value written as its remaining
        // time.
        if (type == GSTimerEngine.TYPE.CHRONOMETER && seconds > 0) {
            updateRemainingTime(TimeUnit.SECONDS.toMillis(seconds));
        }
    }

    /**
     * Sets the timer to a value (creating it when there is none) and runs or pauses it.
     */
    public void updateTimer(long valueInSeconds, boolean isCountDown, boolean isRunning) {
        // Without a timer, one is created from the value; with a timer, only its time is replaced
        // and its type is kept.
        if (mTimerId == null) {
            if (isCountDown) {
                createCountDownTimer(valueInSeconds);
            } else {
                createChronometerTimer(valueInSeconds);
            }
        } else {
            updateRemainingTime(TimeUnit.SECONDS.toMillis(valueInSeconds));
        }
        if (isRunning) {
            // startTimer calls restart, so it is only called on a timer that is not already
            // running.
            if (!isTimerRunning()) {
                startTimer();
            }
        } else {
            pauseTimer();
        }
    }

    private void updateRemainingTime(long millis) {
        try {
            mTimerManager.updateRemainingTime(mTimerId, millis);
        } catch (GSTimerDoesNotExistException e) {
            Timber.e(e, "Timer %s does not exist", mTimerId);
        }
    }

    public void startTimer() {
        if (mTimerId != null) {
            mTimerManager.restart(mTimerId);
        }
    }

    public void pauseTimer() {
        if (mTimerId != null) {
            mTimerManager.pause(mTimerId);
        }
    }

    public void stopTimer() {
        if (mTimerId != null) {
            mTimerManager.stop(mTimerId);
        }
    }

    public void destroyTimer() {
        if (mTimerId != null) {
            mTimerManager.destroyTimer(mTimerId);
            mTimerId = null;
        }
    }

    public long getTimerValue() {
        if (mTimerId == null) {
            // Returns -1 both when there is no timer and when the manager no longer knows its id.
            return -1;
        }
        try {
            return mTimerManager.getRemainingTime(mTimerId);
        } catch (GSTimerDoesNotExistException e) {
            return -1;
        }
    }

    public boolean isTimerRunning() {
        if (mTimerId == null) {
            return false;
        }
        try {
            return mTimerManager.getState(mTimerId) == GSTimerEngine.STATE.RUNNING;
        } catch (GSTimerDoesNotExistException e) {
            return false;
        }
    }

    // ---- hooks

    /**
     * A new current step: its timer is set up again from its duration.
     */
    protected void onStepIndexChanged(RecipesStep step) {
        // The previous step's timer is always dropped, so a step without a positive duration is
        // left with no timer.
        destroyTimer();
        long duration = getInitialTimerDuration(step);
        if (duration > 0) {
            createCountDownTimer(duration);
        }
    }

    protected void onRecipeStarted() {
        // Posted sticky, so subscribers that register later still get the latest recipe state.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        // mStepIndex is already the starting step here, because startRecipe sets it before calling
        // this hook.
        RecipesStep step = getStep(mStepIndex);
        if (step != null) {
            long duration = getInitialTimerDuration(step);
            if (duration > 0) {
                createCountDownTimer(duration);
            }
        }
    }

    protected void onRecipeFinished() {
        destroyTimer();
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.INACTIVE));
    }

    protected void onTimerStarted(long millis) {
        EventBus.getDefault().postSticky(new TimerEvent(millis, mAddonId));
        // Start and pause refresh only the current step; ticks post events without calling
        // listeners.
        refreshCurrentStep();
    }

    protected void onTimerTicked(long millis) {
        EventBus.getDefault().postSticky(new TimerEvent(millis, mAddonId));
    }

    protected void onTimerPaused() {
        refreshCurrentStep();
    }

    protected void onTimerStopped() {
        // Stop and finish both post 0 as the time left; finishing refreshes the whole list rather
        // than only the current step.
        EventBus.getDefault().postSticky(new TimerEvent(0, mAddonId));
        refreshCurrentStep();
    }

    protected void onTimerFinished() {
        EventBus.getDefault().postSticky(new TimerEvent(0, mAddonId));
        refreshSteps();
    }

    protected boolean isRedoStepAllowed() {
        // Returns false here; subclasses may override it.
        return false;
    }

    /**
     * A step with a duration has a timer once the recipe is started: the current one is enabled,
     * running or triggered (no time left), the others disabled.
     */
    protected StatefulStep.TimerAlarmState computeTimerState(int stepPosition, int activeStepPosition) {
        RecipesStep step = getStep(stepPosition);
        // Not started, no such step, or no positive duration all give UNAVAILABLE.
        if (!isRecipeStarted() || step == null || getInitialTimerDuration(step) <= 0) {
            return StatefulStep.TimerAlarmState.UNAVAILABLE;
        }
        if (stepPosition != activeStepPosition) {
            return StatefulStep.TimerAlarmState.DISABLED;
        }
        if (isTimerRunning()) {
            return StatefulStep.TimerAlarmState.RUNNING;
        }
        // For example, a 300 s current step paused with 120000 ms left is ENABLED; with 0 ms left,
        // or with no timer at all (-1), it is TRIGGERED.
        return getTimerValue() > 0 ? StatefulStep.TimerAlarmState.ENABLED : StatefulStep.TimerAlarmState.TRIGGERED;
    }

    /**
     * Runs the current step's timer, creating it from the step duration when there is none.
     */
    protected void startStepTimer() {
        // An existing timer is reused as it is; a new one is built from the step duration only
        // when there is none.
        if (mTimerId == null) {
            RecipesStep step = getStep(mStepIndex);
            if (step == null) {
                return;
            }
            createCountDownTimer(getInitialTimerDuration(step));
        }
        startTimer();
        refreshCurrentStep();
    }

    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    /**
     * The step duration, in seconds, for the addon's appliance group; -1 without one.
     */
    protected long getInitialTimerDuration(RecipesStep step) {
        AbsAddon addon = getAddon();
        if (addon == null) {
            return -1;
        }
        // Rounded to whole seconds using the duration for the addon's appliance group; for
        // example, 299.6 becomes 300.
        return Math.round(RecipesUtils.getCookingDuration(step, addon.getApplianceGroupId()));
    }

    @Nullable
    protected RecipesStep getStep(int stepIndex) {
        // Null when there is no recipe, no step list, or an index outside 0 to size - 1, including
        // -1.
        if (mRecipe == null || mRecipe.getSteps() == null || stepIndex < 0 || stepIndex >= mRecipe.getSteps().size()) {
            return null;
        }
        return mRecipe.getSteps().get(stepIndex);
    }
}
