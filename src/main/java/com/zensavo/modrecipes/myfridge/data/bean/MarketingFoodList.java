/*
 * Realm-stored wrapper that holds a list of marketing foods, exposed only through its getter.
 */
package com.zensavo.modrecipes.myfridge.data.bean;

import io.realm.RealmList;
import io.realm.RealmObject;

public class MarketingFoodList extends RealmObject {

    private RealmList<MarketingFood> marketingFood;

    public RealmList<MarketingFood> getMarketingFood() {
        return marketingFood;
    }
}
