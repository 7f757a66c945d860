/*
 * Decodes hex-string BLE frames from an Actifry appliance and passes the decoded values to that
 * appliance's callbacks. actionForFrame, called by the GSFrameParser base, is the entry point. It
 * checks its input, logs a CRC mismatch, stores the appliance in mActiFry and records the frame.
 * It then dispatches on the type byte to actionForContent, which dispatches on the content ID to
 * the state, memory and per-content handlers. Those private handlers reach the appliance only
 * through getAppliance(), so they depend on actionForFrame having set mActiFry first.
 */
package com.zensavo.cookeat.addons.actifry.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.parsers.GSFrameParser;

import timber.log.Timber;

public class ActifryFrameParser extends GSFrameParser
{

    /**
     * Byte positions in the frame, not character positions: byte N occupies hex characters 2N to
     * 2N+2, which is how the substring calls below address the flag bytes.
     */
    public static final int INDEX_TYPE = 1;
    public static final int INDEX_PAYLOAD = 2;

    /**
     * Selects the handler in actionForContent; read only when the type byte is 0.
     */
    public static final int INDEX_CONTENT_ID = 3;

    /**
     * Data bytes named by position; two-byte values are read with getIntInHexAtRange over two
     * consecutive indices, e.g. INDEX_DATA_6 and INDEX_DATA_7.
     */
    public static final int INDEX_DATA_4 = 4;
    public static final int INDEX_DATA_5 = 5;
    public static final int INDEX_DATA_6 = 6;
    public static final int INDEX_DATA_7 = 7;
    public static final int INDEX_DATA_8 = 8;
    public static final int INDEX_DATA_9 = 9;
    public static final int INDEX_DATA_10 = 10;
    public static final int INDEX_DATA_11 = 11;
    public static final int INDEX_DATA_12 = 12;
    public static final int INDEX_DATA_13 = 13;
    public static final int INDEX_DATA_14 = 14;
    public static final int INDEX_DATA_15 = 15;
    public static final int INDEX_DATA_16 = 16;
    public static final int INDEX_DATA_17 = 17;
    public static final int INDEX_DATA_18 = 18;
    public static final int INDEX_DATA_19 = 19;
    public static final int INDEX_DATA_20 = 20;

    /**
     * A frame equal to "06" (the ASCII ACK code), compared case-insensitively, is exempt from the
     * CRC warning in actionForFrame.
     */
    private static final String ACK = "06";

    /**
     * Replaced on every accepted frame by actionForFrame; stays null until the first one, and the
     * handlers dereference it without a null check.
     */
    protected Actifry mActiFry;

    /**
     * Constructor of class ActifryFrameParser
     *
     * @param context
     * @param applianceClassName
     */
    public ActifryFrameParser(Context context, Class<? extends GSBleAppliance> applianceClassName)
    {
        super(context, applianceClassName);
    }

    /**
     * Get the Actifry that we parse.
     *
     * @return the Actifry
     */
    protected Actifry getAppliance()
    {
        return mActiFry;
    }

    /**
     * Set the Actifry to parse.
     *
     * @param actiFry the Actifry to parse
     */
    protected void setActiFryAppliance(Actifry actiFry)
    {
        mActiFry = actiFry;
    }

    /**
     * Update Actifry's BLE State, depending on result
     *
     * @param gsBleAppliance appliance to update
     * @param state          GS BLE state
     */
    @Override
    protected void actionForBleState(GSBleAppliance gsBleAppliance, int state)
    {
        // A null appliance is ignored, and setBleState is called only when the state actually
        // changes, so repeated reports of the same state do not touch the appliance.
        if (gsBleAppliance != null && gsBleAppliance.getBleState() != state)
        {
            gsBleAppliance.setBleState(state);
        }
    }

    /**
     * Update Actifry's BLE Progress, depending on result
     *
     * @param gsBleAppliance appliance to update
     * @param progress       GS BLE Progress
     */
    @Override
    protected void actionForBleProgress(GSBleAppliance gsBleAppliance, int progress)
    {

        // Writes progress on every call, even when unchanged; the appliance must be non-null here.
        gsBleAppliance.setBleProgress(progress);
    }

    /**
     * Update parser and Actifry with given parsed frame, depending on result
     *
     * @param gsBleAppliance Actifry to update
     * @param parsedFrame    ParsedFrame result
     */
    @Override
    protected String actionForFrame(GSBleAppliance gsBleAppliance, String parsedFrame)
    {
        // A null appliance or a null or empty frame skips all processing and just returns the
        // empty string.
        if (gsBleAppliance != null && (parsedFrame != null && !parsedFrame.isEmpty()))
        {
            // warn when the CRC check fails, except for ACK frames
            if (!ACK.equalsIgnoreCase(parsedFrame) && !CRC16Utils.createHexCRC16(parsedFrame).equals("0000"))
            {
                // A CRC mismatch is only logged; the same frame is still stored and dispatched
                // below.
                Timber.d("GSFrameParser : WARNING CRC is false : " + CRC16Utils.createHexCRC16(parsedFrame));
            }

            // Must come before the dispatch calls, which read the appliance back through
            // getAppliance(); a non-Actifry appliance fails here with ClassCastException.
            setActiFryAppliance((Actifry) gsBleAppliance);
            gsBleAppliance.setLastFrame(parsedFrame);

            // what to do following action instruction in specified by type first byte and / or content byte
            getAppliance().onActionForFrame(parsedFrame);
            // Runs after the generic onActionForFrame hook, so that hook sees each frame before
            // any content-specific callback.
            actionForFirstByte(parsedFrame);
            Timber.d("actionForFrame # FINISHED : appliance updated=" + getAppliance().toString());
        }
        // Every path returns the empty string.
        return "";
    }

    /**
     * According to first byte value, (TYPE BYTE) parser can take multiple actions
     *
     * @param frame hex string of frame
     */
    private void actionForFirstByte(String frame)
    {
        // Byte 1 is hex characters 2 and 3. Only type 0 goes on to content decoding; 6 and 21
        // (0x06 and 0x15, the ASCII ACK and NAK codes) are only logged.
        final int typeByte = ByteUtils.getIntInHexAtIndex(frame, INDEX_TYPE);
        switch (typeByte)
        {
            case 0:
                actionForContent(frame);
                break;
            case 6:
                Timber.d("actionForFirstByte # ACK");
                break;
            case 21:
                Timber.d("actionForFirstByte # NACK");
                break;
            // Unknown types are logged and produce no appliance callback.
            default:
                Timber.e("actionForFirstByte # first byte unknown=" + typeByte);
                break;
        }
    }

    /**
     * Read content ID, (CONTENT_ID BYTE) and parser can take multiple actions
     *
     * @param frame hex string of frame
     */
    private void actionForContent(String frame)
    {
        // The decimal labels below are hex content IDs: 128 is 0x80, 129 is 0x81, 130 is 0x82, 131
        // is 0x83, 136 is 0x88, 146 is 0x92 and 149 is 0x95.
        final int contentId = ByteUtils.getIntInHexAtIndex(frame, INDEX_CONTENT_ID);

        switch (contentId)
        {
            case 128: // actifry type
                final int actifryType = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);
                getAppliance().onActionForContentActifryType(actifryType);
                break;

            case 129: // state
                actionForState(frame);
                break;

            case 146: // CONTENT_ID_A_M_SEND_INFOS_SAV
                // Only info group 2 is handled; its byte 5 is stored as the board test year, and
                // any other group is only logged.
                int infoGroup = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);
                switch (infoGroup)
                {
                    case 2:
                        int boardTestYear = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                        getAppliance().setBoardTestYear(boardTestYear);
                        break;
                    default:
                        Timber.e("actionForContent : CONTENT_ID_A_M_SEND_INFOS_SAV > infoGroup unknown (" + infoGroup + ")");
                        break;
                }
                break;

            case 130: // recipe operation
                final int index = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);
                final int etat = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                // Duration spans two bytes, 6 and 7; temp (byte 8) and catJ (byte 10) are single
                // bytes around the flag byte 9.
                final int duration = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_6, INDEX_DATA_7);
                final int temp = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_8);
                final int catJ = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_10);

                // 2*9 = 18 and 2*10 = 20 select the two hex characters of byte 9, the flag byte.
                final String frameSub = frame.substring(2 * 9, 2 * 10);
                // The two-character substring becomes a one-element array, so bBoolean[0] is the
                // flag byte itself.
                final byte[] bBoolean = ByteUtils.hexStringToByteArray(frameSub);
                final int bJStored = ByteUtils.getBit(bBoolean[0], 0);
                final int bCatJ = ByteUtils.getBit(bBoolean[0], 2);
                final int bTChange = ByteUtils.getBit(bBoolean[0], 3);
                // Bits 5 and 6 are added rather than combined as a boolean, as are bits 2 and 3 in
                // the call below, so the callback receives sums of bit reads.
                final int bSoakTurn = ByteUtils.getBit(bBoolean[0], 5) + ByteUtils.getBit(bBoolean[0], 6);

                // catJ is read from byte 10 and reduced to a boolean. Byte 9 holds the flags read above.
                getAppliance().onActionForContentSendOpXAction(index, etat, duration, temp, catJ != 0, bJStored != 0, bCatJ + bTChange, bSoakTurn);
                break;

            // Content 131 is accepted silently: unlike the default case, it is not logged and
            // triggers no callback.
            case 131:
                break;

            case 149: // sensors and actuators
                final int captTemp = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);
                final int convection = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                // The setpoint spans bytes 6 and 7; the other sensor values are single bytes.
                final int consigne = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_6, INDEX_DATA_7);
                final int v1v2 = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_8);

                // Characters 16 to 18 are byte 8, the same byte just read as v1v2, so one byte
                // supplies both that integer and the flags below.
                final String frameSub2 = frame.substring(2 * 8, 2 * 9);
                final byte[] bBoolean2 = ByteUtils.hexStringToByteArray(frameSub2);
                final int bJStored2 = ByteUtils.getBit(bBoolean2[0], 0);
                final int bCatJ2 = ByteUtils.getBit(bBoolean2[0], 2);
                final int bTChange2 = ByteUtils.getBit(bBoolean2[0], 3);
                final int bSoakTurn2 = ByteUtils.getBit(bBoolean2[0], 5) + ByteUtils.getBit(bBoolean2[0], 6);

                // There is no separate catJ byte here; bits 2 and 3 reach the callback only as
                // their sum.
                getAppliance().onActionForContentSendCaptAct(captTemp, convection, consigne, v1v2, bJStored2 != 0, bCatJ2 + bTChange2, bSoakTurn2);
                break;

            case 136: // memory
                // This takes 30 hex characters (15 bytes) starting at character 8, which is byte
                // 4. A frame shorter than 38 characters throws StringIndexOutOfBoundsException
                // here.
                String cookingMode = frame.substring(8, 38);
                // Passes the 15-byte memory area, still as 30 hex characters, to the memory
                // handler.
                actionForFirstMemoryByte(cookingMode);
                break;
            default:
                Timber.e("# BLE # ActiFryFrameParser.actionForContent(String frame) : content ID is " + "unknown=" + contentId);
                break;
        }
    }

    /**
     * Recognises two forms of the memory area. If it starts with the character '0', the appliance
     * is marked connected and receives the hex string unchanged. Otherwise, if the bytes read as
     * text equal "SAVAGE DISC", it is flagged and receives an empty memory string. Any other
     * content changes nothing, and the flag keeps its previous value. The '0' test runs first, so
     * such a block is never compared as text.
     */
    private void actionForFirstMemoryByte(String cookingMode)
    {
        if (cookingMode.length() > 0 && cookingMode.charAt(0) == '0')
        {
            getAppliance().setIsSavageDisconnected(false);
            getAppliance().onMemoryChanged(cookingMode);
        } else if (ByteUtils.convertHexToString(cookingMode).equals("SAVAGE DISC"))
        {
            getAppliance().setIsSavageDisconnected(true);
            getAppliance().onMemoryChanged("");
        }
    }

    /**
     * According to state byte value, (STATE BYTE) parser can take multiple actions
     *
     * @param frame hex string of frame
     */
    private void actionForState(String frame)
    {
        // The state byte is byte 4; bytes 5 and later mean different things in each state.
        final int currentState = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);

        switch (currentState)
        {
            case 0: // BYTE_4_STATE_REGLAGE
            {
                // Characters 10 to 12 are byte 5; bit 0 gives the function-selected flag and bit 4
                // the cooking-started flag, while bytes 6 and 7 give the time left.
                final byte[] bByte5 = ByteUtils.hexStringToByteArray(frame.substring(10, 12));
                final int bFunctionSelected = ByteUtils.getBit(bByte5[0], 0);
                final int bCookingStarted = ByteUtils.getBit(bByte5[0], 4);

                final int timeLeft = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_6, INDEX_DATA_7);
                getAppliance().onActionForStateReglage(currentState, bFunctionSelected != 0, bCookingStarted != 0, timeLeft);
                break;
            }
            case 1: // BYTE_4_STATE_CUISSON
            {
                // 10 to 12 are the two hex characters of byte 5, counted in characters.
                final byte[] bByte5 = ByteUtils.hexStringToByteArray(frame.substring(10, 12));
                final int bFunctionSelected = ByteUtils.getBit(bByte5[0], 0);
                final int bCookingPause = ByteUtils.getBit(bByte5[0], 4);

                final int pause = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_7, INDEX_DATA_8);
                // Byte 5 is read here as a whole value after its bits were read as flags above, so
                // isMono is true whenever any bit of byte 5 is set, including the
                // function-selected bit.
                final boolean isMono = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5) != 0;
                // Unlike the setting state, the time left here is the single byte 9, and the pause
                // takes bytes 7 and 8.
                final int timeLeft = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_9);
                final int etape = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_10, INDEX_DATA_11);
                final int capTemp = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_13);
                final int convection = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_14);

                // Characters 24 to 26 are byte 12, the flag byte after the etape range above.
                final byte[] bBoolean = ByteUtils.hexStringToByteArray(frame.substring(24, 26));
                final int bJStored = ByteUtils.getBit(bBoolean[0], 0);
                final int bCatJ = ByteUtils.getBit(bBoolean[0], 2) + ByteUtils.getBit(bBoolean[0], 3);
                final int bTChange = ByteUtils.getBit(bBoolean[0], 5);
                // Bit 5 counts towards bSoakTurn and is not passed on its own. This bit mapping
                // differs from content 130, where bit 3 goes with catJ and bits 5 and 6 form the
                // soak value.
                final int bSoakTurn = ByteUtils.getBit(bBoolean[0], 6) + bTChange;

                // The arguments follow the callback's order, not the read order: the flags come
                // before timeLeft and etape.
                getAppliance().onActionForStateCuisson(currentState, bFunctionSelected != 0, bCookingPause != 0, pause, isMono, bJStored != 0, bCatJ, bSoakTurn, timeLeft,
                        etape, capTemp, convection);
                break;
            }
            case 2: // BYTE_4_STATE_VEILLE
            {
                // Standby reads no data bytes beyond the state.
                getAppliance().onActionForStateVeille(currentState);
                break;
            }
            case 3: // BYTE_4_STATE_ERREUR
            {
                // Byte 5 holds the error ID; IDs 0 to 6 get named log messages.
                final int errorId = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                switch (errorId)
                {
                    case 0x00:
                        Timber.e("actionForState : BYTE_4_STATE_ERREUR > ERROR_AUTO_MEM(" + errorId + ")");
                        break;
                    case 0x01:
                        Timber.e("actionForState : BYTE_4_STATE_ERREUR > ERROR_VENT_INF(" + errorId + ")");
                        break;
                    case 0x02:
                        Timber.e("actionForState : BYTE_4_STATE_ERREUR > ERROR_VENT_SUP(" + errorId + ")");
                        break;
                    case 0x03:
                        Timber.e("actionForState : BYTE_4_STATE_ERREUR > ERROR_CTN_OPEN(" + errorId + ")");
                        break;
                    case 0x04:
                        Timber.e("actionForState : BYTE_4_STATE_ERREUR > ERROR_CTN_SHORT(" + errorId + ")");
                        break;
                    case 0x05:
                        Timber.e("actionForState : BYTE_4_STATE_ERREUR > ERROR_POWER_INF(" + errorId + ")");
                        break;
                    case 0x06:
                        Timber.e("actionForState : BYTE_4_STATE_ERREUR > ERROR_POWER_SUP(" + errorId + ")");
                        break;
                    default:
                        Timber.e("actionForState : BYTE_4_STATE_ERREUR > Action unknown (" + errorId + ")");
                        break;
                }
                // Called after logging for every error ID, including unknown ones.
                getAppliance().onActionForStateError(currentState, errorId);
                break;
            }
            case 4: // auto test
            {
                getAppliance().onActionForStateAutoTest(currentState);
                break;
            }
            case 5: // production test
            {
                getAppliance().onActionForStateTestProd(currentState);
                break;
            }
            case 6: // temperature setting
            {
                final int temperature = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                // The temperature is the single byte 5.
                getAppliance().onActionForStateReglageTemperature(currentState, temperature);
                break;
            }
            case 7: // first connection
            {
                getAppliance().onActionForStateFirstConnection(currentState);
                break;
            }
            default:
                Timber.e("actionForState : unknown state=" + currentState);
                // Unknown states are still forwarded, so the appliance can react to them, as well
                // as logged.
                getAppliance().onActionForStateUnkown(currentState);
                break;
        }
    }
}
