/*
 * One field filter of a recipe search: the field, its values and whether it includes or excludes
 * them.
 */
package com.zensavo.modrecipes.beans.search.body;


import java.util.Set;

public class RecipesFieldFilter {

    private String field;
    private Set<String> values;
    private String type;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Set<String> getValues() {
        return values;
    }

    /**
     * RecipesSearchBody later adds to and removes from this set in place, so the set given here
     * must be mutable.
     */
    public void setValues(Set<String> values) {
        this.values = values;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
