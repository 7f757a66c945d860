/*
 * Checks that the recipe holder of the startup addon runs the countdown of the current step. The
 * countdown goes through GSTimerManager, which setUp rebuilds through reflection. setUp registers
 * an SnTAddon for PRO_AUT and APPLIANCE_GROUP_1 and gets the holder for a recipe whose first step
 * lasts 90 seconds and whose second step has no sequence. The tests start the recipe, then start
 * the timer or move to the next step, and check the timer value, the per-step state and the sticky
 * TimerEvent.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zensavo.cookeat.addons.snt.dashboard.SnTAddon;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;
import com.zensavo.modtimer.GSTimerManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A recipe holder drives the current step's countdown through GSTimerManager.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeHolderTimerTest {

    /**
     * In step 0, a sequence for APPLIANCE_GROUP_1, the addon's group, has a DURATION of "90". Step
     * 1 has no sequences, so it has no duration.
     */
    private static final String RECIPE = "{\"functionalId\":\"R1\",\"domain\":{\"key\":\"PRO_AUT\"},\"steps\":["
            + "{\"sequences\":[{\"applianceGroup\":{\"key\":\"APPLIANCE_GROUP_1\"},\"operations\":[{\"parameters\":["
            + "{\"commonKey\":\"DURATION\",\"value\":\"90\"}]}]}]},"
            + "{\"sequences\":[]}]}";

    private AbsRecipeHolder holder;

    @Before
    public void setUp() throws Exception {
        // Clears GSTimerManager's private static instance, so initialize builds a new one with
        // this test's application.
        Field instance = GSTimerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GSTimerManager.initialize(RuntimeEnvironment.getApplication());
        AddonManager.getInstance().reset();
        AbsAddon addon = new SnTAddon(new AddonApplianceInterface() {
            public String getApplianceGroupId() {
                return "APPLIANCE_GROUP_1";
            }

            public String getApplianceId() {
                return "A1";
            }

            public String getApplianceDomain() {
                return "PRO_AUT";
            }

            public boolean isApplianceConnectable() {
                return false;
            }

            public ConnectionType getConnectionType() {
                return ConnectionType.NONE;
            }
        }, null);
        AddonManager.getInstance().registerAddon(addon);
        AddonManager.getInstance().addStartupAddon(addon);
        // The addon was registered as the startup addon of the recipe's domain, so this is its
        // holder.
        holder = AddonManager.getInstance().getAddonForRecipe(new Gson().fromJson(RECIPE, RecipesRecipe.class))
                .getRecipeHolder();
    }

    @Test
    public void startingTheRecipeSetsTheStepCountdownWhichRunsAndTicks() {
        holder.startRecipe(0);

        // 90 seconds gives 90000 ms. The timer is armed but does not run until startTimer.
        assertEquals(TimeUnit.SECONDS.toMillis(90), holder.getTimerValue());
        assertEquals(StatefulStep.TimerAlarmState.ENABLED, holder.getTimerState(0));
        assertFalse(holder.isTimerRunning());

        holder.startTimer();
        // Runs 30 seconds of the main looper's clock, so the countdown must be at or below 90000 -
        // 30000 = 60000 ms.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

        assertTrue(holder.isTimerRunning());
        assertEquals(StatefulStep.TimerAlarmState.RUNNING, holder.getTimerState(0));
        assertTrue(holder.getTimerValue() <= TimeUnit.SECONDS.toMillis(60));
        // The latest tick is posted as a sticky event that carries the id of the addon whose
        // holder runs the timer.
        TimerEvent tick = EventBus.getDefault().getStickyEvent(TimerEvent.class);
        assertEquals(holder.getAddonId(), tick.mAddonId);
    }

    @Test
    public void aStepWithoutDurationHasNoTimerAndMovingToItDropsThePreviousOne() {
        holder.startRecipe(0);
        holder.startTimer();

        // Step 1 has no duration, so the value becomes -1 and its state is UNAVAILABLE. The timer
        // of step 0 turns DISABLED.
        holder.setStepIndex(1);

        assertEquals(-1, holder.getTimerValue());
        assertEquals(StatefulStep.TimerAlarmState.UNAVAILABLE, holder.getTimerState(1));
        assertEquals(StatefulStep.TimerAlarmState.DISABLED, holder.getTimerState(0));
    }
}
