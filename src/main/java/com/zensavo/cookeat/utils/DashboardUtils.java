package com.zensavo.cookeat.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;

import java.util.concurrent.TimeUnit;

/**
 * Formatting for the appliance dashboards.
 */
public final class DashboardUtils {

    private DashboardUtils() {
    }

    /**
     * A timer value in milliseconds as "mm:ss", or "h:mm:ss" from one hour; a negative value
     * shows as zero.
     */
    @NonNull
    public static String formatDashboardTime(@NonNull Context context, long durationInMillis) {
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, durationInMillis));
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return context.getString(R.string.dashboard_time_hours_minutes_seconds, hours, minutes, seconds);
        }
        return context.getString(R.string.dashboard_time_minutes_seconds, minutes, seconds);
    }
}
