package com.zensavo.mod.content.navigation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsmodnavigation.bean.NavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.mod.content.R;

/**
 * Paths of the content screens; the app replaces them with its own.
 */
public class ContentNavigationDictionary extends NavigationDictionary {

    public ContentNavigationDictionary(@NonNull Context context) {
        addNavigationPath(new NavigationPath.Builder(ContentsPath.TAG,
                context.getString(R.string.content_navigation_path_contents)).build());
        addNavigationPath(new NavigationPath.Builder(ContentDetailPath.TAG,
                context.getString(R.string.content_navigation_path_content_detail)).build());
    }

    /**
     * List of the contents of a type.
     */
    public static class ContentsPath {
        public static final String TAG = "ContentsPath";
    }

    /**
     * One content; takes type, id and title.
     */
    public static class ContentDetailPath {
        public static final String TAG = "ContentDetailPath";
    }
}
