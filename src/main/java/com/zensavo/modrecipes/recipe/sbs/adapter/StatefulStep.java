/*
 * Snapshot of one step for the steps list; every field is final except the view holder link.
 * StepsAdapter.setItems compares snapshots by step index to choose between refreshing the cards in
 * place and rebuilding the list. When it refreshes in place, it moves the holder from the old
 * snapshot to the new one.
 */
package com.zensavo.modrecipes.recipe.sbs.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A recipe step as the steps list shows it: its content and where the recipe stands.
 */
public class StatefulStep {

    /**
     * What the step's action button offers.
     */
    public enum State {
        /**
         * Each button action has a disabled variant; the last two states have no disabled pair.
         */
        START_RECIPE, START_RECIPE_DISABLED, NEXT_STEP, NEXT_STEP_DISABLED, FINISH_RECIPE, FINISH_RECIPE_DISABLED,
        REDO_STEP, REDO_STEP_DISABLED, TRANSFERRING_STATE, COOKING_STATE
    }

    /**
     * State of a step's timer or alarms.
     */
    public enum TimerAlarmState {
        /**
         * AbsRecipeHolder.computeTimerState gives UNAVAILABLE for a step without a timer, DISABLED
         * for a timed step that is not current, and TRIGGERED for the current step once no time is
         * left.
         */
        UNAVAILABLE, DISABLED, ENABLED, RUNNING, TRIGGERED
    }

    private final int mStepIndex;
    /**
     * Index of the step the recipe is on, to be compared with mStepIndex, which is this step's own
     * index.
     */
    private final int mCurrentStepIndex;
    private final int mTotalStep;
    private final long mAddonId;
    private final State mState;
    /**
     * The step timer and the step's alarms each have their own state.
     */
    private final TimerAlarmState mTimerState;
    private final TimerAlarmState mTimerAlarmState;
    private final String mInstructions;
    private final String mImage;
    private final String mProgramImage;
    private final List<String> mIngredients;
    private final List<String> mKitchenware;
    private final List<String> mUtensils;
    private final List<String> mCookingPreferences;
    @DrawableRes
    private final int mApplianceImage;
    /**
     * The only mutable field: the card holder that last showed this step. It may have been
     * recycled since, so StepsAdapter checks the holder's position before using it.
     */
    private RecyclerView.ViewHolder mViewHolder;

    public StatefulStep(int stepIndex, int currentStepIndex, int totalStep, long addonId, State state,
                        TimerAlarmState timerState, TimerAlarmState timerAlarmState, String instructions,
                        @Nullable String image, @Nullable String programImage, List<String> ingredients,
                        List<String> kitchenware, List<String> utensils, List<String> cookingPreferences,
                        @DrawableRes int applianceImage) {
        mStepIndex = stepIndex;
        mCurrentStepIndex = currentStepIndex;
        mTotalStep = totalStep;
        mAddonId = addonId;
        mState = state;
        mTimerState = timerState;
        mTimerAlarmState = timerAlarmState;
        mInstructions = instructions;
        mImage = image;
        mProgramImage = programImage;
        // The lists are kept as passed in, not copied.
        mIngredients = ingredients;
        mKitchenware = kitchenware;
        mUtensils = utensils;
        mCookingPreferences = cookingPreferences;
        mApplianceImage = applianceImage;
    }

    public int getStepIndex() {
        return mStepIndex;
    }

    public int getCurrentStepIndex() {
        return mCurrentStepIndex;
    }

    public int getTotalStep() {
        return mTotalStep;
    }

    public long getAddonId() {
        return mAddonId;
    }

    public State getState() {
        return mState;
    }

    public TimerAlarmState getTimerState() {
        return mTimerState;
    }

    public TimerAlarmState getTimerAlarmState() {
        return mTimerAlarmState;
    }

    public String getInstructions() {
        return mInstructions;
    }

    public String getImage() {
        return mImage;
    }

    public String getProgramImage() {
        return mProgramImage;
    }

    public List<String> getIngredients() {
        return mIngredients;
    }

    public List<String> getKitchenware() {
        return mKitchenware;
    }

    public List<String> getUtensils() {
        return mUtensils;
    }

    public List<String> getCookingPreferences() {
        return mCookingPreferences;
    }

    public int getApplianceImage() {
        return mApplianceImage;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }
}
