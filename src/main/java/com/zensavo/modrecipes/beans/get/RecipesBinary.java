/*
 * Realm object for a recipe binary meant for one appliance group. It holds the group, the download
 * link and the raw bytes, which PacksHelper copies over from a pack binary.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesBinary extends RealmObject {

    private RecipesApplianceGroup applianceGroup;
    private String link;
    /**
     * version has a getter but no setter here, so a binary built by PacksHelper leaves it null.
     */
    private String version;
    private byte[] data;

    public RecipesApplianceGroup getApplianceGroup() {
        return applianceGroup;
    }

    public String getLink() {
        return link;
    }

    public String getVersion() {
        return version;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setApplianceGroup(RecipesApplianceGroup applianceGroup) {
        this.applianceGroup = applianceGroup;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
