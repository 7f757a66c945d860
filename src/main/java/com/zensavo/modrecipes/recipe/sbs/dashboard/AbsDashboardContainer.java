/*
 * Base class for an appliance dashboard panel tied to one addon id, which inflates a wrapper
 * layout with transfer, alert, no-recipe and remote-control widgets plus an optional view set by
 * the subclass. Based on a three-value state, it shows one of the three built-in widgets, and
 * shows the subclass view only for the NONE state when a recipe has started. Progress and alert
 * calls always record the state and the custom alert data in fields. While paused they draw
 * nothing, and updateView replays the stored state when the container resumes. onResume creates
 * the view if needed and refreshes it; onPause marks the container paused and drops any alert that
 * is not sticky.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.utils.DashboardAlertUtils;

@SuppressWarnings("WeakerAccess")
public abstract class AbsDashboardContainer {

    /**
     * Percentage at which setBinaryTransferProgress treats a transfer as finished.
     */
    private static final int MAX_BINARY_TRANSFER_PROGRESS = 100;

    protected DashboardAlertWidget mDashboardAlertWidget;
    protected DashboardNoRecipeWidget mDashboardNoRecipeWidget;
    protected DashboardTransferWidget mDashboardTransferWidget;
    protected DashboardRemoteControlWidget mDashboardRemoteControlWidget;
    protected View mView;
    protected TextView mRecipeTitleView;
    protected TextView mStepIndicatorView;
    /**
     * Starts true, so calls made before the first onResume only record state; the widget fields
     * stay null until onCreateView runs.
     */
    protected boolean mIsPaused = true;
    /**
     * Decides which widget setState shows, and updateView replays it on resume.
     */
    protected STATE mState = STATE.NONE;
    /**
     * Set together with mState ALERT in setAlert, so onPause can read it whenever the state is
     * ALERT.
     */
    protected DashboardAlertWidget.ALERT_TYPE mLastAlert;
    protected final long mAddonId;
    protected final long mRecipeHolderId;

    private String mRecipeTitle;
    private String mTransferedContentName;
    private int mBinaryTransferProgress;
    private DashboardTransferWidget.TRANSFER_TYPE mTransferType;
    private View mSpecificDashboardView;

    public enum STATE {
        NONE, TRANSFERRING, ALERT
    }

    /* our custom alert data */
    @Nullable
    private String mCustomAlertMessage;
    /**
     * Saved by the five-argument setAlert and reused by the two-argument one for custom alert
     * types, so replaying a custom alert keeps its text, icon and accent.
     */
    @DrawableRes
    private int mCustomAlertResId;
    private boolean mCustomAlertAccentColorEnable;

    protected abstract String getApplianceName();

    public AbsDashboardContainer(long addonId, long recipeHolderId) {
        mAddonId = addonId;
        mRecipeHolderId = recipeHolderId;
    }

    @SuppressWarnings("AccessStaticViaInstance")
    public long getAddonId() {
        return mAddonId;
    }

    public View onCreateView(Context context) {
        // Inflated without a parent, and the caller attaches the returned view.
        mView = View.inflate(context, R.layout.dashboard_wrapper, null);

        mRecipeTitleView = (TextView) mView.findViewById(R.id.tv_dashboard_recipe_title);
        mStepIndicatorView = (TextView) mView.findViewById(R.id.tv_dashboard_step_indicator);
        mDashboardTransferWidget = (DashboardTransferWidget) mView.findViewById(R.id.fl_dashboard_transfer_widget);
        mDashboardAlertWidget = (DashboardAlertWidget) mView.findViewById(R.id.fl_dashboard_error_widget);
        mDashboardNoRecipeWidget = (DashboardNoRecipeWidget) mView.findViewById(R.id.fl_dashboard_no_recipe_widget);
        mDashboardRemoteControlWidget = (DashboardRemoteControlWidget) mView.findViewById(R.id.cl_dashboard_remote_control_widget);

        // Calls the subclass's getApplianceName during creation, so the subclass must be able to
        // answer it by then.
        mDashboardRemoteControlWidget.setApplianceName(getApplianceName());

        // The context is cast to Activity when the button is clicked, so the context passed to
        // onCreateView must be an Activity.
        mDashboardNoRecipeWidget.setOnShowMeButtonClickListener(view -> {
            /* First close dashboard */
            DashboardManager.getInstance().closeDashBoard();
            final String navigationTagForDashboardShowMeRedirection = RecipesApi.getInstance().getNavigationTagForDashboardShowMeRedirection();
            // With no redirection tag configured, the click only closes the dashboard.
            if (navigationTagForDashboardShowMeRedirection != null)
                NavigationManager.getInstance().goTo((Activity) context, navigationTagForDashboardShowMeRedirection, Intent.FLAG_ACTIVITY_SINGLE_TOP);
        });

        mDashboardRemoteControlWidget.setConnectToApplianceOnClickListener(view -> {
            // The addon is looked up when the button is clicked, and the click does nothing if no
            // addon matches the id.
            AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
            if (addon != null)
                addon.getConnectionHolder().connect(false);
        });

        // Navigates with the addon id as an extra, and does nothing if no redirection tag is
        // configured.
        mDashboardRemoteControlWidget.setShowRemoteControlOnClickListener(view -> {
            final String navigationTagForRemoteControlRedirection = RecipesApi.getInstance().getNavigationTagForRemoteControlRedirection();
            if (navigationTagForRemoteControlRedirection != null)
                NavigationManager.getInstance().goTo((Activity) context, navigationTagForRemoteControlRedirection,
                        new NavigationParameter[]{new NavigationParameter("EXTRA_ADDON_ID", mAddonId)});
        });

        return mView;
    }

    @CallSuper
    public void onResume(Context context) {
        // Cleared before updateView so that the replay actually draws.
        mIsPaused = false;
        // The view is created lazily if onCreateView was not called before the first resume.
        if (mView == null) {
            onCreateView(context);
        }
        updateView();
    }

    @CallSuper
    public void onPause() {
        mIsPaused = true;

        // A non-sticky alert is dropped so the next resume shows the NONE layout, while a sticky
        // one is shown again.
        if (mState == STATE.ALERT) {
            if (!mLastAlert.isStickyAlert()) {
                mState = STATE.NONE;
            }
        }
    }

    void onBleEvent(BleEvent bleEvent) {
        if (mDashboardRemoteControlWidget != null)
            mDashboardRemoteControlWidget.updateView(bleEvent);
    }

    protected View getSpecificDashboardView() {
        return mSpecificDashboardView;
    }

    protected void setSpecificDashboardView(View specificDashboardView) {
        mSpecificDashboardView = specificDashboardView;
    }

    @SuppressWarnings("AccessStaticViaInstance")
    protected void updateView() {
        AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
        AbsRecipeHolder recipeHolder = null;
        if (addon != null) {
            recipeHolder = addon.getRecipeHolder();
        }

        if (recipeHolder != null) {
            // The title is cached even while paused, and is null when the holder has no recipe.
            mRecipeTitle = recipeHolder.getRecipe() == null ? null : recipeHolder.getRecipe().getTitle();
        }

        // Title and step visibility change only when a view exists and the container is not
        // paused.
        if (mView != null && !mIsPaused) {
            boolean isRecipeStarted = false;

            if (recipeHolder != null) {
                isRecipeStarted = recipeHolder.isRecipeStarted();
            }

            mRecipeTitleView.setVisibility(isRecipeStarted ? View.VISIBLE : View.GONE);
            mStepIndicatorView.setVisibility(isRecipeStarted ? View.VISIBLE : View.GONE);

            if (isRecipeStarted) {
                mRecipeTitleView.setText(mRecipeTitle);
                setStepIndicatorView(recipeHolder);
            }
        }

        // Replays the stored state, and each branch ends in setState. When called from onResume or
        // refreshView the container is not paused, so replaying an alert does not call
        // showDashboard again.
        switch (mState) {
            case TRANSFERRING:
                setBinaryTransferProgress(mBinaryTransferProgress, mTransferType, mTransferedContentName);
                break;
            case ALERT:
                setAlert(mLastAlert);
                break;
            case NONE:
                setState(STATE.NONE);
                break;
        }
    }

    private void setStepIndicatorView(AbsRecipeHolder recipeHolder) {
        if (getDashboardContext() != null) {
            // Stays empty, which clears the indicator, when the step index is negative or the
            // recipe or its steps are missing.
            String stepText = "";
            // Only build the step text when the step index and the recipe steps are available
            if (!(recipeHolder.getStepIndex() < 0 ||
                    recipeHolder.getRecipe() == null || recipeHolder.getRecipe().getSteps() == null)) {
                // Example: step index 2 of 5 steps gives the arguments "3","5" in left-to-right
                // layouts and "5","3" otherwise.
                if (getDashboardContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    stepText = getDashboardContext().getString(R.string.recipes_detail_step_number,
                            String.valueOf(recipeHolder.getStepIndex() + 1), String.valueOf(recipeHolder.getRecipe().getSteps().size()));
                } else {
                    stepText = getDashboardContext().getString(R.string.recipes_detail_step_number,
                            String.valueOf(recipeHolder.getRecipe().getSteps().size()), String.valueOf(recipeHolder.getStepIndex() + 1));
                }
            }

            mStepIndicatorView.setText(stepText);
        }
    }

    public void reset() {
        setState(STATE.NONE);
    }

    public void setBinaryTransferProgress(int percentage, DashboardTransferWidget.TRANSFER_TYPE transferType, String contentName) {
        mBinaryTransferProgress = percentage;
        mTransferType = transferType;
        mTransferedContentName = contentName;
        // Zero only asks the manager to show the dashboard and leaves the state alone; negative
        // values are stored but change nothing else.
        if (percentage == 0) {
            DashboardManager.getInstance().showDashboard(mAddonId);
        } else if (percentage > 0) {
            setState(STATE.TRANSFERRING);
            // While paused, only the state is recorded and the widgets are left untouched.
            if (!mIsPaused) {
                mRecipeTitleView.setVisibility(View.VISIBLE);
                mRecipeTitleView.setText(mTransferedContentName);
                mDashboardTransferWidget.setBinaryTransferProgress(mBinaryTransferProgress, mTransferType);
            }
            // At 100 the state is set straight to NONE without calling setState, so the transfer
            // widget stays on screen showing success until the next state change or updateView
            // redraws the NONE layout.
            if (mBinaryTransferProgress == MAX_BINARY_TRANSFER_PROGRESS) {
                mState = STATE.NONE;
                if (!mIsPaused) {
                    mDashboardTransferWidget.setBinaryTransferSuccess();
                }
            }
        }
    }

    public void setAskStopRecipe() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.ASK_STOP_RECIPE);
    }

    public void setBinaryTransferFail() {
        // Progress is reset before the alert so a later replay does not resume the old percentage.
        mBinaryTransferProgress = 0;
        setAlert(DashboardAlertWidget.ALERT_TYPE.TRANSFER_FAIL);
    }

    public void setBinaryMissingError() {
        mBinaryTransferProgress = 0;
        setAlert(DashboardAlertWidget.ALERT_TYPE.BINARY_MISSING);
    }

    public void setApplianceBusyError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.BUSY);
    }

    public void setApplianceMemoryFullError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.MEMORY_FULL);
    }

    public void setRecipeNotAvailableError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.RECIPE_NOT_AVAILABLE);
    }

    protected void setStepNotAvailableError() {
        // This alert does not raise a closed dashboard, unlike the one-argument setAlert calls.
        setAlert(DashboardAlertWidget.ALERT_TYPE.STEP_DESCRIPTION_NOT_AVAILABLE, false);
    }

    public void setObsoleteRecipeError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.OBSOLETE_RECIPE);
    }

    public void setObsoletePackError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.OBSOLETE_PACK);
    }

    public void setLangMissingError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.LANG_MISSING);
    }

    public void setLangIncompatibleError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.LANG_INCOMPATIBLE);
    }

    public void setGenericError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.GENERIC_ERROR);
    }

    public void setAlarmWarning(String title) {
        // Alarm warnings use the custom alert type with the alarm icon, raise the dashboard and
        // turn on the accent color.
        setAlert(DashboardAlertWidget.ALERT_TYPE.CUSTOM_ALERT, title, R.drawable.ic_alarm, true, true);
    }

    protected void setStepAlert(@DrawableRes final int drawableResId, final String stepDescription, boolean isBaseAlert, boolean isAccentColorEnable) {
        setAlert(DashboardAlertUtils.getCustomAlertType(isBaseAlert), stepDescription, drawableResId, true, isAccentColorEnable);
    }

    protected void setSilentStepAlert(@DrawableRes final int drawableResId, final String stepDescription, boolean isBaseAlert,
                                      boolean isAccentColorEnable) {

        // Same as setStepAlert except that it does not raise a closed dashboard.
        setAlert(DashboardAlertUtils.getCustomAlertType(isBaseAlert), stepDescription, drawableResId, false, isAccentColorEnable);
    }

    protected void setAlert(DashboardAlertWidget.ALERT_TYPE alert) {
        setAlert(alert, true);
    }

    protected void setAlert(DashboardAlertWidget.ALERT_TYPE alert, boolean raiseDashboardIfClosed) {
        // Custom alerts reuse the last stored message, icon and accent. Other types reset them to
        // null, -1 and false through the five-argument overload.
        if (DashboardAlertUtils.isCustomAlert(alert)) {
            setAlert(alert, mCustomAlertMessage, mCustomAlertResId, raiseDashboardIfClosed, mCustomAlertAccentColorEnable);
        } else {
            setAlert(alert, null, -1, raiseDashboardIfClosed, false);
        }
    }

    protected void setAlert(DashboardAlertWidget.ALERT_TYPE alert, @Nullable String alertText, @DrawableRes int drawableResId, boolean raiseDashboardIfClosed,
                            boolean isAccentColorEnable) {
        // Stored first so that a replay through the two-argument overload finds the same data.
        mCustomAlertMessage = alertText;
        mCustomAlertResId = drawableResId;
        mCustomAlertAccentColorEnable = isAccentColorEnable;

        // Showing is requested only while paused, which is when the dashboard is not on screen.
        if (mIsPaused && raiseDashboardIfClosed) {
            DashboardManager.getInstance().showDashboard(mAddonId);
        }

        // Null checks allow alerts before onCreateView; then only the state and alert data are
        // kept for the next resume.
        if (mDashboardAlertWidget != null) {
            mDashboardAlertWidget.setAlert(alert, getApplianceName(), alertText, drawableResId, isAccentColorEnable);
        }
        if (mRecipeTitleView != null) {
            // For a failed pack transfer with a known name, that name takes the title's place so
            // the user sees which pack failed.
            if (alert == DashboardAlertWidget.ALERT_TYPE.TRANSFER_FAIL &&
                    mTransferType == DashboardTransferWidget.TRANSFER_TYPE.PACK &&
                    !TextUtils.isEmpty(mTransferedContentName)) {
                mRecipeTitleView.setVisibility(View.VISIBLE);
                mRecipeTitleView.setText(mTransferedContentName);
            }
        }
        // Set before setState so that mLastAlert is never null whenever the state is ALERT.
        mLastAlert = alert;
        setState(STATE.ALERT);
    }

    private void setState(STATE state) {
        this.mState = state;
        // While paused only the state is recorded; the replay in updateView draws it later.
        if (mIsPaused) {
            return;
        }
        switch (state) {
            case TRANSFERRING:
                // The subclass view is optional and hidden while a transfer is shown.
                if (getSpecificDashboardView() != null)
                    getSpecificDashboardView().setVisibility(View.GONE);
                mDashboardTransferWidget.setVisibility(View.VISIBLE);
                mDashboardAlertWidget.setVisibility(View.GONE);
                mDashboardNoRecipeWidget.setVisibility(View.GONE);
                mDashboardRemoteControlWidget.setVisibility(View.GONE);
                break;
            case ALERT:
                if (getSpecificDashboardView() != null)
                    getSpecificDashboardView().setVisibility(View.GONE);
                mDashboardTransferWidget.setVisibility(View.GONE);
                mDashboardAlertWidget.setVisibility(View.VISIBLE);
                mDashboardNoRecipeWidget.setVisibility(View.GONE);
                mDashboardRemoteControlWidget.setVisibility(View.GONE);
                break;
            case NONE:
                setStateNone();
                break;
        }
    }

    /**
     * A started recipe shows the subclass view. Otherwise a connectable appliance with remote
     * enabled shows remote control, and in all other cases the no-recipe widget is shown.
     */
    private void setStateNone() {
        AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
        boolean isRecipeStarted = addon != null && addon.isRecipeStarted();

        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);

        if (isRecipeStarted) {
            mDashboardNoRecipeWidget.setVisibility(View.GONE);
            mDashboardRemoteControlWidget.setVisibility(View.GONE);
            if (getSpecificDashboardView() != null) {
                getSpecificDashboardView().setVisibility(View.VISIBLE);
            }
        } else if (RecipesApi.getInstance().getModuleConfiguration().isRemoteEnabled() &&
                addon != null && addon.isApplianceConnectable()) {
            mDashboardNoRecipeWidget.setVisibility(View.GONE);
            mDashboardRemoteControlWidget.setVisibility(View.VISIBLE);
            if (getSpecificDashboardView() != null) {
                getSpecificDashboardView().setVisibility(View.GONE);
            }
        } else {
            mDashboardNoRecipeWidget.setVisibility(View.VISIBLE);
            mDashboardRemoteControlWidget.setVisibility(View.GONE);
            if (getSpecificDashboardView() != null) {
                getSpecificDashboardView().setVisibility(View.GONE);
            }
        }
    }

    protected Context getDashboardContext() {
        return DashboardManager.getInstance().getDashboardContext();
    }

    /**
     * Refresh the dashboard view
     */
    public void refreshView() {
        // Skipped while paused because onResume runs updateView anyway.
        if (!mIsPaused) {
            updateView();
        }
    }

    /**
     * Set the connect and remote control listener to be able to notify
     * remote controller about actions happened
     *
     * @param onWidgetRequestListener The listener
     */
    public void setOnWidgetRequestListener(OnWidgetRequestListener onWidgetRequestListener) {
        // Needs onCreateView to have run, since the remote-control widget field is null before
        // that.
        mDashboardRemoteControlWidget.setOnWidgetRequestListener(onWidgetRequestListener);
    }
}
