package com.zensavo.gsmodappliance.data.model.appliance;

/**
 * A capacity the user chose for an appliance, e.g. 6 "L".
 */
public class ApplianceCapacity {

    private Float quantity;
    private String unit;

    public ApplianceCapacity(Float quantity, String unit) {
        this.quantity = quantity;
        this.unit = unit;
    }

    public Float getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }
}
