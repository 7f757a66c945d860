package com.zensavo.modcore.callback;

/**
 * Answer of a module synchronisation with its remote source.
 */
public interface GSSyncCallback {

    void onSyncFinish();

    void onSyncFail();
}
