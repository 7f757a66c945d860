/*
 * Builds OptiGrill command frames and writes each one as a hex string to the grill's write
 * characteristic through the GSBleManager singleton. Each public method starts from a
 * CommandPrefix template and may attach a payload through OptiGrillFrameBuilder. Every method ends
 * in sendFrameToAppliance, one write per frame. The recipe, program and stop memory writes first
 * update the OptiGrill object's local memory model, then send a SEND_MEM frame carrying a
 * fixed-size buffer. Recipe or program steps go out either as one CDE_MANUEL frame or as a series
 * of SEND_PARAM_CONNECT frames.
 */
package com.zensavo.cookeat.addons.optigrill.ble.requests;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrillManualOperation;
import com.zensavo.cookeat.addons.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.addons.optigrill.ble.beans.frame.OptiGrillFrameBuilder;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillMemory;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillParams;
import com.zensavo.cookeat.addons.optigrill.ble.utils.OptiGrillFrameHelper;
import com.zensavo.cookeat.addons.optigrill.program.data.bean.ParameterSetting;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public final class OptiGrillBleRequestHelper {

    /**
     * Upper bound on cooking preference bytes; longer arrays make writeRecipeToMemory and
     * writeProgramToMemory log and return without sending anything.
     */
    public static final int COOKING_PREFERENCES_MAX_COUNT = 6;

    /**
     * Fixed width, in bytes, of the id field in a memory record. It is also the limit on the id's
     * character count.
     */
    private static final int VARIANT_ID_MAX_LENGTH = 6;

    private OptiGrillBleRequestHelper() {
        // Do not instantiate
    }

    public static void resetProgram(@NonNull final OptiGrill optiGrill) {
        sendFrameToAppliance(optiGrill, CommandPrefix.RAZ_PROG.getFrame());
    }

    public static void setProgramFrozenMode(@NonNull final OptiGrill optiGrill, final boolean isFrozen) {
        // The single payload byte is 1 for frozen and 0 otherwise, which matches
        // SELECT_ALIM_CONGELE's size byte 0x02 (id plus one data byte).
        sendFrameToAppliance(optiGrill, new OptiGrillFrameBuilder(CommandPrefix.SELECT_ALIM_CONGELE.getFrame())
                .setData(new byte[]{isFrozen ? (byte) 1 : (byte) 0})
                .createOptiGrillFrame());
    }

    public static void askState(@NonNull final OptiGrill optiGrill) {
        sendFrameToAppliance(optiGrill, CommandPrefix.ETAT_OPTIGRILL.getFrame());
    }

    public static void askSensorsInfo(@NonNull final OptiGrill optiGrill) {
        sendFrameToAppliance(optiGrill, CommandPrefix.INFOS_CAPTEURS.getFrame());
    }

    public static void askExpertSensorsInfo(@NonNull final OptiGrill optiGrill) {
        sendFrameToAppliance(optiGrill, CommandPrefix.INFOS_EXPERT.getFrame());
    }

    public static void askParamsConnect(@NonNull final OptiGrill optiGrill, final byte paramNumber) {
        sendFrameToAppliance(optiGrill, new OptiGrillFrameBuilder(CommandPrefix.ASK_PARAM_CONNECT.getFrame())
                .setData(new byte[]{paramNumber})
                .createOptiGrillFrame());
    }

    public static void askMemoryFrame(@NonNull final OptiGrill optiGrill) {
        sendFrameToAppliance(optiGrill, CommandPrefix.REQ_MEM.getFrame());
    }

    public static void askSoftwareVersion(@NonNull final OptiGrill optiGrill) {
        sendFrameToAppliance(optiGrill, CommandPrefix.REQ_VERSION_SW.getFrame());
    }

    public static void askApplianceType(@NonNull final OptiGrill optiGrill) {
        sendFrameToAppliance(optiGrill, CommandPrefix.TYPE_OPTIGRILL.getFrame());
    }

    public static void sendOperations(@NonNull final OptiGrill optiGrill,
                                      @NonNull final RecipesStep step,
                                      @NonNull final String applianceType) {
        // Only the first operation for the appliance type is sent; an empty list sends nothing.
        // Keys recognised by DCPManualProgram go out as one manual command, and any other key as
        // parameter frames.
        final List<RecipesOperation> operationsForApplianceGroup = RecipesUtils.getOperationsForApplianceGroup(step, applianceType);
        if (!operationsForApplianceGroup.isEmpty()) {
            final RecipesOperation operation = operationsForApplianceGroup.get(0);
            final String programKey = operation.getProgram().getKey();
            if (DCPManualProgram.isManualProgram(programKey)) {
                sendManualOperation(optiGrill, operation, programKey);
            } else {
                sendAutomaticOperation(optiGrill, operation);
            }
        }
    }

    public static void writeRecipeToMemory(@NonNull final OptiGrill optiGrill,
                                           final String variantId,
                                           final byte stepId,
                                           final boolean isApiPro,
                                           final byte[] cookingPreferences) {
        // The id check counts UTF-16 characters, not encoded bytes, so six non-ASCII characters
        // pass here and are then cut to six bytes by Arrays.copyOf. A null variantId or
        // cookingPreferences throws NullPointerException at this check.
        if (variantId.length() > VARIANT_ID_MAX_LENGTH || cookingPreferences.length > COOKING_PREFERENCES_MAX_COUNT) {
            // Invalid arguments, abort.
            Timber.e("An error occurred in the given arguments");
            return;
        }

        // The local memory model is updated before the frame is sent.
        optiGrill.updateRecipeMemory(variantId, stepId, isApiPro, cookingPreferences);

        // ByteBuffer.allocate zero-fills, so bytes not written below go out as zero.
        final ByteBuffer data = ByteBuffer.allocate(OptiGrillMemory.SIZE);

        // The variant id field is fixed-size, shorter ids are zero-padded
        data.put(Arrays.copyOf(variantId.getBytes(Charset.forName("UTF-8")), VARIANT_ID_MAX_LENGTH));

        data.put(stepId);

        data.put(isApiPro ? (byte) 1 : (byte) 0);

        extractCookingPreferences(cookingPreferences, data);
        // Record layout: id at offsets 0-5, step at 6, API-pro flag at 7, preferences from 8, then
        // the type byte. With six preferences the type byte sits at offset 14, the offset the
        // program and stop records use; with fewer it follows directly after the last preference.
        data.put((byte) OptiGrillMemory.TYPE_RECIPE);

        writeToMemory(optiGrill, data.array());
    }

    public static void writeProgramToMemory(@NonNull final OptiGrill optiGrill,
                                            final String programId,
                                            final byte[] cookingPreferences) {
        if (programId.length() > VARIANT_ID_MAX_LENGTH || cookingPreferences.length > COOKING_PREFERENCES_MAX_COUNT) {
            // Invalid arguments, abort.
            Timber.e("An error occurred in the given arguments");
            return;
        }

        optiGrill.updateProgramMemory(programId, cookingPreferences);

        final ByteBuffer data = ByteBuffer.allocate(OptiGrillMemory.SIZE);

        // Program records start with two zero bytes. This moves the id to offsets 2-7 and the
        // preferences to 8-13, so six preferences again put the type byte at 14.
        data.put(new byte[2]);

        // The program id field is fixed-size, shorter ids are zero-padded
        data.put(Arrays.copyOf(programId.getBytes(Charset.forName("UTF-8")), VARIANT_ID_MAX_LENGTH));

        extractCookingPreferences(cookingPreferences, data);
        data.put((byte) OptiGrillMemory.TYPE_PROGRAM);

        writeToMemory(optiGrill, data.array());
    }

    public static void writeStopToMemory(@NonNull final OptiGrill optiGrill) {
        optiGrill.updateStopMemory();

        final ByteBuffer data = ByteBuffer.allocate(OptiGrillMemory.SIZE);

        // Fourteen zero bytes pad up to offset 14, where the type byte goes in full recipe and
        // program records too.
        data.put(new byte[14]);
        data.put((byte) OptiGrillMemory.TYPE_STOP);

        writeToMemory(optiGrill, data.array());
    }

    /**
     * Appends preferences at the buffer's current position, advancing it by at most
     * COOKING_PREFERENCES_MAX_COUNT bytes. Both callers reject longer arrays beforehand, so the
     * loop cap is a second bound.
     */
    private static void extractCookingPreferences(final byte[] cookingPreferences, final ByteBuffer data) {
        // Ensure that cooking preferences are not more than 6.
        for (int i = 0; i < COOKING_PREFERENCES_MAX_COUNT && i < cookingPreferences.length; i++) {
            data.put(cookingPreferences[i]);
        }
    }

    private static void writeToMemory(@NonNull final OptiGrill optiGrill, final byte[] data) {
        final OptiGrillFrame writeMemoryFrameBuilder = CommandPrefix.SEND_MEM.getFrame();
        sendFrameToAppliance(optiGrill, new OptiGrillFrameBuilder(writeMemoryFrameBuilder)
                .setData(data)
                .createOptiGrillFrame());
    }

    public static void updateRecipesCookingPreferencesInMemory(@NonNull final OptiGrill optiGrill,
                                                               final byte[] cookingPreferences) {
        // Keeps the variant, step index and API-pro flag from the current memory model and
        // replaces only the preferences; when no variant id is stored, nothing is written.
        final OptiGrillMemory memory = optiGrill.getMemory();
        final String variantId = memory.getVariantId();
        if (variantId != null) {
            writeRecipeToMemory(optiGrill,
                                variantId,
                                memory.getStepIndex(),
                                memory.isApiProVariant(),
                                cookingPreferences);
        }
    }

    public static void updateProgramCookingPreferencesInMemory(@NonNull final OptiGrill optiGrill,
                                                               @NonNull final String programId,
                                                               final byte[] cookingPreferences) {
        writeProgramToMemory(optiGrill,
                             programId,
                             cookingPreferences);
    }

    public static void resetMemory(@NonNull final OptiGrill optiGrill) {
        // Sends an all-zero buffer of OptiGrillMemory.SIZE bytes; unlike the other memory writes,
        // it does not touch the local memory model.
        writeToMemory(optiGrill, new byte[OptiGrillMemory.SIZE]);
    }

    public static void sendStopToAppliance(@NonNull final OptiGrill optiGrill) {
        // Stopping is sent as a TYPE_STOP memory record, not as a separate command.
        writeStopToMemory(optiGrill);
    }

    private static void sendFrameToAppliance(@NonNull final OptiGrill optiGrill,
                                             @NonNull final OptiGrillFrame frame) {
        // The frame is serialised to a hex string by OptiGrillFrameHelper and written to
        // OptiGrill.WRITE_CHARACTERISTIC_UUID.
        GSBleManager.getInstance().write(optiGrill,
                OptiGrill.WRITE_CHARACTERISTIC_UUID,
                OptiGrillFrameHelper.getStringFrameFromOptiGrillFrame(frame),
                true,
                null);
    }

    private static void sendAutomaticOperation(@NonNull final OptiGrill optiGrill,
                                               @NonNull final OptiGrillParams params) {
        // Only each frame's data is used: it is rewrapped in the SEND_PARAM_CONNECT prefix and
        // sent as a separate write, in iteration order.
        for (final OptiGrillFrame paramFrame : params.getFrame()) {
            sendFrameToAppliance(optiGrill, new OptiGrillFrameBuilder(CommandPrefix.SEND_PARAM_CONNECT.getFrame())
                    .setData(paramFrame.getData())
                    .createOptiGrillFrame());
        }
    }

    public static void sendManualOperation(@NonNull final OptiGrill optiGrill,
                                           @NonNull final OptiGrillManualOperation operation) {
        // Four-byte payload: setpoint temperature as an unsigned byte, then temperature level,
        // then alarm time as a big-endian short (ByteBuffer's default order). An alarm time of 300
        // becomes 0x01 0x2C, and four bytes plus the id match CDE_MANUEL's size byte 0x05.
        final ByteBuffer paramsBuffer = ByteBuffer.allocate(4);
        paramsBuffer.put(ByteUtils.intToUnsignedByte(operation.getConsigneTemperature()));
        paramsBuffer.put(operation.getTemperatureLevel().getByteValue());
        paramsBuffer.putShort(operation.getAlarmTime());
        sendFrameToAppliance(optiGrill, new OptiGrillFrameBuilder(CommandPrefix.CDE_MANUEL.getFrame())
                .setData(paramsBuffer.array())
                .createOptiGrillFrame());
    }

    private static void sendAutomaticOperation(@NonNull final OptiGrill optiGrill,
                                               @NonNull final RecipesOperation operation) {
        final RealmList<RecipesParameter> parameters = operation.getParameters();
        sendAutomaticOperation(optiGrill, new OptiGrillParams(parameters));
    }

    public static void sendAutomaticOperation(@NonNull final OptiGrill optiGrill,
                                              @NonNull final List<ParameterSetting> programParameters) {
        // Each setting becomes a RecipesParameter holding its key, its name as common key and its
        // default value, so only default values are sent.
        final List<RecipesParameter> parameters = new ArrayList<>();
        for (final ParameterSetting parameterSetting : programParameters) {
            parameters.add(new RecipesParameter()
                                   .setKey(parameterSetting.getKey())
                                   .setCommonKey(parameterSetting.getName())
                                   .setValue(parameterSetting.getDefaultValue()));
        }

        sendAutomaticOperation(optiGrill, new OptiGrillParams(parameters));
    }

    private static void sendManualOperation(@NonNull final OptiGrill optiGrill,
                                            @NonNull final RecipesOperation operation,
                                            final String programKey) {
        // Unrecognised keys map to UNKNOWN and send nothing. The level and setpoint come from the
        // enum constant; only the alarm time is read, from the operation's DURATION parameter.
        final DCPManualProgram manualProgram = DCPManualProgram.fromProgramKey(programKey);
        if (manualProgram != DCPManualProgram.UNKNOWN) {
            final TemperatureLevel temperatureLevel = manualProgram.getTemperatureLevel();
            final byte temperature = manualProgram.getConsigneTemperature();
            final String alarmTimeString = RecipesUtils.findParameterValue(operation.getParameters(), "DURATION");
            final short alarmTime = RecipesUtils.parseShortOrZero(alarmTimeString);
            sendManualOperation(optiGrill,
                    new OptiGrillManualOperation(temperatureLevel, temperature, alarmTime));
        }
    }

    /**
     * Heat level sent as the second byte of a manual command payload, from 0x01 for GREEN up to
     * 0x04 for RED.
     */
    public enum TemperatureLevel {
        GREEN((byte) 0x01),
        YELLOW((byte) 0x02),
        ORANGE((byte) 0x03),
        RED((byte) 0x04);

        private final byte mByteValue;

        TemperatureLevel(final byte byteValue) {
            mByteValue = byteValue;
        }

        byte getByteValue() {
            return mByteValue;
        }
    }

    /**
     * Size and id header for each command. The size byte counts the id plus the payload sent here:
     * 0x01 for bare queries, 0x02 for the one-byte parameter number or frozen flag, 0x05 for the
     * four-byte manual command.
     */
    public enum CommandPrefix {
        TYPE_OPTIGRILL((byte) 0x01, (byte) 0x00),
        ETAT_OPTIGRILL((byte) 0x01, (byte) 0x01),
        INFOS_CAPTEURS((byte) 0x01, (byte) 0x02),
        INFOS_EXPERT((byte) 0x01, (byte) 0x03),
        SEND_PARAM_CONNECT((byte) 0x10, (byte) 0x04),
        ASK_PARAM_CONNECT((byte) 0x02, (byte) 0x05),
        RAZ_PROG((byte) 0x01, (byte) 0x06),
        CDE_MANUEL((byte) 0x05, (byte) 0x07),
        SEND_MEM((byte) 0x10, (byte) 0x08),
        REQ_MEM((byte) 0x01, (byte) 0x09),
        SELECT_ALIM_CONGELE((byte) 0x02, (byte) 0x0A),
        REQ_VERSION_SW((byte) 0x01, (byte) 0x10);

        private final OptiGrillFrame mFrame;

        CommandPrefix(final byte size, final byte id) {
            // One frame is built per constant when the enum loads, and getFrame returns that same
            // object on every call. Commands with a payload pass it to new
            // OptiGrillFrameBuilder(...) rather than setting data on it directly.
            mFrame = new OptiGrillFrameBuilder().setSize(size).setId(id).createOptiGrillFrame();
        }

        public OptiGrillFrame getFrame() {
            return mFrame;
        }
    }
}
