package com.zensavo.gsmodappliance.data.appliance;

import com.zensavo.gsmodappliance.util.PrefHelper;

import java.util.Map;

/**
 * Values kept across versions for migrating the user's selection (e.g. whether kitchenware was
 * selected automatically, the kitchenware keys of the previous application).
 */
public class MigrationDataSource {

    /**
     * The value set under the key, null when none was.
     */
    public Object get(String key) {
        return PrefHelper.getMigrationValues().get(key);
    }

    public void set(String key, Object value) {
        Map<String, Object> values = PrefHelper.getMigrationValues();
        values.put(key, value);
        PrefHelper.setMigrationValues(values);
    }

    public void remove(String key) {
        Map<String, Object> values = PrefHelper.getMigrationValues();
        values.remove(key);
        PrefHelper.setMigrationValues(values);
    }
}
