/*
 * A key and value parameter, with an extra common key, stored in Realm.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesParameter extends RealmObject {

    private String key;
    private String commonKey;
    private String value;

    /**
     * Each setter returns this so calls chain, for example new
     * RecipesParameter().setKey(k).setCommonKey(c).setValue(v) builds one in a single expression.
     */
    public RecipesParameter setKey(String key) {
        this.key = key;
        return this;
    }

    public String getCommonKey() {
        return commonKey;
    }

    public RecipesParameter setCommonKey(String commonKey) {
        this.commonKey = commonKey;
        return this;
    }

    public String getValue() {
        return value;
    }

    public RecipesParameter setValue(String value) {
        this.value = value;
        return this;
    }
}
