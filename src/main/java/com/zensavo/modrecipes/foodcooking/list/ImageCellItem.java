package com.zensavo.modrecipes.foodcooking.list;

/**
 * A cell of an image list: its picture, title and the key of what it stands for.
 */
public class ImageCellItem {

    private final String mImageUrl;
    private final String mTitle;
    private final String mKey;

    public ImageCellItem(String imageUrl, String title, String key) {
        mImageUrl = imageUrl;
        mTitle = title;
        mKey = key;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getKey() {
        return mKey;
    }
}
