/*
 * Holds the drawing data for one section: its index, size, colors, rounded ends and title. It also
 * holds mutable progress state, which is how much of the section is colored and whether it is
 * animated. After construction only the enabled flag, the title, the colored percentage and the
 * animated flag can change.
 */
package com.zensavo.modrecipes.widget.drawings.model;

import android.support.annotation.ColorInt;

public class Section {

    private int mIndex;
    private float mSize;
    private boolean mIsEnabled;
    /**
     * The constructor does not set this field, so it starts false until setAnimated is called.
     */
    private boolean mIsAnimated;
    /**
     * The constructor does not set this field, so it starts at 0 until setPercentColored is
     * called. No range is enforced.
     */
    private float mPercentColored;

    @ColorInt
    private int mBeginningColor;
    @ColorInt
    private int mIntermediateColor;
    @ColorInt
    private int mEndColor;
    @ColorInt
    private int mDisabledColor;
    @ColorInt
    private int mDivisionColor;
    /**
     * These two flags are fixed at construction and only read back through isRoundedBegin and
     * isRoundedEnd.
     */
    private boolean mIsRoundedBegin;
    private boolean mIsRoundedEnd;
    private String mTitle;


    public Section(int index, float size, boolean isEnabled, @ColorInt int beginningColor,
                   @ColorInt int intermediateColor, @ColorInt int endColor,
                   @ColorInt int disabledColor, @ColorInt int divisionColor,
                   boolean isRoundedBegin, boolean isRoundedEnd, String title) {
        mIndex = index;
        mSize = size;
        mIsEnabled = isEnabled;
        mBeginningColor = beginningColor;
        mIntermediateColor = intermediateColor;
        mEndColor = endColor;
        mDisabledColor = disabledColor;
        mDivisionColor = divisionColor;
        mIsRoundedBegin = isRoundedBegin;
        mIsRoundedEnd = isRoundedEnd;
        mTitle = title;
    }

    public int getIndex() {
        return mIndex;
    }

    public float getSize() {
        return mSize;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    @ColorInt
    public int getBeginningColor() {
        return mBeginningColor;
    }

    @ColorInt
    public int getIntermediateColor() {
        return mIntermediateColor;
    }

    @ColorInt
    public int getEndColor() {
        return mEndColor;
    }

    @ColorInt
    public int getDisabledColor() {
        return mDisabledColor;
    }

    @ColorInt
    public int getDivisionColor() {
        return mDivisionColor;
    }

    public boolean isRoundedBegin() {
        return mIsRoundedBegin;
    }

    public boolean isRoundedEnd() {
        return mIsRoundedEnd;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * The value is stored and returned exactly as passed, whether negative or large.
     */
    public void setPercentColored(float percentColored) {
        this.mPercentColored = percentColored;

    }

    public float getPercentColored() {
        return mPercentColored;
    }

    public void setAnimated(boolean isAnimated) {
        this.mIsAnimated = isAnimated;
    }

    public boolean isAnimated() {
        return mIsAnimated;
    }
}
