/*
 * Minimal holder for footer rows that show fixed layouts and bind no data.
 */
package com.zensavo.modrecipes.uiblock.adapter;

import android.view.View;

class BasicUIBlockViewHolder extends UIBlockViewHolder {
    BasicUIBlockViewHolder(View itemView) {
        super(itemView);
    }
}
