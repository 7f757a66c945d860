package com.zensavo.cookeat.debug.api;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.debug.api.bean.DebugPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug menu: the pages registered at start (InitHelper.initDebugMenu), in order, which
 * DebugActivity lists.
 */
public class DebugApi {

    private static DebugApi sInstance;

    private final List<DebugPage> mPages = new ArrayList<>();

    private DebugApi() {
    }

    /**
     * Starts an empty menu; pages registered before are dropped.
     */
    public static synchronized void initialize() {
        sInstance = new DebugApi();
    }

    public static synchronized DebugApi getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("DebugApi.initialize() must be called first");
        }
        return sInstance;
    }

    public void addPage(@NonNull DebugPage page) {
        mPages.add(page);
    }

    @NonNull
    public List<DebugPage> getPages() {
        return mPages;
    }
}
