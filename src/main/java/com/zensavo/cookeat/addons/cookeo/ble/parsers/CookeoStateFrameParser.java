/*
 * Parses one Cookeo state frame, given as a hex string, into a new CookeoState and attaches it to
 * the Cookeo. actionForState runs switchForState first and then actionForMenu, joining their
 * labels with ";" into a debug string. switchForState maps the state byte to a label and flags,
 * and returns early for configuration, skipped and stop frames. Otherwise it picks a recipe,
 * ingredient, manual-mode or plain-state handler by the frame's length byte. actionForMode is
 * called from both paths and stores the mode on the Cookeo and a progress value on the state. The
 * Cookeo's initialize-process state is read and, in SET_CONFIGURATION, moved to ASK_SYNC, so the
 * order in which frames arrive matters.
 */
package com.zensavo.cookeat.addons.cookeo.ble.parsers;

import android.text.TextUtils;

import com.zensavo.cookeat.addons.cookeo.CookeoUtils;
import com.zensavo.cookeat.addons.cookeo.ble.beans.Cookeo;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * All members are static and the class holds no fields, so every call works only on the Cookeo,
 * CookeoState and frame passed in.
 */
public class CookeoStateFrameParser {

    /**
     * It parses the cookeo state informations (state and recipe)
     *
     * @return debug description of the parsed state and menu
     */

    public static String actionForState(final Cookeo cookeo, final String frame) {
        // A new CookeoState is built for every frame, so any field that no handler below sets is
        // left as the CookeoState constructor leaves it, not carried over from the previous frame.
        final CookeoState cookeoState = new CookeoState();
        // Java evaluates the concatenation left to right, so switchForState runs before
        // actionForMenu, giving for example "DATA_2_STATE_COOKING;DATA_3_MENU_RECIPES". Because
        // actionForMenu also calls actionForMode, the mode and progress are read even when
        // switchForState returns early.
        final String debugResult = cookeoState.debugResult =
                switchForState(cookeo, cookeoState, frame) + ";" + actionForMenu(cookeo, cookeoState, frame);
        // The state is attached to the Cookeo only after both parsers have filled it.
        cookeo.setCookeoState(cookeoState);
        return debugResult;
    }

    /**
     * Maps the state byte to a debug label and per-state flags, then chooses a handler by the
     * frame length byte. isRecipeStarted starts true and is cleared by the menu, setting and
     * choice states, while hasTimer is set by the timed states. Unknown codes return the label
     * "default".
     */
    private static String switchForState(final Cookeo cookeo, final CookeoState cookeoState, final String frame) {
        String currentStateLink = "";
        String info = "default";
        boolean isRecipeStarted = true;
        // true for the states whose frame carries the cooking timer
        boolean hasTimer = false;
        // Index 4 holds the state code and index 2 the length that the branches below compare
        // against.
        final int state = ByteUtils.getIntInHexAtIndex(frame, 4);
        final int nbBytes = ByteUtils.getIntInHexAtIndex(frame, 2);
        //CHECKSTYLE:OFF
        if (nbBytes == 8 && state == 1
                && cookeo.getInitializeProcessState() == Cookeo.CookeoInitializeProcessState.ASK_CONFIGURATION) {
            // A length of 8 with state 1, while the Cookeo is in ASK_CONFIGURATION, is read as a
            // configuration frame rather than as the insert-tank state 1. It returns before the
            // switch, the length dispatch and the mode call below, so cookeoState.state is not
            // set.
            currentStateLink = "DATA_2_STATE_CONFIGURATION";
            return currentStateLink + " | " + actionForConfiguration(cookeo, cookeoState, frame);
        } else if (cookeo.getInitializeProcessState() == Cookeo.CookeoInitializeProcessState.SET_CONFIGURATION) {
            // Any frame that arrives in SET_CONFIGURATION is dropped whatever its content, and the
            // Cookeo moves on to ASK_SYNC, so the next frame is parsed normally.
            cookeo.setInitializeProcessState(Cookeo.CookeoInitializeProcessState.ASK_SYNC);
            return "SET_CONFIGURATION MODE, skip state frame";
        } else if (nbBytes == 2 && state == 0x0a) {
            currentStateLink = "";
            // Code 0x0a means stop-recipe only in a frame of length 2; in longer frames the same
            // code reaches the keep-warm case below. A length-2 frame is too short for
            // actionForMode, which needs at least 4, so actionForMenu's call only logs the
            // shortage.
            return currentStateLink + "DATA_2_ARRETER_RECETTE";
        } else {
            switch (state) {
                case 0x13:
                    // Error states keep byte 6 as a hex string; actionForMode, which still runs
                    // after the switch, reads the same byte as the mode.
                    cookeoState.errorCode = ByteUtils.getHexInByteAtIndex(frame, 6);
                    currentStateLink = "DATA_2_STATE_ERROR";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x14:
                    cookeoState.errorCode = ByteUtils.getHexInByteAtIndex(frame, 6);
                    currentStateLink = "DATA_2_STATE_ERROR_OK";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x01:
                    currentStateLink = "DATA_2_STATE_INSERT_TANK";
                    info = currentStateLink;
                    break;
                case 0x02:
                    currentStateLink = "DATA_2_STATE_OPEN";
                    info = currentStateLink;
                    break;
                case 0x03:
                    currentStateLink = "DATA_2_STATE_CLOSE";
                    info = currentStateLink;
                    break;
                case 0x04:
                    currentStateLink = "DATA_2_STATE_WAIT";
                    info = currentStateLink;
                    break;
                case 0x05:
                    currentStateLink = "DATA_2_STATE_PREHEAT";
                    info = currentStateLink;
                    break;
                case 0x06:
                    currentStateLink = "DATA_2_STATE_DEPRESSURING";
                    info = currentStateLink;
                    break;
                case 0x07:
                    currentStateLink = "DATA_2_STATE_COOKING";
                    info = currentStateLink;
                    // Only 0x07, 0x0a and 11 set hasTimer. The timer is then parsed only if
                    // actionForRecipeState reaches its step logic for this frame.
                    hasTimer = true;
                    break;
                case 0x08:
                    currentStateLink = "DATA_2_STATE_COOKING_OPEN";
                    info = currentStateLink;
                    break;
                case 0x09:
                    currentStateLink = "DATA_2_STATE_STOP_DORAGE";
                    info = currentStateLink;
                    break;
                case 0x0a:
                    currentStateLink = "DATA_2_STATE_KEEP_WARM";
                    info = currentStateLink;
                    hasTimer = true;
                    break;
                // Decimal and hex labels are mixed: 11 and 12 are 0x0b and 0x0c, continuing the
                // sequence between 0x0a and 0x0d.
                case 11:
                    currentStateLink = "DATA_2_STATE_KEEP_WARM_TXT";
                    info = currentStateLink;
                    hasTimer = true;
                    break;
                case 12:
                    currentStateLink = "DATA_2_STATE_MEAT_DORAGE";
                    info = currentStateLink;
                    break;
                case 0x0d:
                    currentStateLink = "DATA_2_STATE_FOOD_COOKING";
                    info = currentStateLink;
                    break;
                case 0x0e:
                    currentStateLink = "DATA_2_STATE_STEP_ADD_INGREDIENT";
                    info = currentStateLink;
                    break;
                case 0x0f:
                    currentStateLink = "DATA_2_STATE_STEP_DORAGE";
                    info = currentStateLink;
                    break;
                case 0x10:
                    currentStateLink = "DATA_2_STATE_START_COOKING";
                    info = currentStateLink;
                    break;
                case 0x11:
                    currentStateLink = "DATA_2_STATE_INFO_SUBMERSION";
                    info = currentStateLink;
                    break;
                case 0x12:
                    currentStateLink = "DATA_2_STATE_INFO_STEAM";
                    info = currentStateLink;
                    break;
                case 0x1e:
                    currentStateLink = "DATA_2_STATE_CHOICE_CATEGORY";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x1f:
                    currentStateLink = "DATA_2_STATE_CHOICE_RECIPE";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x20:
                    currentStateLink = "DATA_2_STATE_CHOICE_GUESTS";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x15:
                    currentStateLink = "DATA_2_STATE_START_CHOICE";
                    info = currentStateLink;
                    break;
                case 0x16:
                    currentStateLink = "DATA_2_STATE_SET_COOKING_TIME";
                    info = currentStateLink;
                    break;
                case 0x17:
                    currentStateLink = "DATA_2_STATE_ADD_WATER";
                    info = currentStateLink;
                    break;
                case 0x18:
                    currentStateLink = "DATA_2_STATE_SIMMER_CLOSE";
                    info = currentStateLink;
                    break;
                case 0x19:
                    currentStateLink = "DATA_2_STATE_SIMMER_TIME";
                    info = currentStateLink;
                    // Unlike the other timed states, 0x19 reads the timer here directly, for any
                    // frame length, so it does not depend on the recipe branch.
                    parseTimer(cookeoState, frame);
                    break;
                case 0x1a:
                    currentStateLink = "DATA_2_STATE_SIMMER_CHOICE";
                    info = currentStateLink;
                    break;
                case 0x1b:
                    currentStateLink = "DATA_2_STATE_SIMMER_END";
                    info = currentStateLink;
                    break;
                case 0x21:
                    currentStateLink = "DATA_2_STATE_SUMMARY";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x22:
                    currentStateLink = "DATA_2_STATE_LIST_INGREDIENT";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x23:
                    currentStateLink = "DATA_2_STATE_START_RECIPE";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x24:
                    currentStateLink = "DATA_2_STATE_END_COOKING";
                    info = currentStateLink;
                    break;
                case 0x25:
                    currentStateLink = "DATA_2_STATE_EXTEND_COOKING";
                    info = currentStateLink;
                    break;
                case 0x28:
                    currentStateLink = "DATA_2_STATE_SETTING";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x29:
                    currentStateLink = "DATA_2_STATE_LANGUAGES";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x2a:
                    currentStateLink = "DATA_2_STATE_COUNTRY";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x2b:
                    currentStateLink = "DATA_2_STATE_UNIT";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x2c:
                    currentStateLink = "DATA_2_STATE_SCREEN";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x2d:
                    currentStateLink = "DATA_2_STATE_SOUND";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x2e:
                    currentStateLink = "DATA_2_STATE_BRIGHTNESS_DEMO";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x2f:
                    currentStateLink = "DATA_2_STATE_BRIGHTNESS";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x30:
                    currentStateLink = "DATA_2_STATE_DEMO";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x31:
                    currentStateLink = "DATA_2_STATE_DEMO_CODE";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x32:
                    currentStateLink = "DATA_2_STATE_BLUETOOTH";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x33:
                    currentStateLink = "DATA_2_STATE_DELETE";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                // 0x034 and 0x035 are ordinary hex literals equal to 0x34 and 0x35; the leading
                // zero changes nothing.
                case 0x034:
                    currentStateLink = "DATA_2_STATE_LIST_LIBRARIES";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x035:
                    currentStateLink = "DATA_2_STATE_LIST_RECIPES";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x3c:
                    currentStateLink = "DATA_2_STATE_MANUAL";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x3d:
                    currentStateLink = "DATA_2_STATE_COOKING_TIME";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                // 62 to 65 and 67 are decimal for 0x3e to 0x41 and 0x43, filling the gaps around
                // 0x42.
                case 62:
                    currentStateLink = "DATA_2_STATE_TIME";
                    info = currentStateLink;
                    break;
                case 63:
                    currentStateLink = "DATA_2_STATE_END_TIME";
                    info = currentStateLink;
                    break;
                case 64:
                    currentStateLink = "DATA_2_STATE_EMPTY_TANK";
                    info = currentStateLink;
                    break;
                case 65:
                    currentStateLink = "DATA_2_STATE_EMPTY_TANK_CONFIRM";
                    info = currentStateLink;
                    break;
                case 0x42:
                    currentStateLink = "DATA_2_STATE_DORAGE_LEVEL";
                    info = currentStateLink;
                    break;
                case 67:
                    currentStateLink = "DATA_2_STATE_END_DORAGE";
                    info = currentStateLink;
                    break;
                case 0x46:
                    currentStateLink = "DATA_2_STATE_INGREDIENT_TYPE";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x47:
                    currentStateLink = "DATA_2_STATE_CHOICE_INGREDIENT";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x48:
                    currentStateLink = "DATA_2_STATE_CHOICE_PIECE";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x49:
                    currentStateLink = "DATA_2_STATE_CHOICE_WEIGHT";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x4a:
                    currentStateLink = "DATA_2_STATE_CHOICE_QUANTITY";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x4b:
                    currentStateLink = "DATA_2_STATE_START_DELAYED_COOKING";
                    info = currentStateLink;
                    break;
                case 0x50:
                    currentStateLink = "DATA_2_STATE_CHOICE_SHUTDOWN";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x51:
                    currentStateLink = "DATA_2_STATE_START_ANIM";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x52:
                    currentStateLink = "DATA_2_STATE_SHUTDOWN_ANIM";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x53:
                    currentStateLink = "DATA_2_STATE_MENU_MAIN";
                    // Reaching the main menu cancels any large transfer still running to this
                    // Cookeo.
                    cancelTransfer(cookeo, cookeoState);
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x54:
                    currentStateLink = "DATA_2_STATE_SLEEP";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x55:
                    currentStateLink = "DATA_2_STATE_RESUMPTION";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x56:
                    currentStateLink = "DATA_2_STATE_RESUMPTION_DORAGE";
                    info = currentStateLink;
                    break;
                case 0x057:
                    currentStateLink = "DATA_2_STATE_CANCEL_RESUMPTION";
                    info = currentStateLink;
                    break;
                case 0x5a:
                    currentStateLink = "DATA_2_STATE_MENU_RECIPES";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                case 0x5b:
                    currentStateLink = "DATA_2_STATE_CHOICE_LIBRARY_CATEGORY";
                    info = currentStateLink;
                    isRecipeStarted = false;
                    break;
                default:
                    currentStateLink = "";
                    info = "default";
                    // An unknown code keeps the Cookeo's current started flag, so it neither
                    // starts nor stops the recipe.
                    isRecipeStarted = cookeo.isRecipeStarted();
                    break;
            }
        }

        // Mode is read here for every frame that got past the early returns. actionForMenu reads
        // it again, so setMode and setProgress run twice for such frames, with the same values.
        actionForMode(cookeo, cookeoState, frame);
        // Cleared before the length dispatch, so the flag ends up true only for a frame that
        // reaches the manual branch below.
        cookeoState.isManualMode = false;

        // Dispatch by frame length: 16 or more carries recipe data, 14 or 15 carries ingredient
        // data, 10, 4 or 5 may be manual mode, and any other length only records the state. For
        // example, a length-14 frame in state 0x07 goes to actionForIngredientState.
        if (nbBytes >= 16) {
            actionForRecipeState(cookeo, cookeoState, frame, state, isRecipeStarted, hasTimer);
        } else if (nbBytes >= 14 && state != 0x20 && state != 0x5b) {
            // States 0x20 and 0x5b are excluded here, yet with a length of 14 or 15 they also fail
            // the next test and reach the last branch, which stores the state just the same.
            actionForIngredientState(cookeoState, frame, state, hasTimer);
        } else if (nbBytes == 10 || nbBytes == 4 || nbBytes == 5) {
            //Manual mode when the current menu is the manual menu
            final int manualFlag = ByteUtils.getIntInHexAtIndex(frame, 5);
            // Index 5 is the menu byte that actionForMenu maps, where 5 is the manual menu. In
            // this branch the state code itself is not stored.
            if (manualFlag == 5) {
                actionForManualModeState(cookeoState, frame, state);
            }
        } else if (state != 3 && state != 2) {
            // Open (2) and close (3) are not stored from these frames, so cookeoState.state stays
            // as the constructor left it.
            cookeoState.state = state;
        }
        // Only false is forced here; true reaches the state only through actionForRecipeState,
        // which copies the flag when it differs from the Cookeo's.
        if (!isRecipeStarted) {
            cookeoState.isRecipeStarted = isRecipeStarted;
        }
        //CHECKSTYLE:ON
        SLog.ble("switchForState() " + info);
        return info;
    }

    /**
     * Returns the name of the current menu; the menu is not stored in the state.
     */
    private static String actionForMenu(final Cookeo cookeo, final CookeoState cookeoState, final String frame) {
        String currentMenu = "";
        // Index 5 is read as the menu, and codes outside 0 to 6 give "default".
        final int menu = ByteUtils.getIntInHexAtIndex(frame, 5);
        SLog.ble("menu = " + menu);
        switch (menu) {
            case 0:
                currentMenu = "DATA_3_MENU_INGREDIENTS";
                break;
            case 1:
                currentMenu = "DATA_3_MENU_RECIPES";
                break;
            case 2:
                currentMenu = "DATA_3_MENU_LIBRAIRIES";
                break;
            case 3:
                currentMenu = "DATA_3_MENU_SETTINGS";
                break;
            case 4:
                currentMenu = "DATA_3_MENU_SHUTDOWN";
                break;
            case 5:
                currentMenu = "DATA_3_MENU_MANUAL";
                break;
            case 6:
                currentMenu = "DATA_3_MENU_OTHER";
                break;
            default:
                currentMenu = "default";
                break;
        }
        // For frames on which switchForState returned early, this call is the only place the mode
        // is read.
        actionForMode(cookeo, cookeoState, frame);
        return currentMenu;
    }

    /**
     * Stores the mode byte on the Cookeo and, for modes 0, 3 and 5, the progress byte on the
     * state. Returns the mode label, or null when the frame is too short.
     */
    private static String actionForMode(final Cookeo cookeo, final CookeoState cookeoState, final String frame) {
        String currentMode;
        final int nbBytes = ByteUtils.getIntInHexAtIndex(frame, 2);
        final int mode;

        // Below a length of 4 the mode byte is not read and the Cookeo's mode stays unchanged.
        if (nbBytes >= 4) {
            mode = ByteUtils.getIntInHexAtIndex(frame, 6);
            final int subTempered = ByteUtils.getIntInHexAtIndex(frame, 4);
        } else {
            SLog.ble("There is not enough bytes for MODE !");
            return null;
        }
        // The mode is stored on the Cookeo itself, not on the new state, so it outlasts this
        // frame, even for codes the switch does not name.
        cookeo.setMode(mode);
        SLog.ble("actionForMode() = " + mode);
        switch (mode) {
            case 0:
                currentMode = "DATA_4_MODE_PRESSURE_COOKING";
                // Progress is taken only in modes 0, 3 and 5; in other modes it is left as the
                // constructor left it.
                setProgress(cookeoState, frame);
                break;
            case 1:
                currentMode = "DATA_4_MODE_SOFT_COOKING";
                break;
            case 2:
                currentMode = "DATA_4_MODE_MIJOTER";
                break;
            case 3:
                currentMode = "DATA_4_MODE_BAKING";
                setProgress(cookeoState, frame);
                break;
            case 4:
                currentMode = "DATA_4_MODE_KEEP_WARN";
                break;
            case 5:
                currentMode = "DATA_4_MODE_HEAT";
                setProgress(cookeoState, frame);
                break;
            case 6:
                currentMode = "DATA_4_MODE_OTHER";
                break;
            default:
                currentMode = "default";
                break;
        }
        return currentMode;
    }

    /**
     * Reads the language, market and unit of a configuration frame.
     */
    private static String actionForConfiguration(final Cookeo cookeo, final CookeoState cookeoState,
                                                 final String frame) {
        // Bytes 6 and 7 form the language and bytes 8 and 9 the market, each pair joined as hex
        // and passed to convertHexToString. Byte 10 is the unit as a number.
        final String langHex_1 = ByteUtils.getHexInByteAtIndex(frame, 6);
        final String langHex_2 = ByteUtils.getHexInByteAtIndex(frame, 7);
        final String marketHex_1 = ByteUtils.getHexInByteAtIndex(frame, 8);
        final String marketHex_2 = ByteUtils.getHexInByteAtIndex(frame, 9);
        final int unit = ByteUtils.getIntInHexAtIndex(frame, 10);

        final String lang = ByteUtils.convertHexToString(langHex_1 + langHex_2);
        final String market = ByteUtils.convertHexToString(marketHex_1 + marketHex_2);
        cookeoState.lang = lang;
        cookeoState.market = market;
        cookeoState.unit = unit;
        // The empty result makes the configuration label end with " | ", as in
        // "DATA_2_STATE_CONFIGURATION | ".
        return "";
    }

    /**
     * Handles frames of length 16 or more. It always stores the state and recipe id. It then
     * either reads the version block or reads the step and yield, reconciles the step with the
     * loaded recipe and may parse the timer.
     */
    private static void actionForRecipeState(final Cookeo cookeo, final CookeoState cookeoState, final String frame,
                                             final int state, final boolean isRecipeStarted, final boolean hasTimer) {
        // The recipe id is the number in bytes 13 to 16, written in decimal. It is compared below
        // with the id extracted from the loaded recipe's grouping functional id.
        final String recipeId = String.valueOf(ByteUtils.getIntInHexAtRange(frame, 13, 16)); //on se base juste sur le dcpid
        final int binaryConfig = ByteUtils.getIntInHexAtIndex(frame, 3);
        final int configState = ByteUtils.getIntInHexAtIndex(frame, 4);
        final int configMenu = ByteUtils.getIntInHexAtIndex(frame, 5);

        cookeoState.state = state;
        cookeoState.cookeoCurrentRecipeId = recipeId;
        // Byte 3 equal to 3, state 11 and menu 0 mark a version frame. Bytes 17 and 18 give the
        // recipe version, 7 to 10 the pack id and 11 and 12 the pack version. The timer is not
        // parsed in this branch even though state 11 sets hasTimer.
        if (binaryConfig == 3 && configState == 11 && configMenu == 0) {
            final int binaryVersion = ByteUtils.getIntInHexAtRange(frame, 17, 18);
            final String recipePackId = String.valueOf(
                    ByteUtils.getIntInHexAtRange(frame, 7, 10));
            final int binaryId = ByteUtils.getIntInHexAtRange(frame, 11, 12);
            cookeoState.cookeoCurrentRecipeVersion = binaryVersion;
            cookeoState.cookeoCurrentRecipePackId = recipePackId;
            cookeoState.cookeoCurrentRecipePackVersion = binaryId;
            // The state stored above is reset to null, so a version frame carries recipe version
            // data but no state.
            cookeoState.state = null;
        } else {
            final String recipeYield = String.valueOf(
                    ByteUtils.getIntInHexAtIndex(frame, 18));
            // Byte 17 is the appliance's step number and byte 18 the yield. Both are stored before
            // any recipe check, so they are kept even when the method returns early below.
            final int currentRecipeStepNumberFromService = ByteUtils.getIntInHexAtIndex(frame, 17);
            cookeoState.cookeoCurrentRecipeStepIndex = currentRecipeStepNumberFromService;
            cookeoState.cookeoCurrentRecipeYield = recipeYield;
            // A step of 0 stops here, leaving only the state, id, step and yield filled.
            if (currentRecipeStepNumberFromService != 0) {
                final RecipesRecipe recipe = cookeo.getRecipe();
                // Reached when no recipe is loaded or the loaded recipe has a different id.
                if (recipe == null || !CookeoUtils.extractStringIdFromDCPId(
                        recipe.getGroupingId().getFunctionalId()).equals(recipeId)) {
                    if (recipe == null) {
                        cookeoState.onRecipeNotFound = true;
                        // recipeId comes from String.valueOf of an int, so it is never empty. A
                        // missing recipe therefore marks the state started, with both step indexes
                        // set to the frame's step.
                        if (!TextUtils.isEmpty(recipeId)) {
                            cookeoState.isRecipeStarted = true;
                            cookeoState.currentApplianceStepIndex = currentRecipeStepNumberFromService;
                            cookeoState.currentApplicationStepIndex = currentRecipeStepNumberFromService;
                        }
                        return;
                    } else if (recipe.getBinaries() == null || recipe.getBinaries().isEmpty()) {
                        if (recipe.getPacks() == null || recipe.getPacks().isEmpty() || recipe.getPacks()
                                .get(0).getBinaries().isEmpty()) {
                            cookeoState.onBinaryNullOrEmpty = true;
                            return;
                        }
                    }
                }

                // now is the appliance step; recipe steps are looked up at now - 1 and now - 2.
                final int now = currentRecipeStepNumberFromService;
                // With no application steps, neither step index nor the started flag is updated,
                // though the timer may still be parsed.
                if (!CookeoUtils.getApplicationSteps(recipe).isEmpty()) {
                    cookeoState.currentApplianceStepIndex = now;
                    if (CookeoUtils.isFirstCookeoStep(recipe, now - 1)
                            && now > cookeo.getCurrentApplicationStep()) {
                        // Entering the first Cookeo step ahead of the application sets its step to
                        // 1, but only if the application has not yet reached step 1. Example:
                        // application at 0, now 2, step at index 1 is the first Cookeo step, so
                        // the index becomes 1.
                        if (cookeo.getCurrentApplicationStep() < 1) {
                            cookeoState.currentApplicationStepIndex = 1;
                        }
                    } else if (now <= cookeo.getCurrentApplicationStep() || now <= 1
                            || CookeoUtils.isCookeoStep(recipe, now - 2)
                            || CookeoUtils.isFirstCookeoStep(recipe, now - 1)) {
                        // The application follows the appliance when the appliance is at or behind
                        // it, at step 1 or below, or just after a Cookeo step; this test stops a
                        // last keep-warm step from pulling it back. Example: application at 4, now
                        // 2, step 1 is last keep-warm, so it stays 4. Application at 3, now 5,
                        // step 4 not first, step 3 a Cookeo step: becomes 5.
                        if (CookeoUtils.isLastKeepWarmStep(recipe, now - 1)
                                && now < cookeo.getCurrentApplicationStep()) {
                            //Do nothing...
                        } else {
                            cookeoState.currentApplicationStepIndex = now;
                        }
                    } else {
                        //Do nothing...
                    }
                    // The started flag is copied only when it differs from the Cookeo's, and only
                    // for recipes with application steps.
                    if (isRecipeStarted != cookeo.isRecipeStarted()) {
                        cookeoState.isRecipeStarted = isRecipeStarted;
                    }
                }

                // The timer is parsed only after the recipe checks pass, so a frame whose recipe
                // is missing keeps no timer.
                if (hasTimer) {
                    parseTimer(cookeoState, frame);
                }

                // recipe cannot be null here, because that case returned above.
                if (isRecipeStarted) {
                    SLog.ble("switchForState() rcp name = " + recipe.getTitle() + " #id " + recipeId
                            + " #yieldvalue " + recipeYield + " #appliance_step "
                            + cookeoState.currentApplianceStepIndex + " #application_step "
                            + cookeoState.currentApplicationStepIndex + " setRecipeStarted " + isRecipeStarted);
                }
            }
        }
    }

    /**
     * For frames of length 14 or 15, only the state code is stored.
     */
    private static void actionForIngredientState(final CookeoState cookeoState, final String frame, final int state,
                                                 final boolean hasTimer) {
        cookeoState.state = state;
    }

    /**
     * Only sets the flag; the state code is not stored for manual-mode frames.
     */
    private static void actionForManualModeState(final CookeoState cookeoState, final String frame, final int state) {
        cookeoState.isManualMode = true;
    }

    /**
     * Reads the total seconds from bytes 7 to 9 and the elapsed seconds from bytes 10 to 12.
     * Called from case 0x19 and from actionForRecipeState.
     */
    private static void parseTimer(CookeoState cookeoState, String frame) {
        final int totalSec = ByteUtils.getIntInHexAtRange(frame, 7, 9);
        final int elapsedSec = ByteUtils.getIntInHexAtRange(frame, 10, 12);

        SLog.ble("parseTimer() #totalSec " + totalSec + " #elapsedSec " + elapsedSec);
        // Nothing is stored only when both reads give -1. If just one does, both values are
        // stored, so -1 can reach one of the fields. Example: total 600 and elapsed -1 store 600
        // and -1.
        if (totalSec != -1 || elapsedSec != -1) {
            cookeoState.cookingTotalTime = totalSec;
            cookeoState.cookingElapsedTime = elapsedSec;
        }
    }

    /**
     * Called only for the main-menu state 0x53. When no transfer is running, nothing happens and
     * the state's transferring flag is left as constructed.
     */
    private static void cancelTransfer(Cookeo cookeo, CookeoState cookeoState) {
        if (cookeo.isTransferring()) {
            // Cancellation goes through the shared GSBleManager instance, and the flag on the new
            // state is cleared after the cancel call.
            GSBleManager.getInstance().cancelCurrentLargeTransfer(cookeo);
            cookeoState.isTransferring = false;
        }
    }

    /**
     * Byte 7 is also the first byte of the total time that parseTimer reads, so in a timed frame
     * the progress and the timer come from overlapping bytes.
     */
    private static void setProgress(CookeoState cookeoState, String frame) {
        cookeoState.progress = ByteUtils.getIntInHexAtIndex(frame, 7);
    }
}
