package com.zensavo.modnews.beans;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One news of the feed, as the news back end gives it and the module stores it. Its type says what
 * a tap opens: a recipe, a pack, an external link (a YouTube link plays the video) or an article
 * whose body is shown. A news without an appliance id is for every appliance.
 */
public class NewsObjects extends RealmObject {

    public enum Type {
        RECIPE, PACK, LINK, ARTICLE, SHOULD_UPGRADE, UNKNOWN
    }

    @PrimaryKey
    private String id;
    private String type;
    private String title;
    private String body;
    private String externalLink;
    private String imageUrl;
    private int order;
    private String applianceId;
    private NewsRecipe recipe;
    private NewsPack pack;

    public String getId() {
        return id;
    }

    /** The news type; UNKNOWN for a type this version does not know. */
    public Type getType() {
        if (type != null) {
            for (Type value : Type.values()) {
                if (value.name().equalsIgnoreCase(type)) {
                    return value;
                }
            }
        }
        return Type.UNKNOWN;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getOrder() {
        return order;
    }

    public NewsRecipe getRecipe() {
        return recipe;
    }

    public NewsPack getPack() {
        return pack;
    }

    public boolean isYoutubeVideo() {
        return getYoutubeVideoId() != null;
    }

    /**
     * The video id of a YouTube link (youtube.com/watch?v=ID, youtu.be/ID or
     * youtube.com/embed/ID), or null when the external link is no YouTube video.
     */
    @Nullable
    public String getYoutubeVideoId() {
        if (TextUtils.isEmpty(externalLink)) {
            return null;
        }
        Uri uri = Uri.parse(externalLink);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        host = host.toLowerCase();
        String videoId = null;
        if (host.equals("youtu.be") && uri.getPathSegments().size() == 1) {
            videoId = uri.getPathSegments().get(0);
        } else if (host.equals("youtube.com") || host.endsWith(".youtube.com")) {
            if ("/watch".equals(uri.getPath())) {
                videoId = uri.getQueryParameter("v");
            } else if (uri.getPathSegments().size() == 2 && "embed".equals(uri.getPathSegments().get(0))) {
                videoId = uri.getPathSegments().get(1);
            }
        }
        return TextUtils.isEmpty(videoId) ? null : videoId;
    }
}
