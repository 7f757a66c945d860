/*
 * Implements the image loader contract on one shared Picasso instance, built once from the
 * application context by initializeLibrary, which must run before any load, fetch or cancel. Every
 * request wraps the caller's callback, so that a successful URL load or fetch records the URL in a
 * shared set that isInCache answers from. The cache flag becomes Picasso's network or memory store
 * policy.
 */
package com.zensavo.mod.imageloader.impl;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zensavo.mod.imageloader.contract.GSImageLoader;
import com.zensavo.mod.imageloader.contract.GSImageLoaderCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The default image loader, on Picasso. One Picasso instance, with its memory and disk caches,
 * serves every configuration the manager is given.
 */
public class DefaultGSImageLoader implements GSImageLoader {

    /**
     * Static so that every instance shares the caches; stays null until initializeLibrary runs.
     */
    private static Picasso sPicasso;
    /**
     * URLs downloaded so far.
     */
    private static final Set<String> sLoadedUrls = Collections.synchronizedSet(new HashSet<>());

    @Override
    public void initializeLibrary(Context context) {
        // The lock keeps two concurrent initializations from building two instances; later calls
        // keep the first one.
        synchronized (DefaultGSImageLoader.class) {
            if (sPicasso == null) {
                sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
            }
        }
    }

    @Override
    public void load(Context context, ImageView imageView, String url, boolean forceCacheable, GSImageLoaderCallback callback) {
        // The image shown stays until the new one replaces it: the manager shows a lower
        // resolution first, then loads the one asked for into the same view.
        RequestCreator request = sPicasso.load(url).noPlaceholder();
        if (!forceCacheable) {
            // NO_STORE keeps the response out of the disk cache, yet a successful load still
            // enters sLoadedUrls.
            request.networkPolicy(NetworkPolicy.NO_STORE);
        }
        request.into(imageView, toPicassoCallback(url, callback));
    }

    @Override
    public void loadResource(Context context, ImageView imageView, @DrawableRes int resId, boolean forceCacheable, GSImageLoaderCallback callback) {
        RequestCreator request = sPicasso.load(resId);
        if (!forceCacheable) {
            // Here the flag controls the memory cache, since resources are not downloaded.
            request.memoryPolicy(MemoryPolicy.NO_STORE);
        }
        request.into(imageView, toPicassoCallback(null, callback));
    }

    @Override
    public void fetch(Context context, String url, GSImageLoaderCallback callback) {
        sPicasso.load(url).fetch(toPicassoCallback(url, callback));
    }

    @Override
    public boolean isInCache(String url) {
        return sLoadedUrls.contains(url);
    }

    @Override
    public void cancelLoad(ImageView imageView) {
        sPicasso.cancelRequest(imageView);
    }

    private static Callback toPicassoCallback(String url, GSImageLoaderCallback callback) {
        return new Callback() {
            @Override
            public void onSuccess() {
                // Resource loads pass a null URL, so only URL loads and fetches are recorded.
                if (url != null) {
                    sLoadedUrls.add(url);
                }
                callback.onResourceReady();
            }

            @Override
            public void onError(Exception e) {
                callback.onFailed();
            }
        };
    }
}
