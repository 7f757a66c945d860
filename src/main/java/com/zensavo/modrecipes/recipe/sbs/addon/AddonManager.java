package com.zensavo.modrecipes.recipe.sbs.addon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the addons: every registered addon by id, and the startup addon of each appliance domain.
 */
public class AddonManager {

    /**
     * Told when an addon is given a recipe.
     */
    public interface AddonCreationListener {
        void onAddonCreated(AbsAddon addon, RecipesRecipe recipe);
    }

    private static AddonManager sInstance;

    private final Map<Long, AbsAddon> mRegisteredAddons = new LinkedHashMap<>();
    private final Map<String, AbsAddon> mStartupAddons = new LinkedHashMap<>();
    private AbsAddon mDefaultAddon;
    @Nullable
    private AddonCreationListener mAddonCreationListener;

    private AddonManager() {
    }

    public static synchronized AddonManager getInstance() {
        if (sInstance == null) {
            sInstance = new AddonManager();
        }
        return sInstance;
    }

    public synchronized void setDefaultAddon(AbsAddon defaultAddon) {
        mDefaultAddon = defaultAddon;
    }

    public synchronized void registerAddon(@NonNull AbsAddon addon) {
        mRegisteredAddons.put(addon.getId(), addon);
    }

    /**
     * Makes the addon the startup addon of its domain, replacing the previous one.
     */
    public synchronized void addStartupAddon(@NonNull AbsAddon addon) {
        String domain = normalize(addon.getDomain());
        AbsAddon previous = mStartupAddons.get(domain);
        if (previous != null && previous != addon) {
            removeAddon(previous);
        }
        addon.setStartupAddon(true);
        mStartupAddons.put(domain, addon);
        registerAddon(addon);
    }

    /**
     * Removes every addon of the domain, the startup one included.
     */
    public synchronized void removeAddonFromDomain(String domain) {
        mStartupAddons.remove(normalize(domain));
        for (AbsAddon addon : new ArrayList<>(mRegisteredAddons.values())) {
            if (normalize(domain).equals(normalize(addon.getDomain()))) {
                removeAddon(addon);
            }
        }
    }

    /**
     * Removes every addon.
     */
    public synchronized void reset() {
        for (AbsAddon addon : new ArrayList<>(mRegisteredAddons.values())) {
            addon.onRemoved();
        }
        mRegisteredAddons.clear();
        mStartupAddons.clear();
    }

    @Nullable
    public synchronized AbsAddon getStartupAddonForDomain(String domain) {
        return mStartupAddons.get(normalize(domain));
    }

    @NonNull
    public synchronized List<AbsAddon> getStartUpAddons() {
        return new ArrayList<>(mStartupAddons.values());
    }

    @NonNull
    public synchronized List<AbsAddon> getRegisteredAddons() {
        return new ArrayList<>(mRegisteredAddons.values());
    }

    @Nullable
    public synchronized AbsAddon getAddonForId(long addonId) {
        return mRegisteredAddons.get(addonId);
    }

    /**
     * The addon holding the recipe of this functional id, or null.
     */
    @Nullable
    public synchronized AbsAddon getAddonForRecipeFunctionalId(String functionalId) {
        if (functionalId == null) {
            return null;
        }
        for (AbsAddon addon : mRegisteredAddons.values()) {
            RecipesRecipe recipe = addon.getRecipeHolder().getRecipe();
            if (recipe != null && functionalId.equals(recipe.getFunctionalId())) {
                return addon;
            }
        }
        return null;
    }

    /**
     * The addon for a recipe: the one already holding it, else the startup addon of its domain when
     * that one runs no recipe, else a new addon made by the startup addon (or by the default addon
     * for a domain without one). The creation listener hears of each recipe given to an addon.
     */
    @NonNull
    public AbsAddon getAddonForRecipe(@NonNull RecipesRecipe recipe) {
        AbsAddon addon;
        AddonCreationListener listener;
        synchronized (this) {
            addon = getAddonForRecipeFunctionalId(recipe.getFunctionalId());
            if (addon != null) {
                return addon;
            }
            String domain = recipe.getDomain() != null ? recipe.getDomain().getKey() : null;
            AbsAddon startupAddon = getStartupAddonForDomain(domain);
            if (startupAddon != null && !startupAddon.isRecipeStarted()) {
                startupAddon.getRecipeHolder().setRecipe(recipe);
                addon = startupAddon;
            } else {
                AbsAddon model = startupAddon != null ? startupAddon : mDefaultAddon;
                if (model == null) {
                    model = new DefaultAddon();
                    mDefaultAddon = model;
                }
                addon = model.createAddon(recipe);
                registerAddon(addon);
            }
            listener = mAddonCreationListener;
        }
        if (listener != null) {
            listener.onAddonCreated(addon, recipe);
        }
        return addon;
    }

    public synchronized void setAddonCreationListener(@Nullable AddonCreationListener addonCreationListener) {
        mAddonCreationListener = addonCreationListener;
    }

    /**
     * Finishes the recipe on the addon holding it.
     */
    public void finishRecipe(RecipesRecipe recipe) {
        AbsAddon addon = recipe != null ? getAddonForRecipeFunctionalId(recipe.getFunctionalId()) : null;
        if (addon != null) {
            addon.finishRecipe();
        }
    }

    /**
     * Lets go of the recipe: an addon made for it is removed, a startup addon forgets it.
     */
    public synchronized void destroyRecipe(RecipesRecipe recipe) {
        AbsAddon addon = recipe != null ? getAddonForRecipeFunctionalId(recipe.getFunctionalId()) : null;
        if (addon == null) {
            return;
        }
        if (addon.isStartupAddon()) {
            addon.getRecipeHolder().resetRecipeHolder();
        } else {
            removeAddon(addon);
        }
    }

    public void onApplicationBecomeForeground() {
        for (AbsAddon addon : getRegisteredAddons()) {
            addon.onApplicationForeground();
        }
    }

    public void onApplicationBecomeBackground() {
        for (AbsAddon addon : getRegisteredAddons()) {
            addon.onApplicationBackground();
        }
    }

    private void removeAddon(AbsAddon addon) {
        mRegisteredAddons.remove(addon.getId());
        Iterator<AbsAddon> startupAddons = mStartupAddons.values().iterator();
        while (startupAddons.hasNext()) {
            if (startupAddons.next() == addon) {
                startupAddons.remove();
            }
        }
        addon.onRemoved();
    }

    private static String normalize(String domain) {
        return domain == null ? "" : domain.toUpperCase(java.util.Locale.ROOT);
    }
}
