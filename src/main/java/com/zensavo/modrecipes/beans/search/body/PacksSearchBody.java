/*
 * The body of a pack search: a sort, the set of fields asked for and a list of field filters.
 * Unlike RecipesSearchBody it has no facet filters and no filter type, and its setters keep the
 * collections they are given.
 */
package com.zensavo.modrecipes.beans.search.body;


import java.util.List;
import java.util.Set;

public class PacksSearchBody {

    private RecipesSort sort;
    /**
     * A Set, so naming the same field twice asks for it once.
     */
    private Set<String> fieldList;
    private List<PacksFieldFilter> fieldFilters;

    public RecipesSort getSort() {
        return sort;
    }

    public void setSort(RecipesSort sort) {
        this.sort = sort;
    }

    public Set<String> getFieldList() {
        return fieldList;
    }

    public void setFieldList(Set<String> fieldList) {
        this.fieldList = fieldList;
    }

    public List<PacksFieldFilter> getFieldFilters() {
        return fieldFilters;
    }

    public void setFieldFilters(List<PacksFieldFilter> fieldFilters) {
        this.fieldFilters = fieldFilters;
    }
}
