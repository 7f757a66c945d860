/*
 * Holds an immutable snapshot of the Companion's current operation: selection, motor speed,
 * temperature and duration. Value equality and hashing cover all four fields, so two reports of
 * the same state compare equal and can be used as map keys or checked for changes.
 */
package com.zensavo.cookeat.addons.companion.ble.beans;

public class CompanionOperationStatus {
    private Companion.Selection mSelection;
    private Companion.CompanionMotorSpeed mMotorSpeed;
    private int mTemperature;
    private int mDuration;

    /**
     * The arguments replace the UNKNOWN defaults, so a null selection or speed is stored as null.
     */
    public CompanionOperationStatus(Companion.Selection selection, Companion.CompanionMotorSpeed motorSpeed, int temperature, int duration) {
        mSelection = Companion.Selection.UNKNOWN;
        mMotorSpeed = Companion.CompanionMotorSpeed.UNKNOWN;

        mSelection = selection;
        mMotorSpeed = motorSpeed;
        mTemperature = temperature;
        mDuration = duration;
    }

    public Companion.Selection getSelection() {
        return mSelection;
    }

    public Companion.CompanionMotorSpeed getMotorSpeed() {
        return mMotorSpeed;
    }

    public int getTemperature() {
        return mTemperature;
    }

    public int getDuration() {
        return mDuration;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so a subclass instance never equals a plain status.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CompanionOperationStatus status = (CompanionOperationStatus) o;

        if (mTemperature != status.mTemperature) return false;
        if (mDuration != status.mDuration) return false;
        // Enum constants are singletons, so == is enough for selection and motor speed.
        if (mSelection != status.mSelection) return false;
        return mMotorSpeed == status.mMotorSpeed;

    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal statuses hash alike; null enums count as
        // 0.
        int result = mSelection != null ? mSelection.hashCode() : 0;
        result = 31 * result + (mMotorSpeed != null ? mMotorSpeed.hashCode() : 0);
        result = 31 * result + mTemperature;
        result = 31 * result + mDuration;
        return result;
    }
}
