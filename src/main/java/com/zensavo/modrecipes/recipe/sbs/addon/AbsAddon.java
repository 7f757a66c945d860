package com.zensavo.modrecipes.recipe.sbs.addon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import java.util.concurrent.atomic.AtomicLong;

/**
 * What the step by step needs of an appliance domain: a recipe holder, a connection holder and a
 * dashboard container. Each addon has its own id. A startup addon stands for a selected user
 * appliance; the others are made for one recipe by createAddon.
 */
public abstract class AbsAddon {

    private static final AtomicLong sIdGenerator = new AtomicLong();

    private final long mId = sIdGenerator.incrementAndGet();
    private boolean mIsStartupAddon;

    @Nullable
    protected AddonApplianceInterface mAddonApplianceInterface;
    protected AbsDashboardContainer mDashboardContainer;

    public long getId() {
        return mId;
    }

    /**
     * The appliance's domain, else the recipe holder's.
     */
    public String getDomain() {
        if (mAddonApplianceInterface != null) {
            return mAddonApplianceInterface.getApplianceDomain();
        }
        return getRecipeHolder().getDomain();
    }

    @Nullable
    public String getApplianceId() {
        return mAddonApplianceInterface != null ? mAddonApplianceInterface.getApplianceId() : null;
    }

    @Nullable
    public String getApplianceGroupId() {
        return mAddonApplianceInterface != null ? mAddonApplianceInterface.getApplianceGroupId() : null;
    }

    public boolean isApplianceConnectable() {
        return mAddonApplianceInterface != null && mAddonApplianceInterface.isApplianceConnectable();
    }

    public boolean isStartupAddon() {
        return mIsStartupAddon;
    }

    void setStartupAddon(boolean isStartupAddon) {
        mIsStartupAddon = isStartupAddon;
    }

    @Nullable
    public AddonApplianceInterface getAppliance() {
        return mAddonApplianceInterface;
    }

    /**
     * A new addon of the same domain for the given recipe.
     */
    @NonNull
    public abstract AbsAddon createAddon(RecipesRecipe recipe);

    @NonNull
    public abstract AbsRecipeHolder getRecipeHolder();

    @NonNull
    public abstract ConnectionHolder getConnectionHolder();

    @Nullable
    public AbsDashboardContainer getDashboardContainer() {
        return mDashboardContainer;
    }

    public boolean isRecipeStarted() {
        return getRecipeHolder().isRecipeStarted();
    }

    public void setStepIndex(int stepIndex) {
        getRecipeHolder().setStepIndex(stepIndex);
    }

    public void finishRecipe() {
        getRecipeHolder().finishRecipe();
    }

    public SpannableStringBuilder getApplianceInformation(Context context, int index) {
        return getRecipeHolder().getApplicationInformation(context, index);
    }

    /**
     * The remote control of the appliance, or null when it has none (the dashboard offers it only
     * for a connectable appliance).
     */
    public Fragment getRemoteControlFragmentAndBuildPresenter() {
        return null;
    }

    void onApplicationBackground() {
        getRecipeHolder().onApplicationBackground();
    }

    void onApplicationForeground() {
        getRecipeHolder().onApplicationForeground();
    }

    void onRemoved() {
        getConnectionHolder().onRemoved();
        getRecipeHolder().onRemoved();
    }
}
