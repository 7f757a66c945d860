/*
 * Holds the quantity and name text views of one VPO list row and fills them from a
 * NutritionalInformationVpoListItem.
 */
package com.zensavo.modrecipes.healthy.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationVpoListItem;

public class NutritionalInformationVpoViewHolder extends RecyclerView.ViewHolder {

    private TextView mQuantity;
    private TextView mName;

    public NutritionalInformationVpoViewHolder(View itemView, Context context) {
        super(itemView);
        mQuantity = (TextView) itemView.findViewById(R.id.tv_nutritional_information_vpo_quantity);
        // The quantity background is a circle drawable tinted with the theme's main background
        // colour attribute. It is set once here, so bind only has to change text.
        mQuantity.setBackground(CharteUtils.getTintedDrawable(context, R.drawable.background_circle, R.attr.gs_background_color_main));
        mName = (TextView) itemView.findViewById(R.id.tv_nutritional_information_vpo_name);
    }

    public void bind(NutritionalInformationVpoListItem vpoListItem) {
        // Both texts are overwritten on every bind, so a recycled holder keeps no text from its
        // previous item.
        mQuantity.setText(vpoListItem.getQuantity());
        mName.setText(vpoListItem.getName());
    }
}
