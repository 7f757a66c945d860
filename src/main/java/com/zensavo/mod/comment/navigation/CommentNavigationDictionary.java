package com.zensavo.mod.comment.navigation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsmodnavigation.bean.NavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.mod.comment.R;

/**
 * Paths of the comment module.
 */
public class CommentNavigationDictionary extends NavigationDictionary {

    public CommentNavigationDictionary(@NonNull Context context) {
        addNavigationPath(new NavigationPath.Builder(CommentPath.TAG,
                context.getString(R.string.comment_navigation_path_comments)).build());
    }

    /**
     * The comments of a recipe variant; takes extra_variantId, extra_rate and extra_raters.
     */
    public static class CommentPath {
        public static final String TAG = "CommentPath";
    }
}
