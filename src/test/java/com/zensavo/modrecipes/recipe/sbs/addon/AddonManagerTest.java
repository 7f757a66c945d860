/*
 * Checks how the AddonManager singleton picks an addon for a recipe. The ways it can do so are the
 * startup addon of a domain, a new addon when that one is busy, and a DefaultAddon for an unknown
 * domain. It also checks how destroying recipes and removing domains clean up. setUp rebuilds
 * GSTimerManager, empties the manager, and sets a DefaultAddon and a creation listener that
 * records every addon created for a recipe. Each test registers an SnTAddon as the startup addon
 * of PRO_AUT before asking for addons by recipe or id.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zensavo.cookeat.addons.snt.dashboard.SnTAddon;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;
import com.zensavo.modtimer.GSTimerManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Addons kept the way InitHelper.initAddonManager registers them, and recipes handed to them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonManagerTest {

    private static final String DOMAIN = "PRO_AUT";

    /**
     * This is the single shared instance, so state from an earlier test stays in it until reset()
     * in setUp.
     */
    private final AddonManager manager = AddonManager.getInstance();
    private final List<AbsAddon> created = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears GSTimerManager's private static instance, so that initialize builds a new one
        // with this test's application.
        Field instance = GSTimerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GSTimerManager.initialize(RuntimeEnvironment.getApplication());
        manager.reset();
        manager.setDefaultAddon(new DefaultAddon());
        // The listener only collects addons in created, so tests can count creations.
        manager.setAddonCreationListener((addon, recipe) -> created.add(addon));
    }

    /**
     * The appliance cannot connect and reports ConnectionType.NONE. Only its domain and id vary
     * between tests, and its group is fixed.
     */
    private static AddonApplianceInterface appliance(String domain, String applianceId) {
        return new AddonApplianceInterface() {
            public String getApplianceGroupId() {
                return "APPLIANCE_GROUP_1";
            }

            public String getApplianceId() {
                return applianceId;
            }

            public String getApplianceDomain() {
                return domain;
            }

            public boolean isApplianceConnectable() {
                return false;
            }

            public ConnectionType getConnectionType() {
                return ConnectionType.NONE;
            }
        };
    }

    /**
     * A minimal recipe: a functional id, a domain key and no steps.
     */
    private static RecipesRecipe recipe(String functionalId, String domain) {
        return new Gson().fromJson("{\"functionalId\":\"" + functionalId + "\",\"domain\":{\"key\":\"" + domain + "\"},\"steps\":[]}",
                RecipesRecipe.class);
    }

    /**
     * The addon is registered first and then marked as the startup addon of its domain.
     */
    private AbsAddon registerStartupAddon(String applianceId) {
        AbsAddon addon = new SnTAddon(appliance(DOMAIN, applianceId), null);
        manager.registerAddon(addon);
        manager.addStartupAddon(addon);
        return addon;
    }

    @Test
    public void startupAddonIsFoundByDomainAndIdAndTakesTheRecipe() {
        AbsAddon startup = registerStartupAddon("A1");

        assertSame(startup, manager.getStartupAddonForDomain(DOMAIN));
        assertSame(startup, manager.getAddonForId(startup.getId()));
        assertTrue(startup.isStartupAddon());

        RecipesRecipe recipe = recipe("R1", DOMAIN);
        assertSame(startup, manager.getAddonForRecipe(recipe));
        assertSame(startup, manager.getAddonForRecipeFunctionalId("R1"));
        // The lookup by functional id returns the same addon, and only one creation reached the
        // listener.
        assertEquals(1, created.size());
    }

    @Test
    public void aSecondRecipeWhileOneRunsGetsItsOwnAddonOfTheDomain() {
        AbsAddon startup = registerStartupAddon("A1");
        // Starting R1 on the startup addon makes it busy, so the next recipe of the same domain
        // cannot take it.
        manager.getAddonForRecipe(recipe("R1", DOMAIN)).getRecipeHolder().startRecipe(0);

        AbsAddon other = manager.getAddonForRecipe(recipe("R2", DOMAIN));

        assertNotSame(startup, other);
        assertFalse(other.isStartupAddon());
        assertEquals(DOMAIN, other.getDomain());
        assertSame(other, manager.getAddonForId(other.getId()));
        // The new addon is registered next to the startup one, which gives two in all.
        assertEquals(2, manager.getRegisteredAddons().size());
    }

    @Test
    public void aRecipeOfADomainWithoutAddonGoesToADefaultAddon() {
        registerStartupAddon("A1");

        // No addon is registered for PRO_XXX, so the recipe goes to a DefaultAddon that takes the
        // recipe's domain.
        AbsAddon addon = manager.getAddonForRecipe(recipe("R3", "PRO_XXX"));

        assertTrue(addon instanceof DefaultAddon);
        assertEquals("PRO_XXX", addon.getDomain());
    }

    @Test
    public void destroyingARecipeRemovesTheAddonMadeForItAndEmptiesTheStartupOne() {
        AbsAddon startup = registerStartupAddon("A1");
        RecipesRecipe first = recipe("R1", DOMAIN);
        manager.getAddonForRecipe(first).getRecipeHolder().startRecipe(0);
        AbsAddon other = manager.getAddonForRecipe(recipe("R2", DOMAIN));

        // A new bean with the same functional id and domain is enough to destroy R2.
        manager.destroyRecipe(recipe("R2", DOMAIN));
        manager.destroyRecipe(first);

        assertNull(manager.getAddonForId(other.getId()));
        assertSame(startup, manager.getAddonForId(startup.getId()));
        // The startup addon stays registered, but its holder no longer has a recipe and it no
        // longer counts as started.
        assertNull(startup.getRecipeHolder().getRecipe());
        assertFalse(startup.isRecipeStarted());
    }

    @Test
    public void removingADomainDropsAllItsAddons() {
        AbsAddon startup = registerStartupAddon("A1");
        manager.getAddonForRecipe(recipe("R1", DOMAIN)).getRecipeHolder().startRecipe(0);
        manager.getAddonForRecipe(recipe("R2", DOMAIN));

        // Both the startup addon and the addon made for R2 belong to PRO_AUT, so the registry ends
        // up empty.
        manager.removeAddonFromDomain(DOMAIN);

        assertNull(manager.getStartupAddonForDomain(DOMAIN));
        assertNull(manager.getAddonForId(startup.getId()));
        assertTrue(manager.getRegisteredAddons().isEmpty());
    }
}
