package com.zensavo.mod.imageloader.api;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.zensavo.mod.imageloader.api.GSImageLoaderConfiguration.LOG_LEVEL;
import com.zensavo.mod.imageloader.bean.Fit;
import com.zensavo.mod.imageloader.bean.Resolution.RESOLUTION_TYPE;
import com.zensavo.mod.imageloader.contract.GSImageLoader;
import com.zensavo.mod.imageloader.contract.GSImageLoaderCallback;
import com.zensavo.mod.imageloader.exception.NoSizeManagementConfiguredException;
import com.zensavo.mod.imageloader.exception.WrongConfigurationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

/**
 * Singleton entry point that forwards every request to the GSImageLoader implementation taken from
 * the configuration. It works in one of two modes. Without a configured resolution, only the plain
 * loadImage overloads work. With a configured resolution ("size management"), only the
 * RESOLUTION_TYPE, size and fit overloads work. Each mode throws if the other's methods are
 * called.
 */
public class GSImageLoaderManager {

    private static final String DOWNLOAD_SUCCESS_LOG = "DOWNLOAD SUCCESS : resolution [%s] and URL [%s]";
    private static final String DOWNLOAD_FAIL_LOG = "DOWNLOAD FAIL : resolution [%s] and URL [%s]";

    private static GSImageLoaderManager sInstance;
    private GSImageLoader mImageLoaderImpl;
    private GSImageLoaderConfiguration mConfiguration;

    /**
     * The implementation comes from the configuration and is initialized here, before the instance
     * becomes reachable through getInstance.
     */
    private GSImageLoaderManager(Context context, GSImageLoaderConfiguration configuration) {
        mConfiguration = configuration;
        mImageLoaderImpl = configuration.getImageLoaderImpl();

        // Initialize the library by the service
        mImageLoaderImpl.initializeLibrary(context);
    }

    /**
     * Launch the initialization of the instance
     *
     * @param context       the context needed for the instance
     * @param configuration the required configuration for the instance of {@link GSImageLoaderManager}
     */
    public static synchronized void init(Context context, GSImageLoaderConfiguration configuration) {
        // A debug tree is planted only on the first init, and only if the host app has planted
        // none, so messages are not printed twice. Tags get the line number appended, e.g.
        // "GSImageLoaderManager:269".
        if (sInstance == null && Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree() {
                @Override
                protected String createStackElementTag(StackTraceElement element) {
                    return super.createStackElementTag(element) + ":" + element.getLineNumber();
                }
            });
        }
        // Every call builds a new instance, replacing the previous one and running
        // initializeLibrary again with the new configuration.
        sInstance = new GSImageLoaderManager(context, configuration);
    }

    /**
     * Get the instance of {@link GSImageLoaderManager}
     *
     * @return the instance of {@link GSImageLoaderManager}
     */
    public static GSImageLoaderManager getInstance() {
        // This read is not synchronized. Calling before init throws IllegalArgumentException.
        if (null == sInstance) {
            throw new IllegalArgumentException(
                    "Impossible to load the instance. This class must be initialized before");
        }
        return sInstance;
    }

    /**
     * Launch asynchronous loading for loading a resource into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     *
     * @param context   the Context
     * @param imageView the ImageView that will receive the resource
     * @param resId     the resource int identifier
     */
    public void loadResource(Context context, ImageView imageView, @DrawableRes int resId) {
        loadResource(context, imageView, resId, false);
    }

    /**
     * Launch asynchronous loading for loading a resource into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     *
     * @param context        the Context
     * @param imageView      the ImageView that will receive the resource
     * @param resId          the resource int identifier
     * @param forceCacheable to keep the resource
     */
    public void loadResource(Context context, ImageView imageView, @DrawableRes int resId, boolean forceCacheable) {
        // Both callbacks are empty, so the outcome of a resource load is neither reported nor
        // logged.
        mImageLoaderImpl.loadResource(context, imageView, resId, forceCacheable, new GSImageLoaderCallback() {
            @Override
            public void onResourceReady() {
                // Do nothing on success
            }

            @Override
            public void onFailed() {
                // Do nothing on failed
            }
        });
    }

    /**
     * Launch asynchronous fetching of data.
     *
     * @param context  the context
     * @param mediaUrl the URL to download
     */
    public void fetch(Context context, String mediaUrl) {
        // Both callbacks are empty, so the outcome of a fetch is neither reported nor logged.
        mImageLoaderImpl.fetch(context, mediaUrl, new GSImageLoaderCallback() {
            @Override
            public void onResourceReady() {
                // Do nothing on success
            }

            @Override
            public void onFailed() {
                // Do nothing on failed
            }
        });
    }

    /**
     * Launch asynchronous loading for loading an image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     *
     * @param context   the Context
     * @param imageView the ImageView that will receive the image
     * @param mediaUrl  the URL relative to the image
     */
    public void loadImage(Context context, ImageView imageView, String mediaUrl) {
        loadImage(context, imageView, mediaUrl, false, true, null);
    }

    /**
     * Launch asynchronous loading for loading an image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     *
     * @param context   the Context
     * @param imageView the ImageView that will receive the image
     * @param mediaUrl  the URL relative to the image
     * @param callback  the callback to notify the user about status (success or failed)
     */
    public void loadImage(Context context, ImageView imageView, String mediaUrl, @Nullable GSImageLoaderCallback callback) {
        loadImage(context, imageView, mediaUrl, false, true, callback);
    }

    /**
     * Launch asynchronous loading for loading an image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     *
     * @param context            the Context
     * @param imageView          the ImageView that will receive the image
     * @param mediaUrl           the URL relative to the image
     * @param forceCacheable     to keep the image
     * @param keepTransparencies to append the jpeg parameter to the URL
     */
    public void loadImage(Context context, ImageView imageView, String mediaUrl, boolean forceCacheable, boolean keepTransparencies) {
        loadImage(context, imageView, mediaUrl, forceCacheable, keepTransparencies, null);
    }

    /**
     * Launch asynchronous loading for loading an image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     *
     * @param context            the Context
     * @param imageView          the ImageView that will receive the image
     * @param mediaUrl           the URL relative to the image
     * @param forceCacheable     to keep the image
     * @param keepTransparencies to append the jpeg parameter to the URL
     * @param callback           the callback to notify the user about status (success or failed)
     */
    public void loadImage(Context context, ImageView imageView, String mediaUrl, boolean forceCacheable, boolean keepTransparencies, @Nullable GSImageLoaderCallback callback) {
        // Plain loading is refused once size management is configured, so callers must use the
        // overloads taking a RESOLUTION_TYPE, a size or a fit.
        if (mConfiguration.getResolution() != null) {
            throw new WrongConfigurationException("You provide size management before, so you have to call loadImage method with ResolutionType !");
        }

        // load the resource
        mImageLoaderImpl.load(
                context,
                imageView,
                appendUrlParameters(mediaUrl, keepTransparencies),
                forceCacheable,
                new GSImageLoaderCallback() {
                    @Override
                    public void onResourceReady() {
                        // Success
                        String logText = String.format(DOWNLOAD_SUCCESS_LOG, "NONE", mediaUrl);
                        // "NONE" fills the resolution slot because no resolution applies. The log
                        // shows the URL as passed, without the appended jpeg parameter.
                        manageResourceReady(logText, callback);
                    }

                    @Override
                    public void onFailed() {
                        // Failed
                        String logText = String.format(DOWNLOAD_FAIL_LOG, "NONE", mediaUrl);
                        manageResourceFailed(logText, callback);
                    }
                }
        );
    }

    /**
     * Launch asynchronous loading for loading an image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     * Size management MUST BE a configured when you call this method !
     *
     * @param context   the Context
     * @param imageView the ImageView that will receive the image
     * @param mediaUrl  the URL relative to the image (without resolution).
     * @param width     the width of the imageView
     * @param height    the height of the imageView
     */
    public void loadImageWithSize(Context context, ImageView imageView, String mediaUrl, int width, int height) {
        loadImageWithSize(context, imageView, mediaUrl, width, height, null);
    }

    /**
     * Launch asynchronous loading for loading an image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     * Size management MUST BE a configured when you call this method !
     *
     * @param context   the Context
     * @param imageView the ImageView that will receive the image
     * @param mediaUrl  the URL relative to the image (without resolution).
     * @param width     the width of the imageView
     * @param height    the height of the imageView
     * @param callback  the callback to notify the user about status (success or failed)
     */
    public void loadImageWithSize(Context context, ImageView imageView, String mediaUrl, int width, int height,
                                           @Nullable final GSImageLoaderCallback callback) {
        // Size management is required because transformMediaUrl reads the configured resolution.
        if (mConfiguration.getResolution() == null) {
            throw new NoSizeManagementConfiguredException("You must configure ImageLoader with size management before use this method !");
        }

        // Get size formatted for get a resource
        final String size = width + "x" + height;

        // Define urls for a size and the first resolution desired
        final String mediaUrlAtFirstDesiredResolution = transformMediaUrl(mediaUrl, mConfiguration.getFirstDesiredResolution());
        // Only the placeholder is replaced, and no query parameter is added. For width 320 and
        // height 480 the placeholder becomes "320x480". A URL without the placeholder stays
        // unchanged, and this also doubles as the cache key.
        final String mediaUrlAtSizeDesired = mediaUrl.replace(mConfiguration.getSizePlaceholder(), size);

        // If the sized URL is already cached, it is loaded directly and the preview step is
        // skipped.
        if (mImageLoaderImpl.isInCache(mediaUrlAtSizeDesired)) {
            mImageLoaderImpl.load(context, imageView, mediaUrlAtSizeDesired, false, new GSImageLoaderCallback() {
                @Override
                public void onResourceReady() {
                    String logText = String.format("Size find in cache : size[%s], url[%s]", size, mediaUrl);
                    manageResourceReady(logText, callback);
                }

                @Override
                public void onFailed() {
                    String logText = String.format("Fail to load size find in cache : size[%s], url[%s]", size, mediaUrl);
                    manageResourceFailed(logText, callback);
                }
            });
        } else {
            // The preview at the first desired resolution is shown first. Only in its success
            // callback is the sized URL loaded into the same ImageView. Neither load forces
            // caching.
            mImageLoaderImpl.load(context, imageView,
                    mediaUrlAtFirstDesiredResolution, false, // no need to save
                    new GSImageLoaderCallback() {
                        @Override
                        public void onResourceReady() {
                            log(String.format(DOWNLOAD_SUCCESS_LOG, mConfiguration.getFirstDesiredResolution(), mediaUrlAtFirstDesiredResolution), LOG_LEVEL.DEBUG);
                            mImageLoaderImpl.load(context, imageView,
                                    mediaUrlAtSizeDesired, false, // no force cacheable for the final
                                    new GSImageLoaderCallback() {
                                        @Override
                                        public void onResourceReady() {
                                            manageResourceReady(String.format(DOWNLOAD_SUCCESS_LOG, size, mediaUrlAtSizeDesired), callback);
                                        }

                                        @Override
                                        public void onFailed() {
                                            manageResourceFailed(String.format(DOWNLOAD_FAIL_LOG, size, mediaUrlAtSizeDesired), callback);
                                        }
                                    });
                        }

                        @Override
                        public void onFailed() {
                            // A preview failure ends the chain with onFailed, and the sized URL is
                            // not tried.
                            manageResourceFailed(String.format(DOWNLOAD_FAIL_LOG, mConfiguration.getFirstDesiredResolution(), mediaUrlAtFirstDesiredResolution), callback);
                        }
                    });
        }
    }

    /**
     * Launch asynchronous loading for loading image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     * Size management MUST BE configured when you call this method !
     *
     * @param context          the Context
     * @param imageView        the ImageView that will receive the image
     * @param mediaUrl         the URL relative to the image (without resolution).
     * @param resolutionDesire The max resolution desired
     */
    public void loadImage(Context context, ImageView imageView, String mediaUrl, RESOLUTION_TYPE resolutionDesire) {
        loadImage(context, imageView, mediaUrl, resolutionDesire, false, true, null);
    }

    /**
     * Launch asynchronous loading for loading image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     * Size management MUST BE configured when you call this method !
     *
     * @param context          the Context
     * @param imageView        the ImageView that will receive the image
     * @param mediaUrl         the URL relative to the image (without resolution).
     * @param resolutionDesire The max resolution desired
     * @param callback         the callback to notify the user about status (success or failed)
     */
    public void loadImage(Context context, ImageView imageView, String mediaUrl, RESOLUTION_TYPE resolutionDesire,
                                    @Nullable GSImageLoaderCallback callback) {
        loadImage(context, imageView, mediaUrl, resolutionDesire, false, true, callback);
    }

    /**
     * Launch asynchronous loading for loading image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     * Size management MUST BE configured when you call this method !
     *
     * @param context            the Context
     * @param imageView          the ImageView that will receive the image
     * @param mediaUrl           the URL relative to the image (without resolution).
     * @param resolutionDesire   The max resolution desired
     * @param forceCacheable     to keep the image
     * @param keepTransparencies to append the jpeg parameter to the URL
     */
    public void loadImage(Context context, ImageView imageView, String mediaUrl, RESOLUTION_TYPE resolutionDesire, boolean forceCacheable,
                          boolean keepTransparencies) {
        loadImage(context, imageView, mediaUrl, resolutionDesire, forceCacheable, keepTransparencies, null);
    }

    /**
     * Launch asynchronous loading for loading image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     *
     * @param context            the Context
     * @param imageView          the ImageView that will receive the image
     * @param mediaUrl           the URL relative to the image (without resolution).
     * @param resolutionDesire   The max resolution desired
     * @param forceCacheable     to keep the image
     * @param keepTransparencies to append the jpeg parameter to the URL
     * @param callback           the callback to notify the user about status (success or failed)
     */
    public void loadImage(Context context, ImageView imageView, String mediaUrl, RESOLUTION_TYPE resolutionDesire, boolean forceCacheable,
                          boolean keepTransparencies, @Nullable GSImageLoaderCallback callback) {
        if (mConfiguration.getResolution() == null) {
            throw new NoSizeManagementConfiguredException("You must configure ImageLoader with size management before use this method !");
        }

        RESOLUTION_TYPE resolutionFound;
        RESOLUTION_TYPE resolutionFinal;
        // The desired resolution must be a key of the configured resolution values. Otherwise
        // WrongConfigurationException is thrown before any load starts.
        if (!mConfiguration.getResolution().getValues().containsKey(resolutionDesire)) {
            throw new WrongConfigurationException("Resolution desired is not contains in the Configuration...");
        }

        // Get the url with the resolution desired. If this resolution is already in cache,
        // load this resource only
        String mediaUrlWithResolutionDesired = transformMediaUrl(appendUrlParameters(mediaUrl, keepTransparencies), resolutionDesire);

        // The desired URL is built by appendUrlParameters and then transformMediaUrl.
        // foundResolutionInCache and loadImages build their URLs in the same order, so cache
        // checks and loads use identical keys; keep that order in all three places.
        if (mImageLoaderImpl.isInCache(mediaUrlWithResolutionDesired)) {
            // If the url with the resolution desired found a resource in Cache, we load it into ImageView
            mImageLoaderImpl.load(context, imageView, mediaUrlWithResolutionDesired, forceCacheable, new GSImageLoaderCallback() {
                @Override
                public void onResourceReady() {
                    manageResourceReady(String.format("Resolution find in cache: res[%s], url[%s]", resolutionDesire, mediaUrl), callback);
                }

                @Override
                public void onFailed() {
                    manageResourceFailed(String.format("Failed to load resolution find in cache: res[%s], url[%s]", resolutionDesire, mediaUrl), callback);
                }
            });
        } else {
            // Runs only when the desired URL is not cached. It picks a first resolution to show
            // quickly and an optional final one. If the desired resolution is the configured first
            // one, a single load is enough. If it is exactly one priority above it, the first
            // resolution is shown and then replaced. Otherwise the best already-cached resolution
            // between the two becomes the first step, so a previous download gives a better
            // preview.
            if (mConfiguration.getFirstDesiredResolution() == resolutionDesire) {
                // If the first resolution desired is equal to the resolution desired
                resolutionFound = mConfiguration.getFirstDesiredResolution();
                // A null final resolution makes loadImages stop after one load and report success
                // from that load alone.
                resolutionFinal = null;
            } else if (resolutionDesire.priority - mConfiguration.getFirstDesiredResolution().priority == 1) {
                // If the resolution desired is just one priority above the first resolution desired
                resolutionFound = mConfiguration.getFirstDesiredResolution();
                resolutionFinal = resolutionDesire;
            } else {
                // Get the other resolutions saved by the image loader but not the first
                List<RESOLUTION_TYPE> resolutions = findBestResolutions(mConfiguration.getFirstDesiredResolution(), resolutionDesire);

                // verify the best resolution already saved for resolution desired
                resolutionFound = foundResolutionInCache(appendUrlParameters(mediaUrl, keepTransparencies), resolutions);
                // If no intermediate resolution is cached, this falls back to the configured first
                // resolution, so loadImages never receives a null first resolution.
                resolutionFound = resolutionFound != null ? resolutionFound : mConfiguration.getFirstDesiredResolution();
                resolutionFinal = resolutionDesire;
            }

            loadImages(context, imageView, mediaUrl, resolutionFound, resolutionFinal,
                    forceCacheable, keepTransparencies, callback);
        }
    }

    /**
     * Launch asynchronous loading for loading an image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     *
     * @param context     the Context
     * @param imageView   the ImageView that will receive the image
     * @param imageUrl    the url relative to the image
     * @param fitType     the fit property of the image loading
     * @param widthPixel  the width property of the image loading (optional)
     * @param heightPixel the height property of the image loading (optional)
     */
    public void loadImageWithFit(Context context, ImageView imageView, String imageUrl, @NonNull Fit fitType, @Nullable Integer widthPixel, @Nullable Integer heightPixel) {
        loadImageWithFit(context, imageView, imageUrl, fitType, widthPixel, heightPixel, null);
    }

    /**
     * Launch asynchronous loading for loading an image into an ImageView.
     * You can cancel it with {@link #cancelLoad(ImageView)}.
     *
     * @param context     the Context
     * @param imageView   the ImageView that will receive the image
     * @param imageUrl    the url relative to the image
     * @param fitType     the fit property of the image loading
     * @param widthPixel  the width property of the image loading (optional)
     * @param heightPixel the height property of the image loading (optional)
     * @param callback    the callback to notify the user about status (success or failed)
     */
    public void loadImageWithFit(Context context, ImageView imageView, String imageUrl, @NonNull Fit fitType, @Nullable Integer widthPixel, @Nullable Integer heightPixel, @Nullable final GSImageLoaderCallback callback) {

        if (mConfiguration.getResolution() == null) {
            throw new NoSizeManagementConfiguredException("You must configure ImageLoader with size management before use this method !");
        }

        // Define urls for a size and the first resolution desired
        String mediaUrlAtFirstDesiredResolution = transformMediaUrl(imageUrl, mConfiguration.getFirstDesiredResolution());

        // Remove potential placeholder in the original source url
        final String mediaUrlAtSizeDesired = appendUrlParameters(imageUrl.replace(mConfiguration.getSizePlaceholder(), ""), false, fitType, widthPixel, heightPixel);

        // The sized URL has its placeholder removed, then fit and width or height appended,
        // without the jpeg parameter. For example, fit F and width 300 give "...?fit=F&w=300". The
        // same string is the cache key checked here and the final URL loaded below.
        if (mImageLoaderImpl.isInCache(mediaUrlAtSizeDesired)) {
            mImageLoaderImpl.load(context, imageView, mediaUrlAtSizeDesired, false, new GSImageLoaderCallback() {
                @Override
                public void onResourceReady() {
                    // A null width or height is printed as "null" by %d, so these logs accept the
                    // optional sizes.
                    String logText = String.format("Size find in cache : fit[%s], w[%d], h[%d], url[%s]", fitType.name(), widthPixel, heightPixel, imageUrl);
                    manageResourceReady(logText, callback);
                }

                @Override
                public void onFailed() {
                    String logText = String.format("Fail to load size find in cache : fit[%s], w[%d], h[%d], url[%s]", fitType.name(), widthPixel, heightPixel, imageUrl);
                    manageResourceFailed(logText, callback);
                }
            });
        } else {
            mImageLoaderImpl.load(context, imageView,
                    mediaUrlAtFirstDesiredResolution, false, // no need to save
                    new GSImageLoaderCallback() {
                        @Override
                        public void onResourceReady() {
                            log(String.format(DOWNLOAD_SUCCESS_LOG, mConfiguration.getFirstDesiredResolution(), mediaUrlAtFirstDesiredResolution), LOG_LEVEL.DEBUG);
                            mImageLoaderImpl.load(context, imageView,
                                    mediaUrlAtSizeDesired, false, // no force cacheable for the final
                                    new GSImageLoaderCallback() {
                                        @Override
                                        public void onResourceReady() {
                                            String logText = String.format("Download succeeded for : fit[%s], w[%d], h[%d], url[%s]", fitType.name(), widthPixel, heightPixel, imageUrl);
                                            manageResourceReady(logText, callback);
                                        }

                                        @Override
                                        public void onFailed() {
                                            String logText = String.format("Download failed for : fit[%s], w[%d], h[%d], url[%s]", fitType.name(), widthPixel, heightPixel, imageUrl);
                                            manageResourceFailed(logText, callback);
                                        }
                                    });
                        }

                        @Override
                        public void onFailed() {
                            // As with the size variant, a preview failure reports onFailed and
                            // skips the fitted URL.
                            manageResourceFailed(String.format(DOWNLOAD_FAIL_LOG, mConfiguration.getFirstDesiredResolution(), mediaUrlAtFirstDesiredResolution), callback);
                        }
                    });
        }
    }

    /**
     * Cancel the downloading of the resource if possible.
     *
     * @param imageView the imageView that the downloading is happening
     */
    public void cancelLoad(ImageView imageView) {
        // Cancellation is delegated as is. What is actually cancelled depends on the configured
        // implementation.
        mImageLoaderImpl.cancelLoad(imageView);
    }

    //region Helpers

    /**
     * Load the resources first of all with {@code firstResolution}.
     * The resources are cached by the image loader if {@code forceCacheable} is true.
     * This resource is applied into the ImageView, and:
     *     - check if the {@code secondResolution} is not null:
     *          - if true, launch downloading.
     *
     * @param imageView the ImageView target for the resource downloaded
     * @param mediaUrlLow the Url non-transformed. All resolutions are format with this Url
     * @param firstResolution resolution needed firstly for download, save and display
     * @param secondResolution resolution needed after the first resolution is downloaded and loaded
     * @param forceCacheable To cache or not the resources downloaded
     * @param keepTransparencies To append the jpeg parameter to the URL
     */
    private void loadImages(Context context, ImageView imageView,
                            final String mediaUrlLow,
                            RESOLUTION_TYPE firstResolution,
                            final RESOLUTION_TYPE secondResolution,
                            boolean forceCacheable, boolean keepTransparencies,
                            @Nullable final GSImageLoaderCallback callback) {

        // Get the transformed url with the first resolution
        final String mediaUrlWithFirstResolution = transformMediaUrl(appendUrlParameters(mediaUrlLow, keepTransparencies), firstResolution);

        // launch download for the first resolution
        mImageLoaderImpl.load(
                context,
                imageView,
                mediaUrlWithFirstResolution, // First resolution
                forceCacheable, // saved for more usage
                // init callback
                new GSImageLoaderCallback() {

                    // Both loads target the same ImageView, so the second image replaces the
                    // first. The caller's callback is told only the outcome of the last load
                    // attempted, exactly once. Success of the first step is only logged.
                    @Override
                    public void onResourceReady() {
                        // On success
                        log(String.format(DOWNLOAD_SUCCESS_LOG, firstResolution, mediaUrlWithFirstResolution), LOG_LEVEL.DEBUG);

                        // if the resolution to save is different of null, then launch download
                        if (secondResolution != null) {
                            // Rebuilt from the untransformed URL, because the first URL's
                            // placeholder has already been replaced.
                            final String mediaUrlWithFinalResolution = transformMediaUrl(appendUrlParameters(mediaUrlLow, keepTransparencies), secondResolution);
                            mImageLoaderImpl.load(context, imageView, mediaUrlWithFinalResolution, forceCacheable, new GSImageLoaderCallback() {
                                @Override
                                public void onResourceReady() {
                                    // Log when the downloading success
                                    manageResourceReady(String.format(DOWNLOAD_SUCCESS_LOG, secondResolution, mediaUrlWithFinalResolution), callback);
                                }

                                @Override
                                public void onFailed() {
                                    String logText = String.format(DOWNLOAD_FAIL_LOG, secondResolution, mediaUrlWithFinalResolution);
                                    manageResourceFailed(logText, callback);
                                }
                            });
                        } else if (callback != null) {
                            // No second resolution: the first one is the final image
                            callback.onResourceReady();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Log when the downloading failed
                        String logText = String.format(DOWNLOAD_FAIL_LOG, firstResolution, mediaUrlWithFirstResolution);
                        // A failed first step ends the chain, and the second resolution is never
                        // requested.
                        manageResourceFailed(logText, callback);
                    }
                }
        );
    }

    /**
     * Launch ready event to registered callback.
     *
     * @param message  the message to log
     * @param callback the callback to call to notify SUCCESS. Can be null.
     */
    private void manageResourceReady(@NonNull String message, @Nullable GSImageLoaderCallback callback) {
        // Successes log at DEBUG. The callback may be null, in which case only the log happens.
        log(message, LOG_LEVEL.DEBUG);
        if (callback != null) {
            callback.onResourceReady();
        }
    }

    /**
     * Launch failed event to registered callback.
     *
     * @param message  the message to log
     * @param callback the callback to call to notify FAILED. Can be null.
     */
    private void manageResourceFailed(@NonNull String message, @Nullable GSImageLoaderCallback callback) {
        // Failures log at ERROR. The callback may be null, in which case only the log happens.
        log(message, LOG_LEVEL.ERROR);
        if (callback != null) {
            callback.onFailed();
        }
    }

    /**
     * Return the mediaUrl changed with a specific resolution.
     *
     * @param mediaUrl   the URL (treatment or low resolution)
     * @param resolution the targeted resolution asked
     * @return the resolution updated
     */
    private String transformMediaUrl(String mediaUrl, RESOLUTION_TYPE resolution) {
        String newMediaUrl = mediaUrl;

        // String.replace substitutes every occurrence of the placeholder. A constant not listed
        // leaves the URL unchanged. A configured resolution is required, and every caller checks
        // for one first.
        switch (resolution) {
            case FULL:
                newMediaUrl = newMediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getFullResolution());
                break;
            case HALF:
                newMediaUrl = newMediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getHalfResolution());
                break;
            case THIRD:
                newMediaUrl = newMediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getThirdResolution());
                break;
            case QUARTER:
                newMediaUrl = newMediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getQuarterResolution());
                break;
            case LOW:
                newMediaUrl = newMediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getLowResolution());
                break;
            default:
                break;
        }

        return newMediaUrl;
    }

    /**
     * Do the comparison between the first resolution and the resolutionDesired to found
     * the list of resolutions to use for helping into the loading of an image.
     *
     * @param firstResolution the first resolution defined
     * @param resolutionDesire   the desired resolution
     * @return the list of resolutions sorted from the greater priority to the lower.
     */
    private List<RESOLUTION_TYPE> findBestResolutions(
            RESOLUTION_TYPE firstResolution,
            RESOLUTION_TYPE resolutionDesire) {
        // Candidate resolutions for the preview step. When more than one step separates the two,
        // the list takes the constants declared strictly between first and desired in
        // RESOLUTION_TYPE.values(), both ends excluded. It therefore depends on the enum's
        // declaration order.
        List<RESOLUTION_TYPE> result = new ArrayList<>();

        // If the desired priority is at most one above the first, the list holds only the first
        // resolution. This also covers a desired resolution with a lower priority than the first.
        if (resolutionDesire.priority - firstResolution.priority <= 1) {
            result.add(firstResolution);
        } else {
            // get all resolution types
            List<RESOLUTION_TYPE> types = Arrays.asList(RESOLUTION_TYPE.values());

            // add all resolution types that are between the first resolution and the desired resolution
            result.addAll(types.subList(types.indexOf(firstResolution) + 1, types.indexOf(resolutionDesire)));

            // sort resolution from the greater priority to the lower.
            Collections.sort(result, new Comparator<RESOLUTION_TYPE>() {
                @Override
                public int compare(RESOLUTION_TYPE resolution1, RESOLUTION_TYPE resolution2) {
                    // Sorts by descending priority, so foundResolutionInCache tries the
                    // highest-priority candidate first and returns the best one cached.
                    return resolution2.priority - resolution1.priority;
                }
            });
        }

        return result;
    }

    /**
     * Do the verification of resolutions presents on the cache of the image loader library used.
     *
     * @param mediaUrlLow     the URL-low relative to the image
     * @param listResolutions the resolutions to verify
     * @return the first resolution of the list found in cache, or null if none is.
     */
    private RESOLUTION_TYPE foundResolutionInCache(String mediaUrlLow, List<RESOLUTION_TYPE> listResolutions) {
        // Checks in list order and returns on the first hit, so the sort decides which cached
        // resolution wins. An empty list, or no hit, returns null.
        for (RESOLUTION_TYPE resolution : listResolutions) {
            String mediaUrlWithFinalResolutionToCheck = transformMediaUrl(mediaUrlLow, resolution);

            if (mImageLoaderImpl.isInCache(mediaUrlWithFinalResolutionToCheck)) {
                return resolution;
            }
        }

        return null;
    }

    /**
     * Display the log with {@link Timber} library
     * If the log level of the configuration is NONE, nothing is displayed.
     * DEBUG displays the message with Timber.d().
     * ERROR displays the message with Timber.e(). Called in case of error.
     *
     * @param message  the message
     * @param logLevel the log level desired
     */
    private void log(String message, LOG_LEVEL logLevel) {
        // NONE silences all messages, whatever their level.
        if (mConfiguration.getLogLevel() == LOG_LEVEL.NONE) {
            // Do nothing...
            return;
        }

        // With ALL, every message, errors included, goes to Timber.d. With DEBUG only debug
        // messages are printed. With ERROR only error messages are printed, through Timber.e.
        if (mConfiguration.getLogLevel() == LOG_LEVEL.ALL || (mConfiguration.getLogLevel() == LOG_LEVEL.DEBUG && logLevel == LOG_LEVEL.DEBUG)) {
            Timber.d(message);
        } else {
            // case logLevel == ERROR
            if (mConfiguration.getLogLevel() == LOG_LEVEL.ALL || (mConfiguration.getLogLevel() == LOG_LEVEL.ERROR && logLevel == LOG_LEVEL.ERROR)) {
                Timber.e(message);
            }
        }
    }

    /**
     * Append query parameters for the url with a {@link Fit} and a size.
     *
     * @param url         the source url
     * @param isCacheable true to append the jpeg parameter
     * @param fit         the fit, see {@link Fit}
     * @param widthPixel  the width property of the image loading (optional)
     * @param heightPixel the height property of the image loading (optional)
     * @return the source url with parameters
     */
    public static String appendUrlParameters(String url, boolean isCacheable, @Nullable Fit fit, @Nullable Integer widthPixel, @Nullable Integer heightPixel) {
        // Parameters are appended after any query the URL already has, and Uri.Builder encodes
        // their values.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

        // True appends "jpeg=true". Callers pass their keepTransparencies flag here, so
        // keepTransparencies true produces this parameter.
        if (isCacheable) {
            uriBuilder.appendQueryParameter("jpeg", String.valueOf(true));
        }

        // Append fit parameter
        if (fit != null) {
            // Width and height are added only together with a fit; without a fit they are ignored.
            // Only one is appended, width taking precedence, so width 300 and height 200 give
            // "fit=F&w=300".
            uriBuilder.appendQueryParameter("fit", fit.name());

            // Append width or height parameter
            if (widthPixel != null) {
                // width has priority over height
                uriBuilder.appendQueryParameter("w", String.valueOf(widthPixel));
            } else if (heightPixel != null) {
                uriBuilder.appendQueryParameter("h", String.valueOf(heightPixel));
            }
        }
        return uriBuilder.build().toString();
    }

    /**
     * Append the jpeg query parameter for the url.
     *
     * @param url         the source url
     * @param isCacheable true to append the jpeg parameter
     * @return the source url with parameters
     */
    public static String appendUrlParameters(String url, boolean isCacheable) {
        // Without a fit, only the jpeg parameter can be added.
        return appendUrlParameters(url, isCacheable, null, null, null);
    }

    //endregion

}
