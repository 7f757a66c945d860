/*
 * Holds one cooking operation's parameters and turns them into a hex string frame with toBleFrame,
 * or into a Parcel and back. Fields start at zero and are changed through setters or the
 * six-argument constructor. toBleFrame recomputes the motor instruction from blade and vent speeds
 * before writing it, so after that call the stored value reflects those speeds.
 */
package com.zensavo.cookeat.addons.actifry.ble.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensavo.gsbleframework.components.ByteUtils;

public class Operation implements Parcelable {
    private int indexSize = 0;
    private int index = 0;
    private long cookingTime = 0L;
    private int temperature = 0;
    private int bladeSpeed = 0;
    private int ventSpeed = 0;
    private int motorInstruction = 0;
    private int autoEndCooking = 0;

    public Operation() {
    }

    /**
     * Blade and vent speeds are not parameters and stay 0, so a later toBleFrame replaces the
     * given motorInstruction with 0; cookingTime is widened from int to long.
     */
    public Operation(
            int indexSize,
            int index,
            int cookingTime,
            int temperature,
            int motorInstruction,
            int autoEndCooking) {

        this.indexSize = indexSize;
        this.index = index;
        this.cookingTime = cookingTime;
        this.temperature = temperature;
        this.motorInstruction = motorInstruction;
        this.autoEndCooking = autoEndCooking;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    private Operation(Parcel in) {
        indexSize = in.readInt();
        index = in.readInt();
        cookingTime = in.readLong();
        temperature = in.readInt();
        bladeSpeed = in.readInt();
        ventSpeed = in.readInt();
        motorInstruction = in.readInt();
        autoEndCooking = in.readInt();
    }

    /**
     * Concatenates a fixed prefix with each field's hex text, passed to ByteUtils.fillWithZero
     * with a width of 2, or 4 for cookingTime. The order is index size, index, cooking time,
     * temperature, motor instruction, auto-end flag.
     */
    public String toBleFrame(boolean isPremium) {
        String frame = "000802"
                + ByteUtils.fillWithZero(2, Integer.toHexString(indexSize), true);

        frame += ByteUtils.fillWithZero(2, Integer.toHexString(index), true);
        frame += ByteUtils.fillWithZero(4, Long.toHexString(cookingTime), true);
        frame += ByteUtils.fillWithZero(2, Integer.toHexString(temperature), true);
        // Overwrites the field as a side effect, so calling toBleFrame changes what
        // getMotorInstruction returns afterwards.
        motorInstruction = createMotorInstructions(bladeSpeed, ventSpeed);
        frame += ByteUtils.fillWithZero(2, Integer.toHexString(motorInstruction), true);
        // Auto end is sent as 01 only when autoEndCooking is non-zero and isPremium is true;
        // otherwise 00.
        frame += (autoEndCooking == 0 || !isPremium) ? "00" : "01";

        return frame;
    }

    public int getIndexSize() {
        return indexSize;
    }

    public void setIndexSize(int indexSize) {
        this.indexSize = indexSize;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getCookingTime() {
        return cookingTime;
    }

    public void setCookingTime(long cookingTime) {
        this.cookingTime = cookingTime;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getMotorInstruction() {
        return motorInstruction;
    }

    public void setMotorInstruction(int motorInstruction) {
        this.motorInstruction = motorInstruction;
    }

    public int getAutoEndCooking() {
        return autoEndCooking;
    }

    public void setAutoEndCooking(int autoEndCooking) {
        this.autoEndCooking = autoEndCooking;
    }

    public int getVentSpeed() {
        return ventSpeed;
    }

    public void setVentSpeed(int ventSpeed) {
        this.ventSpeed = ventSpeed;
    }

    public int getBladeSpeed() {
        return bladeSpeed;
    }

    public void setBladeSpeed(int bladeSpeed) {
        this.bladeSpeed = bladeSpeed;
    }

    @Override
    public void writeToParcel(Parcel parcelDest, int parcelWriteParams) {
        parcelDest.writeInt(indexSize);
        parcelDest.writeInt(index);
        parcelDest.writeLong(cookingTime);
        parcelDest.writeInt(temperature);
        parcelDest.writeInt(bladeSpeed);
        parcelDest.writeInt(ventSpeed);
        parcelDest.writeInt(motorInstruction);
        parcelDest.writeInt(autoEndCooking);
    }

    /**
     * Used by Android to rebuild Operation instances from a Parcel through the private
     * constructor.
     */
    public static final Creator<Operation> CREATOR = new Creator<Operation>() {
        @Override
        public Operation createFromParcel(Parcel in) {
            return new Operation(in);
        }

        @Override
        public Operation[] newArray(int size) {
            return new Operation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Packs blade speed times 32 plus vent speed times 4, e.g. blade 2 and vent 1 give 64 + 4 =
     * 68, hex 44. If either speed is above 2 the result is 0. The parameters shadow the fields of
     * the same names.
     */
    public int createMotorInstructions(int bladeSpeed, int ventSpeed) {
        int motorInstructions = 0;
        if (bladeSpeed <= 2 && ventSpeed <= 2) {
            motorInstructions = (bladeSpeed) * 32;
            motorInstructions += ventSpeed * 4;
        }

        return motorInstructions;
    }
}
