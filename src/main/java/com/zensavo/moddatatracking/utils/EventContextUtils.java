package com.zensavo.moddatatracking.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Values of an event's context and date.
 */
public final class EventContextUtils {

    private static final String DEVICE_TYPE_PHONE = "phone";
    private static final String DEVICE_TYPE_TABLET = "tablet";
    /**
     * UTC with a fixed width, so that the text order of two dates is their time order.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private EventContextUtils() {
    }

    /**
     * The application's version name, or "" when the package can't be read.
     */
    public static String getApplicationVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceType(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DEVICE_TYPE_TABLET : DEVICE_TYPE_PHONE;
    }

    public static String getFormattedDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
