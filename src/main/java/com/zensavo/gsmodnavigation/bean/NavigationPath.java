package com.zensavo.gsmodnavigation.bean;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.zensavo.gsmodnavigation.service.NavigationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen reachable by navigation: a tag the code navigates with and the path of its URI
 * "scheme://host/path". The Activity is the one whose VIEW intent filter in the manifest takes
 * that URI.
 */
public class NavigationPath {

    private final String mTag;
    private final String mPath;
    private final List<NavigationParameter> mParameters = new ArrayList<>();

    private NavigationPath(Builder builder) {
        mTag = builder.mTag;
        mPath = builder.mPath;
    }

    @NonNull
    public String getTag() {
        return mTag;
    }

    /**
     * The URI under the scheme and host the NavigationManager was initialised with.
     */
    @NonNull
    public Uri getUri() {
        return new Uri.Builder()
                .scheme(NavigationManager.getInstance().getScheme())
                .authority(NavigationManager.getInstance().getHost())
                .appendEncodedPath(mPath)
                .build();
    }

    /**
     * The parameters the path is opened with by default.
     */
    @NonNull
    public List<NavigationParameter> getParameters() {
        return mParameters;
    }

    public static class Builder {
        private final String mTag;
        private final String mPath;

        public Builder(@NonNull String tag, @NonNull String path) {
            mTag = tag;
            mPath = path;
        }

        public NavigationPath build() {
            return new NavigationPath(this);
        }
    }
}
