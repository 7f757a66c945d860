package com.zensavo.cookeat.debug.api.bean;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * A page of the debug menu: its title and the Fragment class that shows it.
 */
public class DebugPage {

    private final String mTitle;
    private final Class<? extends Fragment> mFragmentClass;

    public DebugPage(@NonNull String title, @NonNull Class<? extends Fragment> fragmentClass) {
        mTitle = title;
        mFragmentClass = fragmentClass;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public Class<? extends Fragment> getFragmentClass() {
        return mFragmentClass;
    }
}
