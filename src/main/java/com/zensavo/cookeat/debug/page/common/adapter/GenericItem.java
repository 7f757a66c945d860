package com.zensavo.cookeat.debug.page.common.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A tile of a debug page: a title, its value, and what a tap on the tile does (nothing if null).
 */
public class GenericItem {

    private final String mTitle;
    private final String mValue;
    private final View.OnClickListener mOnClickListener;

    public GenericItem(@NonNull String title, @Nullable String value) {
        this(title, value, null);
    }

    public GenericItem(@NonNull String title, int value) {
        this(title, String.valueOf(value), null);
    }

    public GenericItem(@NonNull String title, @Nullable String value, @Nullable View.OnClickListener onClickListener) {
        mTitle = title;
        mValue = value;
        mOnClickListener = onClickListener;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getValue() {
        return mValue;
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
}
