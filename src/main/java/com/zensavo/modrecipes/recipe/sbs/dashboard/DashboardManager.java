/*
 * Keeps at most one dashboard dialog, for one addon, shown over the activity that was last
 * resumed. Lifecycle callbacks track that activity through a weak reference and close the dialog
 * when it pauses. EventBus delivers BLE events on the main thread, and they reach the card only
 * when it belongs to the same addon. init must run before getInstance, and calling it again first
 * removes the previous instance's callbacks, dialog and subscription. Taps on the card open the
 * started recipe at its current step, and taps on the appliance state connect the appliance.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * Shows an addon's dashboard as a dialog over the activity in front. It follows the activities
 * through the application's lifecycle callbacks and hands the BLE and alert events to the card.
 */
public class DashboardManager implements DashboardContainersClickInterface {

    /**
     * Marks that no dashboard is being built.
     */
    private static final long NO_ADDON = -1;

    private static DashboardManager sInstance;

    /**
     * Used only when no activity is in front; the dialog itself is always built on an activity.
     */
    private final Context mContext;
    /**
     * Held weakly so the singleton doesn't keep a paused or destroyed activity alive; cleared when
     * that activity pauses.
     */
    @Nullable
    private WeakReference<Activity> mCurrentActivity;
    @Nullable
    private Dialog mDialog;
    @Nullable
    private DashboardView mDashboardView;
    /** The addon whose dashboard is being opened, else NO_ADDON. */
    private long mOpeningAddonId = NO_ADDON;

    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume replaces the tracked activity, so the latest one resumed wins.
            mCurrentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only a pause of the tracked activity closes the dashboard; a pause of an older
            // activity after a newer one resumed is ignored.
            if (getCurrentActivity() == activity) {
                closeDashBoard();
                mCurrentActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private DashboardManager(Context context) {
        mContext = context;
    }

    /**
     * @param context     the context (with the user's language) used when no activity is in front
     * @param application the application whose activities the dashboard follows
     */
    public static synchronized void init(@NonNull Context context, @NonNull Application application) {
        // The old instance is torn down so it stops getting callbacks and events and leaves no
        // dialog showing.
        if (sInstance != null) {
            application.unregisterActivityLifecycleCallbacks(sInstance.mLifecycleCallbacks);
            sInstance.closeDashBoard();
            EventBus.getDefault().unregister(sInstance);
        }
        sInstance = new DashboardManager(context);
        application.registerActivityLifecycleCallbacks(sInstance.mLifecycleCallbacks);
        // Registering delivers the last sticky BleEvent at once; with no dashboard open,
        // onBleEvent drops it.
        EventBus.getDefault().register(sInstance);
    }

    public static synchronized DashboardManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("DashboardManager.init() must be called first");
        }
        return sInstance;
    }

    /**
     * The activity in front, else the context given to init.
     */
    public Context getDashboardContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : mContext;
    }

    public boolean isDashboardOpened() {
        // A dialog dismissed by the user or the system clears mDialog through its dismiss
        // listener.
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Opens the dashboard of the addon over the activity in front; nothing without an activity or
     * without a dashboard for the addon.
     */
    public void showDashboard(long addonId) {
        Activity activity = getCurrentActivity();
        AbsAddon addon = AddonManager.getInstance().getAddonForId(addonId);
        // A finishing activity can't host a new dialog window, so it is skipped just like a
        // missing one.
        if (activity == null || activity.isFinishing() || addon == null || addon.getDashboardContainer() == null) {
            return;
        }
        // If this addon's dashboard is already open, it is refreshed rather than rebuilt.
        if (isDashboardOpened() && mDashboardView != null && mDashboardView.getDashboardContainer().getAddonId() == addonId) {
            mDashboardView.getDashboardContainer().refreshView();
            return;
        }
        // mOpeningAddonId is set only while the block below runs, so this catches a re-entrant
        // call made during building or showing.
        if (mOpeningAddonId == addonId) {
            // Asked again by what the dashboard's first drawing raises: it is opening already.
            return;
        }
        // Any other addon's dashboard is closed first, so at most one dialog exists.
        closeDashBoard();

        mOpeningAddonId = addonId;
        try {
            AbsDashboardContainer container = addon.getDashboardContainer();
            View root = View.inflate(activity, R.layout.dashboard_dialog, null);
            mDashboardView = new DashboardView(activity, container, findAppliance(addon), this);
            mDashboardView.createAndInitView((ViewGroup) root);

            mDialog = new Dialog(activity);
            mDialog.setContentView(root);
            // A dismiss from outside this class goes through onDashboardClosed too.
            mDialog.setOnDismissListener(dialog -> onDashboardClosed());
            mDialog.show();
            // The container is resumed only after the dialog shows, and onDashboardClosed pauses
            // it again.
            container.onResume(activity);
            // The card shows the appliance's connection as last told, before the dashboard opened.
            BleEvent bleEvent = EventBus.getDefault().getStickyEvent(BleEvent.class);
            // For example, a sticky event for addon 7 updates the card of addon 7 but not the card
            // of addon 8.
            if (bleEvent != null && bleEvent.addonId == addonId) {
                onBleEvent(bleEvent);
            }
        } finally {
            // Cleared even if building throws, so a later call for the same addon isn't ignored.
            mOpeningAddonId = NO_ADDON;
        }
    }

    public void closeDashBoard() {
        if (mDialog != null) {
            // mDialog is cleared and the listener removed before dismiss, so onDashboardClosed
            // runs once, here, and not again from the listener.
            Dialog dialog = mDialog;
            mDialog = null;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            onDashboardClosed();
        }
    }

    private void onDashboardClosed() {
        mDialog = null;
        if (mDashboardView != null) {
            AbsDashboardContainer container = mDashboardView.getDashboardContainer();
            // The container's view is detached from the card because a view that still has a
            // parent can't be added to another card.
            ViewGroup card = (ViewGroup) container.mView.getParent();
            if (card != null) {
                card.removeView(container.mView);
            }
            // Pairs with the onResume called in showDashboard.
            container.onPause();
            mDashboardView = null;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBleEvent(BleEvent bleEvent) {
        // Events for other addons, or events arriving with no dashboard open, are dropped; the
        // sticky copy is replayed when the dashboard next opens.
        if (mDashboardView != null && mDashboardView.getDashboardContainer().getAddonId() == bleEvent.addonId) {
            mDashboardView.showApplianceState(bleEvent);
            mDashboardView.getDashboardContainer().onBleEvent(bleEvent);
        }
    }

    /**
     * A started recipe opens at its current step.
     */
    @Override
    public void onClickOnCardView(long addonId) {
        AbsAddon addon = AddonManager.getInstance().getAddonForId(addonId);
        Activity activity = getCurrentActivity();
        // Only a started recipe has a step to open, so a tap on an idle card does nothing.
        if (addon == null || activity == null || !addon.isRecipeStarted()) {
            return;
        }
        RecipesRecipe recipe = addon.getRecipeHolder().getRecipe();
        // The dashboard is closed before navigating so the dialog doesn't stay over the activity
        // being left.
        closeDashBoard();
        NavigationManager.getInstance().goTo(activity, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", recipe.getFunctionalId()),
                new NavigationParameter("EXTRA_CURRENT_STEP_INDEX", addon.getRecipeHolder().getStepIndex()),
                new NavigationParameter("EXTRA_DOMAIN", addon.getDomain()));
    }

    /**
     * The appliance state: a tap connects it.
     */
    @Override
    public void onClickOnStateApplianceView(long addonId) {
        AbsAddon addon = AddonManager.getInstance().getAddonForId(addonId);
        if (addon != null && addon.isApplianceConnectable()) {
            // false asks for a connection that is not a background one.
            addon.getConnectionHolder().connect(false);
        }
    }

    @Nullable
    private Activity getCurrentActivity() {
        // Null when no activity has been resumed yet, after the tracked activity paused, or once
        // it has been collected.
        return mCurrentActivity != null ? mCurrentActivity.get() : null;
    }

    @Nullable
    private static Appliance findAppliance(AbsAddon addon) {
        // An addon without an appliance id has no appliance; otherwise the first selected
        // appliance with the same id is returned, or null.
        if (addon.getApplianceId() == null) {
            return null;
        }
        for (Appliance appliance : RecipesApi.getInstance().getSelectedAppliances()) {
            if (addon.getApplianceId().equals(appliance.getId())) {
                return appliance;
            }
        }
        return null;
    }
}
