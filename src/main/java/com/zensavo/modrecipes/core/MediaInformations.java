package com.zensavo.modrecipes.core;

import android.text.TextUtils;

import com.zensavo.modrecipes.beans.get.RecipesMedia;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;

import java.util.List;

/**
 * The thumbnail address and key of a media; valid when there is an address to load.
 */
public class MediaInformations {

    private final String mMediaThumbnailUri;
    private final String mMediaKey;

    public MediaInformations(String mediaThumbnailUri, String mediaKey) {
        mMediaThumbnailUri = mediaThumbnailUri;
        mMediaKey = mediaKey;
    }

    /**
     * The media marked as cover, else the first one; an invalid one when there is no media.
     */
    public static MediaInformations getCoverMediaInformations(List<RecipesResourceMedia> resourceMedias) {
        RecipesMedia cover = null;
        if (resourceMedias != null) {
            for (RecipesResourceMedia resourceMedia : resourceMedias) {
                if (resourceMedia.getMedia() == null) {
                    continue;
                }
                if (resourceMedia.getIsCover()) {
                    cover = resourceMedia.getMedia();
                    break;
                }
                if (cover == null) {
                    cover = resourceMedia.getMedia();
                }
            }
        }
        return cover == null ? new MediaInformations(null, null)
                : new MediaInformations(cover.getThumbnail(), cover.getId());
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mMediaThumbnailUri);
    }

    public String getMediaThumbnailUri() {
        return mMediaThumbnailUri;
    }

    public String getMediaKey() {
        return mMediaKey;
    }
}
