package com.zensavo.modnews.beans;

import io.realm.RealmObject;

/**
 * The recipe a RECIPE news opens: its id and the domain it belongs to, and its picture.
 */
public class NewsRecipe extends RealmObject {

    private String id;
    private String domain;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
