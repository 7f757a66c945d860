/*
 * Single no-argument callback for a tap on the discover tile.
 */
package com.zensavo.gsmodappliance.ui.product.appliances;

@FunctionalInterface
public interface OnDiscoverTileClickListener {
    void onDiscoverTileClick();
}
