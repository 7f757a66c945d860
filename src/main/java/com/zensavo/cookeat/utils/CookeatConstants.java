package com.zensavo.cookeat.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;

public final class CookeatConstants {

    private CookeatConstants() {
    }

    /**
     * @return the installed version name, or "" when the package cannot be read
     */
    public static String getVersionName(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return whether the build reaches the servers through the CDN
     */
    public static boolean isCdnEnabled(@NonNull Context context) {
        return context.getResources().getBoolean(R.bool.cdnEnabled);
    }
}
