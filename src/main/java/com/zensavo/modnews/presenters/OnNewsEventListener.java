package com.zensavo.modnews.presenters;

import com.zensavo.modnews.beans.NewsObjects;

/**
 * Told when the user taps a news that the news list does not open itself (all but videos).
 */
public interface OnNewsEventListener {
    void onNewsSelected(NewsObjects news);
}
