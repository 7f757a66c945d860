/*
 * Holds the values one nutritional row is drawn from: consumed quantity, recommended portions,
 * texts, color, image URL, row TYPE, a parity flag and optional sub-portions. It also derives the
 * ratio of consumed to recommended.
 */
package com.zensavo.modrecipes.healthy.adapter;

import android.support.annotation.ColorInt;

import com.zensavo.modrecipes.beans.get.RecipesHierarchicalPnnsPortion;

import java.util.ArrayList;
import java.util.List;

public class NutritionalInformationListItem {

    private String mTitle;
    private double mQuantity;
    private double mRecommendedPortion;
    private String mFrequencyName;
    private String mDetails;
    @ColorInt
    private int mColor;
    private String mImageUrl;
    private NutritionalInformationListAdapter.TYPE mType;
    /**
     * Read by the sub view holder for SUB_SECONDARY rows: true places the guideline at three
     * quarters of the width, false at one quarter.
     */
    private boolean mIsEven;
    /**
     * Null when no portions were given; getPortions hides this by returning a fresh empty list.
     */
    private List<RecipesHierarchicalPnnsPortion> mPortions;

    public NutritionalInformationListItem(String title, double quantity, double recommendedPortion, String frequencyName, String details, @ColorInt int color, String imageUrl, NutritionalInformationListAdapter.TYPE type, List<RecipesHierarchicalPnnsPortion> portions, boolean isEven) {
        mTitle = title;
        mQuantity = quantity;
        mRecommendedPortion = recommendedPortion;
        mFrequencyName = frequencyName;
        mDetails = details;
        mColor = color;
        mImageUrl = imageUrl;
        mType = type;
        mIsEven = isEven;

        // Copies the caller's list so later changes to it don't alter this item.
        if (portions != null) {
            mPortions = new ArrayList<>(portions);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public double getQuantity() {
        return mQuantity;
    }

    public double getRecommendedPortion() {
        return mRecommendedPortion;
    }

    public String getFrequencyName() {
        return mFrequencyName;
    }

    public String getDetails() {
        return mDetails;
    }

    @ColorInt
    public int getColor() {
        return mColor;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public NutritionalInformationListAdapter.TYPE getType() {
        return mType;
    }

    /**
     * Consumed over recommended, so 3 of 4 gives 0.75. A recommended value of 0 returns 0 instead
     * of dividing.
     */
    public double getRatio() {
        if (mRecommendedPortion == 0) {
            return 0;
        }
        return mQuantity / mRecommendedPortion;
    }

    /**
     * When portions are present, the stored copy itself is returned, so edits made through it
     * change this item.
     */
    public List<RecipesHierarchicalPnnsPortion> getPortions() {
        if (mPortions != null) {
            return mPortions;
        } else {
            return new ArrayList<>();
        }
    }

    public boolean isEven() {
        return mIsEven;
    }
}
