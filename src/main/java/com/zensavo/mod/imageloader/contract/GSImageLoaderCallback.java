package com.zensavo.mod.imageloader.contract;

/**
 * Told, on the main thread, whether a load succeeded.
 */
public interface GSImageLoaderCallback {

    void onResourceReady();

    void onFailed();
}
