package com.zensavo.gsmodappliance.util;

/**
 * Kinds of kitchenware, by the value the back end uses.
 */
public enum EnumKitchenwareType {
    ACCESSORY("ACCESSORY"),
    KITCHEN_SCALE("KITCHEN_SCALE");

    private final String value;

    EnumKitchenwareType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
