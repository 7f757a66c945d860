/*
 * A filter of a pack search: a field name and the set of values it accepts, with no inclusion or
 * exclusion type.
 */
package com.zensavo.modrecipes.beans.search.body;


import java.util.Set;

public class PacksFieldFilter {

    private String field;
    private Set<String> values;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Set<String> getValues() {
        return values;
    }

    public void setValues(Set<String> values) {
        this.values = values;
    }
}
