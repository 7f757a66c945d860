/*
 * Realm object for a media item with an id, a type, an original value and a thumbnail value. All
 * four can be set, but type has no getter, so only id, original and thumbnail can be read back.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesMedia extends RealmObject {

    private String id;
    private String type;
    private String original;
    private String thumbnail;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getId() {
        return id;
    }
}
