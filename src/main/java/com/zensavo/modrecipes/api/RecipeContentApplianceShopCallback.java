package com.zensavo.modrecipes.api;

/**
 * Answer of {@link RecipeContentRouter#getContentApplianceShopByApplianceId}: the link of the shop
 * page that sells the appliance, or a failure when there is none.
 */
public interface RecipeContentApplianceShopCallback {
    void onSuccess(String url);

    void onFailure();
}
