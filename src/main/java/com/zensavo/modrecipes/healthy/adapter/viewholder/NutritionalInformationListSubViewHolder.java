/*
 * Configures the shared nutritional-information list row as a sub row that displays its condition.
 * Its sizes come from the same full-item dimension resources the full-size main variant uses, and
 * the frequency name is passed through unchanged.
 */
package com.zensavo.modrecipes.healthy.adapter.viewholder;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;

import com.zensavo.modrecipes.R;

public class NutritionalInformationListSubViewHolder extends AbsNutritionalInformationListViewHolder {

    public NutritionalInformationListSubViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    boolean isSub() {
        // This is the only override that differs from the full-size main variant, which returns
        // false here.
        return true;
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
        return frequencyName;
    }
}
