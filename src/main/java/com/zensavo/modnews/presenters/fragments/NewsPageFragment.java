/*
 * Builds one pager page from a news: newInstance copies the title, the picture url and the video
 * flag into the arguments Bundle, and onCreateView fills the same item_news layout as the grid
 * cells from those values. The page depends only on the Bundle, not on the Realm object, so the
 * framework can rebuild it from its arguments.
 */
package com.zensavo.modnews.presenters.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.modnews.NewsUtils;
import com.zensavo.modnews.R;
import com.zensavo.modnews.beans.NewsObjects;

/**
 * One page of the news pager: the news picture and title. Taps go to the pager's listener.
 */
public class NewsPageFragment extends Fragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_VIDEO = "video";

    /**
     * Pages must be made here: onCreateView reads the arguments without a null check, and a
     * fragment built otherwise has none.
     */
    public static NewsPageFragment newInstance(NewsObjects news) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, news.getTitle());
        // The url may be null; it is stored as null and the picture load is then skipped.
        args.putString(KEY_IMAGE_URL, NewsUtils.getImageUrlFromNewsObject(news));
        args.putBoolean(KEY_VIDEO, news.isYoutubeVideo());
        NewsPageFragment fragment = new NewsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_news, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_news_title)).setText(args.getString(KEY_TITLE));
        // The play icon is shown only for a news whose external link is a YouTube video.
        view.findViewById(R.id.iv_news_play).setVisibility(args.getBoolean(KEY_VIDEO) ? View.VISIBLE : View.GONE);
        String imageUrl = args.getString(KEY_IMAGE_URL);
        if (imageUrl != null) {
            GSImageLoaderManager.getInstance().loadImage(getContext(), (ImageView) view.findViewById(R.id.iv_news_image), imageUrl);
        }
        // The pager handles taps on the current page.
        view.setClickable(false);
        return view;
    }
}
