/*
 * Plain holder for one kitchenware item of the user. The key identifies the item, applianceGroup
 * and applianceId tie it to an appliance, and selected marks that the user owns it.
 * KitchenwareUtils reads selected to collect the keys of items the user does not own.
 */
package com.zensavo.modrecipes.beans;

import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;

import io.realm.RealmList;

/**
 * A kitchenware item of the user's appliance groups; selected when the user owns it.
 */
public class Kitchenware {

    /**
     * This is the value that KitchenwareUtils.getUnselectedKeys adds to its set when the item is
     * not selected.
     */
    private String key;
    private String applianceGroup;
    private boolean selectable;
    private String name;
    private RealmList<RecipesResourceMedia> resourceMedias;
    /**
     * selected defaults to false, so an item whose selection is never set counts as not owned, and
     * its key ends up in the unselected set.
     */
    private boolean selected;
    private String applianceId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getApplianceGroup() {
        return applianceGroup;
    }

    public void setApplianceGroup(String applianceGroup) {
        this.applianceGroup = applianceGroup;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getApplianceId() {
        return applianceId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }
}
