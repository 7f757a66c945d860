/*
 * Turns app lifecycle changes, BLE appliance and kitchen scale connections, and appliance cooking
 * states into analytics events handed to CookeatEventCollector. The connection calls share one
 * map, keyed by the BLE appliance's sequence number, that records whether it was last seen
 * connected, so a connect or disconnect event goes out only when that flag changes. Appliance
 * events find their id through the registered addons' BLE service UUIDs and the user's appliances,
 * while kitchenware events use the user's kitchen scale. Baking events are emitted only for states
 * in a per-group whitelist and are tagged with a group prefix.
 */
package com.zensavo.cookeat.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.analytics.events.AppBecomeActiveEvent;
import com.zensavo.cookeat.analytics.events.ApplianceConnectEvent;
import com.zensavo.cookeat.analytics.events.ApplianceDisconnectEvent;
import com.zensavo.cookeat.analytics.events.InspirationBlockDailyTipCardEvent;
import com.zensavo.cookeat.analytics.events.InspirationBlockSuggestionCardEvent;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.CookeatApplicationLifecycle;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.analytics.RecipeBakingEvent;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AnalyticsUtils {

    /**
     * Last known connection flag per BLE sequence number, guarded by synchronizing on the map
     * itself in the four public connection methods; an absent entry counts as disconnected.
     */
    private static final Map<Long, Boolean> sBleApplianceStateMap = new HashMap<>();

    /**
     * Cookeo cooking states that produce a baking event; the static block below fills it once, and
     * it is only read afterwards.
     */
    private static HashSet<Integer> sCookeoLoggableStates = new HashSet<>();

    /**
     * Prefixes put in front of the numeric state in a baking event, one for each appliance group
     * handled by getEventPrefix.
     */
    private static final String BAKING_EVENT_COOKEO_PREFIX = "COO_";
    private static final String BAKING_EVENT_ACTIFRY_PREFIX = "ACT_";
    private static final String BAKING_EVENT_COMPANION_PREFIX = "COM_";
    private static final String BAKING_EVENT_OPTIGRILL_PREFIX = "OPG_";

    static {
        // States to be logged for Cookeo
        sCookeoLoggableStates.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 36, 37, 60, 66, 83));
    }

    private static HashSet<Integer> sActifryLoggableStates = new HashSet<>();

    static {
        // States to be logged for Actifry
        sActifryLoggableStates.addAll(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7));
    }

    /**
     * Unlike the Cookeo and Actifry sets, this one is built from the Companion state enum's int
     * values, so it follows that enum's numbering.
     */
    private static HashSet<Integer> sCompanionLoggableStates = new HashSet<>();

    static {
        // States to be logged for Companion
        sCompanionLoggableStates.addAll(Arrays.asList(Companion.COMPANION_STATE.SETTING.getIntValue(),
                Companion.COMPANION_STATE.MANUAL.getIntValue(),
                Companion.COMPANION_STATE.PROGRAM.getIntValue(),
                Companion.COMPANION_STATE.PROGCONNECT.getIntValue(),
                Companion.COMPANION_STATE.KEEP_WARM.getIntValue(),
                Companion.COMPANION_STATE.FAILURE.getIntValue())
        );
    }

    private static HashSet<Integer> sOptiGrillLoggableStates = new HashSet<>();

    static {
        // States to be logged for OptiGrill
        sOptiGrillLoggableStates.addAll(Arrays.asList(OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.CALIBRATION.getIntValue(),
                OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.COOKING.getIntValue(),
                OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.DEFAULT.getIntValue(),
                OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.KEEP_WARM.getIntValue(),
                OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.MANUAL_COOKING.getIntValue(),
                OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.PAIRING.getIntValue(),
                OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.PREHEATING.getIntValue(),
                OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.SETTINGS.getIntValue(),
                OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.STAND_BY.getIntValue(),
                OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING.WAITING_FOR_FOOD.getIntValue())
        );
    }

    /**
     * Selects which event the id-based sendApplianceConnectionEvent builds.
     */
    private enum CONNECTION_EVENT_TYPE {
        CONNECTED,
        DISCONNECTED
    }

    /**
     * Maps the lifecycle state the app is leaving to a launch mode: UNKNOWN means a fresh start
     * and BACKGROUND a return from background, while any other previous state sends nothing.
     */
    public static void sendAppBecomeActiveEvent(CookeatApplicationLifecycle.State previousState) {
        AppBecomeActiveEvent.LaunchMode mode = null;
        if (previousState == CookeatApplicationLifecycle.State.UNKNOWN) {
            mode = AppBecomeActiveEvent.LaunchMode.FROM_SCRATCH;
        } else if (previousState == CookeatApplicationLifecycle.State.BACKGROUND) {
            mode = AppBecomeActiveEvent.LaunchMode.FROM_BACKGROUND;
        }

        if (mode != null) {
            CookeatEventCollector.getInstance().collectEvent(new AppBecomeActiveEvent(mode));
        }
    }

    /**
     * Sends a connect event only when the appliance is not already marked connected, then marks
     * it; for example, two connect calls in a row for sequence number 7 emit one event. Check and
     * update run under the same lock, so concurrent calls cannot both see the old flag.
     */
    public static void sendApplianceConnectedEvent(@NonNull GSBleAppliance bleAppliance) {
        synchronized (sBleApplianceStateMap) {
            if (!isApplianceReady(bleAppliance)) {
                sendApplianceConnectionEvent(bleAppliance, CONNECTION_EVENT_TYPE.CONNECTED);
            }

            sBleApplianceStateMap.put(bleAppliance.getSeqNum(), true);
        }
    }

    /**
     * Mirrors the connect case: an event goes out only if the appliance was marked connected. A
     * disconnect for an appliance never seen emits nothing but still records false.
     */
    public static void sendApplianceDisconnectedEvent(@NonNull GSBleAppliance bleAppliance) {
        synchronized (sBleApplianceStateMap) {
            if (isApplianceReady(bleAppliance)) {
                sendApplianceConnectionEvent(bleAppliance, CONNECTION_EVENT_TYPE.DISCONNECTED);
            }

            sBleApplianceStateMap.put(bleAppliance.getSeqNum(), false);
        }
    }

    /**
     * Same flag handling as the appliance methods, but the event names the user's kitchen scale;
     * the BLE appliance only supplies the map key.
     */
    public static void sendKitchenwareConnectedEvent(@NonNull GSBleAppliance bleAppliance) {
        synchronized (sBleApplianceStateMap) {
            if (!isApplianceReady(bleAppliance)) {
                sendKitchenwareConnectionEvent(CONNECTION_EVENT_TYPE.CONNECTED);
            }

            sBleApplianceStateMap.put(bleAppliance.getSeqNum(), true);
        }
    }

    public static void sendKitchenwareDisconnectedEvent(@NonNull GSBleAppliance bleAppliance) {
        synchronized (sBleApplianceStateMap) {
            if (isApplianceReady(bleAppliance)) {
                sendKitchenwareConnectionEvent(CONNECTION_EVENT_TYPE.DISCONNECTED);
            }

            sBleApplianceStateMap.put(bleAppliance.getSeqNum(), false);
        }
    }

    /**
     * A missing entry and false both read as not connected; every caller holds the map lock.
     */
    private static boolean isApplianceReady(GSBleAppliance bleAppliance) {
        Boolean appIsReady = sBleApplianceStateMap.get(bleAppliance.getSeqNum());
        return appIsReady != null && appIsReady;
    }

    /**
     * Reports the first user appliance in the domain of the addon whose BLE service UUID matches.
     * If there is no matching addon or user appliance, nothing is sent, though the caller still
     * updates the flag.
     */
    private static void sendApplianceConnectionEvent(@NonNull GSBleAppliance bleAppliance, CONNECTION_EVENT_TYPE type) {
        //Check if an appliance with the connected domain exists
        String domain = getApplianceDomainFromAddon(bleAppliance);
        if (domain != null) {
            List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliancesFromDomain(domain);

            //If user has such an appliance
            if (!userAppliances.isEmpty()) {

                String applianceId = userAppliances.get(0).getAppliance().getId();
                sendApplianceConnectionEvent(applianceId, type, ApplianceConnectEvent.EVENT_APPLIANCE_TYPE.APPLIANCE);
            }
        }
    }

    /**
     * Reports the first of the user's kitchenware items that resolves to a kitchen scale, using
     * its kitchenware id as the event id; with no kitchenware or no scale, nothing is sent.
     */
    private static void sendKitchenwareConnectionEvent(CONNECTION_EVENT_TYPE type) {
        //Get the user's kitchenware
        List<UserKitchenware> userKitchenwareList = ApplianceApi.getInstance().getUserKitchenware();

        //If user has no kitchenware
        if (userKitchenwareList.isEmpty()) {
            return;
        }

        //Search for kitchen scale among user's kitchenware
        for (UserKitchenware uk : userKitchenwareList) {
            // The lookup needs both the kitchenware id and its appliance group, and a null result
            // skips the item.
            Kitchenware k = ApplianceApi.getInstance().getKitchenwareByKey(uk.getKitchenwareId(), uk.getApplianceGroup());

            if (k != null && k.isKitchenScale()) {
                sendApplianceConnectionEvent(uk.getKitchenwareId(), type, ApplianceConnectEvent.EVENT_APPLIANCE_TYPE.KITCHENWARE);
                return;
            }
        }
    }

    /**
     * Connect events carry the id and whether it is an appliance or kitchenware; disconnect events
     * carry only the id.
     */
    private static void sendApplianceConnectionEvent(String id, CONNECTION_EVENT_TYPE type, ApplianceConnectEvent.EVENT_APPLIANCE_TYPE eventType) {
        switch (type) {
            case CONNECTED:
                ApplianceConnectEvent applianceConnectEvent = new ApplianceConnectEvent();
                applianceConnectEvent.setApplianceId(id);
                applianceConnectEvent.setApplianceType(eventType);
                CookeatEventCollector.getInstance().collectEvent(applianceConnectEvent);
                break;
            case DISCONNECTED:
                ApplianceDisconnectEvent applianceDisconnectEvent = new ApplianceDisconnectEvent();
                applianceDisconnectEvent.setApplianceId(id);
                CookeatEventCollector.getInstance().collectEvent(applianceDisconnectEvent);
                break;
        }
    }

    /**
     * Walks the registered addons in order, considering only those whose connection holder is BLE
     * based, and returns the domain of the first whose appliance uses the same service UUID as the
     * given one, or null if none match.
     */
    private static String getApplianceDomainFromAddon(@NonNull GSBleAppliance bleAppliance) {
        for (AbsAddon addon : AddonManager.getInstance().getRegisteredAddons()) {
            ConnectionHolder connectionHolder = addon.getConnectionHolder();

            if (!(connectionHolder instanceof AbsBleConnectionHolder)) {
                continue;
            }

            AbsBleConnectionHolder cHolder = (AbsBleConnectionHolder) connectionHolder;

            if (bleAppliance.getBleProtocol().getApplianceServiceUuid().equals(cHolder.getBleAppliance().getBleProtocol().getApplianceServiceUuid())) {
                return addon.getDomain();
            }
        }

        return null;
    }

    /**
     * Emits a baking event for one recipe step only if the step index lies within the recipe's
     * steps and the state is whitelisted for the group; a null recipe or an out-of-range step
     * returns silently.
     */
    public static void sendApplianceBakingEvent(@NonNull RecipesRecipe recipe, int step, int bakingState,
                                                String applianceGroup) {
        if (recipe == null || step < 0 || step >= recipe.getSteps().size()) {
            return;
        }

        // A null prefix means the group is unhandled or the state is not logged, and it suppresses
        // the event.
        String prefix = getEventPrefix(bakingState, applianceGroup);
        GSEventCollector manager = CookeatEventCollector.getInstance();
        if (manager != null && !TextUtils.isEmpty(prefix)) {
            RecipeBakingEvent bakingEvent = new RecipeBakingEvent();
            bakingEvent.setElementId(recipe.getFunctionalId());
            bakingEvent.setStepId(recipe.getFunctionalId() + step);
            // The state text is the prefix followed by the number, so Cookeo state 5 becomes
            // COO_5.
            bakingEvent.setBakingState(prefix + bakingState);

            manager.collectEvent(bakingEvent);
        }
    }

    /**
     * Applies the same whitelist filtering to cooking outside a recipe; the event gets only the
     * prefixed state, through handleManualMode, with no recipe or step id.
     */
    public static void sendApplianceManualBakingEvent(int bakingState, String applianceGroup) {
        String prefix = getEventPrefix(bakingState, applianceGroup);
        GSEventCollector manager = CookeatEventCollector.getInstance();
        if (manager != null && !TextUtils.isEmpty(prefix)) {
            RecipeBakingEvent bakingEvent = new RecipeBakingEvent();
            bakingEvent.handleManualMode(prefix + bakingState);

            manager.collectEvent(bakingEvent);
        }
    }


    /**
     * Picks the whitelist by appliance group code and returns its prefix only when the state is in
     * it. For example, PRO_ACT with state 3 gives ACT_, while PRO_ACT with state 9 gives null, as
     * does any unlisted group code.
     */
    private static String getEventPrefix(int bakingState, String appGroup) {
        switch (appGroup) {
            case "PRO_COO":
                if (isCookeoLoggableState(bakingState)) {
                    return BAKING_EVENT_COOKEO_PREFIX;
                }
                break;
            case "PRO_COM":
                if (isCompanionLoggableState(bakingState)) {
                    return BAKING_EVENT_COMPANION_PREFIX;
                }
                break;
            case "PRO_ACT":
                if (isActifryLoggableState(bakingState)) {
                    return BAKING_EVENT_ACTIFRY_PREFIX;
                }
                break;
            case "PRO_OPG":
                if (isOptiGrillLoggableState(bakingState)) {
                    return BAKING_EVENT_OPTIGRILL_PREFIX;
                }
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * Public so callers can test a state against the same whitelists used for baking events.
     */
    public static boolean isCookeoLoggableState(int applianceCookingStepState) {
        return sCookeoLoggableStates.contains(applianceCookingStepState);
    }

    public static boolean isCompanionLoggableState(int applianceCookingStepState) {
        return sCompanionLoggableStates.contains(applianceCookingStepState);
    }

    public static boolean isActifryLoggableState(int applianceCookingStepState) {
        return sActifryLoggableStates.contains(applianceCookingStepState);
    }

    public static boolean isOptiGrillLoggableState(int applianceCookingStepState) {
        return sOptiGrillLoggableStates.contains(applianceCookingStepState);
    }

    /**
     * Inspiration card events carry no data and are skipped when no collector instance is
     * available.
     */
    public static void sendInspirationBlockSuggestionCardEvent() {
        GSEventCollector collector = CookeatEventCollector.getInstance();
        if (collector != null) {
            collector.collectEvent(new InspirationBlockSuggestionCardEvent());
        }
    }

    public static void sendInspirationBlockDailyCardEvent() {
        GSEventCollector collector = CookeatEventCollector.getInstance();
        if (collector != null) {
            collector.collectEvent(new InspirationBlockDailyTipCardEvent());
        }
    }
}
