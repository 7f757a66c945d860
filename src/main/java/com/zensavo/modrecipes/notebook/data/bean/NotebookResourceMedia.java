/*
 * Realm-stored wrapper around one NotebookMedia.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class NotebookResourceMedia extends RealmObject {

    /**
     * The JSON key is media, while the Java field has another name.
     */
    @SerializedName("media")
    private NotebookMedia notebookMedia;

    public NotebookMedia getNotebookMedia() {
        return notebookMedia;
    }

    public void setNotebookMedia(NotebookMedia notebookMedia) {
        this.notebookMedia = notebookMedia;
    }
}
