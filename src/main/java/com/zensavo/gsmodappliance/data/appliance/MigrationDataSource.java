package com.zensavo.gsmodappliance.data.appliance;

import com.zensavo.gsmodappliance.util.PrefHelper;

import java.util.Collections;
import java.util.Map;

/**
 * Values kept across versions for migrating the user's selection (e.g. whether kitchenware was
 * selected automatically, the kitchenware keys of the previous application).
 */
public class MigrationDataSource {

    /** What a flag that was never set answers: off. */
    private static final Map<String, Object> DEFAULTS =
            Collections.singletonMap("KITCHENWARE_AUTO_SELECTION", false);

    /**
     * The value set under the key; when none was, the flag's default, else null.
     */
    public Object get(String key) {
        Map<String, Object> values = PrefHelper.getMigrationValues();
        return values.containsKey(key) ? values.get(key) : DEFAULTS.get(key);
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
