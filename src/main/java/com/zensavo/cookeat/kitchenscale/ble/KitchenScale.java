/*
 * Holds the last state reported by a BLE kitchen scale and tells registered listeners when it
 * changes. The constructor installs the scale's GATT protocol. A state parser calls
 * onActionForWeighting or onActionForError, which overwrite the kept fields and send a
 * PropertyChangeEvent named WEIGHING or ERROR to each listener. The nested enums turn raw codes
 * into named values and fall back to UNKNOWN for any code they do not list. Getters expose the
 * last values, and reset returns the state code and error to their initial values.
 */
package com.zensavo.cookeat.kitchenscale.ble;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.services.GSBleProtocol;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BLE kitchen scale. State frames (see KitchenScaleStateParser) carry either a weighing (weight in
 * an integer and a decimal part, signed tare, pressed key, active unit, battery) or an error code.
 */
public class KitchenScale extends GSBleAppliance {

    // The scale's GATT identifiers are not in the project's sources; these stand for them and follow
    // the layout of the other appliances (same access characteristic).
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("9d1d6c40-2a6f-11e8-b467-0ed5f89f718b");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("9d1d6f10-2a6f-11e8-b467-0ed5f89f718b");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("9d1d7096-2a6f-11e8-b467-0ed5f89f718b");
    private static final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672B49C0-D053-11E3-AD6E-0002A5D5C51B");
    private static final String BLE_ACCESS_CODE = "";

    /**
     * Property names of the events built in notifyListeners; a listener tells a weighing from an
     * error by this name.
     */
    public static final String WEIGHING = "WEIGHING";
    public static final String ERROR = "ERROR";

    /** Key pressed on the scale, from the key byte of a weighing frame. */
    public enum KsHmiKey {
        NONE(0), TARE(1), UNIT(2), ON_OFF(3), UNKNOWN(-1);

        private final int mKeyCode;

        KsHmiKey(int keyCode) {
            mKeyCode = keyCode;
        }

        /**
         * Linear search over values(): for example, 2 gives UNIT and 7 gives UNKNOWN. Passing -1
         * also ends on UNKNOWN, since -1 is UNKNOWN's own code.
         */
        public static KsHmiKey fromKeyCode(int keyCode) {
            for (KsHmiKey key : values()) {
                if (key.mKeyCode == keyCode) {
                    return key;
                }
            }
            return UNKNOWN;
        }
    }

    /** Unit shown by the scale, from the unit byte of a weighing frame. */
    public enum KsActiveUnit {
        /**
         * fromUnitCode(57) gives G and fromUnitCode(58) gives UNKNOWN; the codes are not
         * contiguous, so the lookup searches rather than indexing.
         */
        CL(55), KG(56), G(57), ML(64), LB_OZ(65), FL_OZ(66), UNKNOWN(-1);

        private final int mUnitCode;

        KsActiveUnit(int unitCode) {
            mUnitCode = unitCode;
        }

        public static KsActiveUnit fromUnitCode(int unitCode) {
            for (KsActiveUnit unit : values()) {
                if (unit.mUnitCode == unitCode) {
                    return unit;
                }
            }
            return UNKNOWN;
        }
    }

    public enum KsBatteryLevel {
        EMPTY(0), LOW(1), MEDIUM(2), FULL(3), UNKNOWN(-1);

        private final int mBatteryCode;

        KsBatteryLevel(int batteryCode) {
            mBatteryCode = batteryCode;
        }

        /**
         * Same lookup as the other enums: 3 gives FULL, and any code outside 0 to 3 gives UNKNOWN.
         */
        public static KsBatteryLevel fromBatteryCode(int batteryCode) {
            for (KsBatteryLevel level : values()) {
                if (level.mBatteryCode == batteryCode) {
                    return level;
                }
            }
            return UNKNOWN;
        }
    }

    public enum KsError {
        NONE(0), OVERLOAD(1), NEGATIVE_WEIGHT(2), LOW_BATTERY(3), UNKNOWN(-1);

        private final int mErrorCode;

        KsError(int errorCode) {
            mErrorCode = errorCode;
        }

        public static KsError fromErrorCode(int errorCode) {
            for (KsError error : values()) {
                if (error.mErrorCode == errorCode) {
                    return error;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Copy-on-write, so listeners may be added or removed, even from another thread or from inside
     * a callback, while notifyListeners is iterating. The loop runs over the list as it was when
     * the loop started.
     */
    private final List<PropertyChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * -1 until the first frame and again after reset, so it marks that no state has been received
     * yet.
     */
    private int mStateCode = -1;
    private int mWeightIntegerPart;
    private int mWeightDecimalPart;
    private short mTare;
    private KsHmiKey mHmiKey = KsHmiKey.UNKNOWN;
    private KsActiveUnit mActiveUnit = KsActiveUnit.UNKNOWN;
    private KsBatteryLevel mBatteryLevel = KsBatteryLevel.UNKNOWN;
    /**
     * Starts as NONE rather than UNKNOWN, so a new scale reads as having no error.
     */
    private KsError mError = KsError.NONE;

    public KitchenScale() {
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID,
                ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));
    }

    public void addChangeListener(PropertyChangeListener listener) {
        mChangeListeners.add(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    private void notifyListeners(String property, Object oldValue, Object newValue) {
        for (PropertyChangeListener listener : mChangeListeners) {
            // Listeners are called directly, each with its own new event whose source is this
            // scale. There is no equality check, so every call is reported even if nothing
            // changed.
            listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }

    /**
     * Overwrites every weighing field and clears the error to NONE, so a weighing frame ends any
     * previous error. The event carries the scale itself as the new value and null as the old
     * value, so listeners read the details through the getters.
     */
    public void onActionForWeighting(int stateCode, int weightIntegerPart, int weightDecimalPart, short tare,
                                     KsHmiKey hmiKey, KsActiveUnit activeUnit, KsBatteryLevel batteryLevel) {
        mStateCode = stateCode;
        mWeightIntegerPart = weightIntegerPart;
        mWeightDecimalPart = weightDecimalPart;
        mTare = tare;
        mHmiKey = hmiKey;
        mActiveUnit = activeUnit;
        mBatteryLevel = batteryLevel;
        mError = KsError.NONE;
        notifyListeners(WEIGHING, null, this);
    }

    /**
     * Only the state code and the error change; the weight, tare, key, unit and battery keep the
     * values of the last weighing. The old error goes into the event, so a listener sees, for
     * example, NONE changing to OVERLOAD. The same error arriving twice is still reported.
     */
    public void onActionForError(int stateCode, KsError error) {
        KsError oldError = mError;
        mStateCode = stateCode;
        mError = error;
        notifyListeners(ERROR, oldError, error);
    }

    public int getStateCode() {
        return mStateCode;
    }

    public int getWeightIntegerPart() {
        return mWeightIntegerPart;
    }

    public int getWeightDecimalPart() {
        return mWeightDecimalPart;
    }

    public short getTare() {
        return mTare;
    }

    public KsHmiKey getHmiKey() {
        return mHmiKey;
    }

    public KsActiveUnit getActiveUnit() {
        return mActiveUnit;
    }

    public KsBatteryLevel getBatteryLevel() {
        return mBatteryLevel;
    }

    public KsError getError() {
        return mError;
    }

    /**
     * Besides the base reset, this restores only the state code and the error. The weighing fields
     * keep their last values until the next weighing frame.
     */
    @Override
    public void reset() {
        super.reset();
        mStateCode = -1;
        mError = KsError.NONE;
    }
}
