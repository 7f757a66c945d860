package com.zensavo.modrecipes.beans;

import java.util.HashSet;
import java.util.Set;

public final class KitchenwareUtils {

    private KitchenwareUtils() {
    }

    /**
     * The keys of the kitchenware the user does not own: recipes needing them are filtered out.
     */
    public static Set<String> getUnselectedKeys(Set<Kitchenware> kitchenware) {
        Set<String> keys = new HashSet<>();
        if (kitchenware != null) {
            for (Kitchenware item : kitchenware) {
                if (!item.isSelected()) {
                    keys.add(item.getKey());
                }
            }
        }
        return keys;
    }
}
