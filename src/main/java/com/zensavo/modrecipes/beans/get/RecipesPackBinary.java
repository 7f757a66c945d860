/*
 * One binary of a pack for a given appliance group. The link and the group only come back through
 * getters, while the bytes are put in afterwards through setData.
 */
package com.zensavo.modrecipes.beans.get;

public class RecipesPackBinary {

    private String applianceGroup;
    private String link;
    private byte[] data;

    public String getApplianceGroup() {
        return applianceGroup;
    }

    public String getLink() {
        return link;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
