package com.zensavo.modrecipes.myfridge.data.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An ingredient the user can put in the fridge; selected when it is in, since timestamp.
 * normalizedName is what the ingredient search looks in.
 */
public class MarketingFood extends RealmObject {

    @PrimaryKey
    private String id;
    private String name;
    private String normalizedName;
    private boolean selected;
    private long timestamp;

    public MarketingFood() {
    }

    public MarketingFood(String id, String name, boolean selected, long timestamp) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
