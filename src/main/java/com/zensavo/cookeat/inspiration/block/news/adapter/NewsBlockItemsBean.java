/*
 * Immutable news tile model built through its nested Builder. The Builder's constructor fixes the
 * news type, title and image URL, and its chained setters fill the optional targets (recipe, pack,
 * body, external link, video). build then copies every field into the bean. Getters hand the
 * values back unchanged, and isShouldUpgrade derives the upgrade case from the type alone.
 */
package com.zensavo.cookeat.inspiration.block.news.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modnews.beans.NewsObjects;

/**
 * A news item of the home screen's news block: what its tile shows and what a tap opens.
 */
public class NewsBlockItemsBean {

    /**
     * The type is the only value isShouldUpgrade looks at, so a null type reads as not an upgrade.
     */
    private final NewsObjects.Type mType;
    private final String mTitle;
    private final String mImageUrl;
    private final String mRecipeId;
    private final String mRecipeDomain;
    private final String mPackId;
    private final String mBody;
    private final String mExternalLink;
    /**
     * False unless setIsVideo(true) was called. It is kept apart from mVideoId, so this class does
     * not tie the video flag and the video id together.
     */
    private final boolean mIsVideo;
    private final String mVideoId;

    /**
     * Private, so instances come only from Builder.build. Each field is read from the builder
     * once, and later builder calls do not change a bean already built.
     */
    private NewsBlockItemsBean(Builder builder) {
        mType = builder.mType;
        mTitle = builder.mTitle;
        mImageUrl = builder.mImageUrl;
        mRecipeId = builder.mRecipeId;
        mRecipeDomain = builder.mRecipeDomain;
        mPackId = builder.mPackId;
        mBody = builder.mBody;
        mExternalLink = builder.mExternalLink;
        mIsVideo = builder.mIsVideo;
        mVideoId = builder.mVideoId;
    }

    public NewsObjects.Type getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    @Nullable
    public String getRecipeId() {
        return mRecipeId;
    }

    @Nullable
    public String getRecipeDomain() {
        return mRecipeDomain;
    }

    @Nullable
    public String getPackId() {
        return mPackId;
    }

    @Nullable
    public String getBody() {
        return mBody;
    }

    @Nullable
    public String getExternalLink() {
        return mExternalLink;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    @Nullable
    public String getVideoId() {
        return mVideoId;
    }

    /**
     * A news asking the user to update the application.
     */
    public boolean isShouldUpgrade() {
        // Identity comparison is enough for enum constants; every other type, and a null type,
        // gives false.
        return mType == NewsObjects.Type.SHOULD_UPGRADE;
    }

    /**
     * Each optional field stays null (or false for the video flag) when its setter is not called.
     * A builder can be reused, and every build makes a new bean from the builder's current values.
     */
    public static class Builder {
        private final NewsObjects.Type mType;
        private final String mTitle;
        private final String mImageUrl;
        private String mRecipeId;
        private String mRecipeDomain;
        private String mPackId;
        private String mBody;
        private String mExternalLink;
        private boolean mIsVideo;
        private String mVideoId;

        /**
         * The three values every tile needs are final here, so no setter can change them
         * afterwards; of the three, only the image URL is marked nullable.
         */
        public Builder(NewsObjects.Type type, String title, @Nullable String imageUrl) {
            mType = type;
            mTitle = title;
            mImageUrl = imageUrl;
        }

        public Builder setRecipeId(@Nullable String recipeId) {
            mRecipeId = recipeId;
            return this;
        }

        public Builder setRecipeDomain(@Nullable String recipeDomain) {
            mRecipeDomain = recipeDomain;
            return this;
        }

        public Builder setPackId(@Nullable String packId) {
            mPackId = packId;
            return this;
        }

        public Builder setBody(@Nullable String body) {
            mBody = body;
            return this;
        }

        public Builder setExternalLink(@Nullable String externalLink) {
            mExternalLink = externalLink;
            return this;
        }

        public Builder setIsVideo(boolean isVideo) {
            mIsVideo = isVideo;
            return this;
        }

        public Builder setVideoId(@Nullable String videoId) {
            mVideoId = videoId;
            return this;
        }

        @NonNull
        public NewsBlockItemsBean build() {
            return new NewsBlockItemsBean(this);
        }
    }
}
