package com.zensavo.modnews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.zensavo.modnews.beans.NewsObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers of the news screens: network state, YouTube playback, order and pictures of the news.
 */
public final class NewsUtils {

    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private NewsUtils() {
        // No instance
    }

    public static boolean isConnected(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Without the YouTube app, videos open in the browser, which needs the network.
     */
    public static boolean shouldUseYoutubeCompatibilityMode(@Nullable Context context) {
        return context == null || context.getPackageManager().getLaunchIntentForPackage(YOUTUBE_PACKAGE) == null;
    }

    /**
     * Plays the video in the YouTube app, or in the browser in compatibility mode.
     */
    public static void launchYoutubeActivity(@Nullable Context context, String videoId, boolean fullScreen) {
        if (context == null || videoId == null) {
            return;
        }
        Intent intent;
        if (shouldUseYoutubeCompatibilityMode(context)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            intent.setPackage(YOUTUBE_PACKAGE);
            intent.putExtra("force_fullscreen", fullScreen);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing can play it
        }
    }

    /** The news by their order, then by title, as the news screens list them. */
    public static List<NewsObjects> sortNewsObjectList(List<NewsObjects> news) {
        List<NewsObjects> sorted = new ArrayList<>(news);
        Collections.sort(sorted, Comparator.comparingInt(NewsObjects::getOrder)
                .thenComparing(n -> n.getTitle() == null ? "" : n.getTitle()));
        return sorted;
    }

    /**
     * The picture of a news: its own, else its recipe's or pack's, else the video's thumbnail.
     */
    @Nullable
    public static String getImageUrlFromNewsObject(NewsObjects news) {
        if (news.getImageUrl() != null && !news.getImageUrl().isEmpty()) {
            return news.getImageUrl();
        }
        if (news.getRecipe() != null && news.getRecipe().getImageUrl() != null) {
            return news.getRecipe().getImageUrl();
        }
        if (news.getPack() != null && news.getPack().getImageUrl() != null) {
            return news.getPack().getImageUrl();
        }
        if (news.isYoutubeVideo()) {
            return "https://img.youtube.com/vi/" + news.getYoutubeVideoId() + "/hqdefault.jpg";
        }
        return null;
    }
}
