/*
 * Configures the shared nutritional-information list row for its half-size main variant. It
 * reports a main (non-sub) row whose condition is not displayed. It reads the title, rate and
 * wheel dimensions from the half-item dimension resources. The frequency name gets a leading line
 * break.
 */
package com.zensavo.modrecipes.healthy.adapter.viewholder;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;

import com.zensavo.modrecipes.R;

public class NutritionalInformationListMainHalfViewHolder extends AbsNutritionalInformationListViewHolder {

    public NutritionalInformationListMainHalfViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    boolean isSub() {
        return false;
    }

    @Override
    boolean shouldDisplayCondition() {
        return false;
    }

    @Override
    float getTitleTextSize(@NonNull Resources res) {
        return res.getDimension(R.dimen.nutritional_information_half_item_title_text_size);
    }

    @Override
    float getRateTextSize(@NonNull Resources res) {
        return res.getDimension(R.dimen.nutritional_information_half_item_rate_text_size);
    }

    @Override
    float getWheelStrokeWidth(@NonNull Resources res) {
        return res.getDimension(R.dimen.nutritional_information_half_item_wheel_stroke_width);
    }

    @Override
    float getWheelHeight(Resources res) {
        return res.getDimension(R.dimen.nutritional_information_half_item_wheel_height);
    }

    @Override
    String getFinalFrequencyName(String frequencyName) {
        // When the text is shown in a TextView, the leading "\n" puts the frequency name on its
        // own line; for example "week" becomes "\nweek".
        return "\n" + frequencyName;
    }
}
