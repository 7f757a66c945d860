package com.zensavo.modrecipes.search.packs.filters.beans;

/**
 * The sorts of a packs search: the field the packs endpoint sorts by and its direction.
 */
public enum PacksSearchSortType {
    ALPHABETICALLY("name", "ASC");

    private final String mKey;
    private final String mSortDirection;

    PacksSearchSortType(String key, String sortDirection) {
        mKey = key;
        mSortDirection = sortDirection;
    }

    public String getKey() {
        return mKey;
    }

    public String getSortDirection() {
        return mSortDirection;
    }
}
