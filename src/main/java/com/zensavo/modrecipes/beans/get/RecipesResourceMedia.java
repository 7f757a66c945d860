/*
 * A media item attached to a recipe, program or pack item, stored in Realm with an id, a fid, the
 * media itself and a cover flag.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesResourceMedia extends RealmObject {

    private String _id;
    private RecipesFid fid;
    /**
     * Read through getIsCover and written through setIsCover; a primitive, so an unset flag reads
     * as false.
     */
    private boolean isCover;
    private RecipesMedia media;

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setFid(RecipesFid fid) {
        this.fid = fid;
    }

    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }

    public RecipesMedia getMedia() {
        return media;
    }

    public void setMedia(RecipesMedia media) {
        this.media = media;
    }

    public boolean getIsCover() {
        return isCover;
    }
}
