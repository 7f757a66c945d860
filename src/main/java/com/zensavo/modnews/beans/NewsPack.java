package com.zensavo.modnews.beans;

import io.realm.RealmObject;

/**
 * The recipe pack a PACK news opens, and its picture.
 */
public class NewsPack extends RealmObject {

    private String id;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
