package com.zensavo.modrecipes.beans;

/**
 * An appliance of the user as the recipes module sees it: its group (which recipes it can cook),
 * its domain, its picture and whether it connects to the phone.
 */
public class Appliance {

    private String id;
    private String groupId;
    private String domain;
    private String name;
    private String imageUrl;
    private boolean connectable;
    private RecipesApplianceCapacity selectedCapacity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isConnectable() {
        return connectable;
    }

    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    public void setSelectedCapacity(RecipesApplianceCapacity selectedCapacity) {
        this.selectedCapacity = selectedCapacity;
    }
}
