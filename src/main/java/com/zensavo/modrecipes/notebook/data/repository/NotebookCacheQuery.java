/*
 * Holds the appliance group ids and the top recipe id that the notebook cache passes to the local
 * store when it reads cached notebooks.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import java.util.Set;

public class NotebookCacheQuery {
    private Set<String> mApplianceGroupIds;
    private String mTopRecipeId;

    private NotebookCacheQuery(Set<String> applianceGroupIds, String topRecipe) {
        mApplianceGroupIds = applianceGroupIds;
        mTopRecipeId = topRecipe;
    }

    /**
     * Only constructor callable from outside the class, so such queries always carry a null top
     * recipe id.
     */
    NotebookCacheQuery(Set<String> applianceGroupIds) {
        this(applianceGroupIds, null);
    }

    public Set<String> getApplianceGroupIds() {
        return mApplianceGroupIds;
    }

    public String getTopRecipeId() {
        return mTopRecipeId;
    }
}
