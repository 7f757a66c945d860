package com.zensavo.mod.imageloader.contract;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * The image library behind GSImageLoaderManager.
 */
public interface GSImageLoader {

    /**
     * Prepares the library; called when a configuration is given to the manager.
     */
    void initializeLibrary(Context context);

    /**
     * Loads the image at the URL into the view; forceCacheable keeps the downloaded image on disk.
     */
    void load(Context context, ImageView imageView, String url, boolean forceCacheable, GSImageLoaderCallback callback);

    /**
     * Loads the drawable into the view; forceCacheable keeps the decoded image in memory.
     */
    void loadResource(Context context, ImageView imageView, @DrawableRes int resId, boolean forceCacheable, GSImageLoaderCallback callback);

    /**
     * Downloads the image at the URL into the cache without showing it.
     */
    void fetch(Context context, String url, GSImageLoaderCallback callback);

    /**
     * Whether the image at the URL has already been downloaded.
     */
    boolean isInCache(String url);

    /**
     * Cancels the load running for the view, if any.
     */
    void cancelLoad(ImageView imageView);
}
