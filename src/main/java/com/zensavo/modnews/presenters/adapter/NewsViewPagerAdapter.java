/*
 * Turns a news list into pager pages: the constructor keeps a capped copy, reversed for
 * right-to-left layouts, and each page is a NewsPageFragment built from one news.
 */
package com.zensavo.modnews.presenters.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.presenters.fragments.NewsPageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The news as pages, at most {@code maxNewsCount} of them; in right-to-left layouts the order is
 * reversed so that swiping follows the reading direction.
 */
public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<NewsObjects> mNews;

    public NewsViewPagerAdapter(FragmentManager fm, List<NewsObjects> news, int maxNewsCount, boolean isLayoutRtl) {
        super(fm);
        // The new ArrayList keeps the reversal off the caller's list; e.g. 5 news, a maximum of 3
        // and a right-to-left layout give pages of news 2, 1, 0.
        mNews = new ArrayList<>(news.subList(0, Math.min(news.size(), maxNewsCount)));
        if (isLayoutRtl) {
            Collections.reverse(mNews);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return NewsPageFragment.newInstance(mNews.get(position));
    }

    @Override
    public int getCount() {
        return mNews.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mNews.get(position).getTitle();
    }

    @Nullable
    public NewsObjects getNewsObject(int position) {
        // Out of range, such as -1 or 3 with three pages, gives null instead of throwing.
        return position >= 0 && position < mNews.size() ? mNews.get(position) : null;
    }
}
