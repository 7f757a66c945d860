package com.zensavo.gsmodappliance.navigation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodnavigation.bean.NavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;

/**
 * Paths of the appliance module: the user's appliance selection.
 */
public class ApplianceSelectionNavigationDictionary extends NavigationDictionary {

    public ApplianceSelectionNavigationDictionary(@NonNull Context context) {
        addNavigationPath(new NavigationPath.Builder(ApplianceSelectionPath.TAG,
                context.getString(R.string.applianceselection_navigation_path_selection)).build());
    }

    /**
     * ApplianceSelectionActivity; finishes with result 200 once the selection is done.
     */
    public static class ApplianceSelectionPath {
        public static final String TAG = "ApplianceSelectionPath";
    }
}
