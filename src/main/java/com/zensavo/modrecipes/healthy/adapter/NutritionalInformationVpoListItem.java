/*
 * Holds one portion's quantity and group name, and formats the quantity with at most one decimal:
 * 2.46 becomes "2.5" and 3.0 becomes "3".
 */
package com.zensavo.modrecipes.healthy.adapter;

import java.text.DecimalFormat;

public class NutritionalInformationVpoListItem {

    private Double mQuantity;
    private String mName;

    public NutritionalInformationVpoListItem(double quantity, String name) {
        mQuantity = quantity;
        mName = name;
    }

    public String getQuantity() {
        return new DecimalFormat("#.#").format(mQuantity);
    }

    public String getName() {
        return mName;
    }
}
