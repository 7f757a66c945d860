package com.zensavo.mod.imageloader.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod.imageloader.bean.Resolution.RESOLUTION_TYPE;
import com.zensavo.mod.imageloader.contract.GSImageLoader;
import com.zensavo.mod.imageloader.impl.DefaultGSImageLoader;

/**
 * Settings of GSImageLoaderManager: the image library, the log level and, for size management,
 * the URL placeholder, the resolutions of this device and the resolution loaded first.
 */
public class GSImageLoaderConfiguration {

    public enum LOG_LEVEL {
        NONE,
        ALL,
        DEBUG,
        ERROR
    }

    private final GSImageLoader mImageLoaderImpl;
    private final LOG_LEVEL mLogLevel;
    private final Resolution mResolution;
    private final String mSizePlaceholder;
    private final RESOLUTION_TYPE mFirstDesiredResolution;

    private GSImageLoaderConfiguration(Builder builder) {
        mImageLoaderImpl = builder.mImageLoaderImpl;
        mLogLevel = builder.mLogLevel;
        mResolution = builder.mResolution;
        mSizePlaceholder = builder.mSizePlaceholder;
        mFirstDesiredResolution = builder.mFirstDesiredResolution;
    }

    public GSImageLoader getImageLoaderImpl() {
        return mImageLoaderImpl;
    }

    @NonNull
    public LOG_LEVEL getLogLevel() {
        return mLogLevel;
    }

    /**
     * The resolutions of this device, or null without size management.
     */
    @Nullable
    public Resolution getResolution() {
        return mResolution;
    }

    public String getSizePlaceholder() {
        return mSizePlaceholder;
    }

    public RESOLUTION_TYPE getFirstDesiredResolution() {
        return mFirstDesiredResolution;
    }

    public static class Builder {
        private GSImageLoader mImageLoaderImpl;
        private LOG_LEVEL mLogLevel = LOG_LEVEL.NONE;
        private Resolution mResolution;
        private String mSizePlaceholder;
        private RESOLUTION_TYPE mFirstDesiredResolution;

        /**
         * Loads images with the served image library (Picasso).
         */
        public Builder useDefaultImpl() {
            mImageLoaderImpl = new DefaultGSImageLoader();
            return this;
        }

        public Builder logLevel(@NonNull LOG_LEVEL logLevel) {
            mLogLevel = logLevel;
            return this;
        }

        /**
         * URLs hold the placeholder where the resolution goes; the tablet or the phone resolutions
         * apply, and the first desired resolution is shown before the one asked for.
         */
        public Builder withSizeManagement(boolean isTablet, @NonNull String sizePlaceholder,
                                          @NonNull Resolution tabletResolution, @NonNull Resolution phoneResolution,
                                          @NonNull RESOLUTION_TYPE firstDesiredResolution) {
            mSizePlaceholder = sizePlaceholder;
            mResolution = isTablet ? tabletResolution : phoneResolution;
            mFirstDesiredResolution = firstDesiredResolution;
            return this;
        }

        public GSImageLoaderConfiguration build() {
            return new GSImageLoaderConfiguration(this);
        }
    }
}
