/*
 * Configures the shared nutritional-information list row for its full-size main variant by
 * overriding hooks of AbsNutritionalInformationListViewHolder. It reports a main (non-sub) row
 * that displays its condition. It reads the title, rate and wheel dimensions from the full-item
 * dimension resources. The frequency name is passed through unchanged.
 */
package com.zensavo.modrecipes.healthy.adapter.viewholder;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;

import com.zensavo.modrecipes.R;

public class NutritionalInformationListMainFullViewHolder extends AbsNutritionalInformationListViewHolder {

    public NutritionalInformationListMainFullViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    boolean isSub() {
        return false;
    }

    @Override
    boolean shouldDisplayCondition() {
        return true;
    }

    @Override
    float getTitleTextSize(@NonNull Resources res) {
        return res.getDimension(R.dimen.nutritional_information_full_item_title_text_size);
    }

    @Override
    float getRateTextSize(@NonNull Resources res) {
        return res.getDimension(R.dimen.nutritional_information_full_item_rate_text_size);
    }

    @Override
    float getWheelStrokeWidth(@NonNull Resources res) {
        return res.getDimension(R.dimen.nutritional_information_full_item_wheel_stroke_width);
    }

    @Override
    float getWheelHeight(Resources res) {
        return res.getDimension(R.dimen.nutritional_information_full_item_wheel_height);
    }

    @Override
    String getFinalFrequencyName(String frequencyName) {
        // Returned as given, where the half-size variant prefixes a newline instead.
        return frequencyName;
    }
}
