/*
 * Holds the screen's state between a loaded recipe, its running holder and the view. start loads
 * the variant once; after that it only redraws the kept recipe and reattaches the holder. A load
 * goes through loadRecipeVariant and onRecipeLoaded, which keeps the recipe, attaches the holder
 * of an addon already running it, applies a requested step, downloads its binary and saves it
 * before drawing. Step, timer and finish actions act on the holder, whose change callbacks redraw
 * the steps; destroyRecipe detaches it. Most view calls are guarded by isActive, so answers that
 * arrive while the screen is away only update state.
 */
package com.zensavo.modrecipes.recipe.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesProgram;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Loads a recipe variant and runs its step by step through the addon of its domain: the addon's
 * recipe holder keeps the current step and the step timer, and tells this presenter when they
 * change, which redraws the steps. A community recipe asks for a signed-in user; so do notebooks.
 */
public class RecipeDetailPresenter implements RecipeDetailContract.Presenter, AbsRecipeHolder.OnRecipeHolderChangeListener {

    /**
     * Compared with the key of the recipe's privacy level: a community recipe is locked for a user
     * who is not signed in.
     */
    private static final String PRIVACY_COMMUNITY = "COMMUNITY";
    /**
     * Compared with the key of the recipe type; it decides the UGC flags passed to
     * showRecipeSteps.
     */
    private static final String RECIPE_TYPE_UGC = "UGC";

    private final RecipeDetailContract.View mView;
    private final RecipesApi mRecipesApi;
    private final RecipesDataSource mRecipesDataSource;
    private final NotebookApi mNotebookApi;
    private final AddonManager mAddonManager;
    private final String mDomain;

    /**
     * The variant asked at construction, replaced only when another variant loads successfully;
     * start reloads it while no recipe is kept.
     */
    private String mVariantId;
    /**
     * Null until the first successful load; it then stays set, and a later failed load keeps the
     * previous recipe.
     */
    @Nullable
    private RecipesRecipe mRecipe;
    /** The holder running this recipe, once the recipe is started or found running. */
    @Nullable
    private AbsRecipeHolder mRecipeHolder;
    /**
     * True from the start of a request until either callback, so overlapping loads are dropped and
     * isReadyForInteraction reports false meanwhile.
     */
    private boolean mIsLoading;
    /** The step a running recipe is opened at (a timer notification, the dashboard), or -1. */
    private int mStepIndexToShow;

    /**
     * setPresenter is called last, after every field is set, so the view can call back into a
     * complete presenter.
     */
    public RecipeDetailPresenter(@NonNull RecipeDetailContract.View view, @NonNull RecipesApi recipesApi,
                                 @NonNull RecipesDataSource recipesDataSource, @NonNull NotebookApi notebookApi,
                                 @NonNull AddonManager addonManager, @NonNull String variantId, @Nullable String domain,
                                 int stepIndexToShow) {
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mRecipesApi = Preconditions.checkNotNull(recipesApi, "recipesApi cannot be null!");
        mRecipesDataSource = Preconditions.checkNotNull(recipesDataSource, "recipesDataSource cannot be null!");
        mNotebookApi = Preconditions.checkNotNull(notebookApi, "notebookApi cannot be null!");
        mAddonManager = Preconditions.checkNotNull(addonManager, "addonManager cannot be null!");
        mVariantId = Preconditions.checkNotNull(variantId, "variantId cannot be null!");
        mDomain = domain;
        mStepIndexToShow = stepIndexToShow;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The first start loads the recipe; later starts only redraw it, so coming back to the
        // screen does not fetch again.
        if (mRecipe == null) {
            loadRecipeVariant(mVariantId);
        } else if (mView.isActive()) {
            // The view may be a new one (its screen came back from the back stack): it is given the
            // loaded recipe again.
            mView.showRecipeVariant(mRecipe, mRecipe.getVariants() != null && !mRecipe.getVariants().isEmpty());
            // The holder is looked up again because the addon's running state may have changed
            // while the view was away.
            attachRunningHolder();
            showSteps();
            mView.showRecipeState(isCurrentRecipeStarted());
        }
    }

    @Override
    public void loadRecipeVariant(@Nullable String variantId) {
        // A null id keeps the current variant; a call during a load is ignored, not queued.
        if (variantId == null || mIsLoading) {
            return;
        }
        mIsLoading = true;
        if (mView.isActive()) {
            mView.showLoadingDialog();
        }
        // The domain from the launch wins, then the loaded recipe's domain; with neither, no
        // appliance group is sent with the request.
        String domain = mDomain != null ? mDomain : (mRecipe != null && mRecipe.getDomain() != null ? mRecipe.getDomain().getKey() : null);
        String applianceGroupId = domain == null ? null : RecipeApplianceUtils.getSelectedRecipeApplianceGroupIdFromDomain(domain);
        mRecipesDataSource.getRecipeFromVariant(variantId, applianceGroupId, new RecipesApi.RecipeCallback<RecipesRecipe>() {
            @Override
            public void onResponse(RecipesRecipe recipe, boolean success, int code) {
                mIsLoading = false;
                // An unsuccessful answer or a null recipe takes the same path as a network
                // failure: dialog dismissed, error shown, previous recipe kept.
                if (!success || recipe == null) {
                    onFailure(new IllegalStateException("No recipe variant " + variantId + " (" + code + ")"));
                    return;
                }
                onRecipeLoaded(variantId, recipe);
            }

            @Override
            public void onFailure(Throwable t) {
                mIsLoading = false;
                if (mView.isActive()) {
                    mView.dismissLoadingDialog();
                    mView.showLoadingRecipeVariantError();
                }
            }
        });
    }

    /**
     * State is stored and the binary download and save are started before the isActive check, so a
     * recipe that arrives while the view is away is still kept and drawn by the next start.
     */
    private void onRecipeLoaded(String variantId, RecipesRecipe recipe) {
        mVariantId = variantId;
        mRecipe = recipe;
        attachRunningHolder();
        // A requested step applies only if this very recipe is running and the index is in range;
        // example: with 5 steps, index 3 moves the holder to step 3 and index 7 is ignored. It is
        // cleared to -1 either way, so a later variant load does not jump again.
        if (isCurrentRecipeStarted() && mStepIndexToShow >= 0 && mStepIndexToShow < getStepCount()) {
            mRecipeHolder.setStepIndex(mStepIndexToShow);
        }
        mStepIndexToShow = -1;
        downloadBinary(recipe);
        // Kept in the recipes store, where the kitchenware declaration looks its kitchenware up.
        mRecipesDataSource.saveRecipe(recipe, new RecipesDataSource.SaveRecipeCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Recipe %s not kept", variantId);
            }
        });
        if (!mView.isActive()) {
            return;
        }
        mView.dismissLoadingDialog();
        mView.showRecipeVariant(recipe, recipe.getVariants() != null && !recipe.getVariants().isEmpty());
        showSteps();
        // The locked notice comes after the steps are drawn.
        if (isLocked(recipe)) {
            mView.showRecipeLocked();
        }
    }

    /**
     * The recipe's binary for the appliance group of the user's appliance of its domain, which a
     * connected appliance is sent when the recipe starts.
     */
    private void downloadBinary(RecipesRecipe recipe) {
        // The appliance group comes from the domain's startup addon; with no addon a null group is
        // passed to RecipesHelper.
        AbsAddon startupAddon = mAddonManager.getStartupAddonForDomain(getDomain());
        String applianceGroup = startupAddon == null ? null : startupAddon.getApplianceGroupId();
        String binaryUrl = RecipesHelper.getBinaryUrl(recipe.getBinaries(), applianceGroup);
        if (TextUtils.isEmpty(binaryUrl)) {
            return;
        }
        mRecipesDataSource.downloadBinary(binaryUrl, new RecipesApi.RecipeCallback<byte[]>() {
            @Override
            public void onResponse(byte[] data, boolean success, int code) {
                if (success && data != null) {
                    // The bytes are set on the binary that RecipesHelper.getBinary picks with the
                    // same group the URL was chosen with.
                    RecipesHelper.getBinary(recipe.getBinaries(), applianceGroup).setData(data);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // No binary: starting the recipe reports the failed transfer.
            }
        });
    }

    /**
     * A recipe already running (reopened from its timer notification, or shown again after another
     * screen) is followed through its holder.
     */
    private void attachRunningHolder() {
        // Needs mRecipe set. The addon is found by the recipe's functional id; its holder is
        // attached only if that addon has a started recipe, otherwise any attached holder is
        // detached.
        AbsAddon runningAddon = mAddonManager.getAddonForRecipeFunctionalId(mRecipe.getFunctionalId());
        attachHolder(runningAddon != null && runningAddon.isRecipeStarted() ? runningAddon.getRecipeHolder() : null);
    }

    private boolean isLocked(RecipesRecipe recipe) {
        // Example: a COMMUNITY recipe with no user information listener, or with one reporting no
        // signed-in user, is locked; any other privacy level never is.
        boolean community = recipe.getPrivacyLevel() != null && PRIVACY_COMMUNITY.equals(recipe.getPrivacyLevel().getKey());
        return community && !isUserAuthenticated();
    }

    private boolean isUserAuthenticated() {
        RecipesApi.OnUserInformationListener listener = mRecipesApi.getOnUserInformationListener();
        return listener != null && listener.isUserAuthenticated();
    }

    private void attachHolder(@Nullable AbsRecipeHolder holder) {
        // Same holder: nothing to do, which keeps the listener from being added twice.
        if (mRecipeHolder == holder) {
            return;
        }
        // The old holder stops notifying this presenter before the new one is followed.
        if (mRecipeHolder != null) {
            mRecipeHolder.removeOnRecipeHolderChangeListener(this);
        }
        mRecipeHolder = holder;
        if (holder != null) {
            holder.addOnRecipeHolderChangeListener(this);
        }
    }

    @Override
    public boolean isReadyForInteraction() {
        return mRecipe != null && !mIsLoading;
    }

    @Override
    public String getReportRecipeMail() {
        return mRecipesApi.getModuleConfiguration().getUgcReportRecipeEmail();
    }

    @Override
    public void startRecipe() {
        // Checks run in order: nothing loaded or already running, then the community lock, then
        // another recipe on the same appliance; only then is the holder taken from the recipe's
        // addon and started at step 0.
        if (mRecipe == null || isCurrentRecipeStarted()) {
            return;
        }
        if (isLocked(mRecipe)) {
            mView.showRecipeLocked();
            return;
        }
        RecipesRecipe otherRecipe = getAnotherStartedRecipe();
        if (otherRecipe != null) {
            if (mView.isActive()) {
                mView.showAnotherRecipeStarted(otherRecipe.getFunctionalId(), otherRecipe.getTitle(), getDomain());
            }
            return;
        }
        AbsAddon addon = mAddonManager.getAddonForRecipe(mRecipe);
        // Attached before startRecipe so the changes the start triggers reach this presenter.
        attachHolder(addon.getRecipeHolder());
        mRecipeHolder.startRecipe(0);
        if (mView.isActive()) {
            mView.showRecipeStarted();
        }
    }

    @Override
    public void finishRecipe() {
        if (!isCurrentRecipeStarted()) {
            return;
        }
        mAddonManager.finishRecipe(mRecipe);
        if (mView.isActive()) {
            mView.showRecipeFinished();
            // The steps are redrawn from the holder's state after the addon finishes the recipe.
            showSteps();
        }
    }

    @Override
    public void nextStep() {
        if (!isCurrentRecipeStarted()) {
            return;
        }
        int next = mRecipeHolder.getStepIndex() + 1;
        // Past the last step the recipe finishes; example: with 4 steps at index 3, next is 4,
        // which is not below 4, so finishRecipe runs.
        if (next >= getStepCount()) {
            finishRecipe();
            return;
        }
        moveTo(next);
    }

    @Override
    public void previousStep() {
        // At step 0 there is nothing before it, and the call does nothing.
        if (isCurrentRecipeStarted() && mRecipeHolder.getStepIndex() > 0) {
            moveTo(mRecipeHolder.getStepIndex() - 1);
        }
    }

    @Override
    public void redoStep(int stepPosition) {
        // Out-of-range positions are ignored.
        if (isCurrentRecipeStarted() && stepPosition >= 0 && stepPosition < getStepCount()) {
            moveTo(stepPosition);
        }
    }

    private void moveTo(int stepIndex) {
        // The holder keeps the current step, so it moves first; the view only scrolls to it.
        mRecipeHolder.setStepIndex(stepIndex);
        if (mView.isActive()) {
            mView.showStepChanged(stepIndex);
        }
    }

    @Override
    public void startStepTimer() {
        if (!isCurrentRecipeStarted()) {
            return;
        }
        // A negative timer value is taken as no countdown yet: one is built from the step's
        // duration with the recipe title, and a step without a duration starts nothing. An
        // existing countdown is resumed instead.
        if (mRecipeHolder.getTimerValue() < 0) {
            long duration = getCurrentStepDurationInSeconds();
            if (duration <= 0) {
                return;
            }
            mRecipeHolder.createCountDownTimer(duration, mRecipe.getTitle());
        }
        mRecipeHolder.startTimer();
        mRecipeHolder.refreshCurrentStep();
    }

    @Override
    public void stopStepTimer() {
        if (isCurrentRecipeStarted()) {
            mRecipeHolder.pauseTimer();
            mRecipeHolder.refreshCurrentStep();
        }
    }

    /** The step's alarm is the end of its countdown: starting the alarms runs it from the full duration. */
    @Override
    public void startStepAlarms() {
        if (!isCurrentRecipeStarted()) {
            return;
        }
        // Nothing happens for a step with no DURATION parameter.
        long duration = getCurrentStepDurationInSeconds();
        if (duration > 0) {
            mRecipeHolder.updateTimer(duration, true, true);
            mRecipeHolder.refreshCurrentStep();
        }
    }

    @Override
    public void stopStepAlarms() {
        if (isCurrentRecipeStarted()) {
            // Unlike stopStepTimer, which pauses, this stops the timer.
            mRecipeHolder.stopTimer();
            mRecipeHolder.refreshCurrentStep();
        }
    }

    /** Seconds of the current step: its DURATION parameters (in seconds) on the recipe's appliance group. */
    private long getCurrentStepDurationInSeconds() {
        // Sums every DURATION parameter of every operation in the step's sequences for the group,
        // rounding each; example: values 90.4 and 30 give 90 + 30 = 120. A sequence with no group,
        // or a recipe with no group key, counts for all groups; an unparsable value adds 0.
        RecipesStep step = getStep(mRecipeHolder.getStepIndex());
        long seconds = 0;
        if (step != null && step.getSequences() != null) {
            String applianceGroup = mRecipe.getFirstApplianceGroupKey();
            for (RecipesSequence sequence : step.getSequences()) {
                boolean groupMatches = applianceGroup == null || sequence.getApplianceGroup() == null
                        || applianceGroup.equals(sequence.getApplianceGroup().getKey());
                if (!groupMatches || sequence.getOperations() == null) {
                    continue;
                }
                for (RecipesOperation operation : sequence.getOperations()) {
                    for (com.zensavo.modrecipes.beans.get.RecipesParameter parameter : operation.getParameters()) {
                        if ("DURATION".equals(parameter.getCommonKey()) && parameter.getValue() != null) {
                            try {
                                seconds += Math.round(Double.parseDouble(parameter.getValue()));
                            } catch (NumberFormatException e) {
                                // Not a number: no duration from this parameter.
                            }
                        }
                    }
                }
            }
        }
        return seconds;
    }

    /**
     * The kitchen scale weighs the recipe's ingredients; they are named by their line ids in the
     * ingredients block (their position).
     */
    @Override
    public void weighIngredients(int stepIndex) {
        if (mRecipe == null || !mView.isActive()) {
            return;
        }
        List<String> ingredientIds = new ArrayList<>();
        // Ids are the positions as text; example: 3 ingredients give 0, 1 and 2, and no ingredient
        // list gives an empty list.
        int count = mRecipe.getIngredients() == null ? 0 : mRecipe.getIngredients().size();
        for (int i = 0; i < count; i++) {
            ingredientIds.add(String.valueOf(i));
        }
        mView.showWeighIngredientsDialog(mRecipe.getGroupingId().getFunctionalId(), mRecipe.getFunctionalId(), ingredientIds);
    }

    @Override
    public void cookingPreferencesClicked() {
        if (!isCurrentRecipeStarted() || !mView.isActive()) {
            return;
        }
        RecipesStep step = getStep(mRecipeHolder.getStepIndex());
        // Preferences come from the step's first programme in any appliance group; a step without
        // them shows nothing.
        List<String> preferences = getCookingPreferences(step);
        if (step != null && !preferences.isEmpty()) {
            mView.showCookingPreferences(preferences, step.getFid().getFunctionalId());
        }
    }

    /** Leaving the screen: a recipe that is not running is let go by its addon. */
    @Override
    public void destroyRecipe() {
        // A running recipe is kept by its addon so it goes on after the screen closes; the holder
        // is detached in both cases so it no longer calls this presenter.
        if (mRecipe != null && !isCurrentRecipeStarted()) {
            mAddonManager.destroyRecipe(mRecipe);
        }
        attachHolder(null);
    }

    @Nullable
    @Override
    public RecipesRecipe getRecipeVariant() {
        return mRecipe;
    }

    @Override
    public void saveFilterYield(float yieldFilter) {
        RecipesSearchApi.getInstance().addFilterYield(yieldFilter);
    }

    @Override
    public boolean isCurrentRecipeStarted() {
        // A holder running another recipe does not count: both must be started and carry the same
        // functional id.
        return mRecipeHolder != null && mRecipeHolder.isRecipeStarted() && mRecipe != null
                && mRecipeHolder.getRecipe() != null && TextUtils.equals(mRecipe.getFunctionalId(), mRecipeHolder.getRecipe().getFunctionalId());
    }

    @Override
    public void showBottomSheet() {
        if (!mView.isActive() || mRecipe == null) {
            return;
        }
        // The bottom sheet needs a signed-in user; otherwise the user is asked to sign in.
        if (isUserAuthenticated()) {
            mView.showBottomSheet();
        } else {
            mView.showMustBeAuthenticatedDialog();
        }
    }

    @Override
    public void getRecipeInNotebookState(String recipeId) {
        // Without a signed-in user the answer is false at once, with no request; a failed request
        // also shows false.
        if (!isUserAuthenticated()) {
            if (mView.isActive()) {
                mView.showBookmarkState(false);
            }
            return;
        }
        mNotebookApi.isRecipeInNotebook(recipeId, new NotebookDataSource.OnIsRecipeInNotebookCallback() {
            @Override
            public void onSuccess(boolean isInNotebook) {
                if (mView.isActive()) {
                    mView.showBookmarkState(isInNotebook);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mView.isActive()) {
                    mView.showBookmarkState(false);
                }
            }
        });
    }

    @Override
    public int getStepIndex() {
        // 0 when this recipe is not running.
        return isCurrentRecipeStarted() ? mRecipeHolder.getStepIndex() : 0;
    }

    /** A manual cooking runs on the domain's appliance: its timer runs without a recipe. */
    @Override
    public boolean isManualBakingRunning() {
        AbsAddon startupAddon = mAddonManager.getStartupAddonForDomain(getDomain());
        // A timer running in a holder with no recipe counts; a holder with a recipe never does.
        return startupAddon != null && startupAddon.getRecipeHolder().getRecipe() == null
                && startupAddon.getRecipeHolder().isTimerRunning();
    }

    @Override
    public boolean isAnotherRecipeStarted() {
        return getAnotherStartedRecipe() != null;
    }

    /** Another recipe running on the domain's appliance (its startup addon), or null. */
    @Nullable
    private RecipesRecipe getAnotherStartedRecipe() {
        AbsAddon startupAddon = mAddonManager.getStartupAddonForDomain(getDomain());
        if (startupAddon == null || !startupAddon.isRecipeStarted()) {
            return null;
        }
        RecipesRecipe running = startupAddon.getRecipeHolder().getRecipe();
        // This same recipe running, or no recipe loaded, is not another recipe.
        if (running == null || mRecipe == null || TextUtils.equals(running.getFunctionalId(), mRecipe.getFunctionalId())) {
            return null;
        }
        return running;
    }

    @Nullable
    private String getDomain() {
        // Prefers the loaded recipe's domain over the launch domain, the reverse of the order
        // loadRecipeVariant uses for its request.
        if (mRecipe != null && mRecipe.getDomain() != null) {
            return mRecipe.getDomain().getKey();
        }
        return mDomain;
    }

    /* Recipe holder changes: the steps are drawn again. */

    @Override
    public void onStepsChanged(AbsRecipeHolder recipeHolder) {
        showSteps();
    }

    @Override
    public void onStateChanged(AbsRecipeHolder recipeHolder) {
        if (mView.isActive()) {
            mView.showRecipeState(isCurrentRecipeStarted());
            mView.updateRecipeButtonStatus();
        }
    }

    @Override
    public void onCurrentStepChanged(AbsRecipeHolder recipeHolder) {
        showSteps();
    }

    private void showSteps() {
        if (mRecipe == null || !mView.isActive()) {
            return;
        }
        boolean started = isCurrentRecipeStarted();
        // Starting is offered only when the domain's appliance runs neither another recipe nor a
        // manual cooking.
        boolean startAllowed = !isAnotherRecipeStarted() && !isManualBakingRunning();
        // A current step and addon id of -1 mark a recipe that is not running.
        int current = started ? mRecipeHolder.getStepIndex() : -1;
        int total = getStepCount();
        long addonId = started ? mRecipeHolder.getAddonId() : -1;
        String applianceGroup = mRecipe.getFirstApplianceGroupKey();
        int applianceImage = getDomain() == null ? 0 : RecipeApplianceUtils.getApplianceImage(getDomain());

        List<StatefulStep> steps = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            RecipesStep step = getStep(i);
            StatefulStep.State state;
            boolean last = i == total - 1;
            // Example with 4 steps, not running: START_RECIPE (or its disabled form),
            // NEXT_STEP_DISABLED twice, FINISH_RECIPE_DISABLED. Running at index 1: REDO_STEP,
            // NEXT_STEP, NEXT_STEP_DISABLED, FINISH_RECIPE_DISABLED. A single step not running is
            // a start step, since index 0 is tested before last.
            if (!started) {
                state = i == 0 ? (startAllowed ? StatefulStep.State.START_RECIPE : StatefulStep.State.START_RECIPE_DISABLED)
                        : (last ? StatefulStep.State.FINISH_RECIPE_DISABLED : StatefulStep.State.NEXT_STEP_DISABLED);
            } else if (i < current) {
                state = StatefulStep.State.REDO_STEP;
            } else if (i == current) {
                state = last ? StatefulStep.State.FINISH_RECIPE : StatefulStep.State.NEXT_STEP;
            } else {
                state = last ? StatefulStep.State.FINISH_RECIPE_DISABLED : StatefulStep.State.NEXT_STEP_DISABLED;
            }
            // Timer states are asked from the holder only while this recipe runs.
            StatefulStep.TimerAlarmState timerState = mRecipeHolder != null && started
                    ? mRecipeHolder.getTimerState(i) : StatefulStep.TimerAlarmState.UNAVAILABLE;
            steps.add(new StatefulStep(i, current, total, addonId, state, timerState, timerState,
                    step.getApplicationDescription(), null, getProgramImage(step, applianceGroup),
                    Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                    getCookingPreferences(step), applianceImage));
        }
        boolean ugc = mRecipe.getRecipeType() != null && RECIPE_TYPE_UGC.equals(mRecipe.getRecipeType().getKey());
        // The start button shows only for a recipe with steps; the official flag needs both the
        // UGC type and a brand.
        mView.showRecipeSteps(steps, ugc, total > 0, ugc && mRecipe.getBrand() != null);
    }

    private int getStepCount() {
        return mRecipe == null || mRecipe.getSteps() == null ? 0 : mRecipe.getSteps().size();
    }

    @Nullable
    private RecipesStep getStep(int index) {
        // Null for any index outside the steps, such as -1 when nothing runs.
        return index >= 0 && index < getStepCount() ? mRecipe.getSteps().get(index) : null;
    }

    /** The picture of the first programme the step runs on the appliance group, or null. */
    @Nullable
    private static String getProgramImage(@Nullable RecipesStep step, @Nullable String applianceGroup) {
        // The first media entry that has a media gives its original picture; a programme without
        // medias gives null.
        RecipesProgram program = getProgram(step, applianceGroup);
        if (program == null || program.getResourceMedias() == null) {
            return null;
        }
        for (RecipesResourceMedia media : program.getResourceMedias()) {
            if (media.getMedia() != null) {
                return media.getMedia().getOriginal();
            }
        }
        return null;
    }

    @NonNull
    private static List<String> getCookingPreferences(@Nullable RecipesStep step) {
        RecipesProgram program = getProgram(step, null);
        // A copy, so the caller may change it without touching the recipe; null preferences give
        // an empty list.
        return program == null || program.getCookingPreferences() == null ? new ArrayList<>() : new ArrayList<>(program.getCookingPreferences());
    }

    @Nullable
    private static RecipesProgram getProgram(@Nullable RecipesStep step, @Nullable String applianceGroup) {
        // Returns the program of the first operation that has one, in the first matching sequence
        // that holds such an operation; a null group matches every sequence.
        if (step == null || step.getSequences() == null) {
            return null;
        }
        for (RecipesSequence sequence : step.getSequences()) {
            boolean groupMatches = applianceGroup == null || sequence.getApplianceGroup() == null
                    || applianceGroup.equals(sequence.getApplianceGroup().getKey());
            if (groupMatches && sequence.getOperations() != null) {
                for (RecipesOperation operation : sequence.getOperations()) {
                    if (operation.getProgram() != null) {
                        return operation.getProgram();
                    }
                }
            }
        }
        return null;
    }
}
