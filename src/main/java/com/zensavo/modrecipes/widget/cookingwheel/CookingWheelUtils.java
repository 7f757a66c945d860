package com.zensavo.modrecipes.widget.cookingwheel;

/**
 * Percent conversions of the cooking preferences wheel, made of three equal areas (rare, medium,
 * well done) numbered from 0.
 */
public class CookingWheelUtils {

    private static final float AREAS_COUNT = 3.f;

    private CookingWheelUtils() {
    }

    /**
     * The percent within the area areaId of a percent of the whole wheel: with areaId 1, 50 gives
     * (50 - 33.33) x 3 = 50.
     */
    public static int getSectionPercentFromGlobalPercent(int areaId, float globalPercent) {
        return (int) ((globalPercent - areaId * 100.f / AREAS_COUNT) * AREAS_COUNT);
    }
}
