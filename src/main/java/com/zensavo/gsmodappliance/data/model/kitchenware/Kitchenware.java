package com.zensavo.gsmodappliance.data.model.kitchenware;

import com.zensavo.gsmodappliance.util.EnumKitchenwareType;

import java.util.List;

/**
 * A kitchenware of an appliance group: an accessory or a kitchen scale, given with the appliance
 * (in pack) or bought apart.
 */
public class Kitchenware {

    private String key;
    private String applianceGroup;
    private String translatedName;
    private String type;
    private boolean selectable;
    private boolean inPack;
    private List<KitchenwareMedias> medias;

    public String getKey() {
        return key;
    }

    public String getApplianceGroup() {
        return applianceGroup;
    }

    public String getTranslatedName() {
        return translatedName;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isInPack() {
        return inPack;
    }

    public boolean isKitchenScale() {
        return EnumKitchenwareType.KITCHEN_SCALE.getValue().equals(type);
    }

    public List<KitchenwareMedias> getMedias() {
        return medias;
    }
}
