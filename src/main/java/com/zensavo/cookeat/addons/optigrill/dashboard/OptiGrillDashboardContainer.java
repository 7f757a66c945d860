/*
 * Shows the grill's part of the step-by-step cooking dashboard. It inflates its own layout into
 * the generic dashboard and keeps one of several sub-layouts visible, filled with the program
 * name, icon, time and cooking step. Package-private setters record the grill state in
 * mOptiGrillState, and refresh() then runs updateView(). That method takes the recipe-step path
 * when a recipe is started and the manual path otherwise, and both pick a layout from the recorded
 * state. Timer events from EventBus keep the time text current. The cooking wheel starts with a
 * progress animation driven by widget callbacks, and progress or alert updates wait until that
 * animation ends.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.addons.optigrill.ble.requests.DCPManualProgram;
import com.zensavo.cookeat.addons.optigrill.utils.OptiGrillConstants;
import com.zensavo.cookeat.addons.optigrill.utils.OptiGrillParameters;
import com.zensavo.cookeat.utils.DashboardUtils;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardAlertWidget;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView;
import com.zensavo.modrecipes.widget.cookingwheel.optigrill.OptiGrillCookingSections;
import com.zensavo.modrecipes.widget.drawings.model.Anchor;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the wheel listener so the CookingWheelView bound in initModeCookingWheel can report
 * readiness and drawn progress back here.
 */
public class OptiGrillDashboardContainer extends AbsDashboardContainer implements CookingWheelView.CookingWheelListener {

    /**
     * These view references are rebound by loadLayout to whichever sub-layout was loaded last, and
     * stay null until a layout that binds them has been shown.
     */
    private TextView mTvOptiGrillProgram;
    private TextView mTvOptiGrillTime;
    private TextView mTvOptiGrillCookingStep;
    private ImageView mIvOptiGrillProgramIcon;
    private LinearLayout mLinearLayoutOptiGrillTime;
    private CookingWheelView mCwDashboardCookingWheelView;
    /**
     * Set only through the package-private setters and initCookingWheelState, and read by both
     * updateView paths to choose the layout; it starts as NONE.
     */
    private OPTIGRILL_STATE mOptiGrillState = OPTIGRILL_STATE.NONE;

    /**
     * Looked up once in onCreateView; loadLayout uses them without null checks, so onCreateView
     * must run before any layout is loaded.
     */
    private ViewGroup mViewGroupManual;
    private ViewGroup mViewGroupPreheating;
    private ViewGroup mViewGroupWaitingFood;
    private ViewGroup mViewGroupCooking;
    private ViewGroup mViewGroupCookingWheel;

    /**
     * Target progress for the wheel; progressDrawn advances the drawn value toward it while the
     * wheel is initializing.
     */
    private float mCookingWheelProgress;
    /**
     * True from initModeCookingWheel until progressDrawn reaches the target; while it is set,
     * setCookingWheelProgress ignores input and setCookingAlert only stores the preference.
     */
    private boolean mCookingWheelViewCurrentlyInitializing;

    /**
     * Last timer value received, kept so updateView can write it again after a layout switch has
     * rebound mTvOptiGrillTime.
     */
    private long mLastDuration;

    /**
     * Set by setCookingAlert; cleared on resume and when a recipe cooking step falls back to the
     * manual or automatic layout.
     */
    private UserCookingPreference mCookingPreferenceTriggered;
    /**
     * Own list, cleared and refilled by setCookingWheelPreferences so that widgetIsReady can add
     * anchors later.
     */
    private List<UserCookingPreference> mCookingPreferences = new ArrayList<>();

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.optigrill_appliance_name);
    }

    OptiGrillDashboardContainer(long dashboardId, long addonId) {
        super(dashboardId, addonId);
    }

    @Override
    public View onCreateView(Context context) {
        // Add generic views
        super.onCreateView(context);

        // Add specific view
        ViewGroup specificViewContainer = mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        View.inflate(context, R.layout.content_optigrill_main_view, specificViewContainer);

        // Get each view
        mViewGroupManual = mView.findViewById(R.id.v_dashboard_optigrill_manual_view);
        mViewGroupPreheating = mView.findViewById(R.id.v_dashboard_optigrill_preheating_view);
        mViewGroupWaitingFood = mView.findViewById(R.id.v_dashboard_optigrill_waiting_food_view);
        mViewGroupCooking = mView.findViewById(R.id.v_dashboard_optigrill_cooking_view);
        mViewGroupCookingWheel = mView.findViewById(R.id.v_dashboard_optigrill_cooking_wheel_view);

        // The specific container is handed to the base class, and the manual path later toggles
        // its visibility.
        setSpecificDashboardView(specificViewContainer);
        // Return high level View
        return mView;
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // onResume can run many times, and EventBus refuses to register a subscriber twice, so
        // registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reset cooking preference triggered
        mCookingPreferenceTriggered = null;
    }

    @Override
    protected void updateView() {
        // Update generic dashboard views
        super.updateView();

        AbsAddon addon = AddonManager.getInstance().getAddonForId(getAddonId());
        if (addon == null) {
            // Should not happen
            return;
        }

        // While the generic dashboard shows an alert, the specific layouts are left untouched.
        if (mState == STATE.ALERT) {
            return;
        }

        // Assumes the addon's holder is an OptiGrillRecipeHolder; the current step is taken from
        // the recipe by the holder's step index.
        OptiGrillRecipeHolder recipeHolder = (OptiGrillRecipeHolder) addon.getRecipeHolder();
        if (recipeHolder.isRecipeStarted()) {
            // Cooking recipe
            RecipesStep step = recipeHolder.getRecipe().getSteps().get(recipeHolder.getStepIndex());
            if (step == null) {
                return; // Should not happen
            }

            // Update state with recipe
            manageDashboardForRecipeCooking(step);
        } else {
            // Manual cooking
            OptiGrill appliance = (OptiGrill) addon.getAppliance();

            // Update state for manual cooking
            manageDashboardForManualCooking(appliance);
        }

        // Update timer text (if created view)
        updateTimerText(mLastDuration);
    }

    private void manageDashboardForManualCooking(@NonNull OptiGrill appliance) {
        // Hide no recipe widget if not sleeping
        if (!((mOptiGrillState == OPTIGRILL_STATE.NONE) ||
                mOptiGrillState == OPTIGRILL_STATE.SLEEP)) {
            mDashboardNoRecipeWidget.setVisibility(View.GONE);
            getSpecificDashboardView().setVisibility(View.VISIBLE);
        }

        OptiGrillState state = appliance.getState();
        Context context = getDashboardContext();
        OptiGrillParameters optiGrillParameters;
        OptiGrillState.Program programState;
        // Switches on the recorded state, while the appliance's own state only supplies the
        // program id, manual level and alarm; states with no case here leave the current layout in
        // place.
        switch (mOptiGrillState) {
            case APPLIANCE_ALERT:
                String failStopMessage = context.getResources().getString(R.string.optigrill_dashboardcontainer_stop_failed_alert);
                setAlert(DashboardAlertWidget.ALERT_TYPE.CUSTOM_ALERT, failStopMessage, R.drawable.ic_alert, true, false);
                break;
            case PREHEATING:
                loadLayout(LAYOUT_MODE.PREHEATING);
                break;
            case WAITING_FOOD:
                loadLayout(LAYOUT_MODE.WAITING_FOOD);
                break;
            // A running program reported as CONNECTED gets the wheel layout, and any other program
            // gets the plain automatic layout; both are filled the same way.
            case COOKING:
                programState = state.getProgram();
                if (programState.equals(OptiGrillState.Program.CONNECTED)) {
                    loadLayout(LAYOUT_MODE.COOKING_WHEEL);
                } else {
                    loadLayout(LAYOUT_MODE.AUTOMATIC);
                }
                OptiGrill.Program program = OptiGrill.Program.fromProgramId(programState.getProgramId());
                optiGrillParameters = OptiGrillParameters.createOptiGrillParameters(context, program);
                setViewAutomatic(optiGrillParameters);
                break;
            // Manual baking builds its parameters from the manual level id and the appliance
            // alarm, then fills the manual layout.
            case MANUAL_BACKING:
                OptiGrill.Program manualProgram = OptiGrill.Program.fromProgramId(state.getManualLevel().getManualId());
                optiGrillParameters = OptiGrillParameters.createOptiGrillParameters(context, manualProgram, appliance.getState().getAlarm());
                loadLayout(LAYOUT_MODE.MANUAL);
                setViewManual(optiGrillParameters);
                break;
            case COOKING_WHEEL:
                OptiGrill.Program wheelProgram = OptiGrill.Program.fromProgramId(state.getProgram().getProgramId());
                optiGrillParameters = OptiGrillParameters.createOptiGrillParameters(context, wheelProgram);
                loadLayout(LAYOUT_MODE.COOKING_WHEEL);
                setViewAutomatic(optiGrillParameters);
                break;
            // These states fall back to the NONE layout, which offers the remote control widget
            // only when the appliance is connectable.
            case KEEP_WARM:
            case NONE:
            case SLEEP:
                loadLayout(LAYOUT_MODE.NONE);
                break;
        }
    }

    private void manageDashboardForRecipeCooking(@NonNull RecipesStep step) {
        // Enum valueOf throws IllegalArgumentException if the step type key is not exactly a
        // STEP_TYPE constant name.
        OptiGrillConstants.STEP_TYPE type = OptiGrillConstants.STEP_TYPE.valueOf(step.getType().getKey());
        OptiGrillParameters optiGrillParameters = null;

        // With no appliance group the parameters stay null, so layouts are still switched below
        // but no program details are filled in.
        String group = RecipeUtils.getApplianceGroup(getAddonId());
        if (group != null) {
            optiGrillParameters = OptiGrillParameters.createOptiGrillParameters(step, group);
        }

        // Only cooking steps change the specific view here; other step types keep the current
        // layout.
        if (type == OptiGrillConstants.STEP_TYPE.COOKING) {
            // Preheating, waiting and wheel states choose the layout directly and return; every
            // other state falls through to the program-based choice below.
            switch (mOptiGrillState) {
                case PREHEATING:
                    loadLayout(LAYOUT_MODE.PREHEATING);
                    return;
                case WAITING_FOOD:
                    loadLayout(LAYOUT_MODE.WAITING_FOOD);
                    return;
                case COOKING_WHEEL:
                case COOKING:
                    loadLayout(LAYOUT_MODE.COOKING_WHEEL);
                    if (optiGrillParameters != null) {
                        setViewAutomatic(optiGrillParameters);
                    }
                    return;
            }

            // Not in cooking wheel mode
            mCookingPreferenceTriggered = null;
            if (optiGrillParameters != null) {
                // The program id decides between the manual and automatic layouts for a cooking
                // step outside the wheel states.
                if (DCPManualProgram.isManualProgram(optiGrillParameters.getProgramId())) {
                    loadLayout(LAYOUT_MODE.MANUAL);
                    setViewManual(optiGrillParameters);
                } else {
                    loadLayout(LAYOUT_MODE.AUTOMATIC);
                    setViewAutomatic(optiGrillParameters);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent timerEvent) {
        // Timer events arrive for every addon through the shared bus, so only this container's
        // addon id is handled.
        if (timerEvent.mAddonId == getAddonId()) {

            mLastDuration = timerEvent.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    /**
     * Show the alert on the cooking wheel view.
     */
    private void updateAlert() {
        Context context = getDashboardContext();
        // Acts only once the wheel sub-layout exists and a preference has been triggered;
        // otherwise the stored preference waits for the next wheel layout load.
        if (mViewGroupCookingWheel != null && mCookingPreferenceTriggered != null) {

            // Show top alert + change background color of dashboard

            if (mTvOptiGrillTime != null) {
                // INVISIBLE rather than GONE, so the time text keeps its space in the layout.
                mTvOptiGrillTime.setVisibility(View.INVISIBLE);
            }

            View alertView = mViewGroupCookingWheel.findViewById(R.id.av_dashboard_optigrill_alert_view);
            alertView.setVisibility(View.VISIBLE);
            alertView.setBackgroundColor(mCookingPreferenceTriggered.getColor(context, true));

            String stateMessage = null;
            if (mCookingPreferenceTriggered.getName() != null) {
                stateMessage = context.getString(R.string.optigrill_dashboardcontainer_cooking_state, mCookingPreferenceTriggered.getName());
            }
            // A preference without a name passes null, so the step title falls back to the
            // state-based labels.
            manageCookingStepTitle(stateMessage);
        }
    }

    /**
     * Priority is the given message, then the in-progress label for COOKING_WHEEL or COOKING, then
     * the generic step title.
     */
    private void manageCookingStepTitle(String message) {
        if (mTvOptiGrillCookingStep != null) {
            if (message != null) {
                mTvOptiGrillCookingStep.setText(message);
            } else if (mOptiGrillState == OPTIGRILL_STATE.COOKING_WHEEL ||
                    mOptiGrillState == OPTIGRILL_STATE.COOKING) {
                mTvOptiGrillCookingStep.setText(R.string.optigrill_dashboardcontainer_cookinginprogress_label);
            } else { // All other states, do not put "Cooking in progress"
                mTvOptiGrillCookingStep.setText(R.string.optigrill_dashboardcontainer_cooking_step_title);
            }
        }
    }

    private void updateTimerText(long duration) {
        Context context = getDashboardContext();
        // Both the bound view and the context may be missing, for example before any layout with a
        // time view was loaded.
        if (mTvOptiGrillTime != null && context != null) {
            mTvOptiGrillTime.setText(DashboardUtils.formatDashboardTime(context, duration));
        }
    }

    void setPreparationStep() {
        Context context = getDashboardContext();
        if (context != null) {
            // The preparation description is formatted with the appliance name from
            // getApplianceName.
            setSilentStepAlert(R.drawable.ic_preparation, String.format(context.getString(R.string.common_dashboardcontainer_preparation_step_description), getApplianceName()), true, false);
        }
    }

    void setPreheatingStep() {
        mOptiGrillState = OPTIGRILL_STATE.PREHEATING;
    }

    void setWaitingFoodStep() {
        mOptiGrillState = OPTIGRILL_STATE.WAITING_FOOD;
    }

    void setManualBackingStep() {
        mOptiGrillState = OPTIGRILL_STATE.MANUAL_BACKING;
    }

    void setCookingStep() {
        mOptiGrillState = OPTIGRILL_STATE.COOKING;
    }

    /**
     * Resetting the generic state also lets updateView get past its ALERT early return again.
     */
    void setSleepStep() {
        // Reset the dashboard state as well
        mState = STATE.NONE;
        mOptiGrillState = OPTIGRILL_STATE.SLEEP;
    }

    void setKeepWarmStep() {
        mOptiGrillState = OPTIGRILL_STATE.KEEP_WARM;
    }

    void setUnknownStep() {
        mOptiGrillState = OPTIGRILL_STATE.NONE;
    }

    /**
     * Runs only on the first switch into wheel mode, so repeated calls do not reset progress or
     * show the dashboard again.
     */
    void initCookingWheelState() {
        // Start cooking wheel mode with first anim to 0
        if (mOptiGrillState != OPTIGRILL_STATE.COOKING_WHEEL) {
            mOptiGrillState = OPTIGRILL_STATE.COOKING_WHEEL;
            mCookingWheelProgress = 0;

            // Show the dashboard again to refresh it for cooking wheel mode
            DashboardManager.getInstance().showDashboard(mAddonId);
        }
    }

    /**
     * Anchors are added now only if the wheel view exists and has none yet; otherwise
     * widgetIsReady adds them from the stored copy.
     */
    void setCookingWheelPreferences(List<UserCookingPreference> cookingPreferences) {
        mCookingPreferences.clear();
        mCookingPreferences.addAll(cookingPreferences);
        if (mCwDashboardCookingWheelView != null && !mCwDashboardCookingWheelView.isAnchorsAlreadySet()) {
            for (UserCookingPreference cookingPreference : cookingPreferences) {
                int disabledColor = getDashboardContext().getResources().getColor(R.color.cooking_wheel_section_disabled);

                // Map the preferences wheel percentage onto the dashboard wheel, which starts at 25%
                float percentPrefs = cookingPreference.getPercentInPreferencesWheel();
                // The preference percentage is compressed into the last three quarters of the
                // dashboard wheel: 0 maps to 25, 40 to 25 + 30 = 55, and 100 to 100.
                float percentDashboard = 100 / 4f + percentPrefs / 4 * 3;

                mCwDashboardCookingWheelView.addAnchorWithValueAndColor(percentDashboard,
                        cookingPreference.getName(), disabledColor, true);
            }
        }
    }

    void setCookingAlert(UserCookingPreference cookingPreferenceTriggered) {
        mCookingPreferenceTriggered = cookingPreferenceTriggered;
        // During wheel initialization or with the dashboard closed the preference is only stored;
        // initModeCookingWheel shows it through updateAlert on the next wheel layout load.
        if (!mCookingWheelViewCurrentlyInitializing && DashboardManager.getInstance().isDashboardOpened()) {
            updateAlert();
        }
    }

    /**
     * The manual path turns this state into a custom stop-failed alert on the next update.
     */
    void setApplianceAlert() {
        mOptiGrillState = OPTIGRILL_STATE.APPLIANCE_ALERT;
    }

    void setManualBakingEnd() {
        Context context = getDashboardContext();
        if (context != null) {
            String alert = context.getString(R.string.optigrill_dashboardcontainer_stop_failed_alert);
            setStepAlert(R.drawable.ic_infos, alert, true, false);
        }
    }

    /**
     * Skipped while paused; the update is not queued.
     */
    void refresh() {
        if (!mIsPaused) {
            // Update the view
            updateView();
        }
    }

    /**
     * Applied only in wheel mode 5 after initialization; earlier values are dropped and do not
     * change the stored target either.
     */
    public void setCookingWheelProgress(float progress) {
        if (mCwDashboardCookingWheelView != null && mCwDashboardCookingWheelView.getMode()
                == 5 && !mCookingWheelViewCurrentlyInitializing) {
            mCookingWheelProgress = progress;
            mCwDashboardCookingWheelView.setProgress(progress);
        }
    }

    /**
     * Hides every sub-layout and the remote control widget first, so exactly one requested layout
     * is shown afterwards; only NONE can show the remote control widget again.
     */
    private void loadLayout(LAYOUT_MODE mode) {
        // Hide all
        mViewGroupManual.setVisibility(View.GONE);
        mViewGroupPreheating.setVisibility(View.GONE);
        mViewGroupWaitingFood.setVisibility(View.GONE);
        mViewGroupCooking.setVisibility(View.GONE);
        mViewGroupCookingWheel.setVisibility(View.GONE);
        mDashboardRemoteControlWidget.setVisibility(View.GONE);

        // Show requested layout
        switch (mode) {
            case MANUAL:
                initModeManual();
                break;
            case PREHEATING:
                mViewGroupPreheating.setVisibility(View.VISIBLE);
                break;
            case WAITING_FOOD:
                mViewGroupWaitingFood.setVisibility(View.VISIBLE);
                break;
            case AUTOMATIC:
                // The automatic layout binds the step, program and icon views but not a time view,
                // so mTvOptiGrillTime keeps any earlier binding.
                mViewGroupCooking.setVisibility(View.VISIBLE);
                // Link views
                mTvOptiGrillCookingStep = mViewGroupCooking.findViewById(R.id.tv_dashboard_optigrill_cooking_step);
                mTvOptiGrillProgram = mViewGroupCooking.findViewById(R.id.tv_dashboard_optigrill_cooking_view_program);
                mIvOptiGrillProgramIcon = mViewGroupCooking.findViewById(R.id.iv_dashboard_optigrill_program_icon);
                break;
            case COOKING_WHEEL:
                initModeCookingWheel();
                break;
            case NONE:
            default:
                AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
                if (addon != null && addon.isApplianceConnectable()) {
                    mDashboardRemoteControlWidget.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The manual layout binds the time row and text, program and icon, but not the cooking step
     * text.
     */
    private void initModeManual() {
        mViewGroupManual.setVisibility(View.VISIBLE);
        mLinearLayoutOptiGrillTime = mViewGroupManual.findViewById(R.id.ll_dashboard_optigrill_time);
        mTvOptiGrillTime = mViewGroupManual.findViewById(R.id.tv_dashboard_optigrill_time);
        mTvOptiGrillProgram = mViewGroupManual.findViewById(R.id.tv_dashboard_optigrill_manual_program);
        mIvOptiGrillProgramIcon = mViewGroupManual.findViewById(R.id.iv_dashboard_optigrill_program_icon);
    }

    /**
     * The wheel layout binds the wheel view and time text but not the icon, so
     * mIvOptiGrillProgramIcon keeps its earlier binding.
     */
    private void initModeCookingWheel() {
        mViewGroupCookingWheel.setVisibility(View.VISIBLE);
        mTvOptiGrillCookingStep = mViewGroupCookingWheel.findViewById(R.id.tv_dashboard_optigrill_cooking_step);
        mTvOptiGrillProgram = mViewGroupCookingWheel.findViewById(R.id.tv_dashboard_optigrill_cooking_wheel_program);
        mCwDashboardCookingWheelView = mViewGroupCookingWheel.findViewById(R.id.cw_dashboard_cooking_wheel_view);
        mTvOptiGrillTime = mViewGroupCookingWheel.findViewById(R.id.tv_dashboard_optigrill_time);

        // Init wheel
        mCookingWheelViewCurrentlyInitializing = true;
        List<Section> sections = OptiGrillCookingSections.initOnAirSections(getDashboardContext());
        mCwDashboardCookingWheelView.initWithParameters(sections, 1, 0, 4);
        mCwDashboardCookingWheelView.setListener(this);

        // Shows a preference alert stored while the wheel was not loaded.
        updateAlert();
    }

    /**
     * Uses the same 25 + percent * 3/4 mapping as setCookingWheelPreferences, reading the stored
     * copy of the preferences.
     */
    private void addAnchors() {
        for (UserCookingPreference cookingPreference : mCookingPreferences) {
            int disabledColor = getDashboardContext().getResources().getColor(R.color.cooking_wheel_section_disabled);

            // Map the preferences wheel percentage onto the dashboard wheel, which starts at 25%
            float percentPrefs = cookingPreference.getPercentInPreferencesWheel();
            float percentDashboard = 100 / 4f + percentPrefs / 4 * 3;

            mCwDashboardCookingWheelView.addAnchorWithValueAndColor(percentDashboard, cookingPreference.getName(), disabledColor, true);
        }
    }

    private void setViewManual(OptiGrillParameters optiGrillParameters) {
        String programName = optiGrillParameters.getProgramName();
        if (!TextUtils.isEmpty(programName)) {
            mTvOptiGrillProgram.setText(programName);
        } else {
            mTvOptiGrillProgram.setText(R.string.optigrill_dashboardcontainer_cookinginprogress_label);
        }
        Context context = mIvOptiGrillProgramIcon.getContext();

        // The time row is shown only when the program has a duration.
        if (optiGrillParameters.getDuration() == null) {
            mLinearLayoutOptiGrillTime.setVisibility(View.GONE);
        } else {
            mLinearLayoutOptiGrillTime.setVisibility(View.VISIBLE);
        }

        // Manual cooking supplies its own icon resource, while other programs look their icon up
        // through DCPManualProgram by program id.
        if (optiGrillParameters.isManualCooking()) {
            int programIconResId = optiGrillParameters.getProgramResId();
            mIvOptiGrillProgramIcon.setImageDrawable(ContextCompat.getDrawable(context, programIconResId));
        } else {
            DCPManualProgram optiGrillProgram = DCPManualProgram.fromProgramKey(optiGrillParameters.getProgramId());
            mIvOptiGrillProgramIcon.setImageDrawable(ContextCompat.getDrawable(context, optiGrillProgram.getProgramIconResId()));
        }
    }

    @SuppressLint("ResourceType")
    private void setViewAutomatic(OptiGrillParameters optiGrillParameters) {
        Context context = getDashboardContext();
        String programName = optiGrillParameters.getProgramName();
        if (!TextUtils.isEmpty(programName)) {
            String cookingProgram = context.getString(R.string.optigrill_dashboardcontainer_cookinginprogress_program, programName);
            mTvOptiGrillProgram.setText(cookingProgram);
        } else {
            mTvOptiGrillProgram.setText(R.string.optigrill_dashboardcontainer_cookinginprogress_label);
        }

        String resUrl = optiGrillParameters.getProgramResUrl();
        int resId = optiGrillParameters.getProgramResId();
        GSImageLoaderManager imageManager = GSImageLoaderManager.getInstance();

        if (mIvOptiGrillProgramIcon != null) {
            // A remote URL takes precedence over a local resource; a resource id below zero means
            // none, and with neither the icon is left as it was.
            if (resUrl != null) {
                imageManager.loadImage(context, mIvOptiGrillProgramIcon, resUrl, Resolution.RESOLUTION_TYPE.LOW);
            } else if (resId > -1) {
                imageManager.loadResource(context, mIvOptiGrillProgramIcon, resId);
            }
        }

        String stateMessage = null;
        // Only a triggered preference with a name replaces the step title; otherwise the
        // state-based label is used.
        if (mCookingPreferenceTriggered != null) {
            if (mCookingPreferenceTriggered.getName() != null) {
                stateMessage = context.getString(R.string.optigrill_dashboardcontainer_cooking_state, mCookingPreferenceTriggered.getName());
            }
        }

        manageCookingStepTitle(stateMessage);
    }

    @Override
    public void widgetIsReady() {
        // Acts once, while in wheel mode 4 during initialization: it adds any anchors, switches to
        // mode 5, hides anchors when there are no preferences and draws progress 0 to start the
        // progressDrawn chain.
        if (mCwDashboardCookingWheelView.getMode() == 4
                && mCookingWheelViewCurrentlyInitializing) {

            if (!mCookingPreferences.isEmpty() && !mCwDashboardCookingWheelView.isAnchorsAlreadySet()) {
                // Add anchors
                addAnchors();
            }

            mCwDashboardCookingWheelView.setMode(5);
            // Hide anchors if no cooking preferences
            if (mCookingPreferences.isEmpty()) {
                mCwDashboardCookingWheelView.hideAnchors();
            }
            mCwDashboardCookingWheelView.setProgress(0); // Display initialisation progress animation

        }
    }

    @Override
    public void progressDrawn(float progress) {
        // Each drawn frame asks for one more unit until the next unit would reach the target; with
        // target 30 the drawn value stops at 29, and with target 0 initialization ends on the
        // first draw.
        if ((progress + 1) < mCookingWheelProgress && mCookingWheelViewCurrentlyInitializing) {
            mCwDashboardCookingWheelView.setProgress(progress + 1);
        } else {
            mCookingWheelViewCurrentlyInitializing = false;
        }
    }

    /**
     * The remaining wheel callbacks are not used by this dashboard.
     */
    @Override
    public void anchorProgressReached(int anchor, Anchor anchorReached) {
        // NO-OP
    }

    @Override
    public void modeHasChanged(int newMode) {
        // NO-OP
    }

    @Override
    public void getCurrentSection(Section section) {
        // NO-OP
    }

    /**
     * Grill states recorded by the package-private setters and read by both updateView paths to
     * choose the layout.
     */
    enum OPTIGRILL_STATE {
        NONE,
        COOKING,
        APPLIANCE_ALERT,
        MANUAL_BACKING,
        PREHEATING,
        WAITING_FOOD,
        OPEN_LID,
        CLOSE_LID,
        SLEEP,
        KEEP_WARM,
        COOKING_WHEEL
    }

    /**
     * Sub-layouts that loadLayout can show, with NONE also standing for the remote control
     * fallback.
     */
    enum LAYOUT_MODE {
        NONE,
        AUTOMATIC,
        MANUAL,
        PREHEATING,
        WAITING_FOOD,
        COOKING_WHEEL
    }
}
