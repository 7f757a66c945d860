/*
 * Shows a filtered list of news items from the local Realm store. The inflated layout decides the
 * form: a tabbed, auto-scrolling pager, or a two-column staggered grid. When first created online,
 * it starts a NewsApi sync and reads the stored data right away. It then reads again once the sync
 * ends, keeps only complete items, and hands detached copies to the adapter. A Realm change
 * listener refreshes the view. A connectivity receiver, registered only between onResume and
 * onPause, starts a sync when a connection appears before any sync has ended. A top progress bar
 * animates through percentage steps, and clicks either open a YouTube video or notify registered
 * listeners.
 */
package com.zensavo.modnews.presenters.fragments;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modnews.NewsUtils;
import com.zensavo.modnews.R;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modnews.api.NewsFilter;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.presenters.OnNewsEventListener;
import com.zensavo.modnews.presenters.adapter.NewsRecyclerViewAdapter;
import com.zensavo.modnews.presenters.adapter.NewsViewPagerAdapter;
import com.zensavo.modnews.presenters.view.AutoScrollingViewPager;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class NewsListFragment extends GSTrackablePageLoadFragment implements View.OnClickListener,
                                                                             NewsRecyclerViewAdapter.OnItemClickListener,
                                                                             ViewPager.OnPageChangeListener {
    public static final String NEWS_FRAGMENT_TAG = NewsListFragment.class.getSimpleName();

    protected static final String KEY_NEWS_TITLE = "KEY_NEWS_TITLE";
    protected static final String KEY_NEWS_FILTER = "KEY_NEWS_FILTER";
    /**
     * Saved-state key rather than an argument key: it carries mWasConnected across recreation, so
     * the receiver does not resync on a connection that was already up.
     */
    protected static final String KEY_WAS_CONNECTED = "WAS_CONNECTED";

    /**
     * Sort passed to every filtered query: by order, then by title, both ascending. The two arrays
     * are matched by index, so they must keep the same length.
     */
    private static final String[] SORT_COLUMNS = {"order", "title"};
    private static final Sort[] SORT_ORDER = new Sort[] {Sort.ASCENDING, Sort.ASCENDING};

    protected NewsViewPagerAdapter mViewPagerAdapter;
    protected NewsRecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Adding a listener twice has no effect. Iteration in onNewsClicked walks a snapshot, so a
     * listener may remove itself inside onNewsSelected.
     */
    protected final CopyOnWriteArraySet<OnNewsEventListener> mNewsEventListeners =
            new CopyOnWriteArraySet<>();

    protected AutoScrollingViewPager mNewsViewPager;
    protected RecyclerView mNewsRecyclerView;

    protected ProgressBar mProgressBar;
    protected NewsFilter mNewsFilter;
    protected TabLayout mTabLayout;

    protected TextView mTextviewNoNews;
    protected ProgressBar mProgressBarNoNews;

    /**
     * Last connection state seen by the receiver. It is false on a fresh start, so the first
     * connected broadcast can trigger a sync if none is running or done.
     */
    protected boolean mWasConnected;
    /**
     * Title of the selected pager page, used to find the same page again after the pager adapter
     * is rebuilt or its page count changes.
     */
    protected CharSequence mCurrentViewPagerTitle;
    protected ObjectAnimator mProgressBarAnimation;

    /**
     * The results and their listener are kept as a pair so the listener can be detached. Change
     * them only through replaceNewsResultsListener.
     */
    private RealmResults<NewsObjects> mNewsResults;
    private RealmChangeListener<RealmResults<NewsObjects>> mNewsResultsListener;

    /**
     * News sync handler
     */
    protected boolean isSynced;
    /**
     * isSyncing is true only while a sync request is in flight. isSynced turns true when a sync
     * finishes or fails and is never reset, so the receiver starts at most one sync after a
     * completed attempt.
     */
    protected boolean isSyncing;

    /**
     * No title is stored, so onCreateView sets a null toolbar title.
     */
    public static NewsListFragment newInstance(NewsFilter filter) {
        return NewsListFragment.newInstance(null, filter);
    }

    public static NewsListFragment newInstance(String title, NewsFilter filter) {
        NewsListFragment newsListFragment = new NewsListFragment();
        newsListFragment.setArguments(NewsListFragment.createNewsListArgs(title, filter));
        return newsListFragment;
    }

    /**
     * An empty or null title is left out of the bundle, and getString then returns null. The
     * filter is stored even when null.
     */
    public static Bundle createNewsListArgs(String title, NewsFilter filter) {
        Bundle newsListArgs = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            newsListArgs.putString(KEY_NEWS_TITLE, title);
        }

        newsListArgs.putSerializable(KEY_NEWS_FILTER, filter);
        return newsListArgs;
    }

    @Override
    @Nullable
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("NEWS", "News_List");
    }

    @Override
    @Nullable
    public GSEventCollector getEventCollector() {
        // Returns whatever collector the module configuration holds. sendNewsClickedAnalytics
        // treats null as "no analytics".
        return NewsApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View newsRootView = inflater.inflate(R.layout.fragment_news, container, false);

        final Toolbar toolbar = (Toolbar) newsRootView.findViewById(R.id.news_toolbar);
        final Bundle args = this.getArguments();
        // The title is read from the arguments only when the layout has a toolbar.
        if (toolbar != null && args != null) {
            toolbar.setTitle(args.getString(NewsListFragment.KEY_NEWS_TITLE));
        }

        mNewsViewPager = (AutoScrollingViewPager) newsRootView.findViewById(R.id.vp_news);
        mTabLayout = (TabLayout) newsRootView.findViewById(R.id.tl_pager_tab_news);
        // The tab layout is assumed present whenever the pager is. Keeping five offscreen pages on
        // each side stops auto-scrolling from rebuilding child fragments for small news counts.
        if (mNewsViewPager != null) {
            mNewsViewPager.setOnClickListener(this);
            mNewsViewPager.addOnPageChangeListener(this);
            mNewsViewPager.setOffscreenPageLimit(5);
            mTabLayout.setupWithViewPager(mNewsViewPager);
        }

        mNewsRecyclerView = (RecyclerView) newsRootView.findViewById(R.id.rv_news);
        if (mNewsRecyclerView != null) {
            mNewsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }

        mProgressBar = (ProgressBar) newsRootView.findViewById(R.id.pb_sliding_tabs_news);
        mTextviewNoNews = (TextView) newsRootView.findViewById(R.id.tv_no_news);
        mProgressBarNoNews = (ProgressBar) newsRootView.findViewById(R.id.pb_no_news);
        // Created on the main thread here, so the progress bar hide runnable runs on the UI
        // thread.
        mProgressBarHandler = new Handler();
        // Arguments must exist, as newInstance sets them; the filter read here drives every
        // createNewsUI query.
        mNewsFilter = (NewsFilter) getArguments().getSerializable(KEY_NEWS_FILTER);

        // Fresh start online: the sync is started and stored data is shown at once, then shown
        // again when the sync ends. Offline: stored data is shown with a toast. Restored state
        // skips the sync.
        if (savedInstanceState == null) {
            if (NewsUtils.isConnected(getActivity())) {
                updateNewsData();
                createNewsUI(false);
            } else {
                createNewsUI(true);
            }
        } else {
            mWasConnected = savedInstanceState.getBoolean(KEY_WAS_CONNECTED);
            createNewsUI(false);
        }

        return newsRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause must stay paired. unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (getActivity() != null) {
            getActivity().registerReceiver(mConnectivityReceiver, filter);
        }
        
        if (mNewsViewPager != null) {
            // Auto-scrolling restarts on each resume with the duration resource, and pauses in
            // onPause.
            mNewsViewPager.startAutoScrolling(getResources().getInteger(R.integer.news_autoscroll_duration));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNewsViewPager != null) {
            mNewsViewPager.pauseAutoScrolling();
        }

        if (getActivity() != null) {
            getActivity().unregisterReceiver(mConnectivityReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the Realm listener before the views go away, so a later data change cannot
        // update released views.
        replaceNewsResultsListener(null, null);
        super.onDestroyView();
    }

    /**
     * Detaches the previous listener, stores the new pair, and attaches it only when both parts
     * are non-null. Passing two nulls just detaches. At most one listener is ever registered, even
     * when createNewsUI runs many times.
     */
    private void replaceNewsResultsListener(@Nullable final RealmResults<NewsObjects> results,
                                            @Nullable final RealmChangeListener<RealmResults<NewsObjects>> listener) {
        if (mNewsResults != null && mNewsResultsListener != null) {
            mNewsResults.removeChangeListener(mNewsResultsListener);
        }
        mNewsResults = results;
        mNewsResultsListener = listener;
        if (results != null && listener != null) {
            results.addChangeListener(listener);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_WAS_CONNECTED, mWasConnected);
    }

    /**
     * SYNC AND DATA MANAGEMENT
     */
    protected final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The action is checked because the receiver is shared with any intent matching the
            // filter.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
                onConnectivityChanged(context);
            }
        }
    };

    /**
     * A null active network leaves mWasConnected unchanged. Trace: start false, a connection
     * arrives with no sync yet, so a sync starts and the flag becomes true. A disconnect sets it
     * false. Reconnecting then does nothing, because isSynced is already true.
     */
    protected void onConnectivityChanged(final Context context) {
        if (getActivity() != null) {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    if (!mWasConnected && !isSynced && !isSyncing) {
                        updateNewsData();
                    }

                    mWasConnected = true;
                } else {
                    mWasConnected = false;
                }
            }
        }
    }

    /**
     * Bar goes to 33% while syncing. On success it fills to 100%, and a query with a new
     * NewsFilter checks whether the store holds any news. If it does, the UI is rebuilt with
     * mNewsFilter; otherwise, or if the query fails, the empty state is shown.
     */
    protected void updateNewsData() {
        isSyncing = true;
        setProgress(33);
        NewsApi.getInstance().sync(new GSSyncCallback() {
            @Override
            public void onSyncFinish() {
                isSyncing = false;
                isSynced = true;

                setProgress(100);
                NewsApi.getInstance().query(new NewsFilter(), new GSQueryCallback<NewsObjects>() {
                    @Override
                    public void onQuerySuccess(final RealmResults<NewsObjects> results) {
                        if (results.isEmpty()) { // Check empty news database after sync
                            displayNoContentMessage();
                        } else {
                            createNewsUI(false);
                        }
                    }

                    @Override
                    public void onQueryFail(final GSQueryException exception) {
                        displayNoContentMessage();
                    }
                });

            }

            @Override
            public void onSyncFail() {
                // Failure also counts as synced, so the receiver does not retry and the update
                // methods stop waiting on a sync to show the empty state.
                isSyncing = false;
                isSynced = true;
                Log.e(NewsListFragment.class.getName(), "onSyncFail() called !");

                // Zero animates the bar back down and hides it after a delay.
                setProgress(0);
                // Display no news view if empty adapter after sync fail
                if ((mViewPagerAdapter != null && mViewPagerAdapter.getCount() == 0)
                    || (mRecyclerViewAdapter != null && mRecyclerViewAdapter.getItemCount() == 0)) {
                    displayNoContentMessage();
                }
            }
        });
    }

    /**
     * The filter is written into the arguments, so a recreated fragment reads it in onCreateView.
     * Without animate the view keeps its current items until the next createNewsUI call.
     */
    public void updateNewsFilter(@NonNull final NewsFilter newsFilter, final boolean animate) {
        mNewsFilter = newsFilter;
        if (getArguments() != null) {
            getArguments().putSerializable(KEY_NEWS_FILTER, mNewsFilter);
        }

        if (animate) {
            createNewsUI(false);
        }
    }

    /**
     * NEW DATA CREATION AND UPDATE
     */
    protected void createNewsUI(final boolean displayConnectionError) {
        // With displayConnectionError the bar jumps to 66% and finishes at 100% once results are
        // shown. The toast appears only if the device is still offline at this point.
        if (displayConnectionError) {
            setProgress(66);
            if (getActivity() != null && !NewsUtils.isConnected(getActivity())) {
                Toast.makeText(getActivity(), getString(R.string.news_alert_no_internet_connexion_for_news), Toast.LENGTH_LONG).show();
            }
        }

        NewsApi.getInstance().query(mNewsFilter, SORT_COLUMNS, SORT_ORDER, new GSQueryCallback<NewsObjects>() {
            @Override
            public void onQuerySuccess(final RealmResults<NewsObjects> results) {
                // The callback can arrive after the fragment is detached; then getResources would
                // fail, so nothing is done.
                if (getActivity() == null || results == null) {
                    return;
                }

                final int maxNewsCount = getResources().getInteger(R.integer.news_list_maximum_size);
                final boolean newsBiggerSquareIfOdd = getResources().getBoolean(R.bool.bigger_odd_last_news);
                // Only complete items reach the adapters, as detached copies in the query's sort
                // order.
                final List<NewsObjects> cleanedNews = cleanCorruptedData(results);

                if (mNewsViewPager != null) {
                    final boolean isLayoutRtl =
                        getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                    // The pager adapter is rebuilt on every call, with the layout direction passed
                    // in so it can order pages for right-to-left layouts.
                    mViewPagerAdapter = new NewsViewPagerAdapter(getChildFragmentManager(), cleanedNews, maxNewsCount,
                                                                 isLayoutRtl);
                    mNewsViewPager.startAutoScrolling(getResources().getInteger(R.integer.news_autoscroll_duration));
                    mNewsViewPager.setAdapter(mViewPagerAdapter);
                    // On each store change the listener reruns updateViewPager, which rechecks the
                    // empty state and the current page.
                    replaceNewsResultsListener(results, elements -> updateViewPager());

                    updateViewPager(); // Update no news state
                    if (displayConnectionError) {
                        // Only the connection-error path raised the bar to 66%, so only it needs
                        // completing here.
                        setProgress(100);
                    }
                } else if (mNewsRecyclerView != null) {
                    // The grid adapter is created once and reused; later calls only swap its list.
                    if (mRecyclerViewAdapter == null) {
                        mRecyclerViewAdapter = new NewsRecyclerViewAdapter(cleanedNews, maxNewsCount,
                                                                           newsBiggerSquareIfOdd);
                        mRecyclerViewAdapter.setOnMenuItemClickListener(NewsListFragment.this);
                        mNewsRecyclerView.setAdapter(mRecyclerViewAdapter);
                    } else {
                        mRecyclerViewAdapter.setNewsList(cleanedNews);
                    }

                    replaceNewsResultsListener(results, elements -> updateRecyclerView());

                    updateRecyclerView(); // Update no news state
                    if (displayConnectionError) {
                        setProgress(100);
                    }
                }
            }

            @Override
            public void onQueryFail(final GSQueryException exception) {
                Timber.w(exception);

                if (getActivity() != null) {
                    // Skipped when detached, since the empty state would touch views of a gone
                    // fragment.
                    displayNoContentMessage(); // Display no news view if query fails
                }
            }
        });
    }

    protected void updateViewPager() {
        if (getActivity() != null) {
            // Empty results show the message unless a sync is still running with none completed.
            // Trace: at a fresh online start isSyncing is true and isSynced is false, so the
            // no-news spinner stays; after the sync both checks pass.
            if (mViewPagerAdapter.getCount() == 0) {
                if (!isSyncing || isSynced) { // If news synchronisation fail with an empty realm
                    displayNoContentMessage();
                }
            } else { // If a data is already displayed when refreshing data

                mProgressBarNoNews.setVisibility(View.GONE);
                mNewsViewPager.setVisibility(View.VISIBLE);
                mTextviewNoNews.setVisibility(View.GONE);
            }

            mViewPagerAdapter.notifyDataSetChanged();
            // After a page count change, the page whose title matches the remembered one
            // (case-insensitive) is selected again without animation. If no title matches, the
            // pager stays where it is.
            if (mCurrentViewPagerTitle != null && mCurrentViewPagerTitle.length() > 0) {
                // Small trick to get back to current page when changing page count
                final String pageTitle = mCurrentViewPagerTitle.toString();
                for (int i = 0; i < mViewPagerAdapter.getCount(); i++) {
                    final CharSequence fragmentTitle = mViewPagerAdapter.getPageTitle(i);
                    if (fragmentTitle != null && pageTitle.equalsIgnoreCase(fragmentTitle.toString())) {
                        mNewsViewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            }

            // Remember the first page title by default
            mNewsViewPager.post(() -> {
                // Posted so it runs after the pager has taken the new adapter. It is set only
                // while no title is known, so the first page becomes the one restored later.
                if (mCurrentViewPagerTitle == null) {
                    mCurrentViewPagerTitle = mViewPagerAdapter.getPageTitle(0);
                }
            });
        }
    }

    protected void updateRecyclerView() {
        if (getActivity() != null) {
            // Same empty-state rule as the pager. There is no page restore, because a grid has no
            // current item.
            if (mRecyclerViewAdapter.getItemCount() == 0) {
                if (!isSyncing || isSynced) { // If news synchronisation fail with an empty realm
                    displayNoContentMessage();
                }
            } else { // If a data is already displayed when refreshing data
                mProgressBarNoNews.setVisibility(View.GONE);
                mNewsRecyclerView.setVisibility(View.VISIBLE);
                mTextviewNoNews.setVisibility(View.GONE);
            }

            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    protected void displayNoContentMessage() {
        // Also drops the progress bar. The guard assumes the no-news spinner exists whenever the
        // no-news text does.
        setProgress(0);
        if (mTextviewNoNews != null) { // Removing from UI when no news
            mProgressBarNoNews.setVisibility(View.GONE);
            mTextviewNoNews.setVisibility(View.VISIBLE);
            if (mNewsViewPager != null) {
                mNewsViewPager.setVisibility(View.GONE);
            }

            if (mNewsRecyclerView != null) {
                mNewsRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps items whose type-specific content is present. A recipe or pack needs an object with a
     * non-empty id, a link needs a URL, and an article needs a body. Example: a RECIPE whose
     * recipe id is empty is dropped, while a LINK with a URL is kept. Kept items are detached with
     * copyFromRealm, so later store changes do not alter them.
     */
    static List<NewsObjects> cleanCorruptedData(final RealmResults<NewsObjects> results) {
        final List<NewsObjects> cleanedNews = new ArrayList<>();
        for (final NewsObjects news : results) {
            final boolean isCorrupted;
            switch (news.getType()) {
                case RECIPE:
                    isCorrupted = news.getRecipe() == null || TextUtils.isEmpty(news.getRecipe().getId());
                    break;
                case PACK:
                    isCorrupted = news.getPack() == null || TextUtils.isEmpty(news.getPack().getId());
                    break;
                case LINK:
                    isCorrupted = TextUtils.isEmpty(news.getExternalLink());
                    break;
                case ARTICLE:
                    isCorrupted = TextUtils.isEmpty(news.getBody());
                    break;
                default:
                    // Unknown news types are dropped
                    isCorrupted = true;
            }

            if (!isCorrupted) {
                cleanedNews.add(NewsApi.getInstance().getRealm().copyFromRealm(news));
            }
        }

        return cleanedNews;
    }
    
    /**
     * PROGRESS BAR
     */
    protected Handler mProgressBarHandler;
    /**
     * Fades the bar out over 200 ms, then resets it to zero and makes it invisible while keeping
     * its layout space. Only a setProgress value between 1 and 99 shows it again.
     */
    protected final Runnable mProgressBarHideRunnable = () -> {
        if (NewsListFragment.this.mProgressBar != null) {
            NewsListFragment.this
                .mProgressBar
                .animate()
                .alpha(0)
                .setDuration(200)
                .withEndAction(() -> {
                    NewsListFragment.this.mProgressBar.setProgress(0);
                    NewsListFragment.this.mProgressBar.setVisibility(View.INVISIBLE);
                });
        }
    };

    /**
     * Any running animation and pending hide are cancelled first, so calls never overlap. Values
     * of 0 or less animate to 0 and hide after 1 s. Values of 100 or more animate to the maximum
     * and hide after 1 s, as the fill ends. Anything else shows the bar and scales it to the
     * maximum: 33 with a maximum of 1000 gives 330.
     */
    protected void setProgress(final int targetProgressPercentage) {
        if (mProgressBar != null) {
            final int duration = 1000;
            final int targetProgress;
            if (mProgressBarAnimation != null) {
                mProgressBarAnimation.cancel();
            }
            
            mProgressBarHandler.removeCallbacks(mProgressBarHideRunnable);

            if (targetProgressPercentage <= 0) { // Hide when there is no progress
                mProgressBarHandler.postDelayed(mProgressBarHideRunnable, 1000);
                targetProgress = 0;
            } else if (targetProgressPercentage >= 100) { // Hide when sync is finish
                mProgressBarHandler.postDelayed(mProgressBarHideRunnable, 1000); // Giving some time before hide the progress bar
                targetProgress = mProgressBar.getMax();
            } else { // Setting progress percentage
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setAlpha(1);
                targetProgress = mProgressBar.getMax() * targetProgressPercentage / 100;
            }

            // Animates the bar's int "progress" property through its setProgress(int) setter.
            mProgressBarAnimation = ObjectAnimator.ofInt(mProgressBar, "progress", targetProgress);
            mProgressBarAnimation.setDuration(duration);
            mProgressBarAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            mProgressBarAnimation.start();
        }
    }

    /**
     * NEWS CLICKED ANALYTICS AND LISTENERS
     */
    @Override
    public void onClick(final View v) {
        // A click on the pager opens the news on the page currently shown. A null item is ignored.
        final NewsObjects currentNews = mViewPagerAdapter.getNewsObject(mNewsViewPager.getCurrentItem());
        if (currentNews != null) {
            sendNewsClickedAnalytics(currentNews);
            onNewsClicked(currentNews);
        }
    }

    @Override
    public void onItemClick(final NewsObjects news, final int position) {
        sendNewsClickedAnalytics(news);
        onNewsClicked(news);
    }

    private void onNewsClicked(@NonNull final NewsObjects clickedNews) {
        // YouTube items are opened directly. In compatibility mode the device must be online,
        // otherwise only a toast is shown.
        if (clickedNews.isYoutubeVideo()) {
            if (NewsUtils.shouldUseYoutubeCompatibilityMode(getActivity()) && !NewsUtils.isConnected(getActivity())) {
                Toast.makeText(getActivity(), R.string.news_alert_no_internet_connexion_for_youtube_message, Toast.LENGTH_LONG).show();
            } else {
                NewsUtils.launchYoutubeActivity(getActivity(), clickedNews.getYoutubeVideoId(), true);
            }
        } else {
            // Other news is handed to every registered listener. With none registered, the click
            // only sends analytics.
            for (final OnNewsEventListener newsEventListener : mNewsEventListeners) {
                newsEventListener.onNewsSelected(clickedNews);
            }
        }
    }

    public void addOnNewsSelectedListener(final OnNewsEventListener newsSelectedListener) {
        mNewsEventListeners.add(newsSelectedListener);
    }

    public void removeOnNewsSelectedListener(final OnNewsEventListener newsSelectedListener) {
        mNewsEventListeners.remove(newsSelectedListener);
    }

    /**
     * TABS/PAGER BINDING
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) { }

    @Override
    public void onPageSelected(final int position) {
        if (mNewsViewPager != null && mViewPagerAdapter != null) {
            // Remembers the page title so updateViewPager can return to this page after a data
            // change.
            mCurrentViewPagerTitle = mViewPagerAdapter.getPageTitle(position);
        }
    }
    @Override
    public void onPageScrollStateChanged(final int state) { }

    protected void sendNewsClickedAnalytics(@NonNull final NewsObjects myNews) {
        // The event is sent only when a collector is configured, and it carries the news id and
        // title.
        if (getEventCollector() != null) {
            final GSPageLoadEvent newsClickedPageLoadEvent = new GSPageLoadEvent("HOME", "Home_News",
                                                                                 myNews.getId(), myNews.getTitle());
            getEventCollector().collectPageLoad(newsClickedPageLoadEvent);
        }
    }
}
