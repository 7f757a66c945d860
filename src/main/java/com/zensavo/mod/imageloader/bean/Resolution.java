package com.zensavo.mod.imageloader.bean;

import android.support.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

/**
 * The value that replaces the size placeholder of an image URL for each resolution type, e.g.
 * "thumb" for LOW and "540x960" for HALF.
 */
public class Resolution {

    /**
     * Resolution types, declared from the lowest priority (smallest image) to the highest.
     */
    public enum RESOLUTION_TYPE {
        LOW(1),
        QUARTER(2),
        THIRD(3),
        HALF(4),
        FULL(5);

        public final int priority;

        RESOLUTION_TYPE(int priority) {
            this.priority = priority;
        }
    }

    private final Map<RESOLUTION_TYPE, String> mValues = new EnumMap<>(RESOLUTION_TYPE.class);

    public Resolution(String lowResolution, String quarterResolution, String thirdResolution,
                      String halfResolution, String fullResolution) {
        put(RESOLUTION_TYPE.LOW, lowResolution);
        put(RESOLUTION_TYPE.QUARTER, quarterResolution);
        put(RESOLUTION_TYPE.THIRD, thirdResolution);
        put(RESOLUTION_TYPE.HALF, halfResolution);
        put(RESOLUTION_TYPE.FULL, fullResolution);
    }

    private void put(RESOLUTION_TYPE type, String value) {
        if (value != null) {
            mValues.put(type, value);
        }
    }

    public String getLowResolution() {
        return mValues.get(RESOLUTION_TYPE.LOW);
    }

    public String getQuarterResolution() {
        return mValues.get(RESOLUTION_TYPE.QUARTER);
    }

    public String getThirdResolution() {
        return mValues.get(RESOLUTION_TYPE.THIRD);
    }

    public String getHalfResolution() {
        return mValues.get(RESOLUTION_TYPE.HALF);
    }

    public String getFullResolution() {
        return mValues.get(RESOLUTION_TYPE.FULL);
    }

    /**
     * The resolution types given a value, with their values.
     */
    @NonNull
    public Map<RESOLUTION_TYPE, String> getValues() {
        return mValues;
    }
}
