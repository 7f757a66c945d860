/*
 * Realm-stored media record holding one image reference in original, which can be read and
 * written.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import io.realm.RealmObject;

public class NotebookMedia extends RealmObject {

    private String original;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
