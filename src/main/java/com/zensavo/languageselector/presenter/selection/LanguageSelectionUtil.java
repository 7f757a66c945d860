package com.zensavo.languageselector.presenter.selection;

import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.presenter.selection.beans.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the regions the selection screen lists.
 */
public class LanguageSelectionUtil {

    /**
     * One region per language of each market, unselected, in the markets' order.
     */
    public static List<Region> getRegionsFromAllMarkets(List<Market> markets) {
        List<Region> regions = new ArrayList<>();
        if (markets != null) {
            for (Market market : markets) {
                if (market.getAvailableLang() != null) {
                    for (AvailableLang availableLang : market.getAvailableLang()) {
                        regions.add(new Region(market, availableLang));
                    }
                }
            }
        }
        return regions;
    }
}
