package com.zensavo.gsmodappliance.data.model.kitchenware;

/**
 * A picture of a kitchenware; the cover is its main one.
 */
public class KitchenwareMedias {

    private Boolean isCover;
    private Media media;

    public Boolean getIsCover() {
        return isCover;
    }

    public Media getMedia() {
        return media;
    }

    public static class Media {
        private String original;
        private String thumbnail;

        public String getOriginal() {
            return original;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
