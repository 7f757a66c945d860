/*
 * Holds one user-chosen doneness preference: a name, a BakingTimesType, a position on the
 * preferences wheel and a display colour. Each instance gets a random UUID id. The colour may be
 * given up front or left unset and computed lazily from the wheel position. getPercentInItsSection
 * treats the wheel as three equal thirds and rescales the position into its own third.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans;

import android.content.Context;

import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType;
import com.zensavo.modrecipes.widget.cookingwheel.optigrill.OptiGrillCookingSections;

import java.util.UUID;

/**
 * User chosen preference for a step cooking
 */
public class UserCookingPreference {

    /**
     * A new random UUID for each instance, so two preferences with the same name, type and percent
     * still have different ids.
     */
    private final String mId;
    private final String mName;
    private final BakingTimesType mType;
    private float mPercentInPreferencesWheel;
    /**
     * -1 marks the colour as not yet computed; getColor replaces it on first use.
     */
    private int mColor;

    public UserCookingPreference(final String name, final BakingTimesType type, final float percentInPreferencesWheel, final int color) {
        this.mId = UUID.randomUUID().toString();
        this.mName = name;
        this.mType = type;
        this.mPercentInPreferencesWheel = percentInPreferencesWheel;
        this.mColor = color;
    }
    public UserCookingPreference(final String name, final BakingTimesType type, final float percentInPreferencesWheel) {
        this.mId = UUID.randomUUID().toString();
        this.mName = name;
        this.mType = type;
        this.mPercentInPreferencesWheel = percentInPreferencesWheel;
        this.mColor = -1;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public BakingTimesType getType() {
        return mType;
    }

    public float getPercentInPreferencesWheel() {
        return mPercentInPreferencesWheel;
    }

    /**
     * Only the first call with an unset colour computes it, choosing the on-air or pick-preference
     * palette by iconColor. The result is cached, so later calls return it whatever flag they
     * pass.
     */
    public int getColor(Context context, boolean iconColor) {
        if (mColor == -1L) {
            if (iconColor) {
                mColor = OptiGrillCookingSections.getColorWithPercentOnAir(context, mPercentInPreferencesWheel);
            } else {
                mColor = OptiGrillCookingSections.getColorWithPercentPickPref(context, mPercentInPreferencesWheel);
            }
        }
        return mColor;
    }

    /**
     * Maps the wheel-wide percent into 0..100 within its third. For example, T2 at 50 gives (50 -
     * 33.33) * 3 = 50, T1 at 10 gives 30, and T3 at 80 gives about 40. NONE and T0 fall to the
     * -1000 marker.
     */
    public float getPercentInItsSection() {
        float result;
        switch (mType) {
            case T1:
                result = mPercentInPreferencesWheel * 3.f;
                break;
            case T2:
                result = (mPercentInPreferencesWheel - 100.f/3.f) * 3;
                break;
            case T3:
                result = (mPercentInPreferencesWheel - 200.f/3.f) * 3;
                break;
            default:
                result = -1000.f;
        }

        return result;
    }

}
