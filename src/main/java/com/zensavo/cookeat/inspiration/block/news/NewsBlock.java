/*
 * Supplies the news row of the inspiration screen: load first syncs news through NewsApi, then
 * queries with the appliance-configured filter, sorts the results and turns at most eight of them
 * into item beans, which getData later hands to the view holder. The load callback reports success
 * with a flag telling whether any item exists, or failure when either the sync or the query fails.
 * The static listener factory sends a tapped item to YouTube playback, to an external view intent
 * or to an in-app screen through OnGoToActivityListener, chosen by the item's video flag and then
 * its type.
 */
package com.zensavo.cookeat.inspiration.block.news;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsAdapter;
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsBean;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.cookeat.utils.module.mapper.NewsUtils;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.beans.NewsPack;
import com.zensavo.modnews.beans.NewsRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NewsBlock implements
        UIBlock<InspirationUIBlockFactory.TYPE, List<NewsBlockItemsBean>, NewsBlockViewHolder> {

    /**
     * Upper bound on the items shown in the row; the conversion loop stops once this many beans
     * are built.
     */
    private static final int MAX_COUNT = 8;
    private final NewsApi mNewsApi;
    /**
     * Set only by a successful query in load, so getData returns null before the first successful
     * load, and a later failed load leaves the previous list in place.
     */
    private List<NewsBlockItemsBean> mNewsObjects;

    public NewsBlock(NewsApi newsApi) {
        mNewsApi = newsApi;
    }


    @NonNull
    @Override
    public InspirationUIBlockFactory.TYPE getType() {
        return InspirationUIBlockFactory.TYPE.NEWS;
    }

    @Override
    public int getPrimitiveType() {
        // Integer form of the block type taken from the enum ordinal, so it changes if the TYPE
        // constants are reordered.
        return InspirationUIBlockFactory.TYPE.NEWS.ordinal();
    }

    @Override
    public void load(final UIBlock.LoadBlockCallback callback, boolean forceLocal) {
        // The query runs only after the sync finishes, so items come from freshly synced data; a
        // sync failure skips the query and reports failure.
        mNewsApi.sync(new GSSyncCallback() {
            @Override
            public void onSyncFinish() {
                mNewsApi.query(NewsUtils.getApplianceConfiguredNewsFilter(),
                        new GSQueryCallback<NewsObjects>() {
                            @Override
                            public void onQuerySuccess(final RealmResults<NewsObjects> result) {
                                List<NewsObjects> sortedList =
                                        com.zensavo.modnews.NewsUtils.sortNewsObjectList(result);
                                mNewsObjects = getNewsBlockListItemsFromNewsObjects(sortedList);
                                // An empty query result still counts as success but passes false,
                                // letting the caller tell that the row has nothing to show.
                                callback.onSuccess(!mNewsObjects.isEmpty());
                            }

                            @Override
                            public void onQueryFail(GSQueryException e) {
                                callback.onFailure();
                            }
                        });
            }

            @Override
            public void onSyncFail() {
                Timber.e("onSyncFail() called !");
                callback.onFailure();
            }
        });
    }

    /**
     * Converts news objects in their given order; recipe and pack ids stay null when a news object
     * has no recipe or pack, which the click handlers treat as nothing to open.
     */
    private static List<NewsBlockItemsBean> getNewsBlockListItemsFromNewsObjects(
            List<NewsObjects> newsObjects) {
        List<NewsBlockItemsBean> newsBlockItemBeans = new ArrayList<>();

        for (NewsObjects newsObject : newsObjects) {
            NewsRecipe newsRecipe = newsObject.getRecipe();
            NewsPack newsPack = newsObject.getPack();
            NewsBlockItemsBean.Builder builder = new NewsBlockItemsBean.Builder(newsObject.getType(),
                    newsObject.getTitle(),
                    com.zensavo.modnews.NewsUtils.getImageUrlFromNewsObject(newsObject))
                    .setRecipeId(null != newsRecipe ? newsRecipe.getId() : null)
                    .setRecipeDomain(null != newsRecipe ? newsRecipe.getDomain() : null)
                    .setPackId(null != newsPack ? newsPack.getId() : null)
                    .setBody(newsObject.getBody())
                    .setExternalLink(newsObject.getExternalLink());

            // Only YouTube news get the video flag and id; other items keep the builder defaults.
            if (newsObject.isYoutubeVideo()) {
                builder.setIsVideo(true)
                        .setVideoId(newsObject.getYoutubeVideoId());
            }

            newsBlockItemBeans.add(builder.build());

            // Checked after adding, so the list never exceeds MAX_COUNT: 12 sorted objects yield
            // the first 8, while 3 objects yield all 3.
            if (newsBlockItemBeans.size() >= MAX_COUNT) {
                break;
            }
        }

        return newsBlockItemBeans;
    }

    @NonNull
    @Override
    public NewsBlockViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_inspiration_news, parent, false);
        return new NewsBlockViewHolder(view);
    }

    @Override
    public List<NewsBlockItemsBean> getData() {
        return mNewsObjects;
    }

    /**
     * Creates a new listener on every call, capturing the given navigation listener; the view
     * holder calls it on each bind.
     */
    @NonNull
    public static NewsBlockItemsAdapter.OnItemClickListener getOnItemClickListener(@NonNull final OnGoToActivityListener
            onGoToActivityListener) {
        return new NewsBlockItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(Context context, NewsBlockItemsBean item) {
                Timber.d("NewsBlock item clicked (type = " + item.getType() + ")");

                // The video flag is checked before the type, so a video item opens the player
                // whatever its type is.
                if (item.isVideo()) {
                    processIsVideo(context, item);
                } else {
                    switch (item.getType()) {
                        case RECIPE:
                            processTypeRecipe(item);
                            break;
                        case PACK:
                            processTypePack(item);
                            break;
                        case LINK:
                            processTypeLink(context, item);
                            break;
                        case ARTICLE:
                            processTypeArticle(item);
                            break;
                        case SHOULD_UPGRADE:
                            processTypeShouldUpgrade(context, item);
                            break;
                        // Types not listed here do nothing when tapped.
                        default:
                            break;
                    }
                }
            }

            private void processIsVideo(Context context, NewsBlockItemsBean newsBlockItemsBean) {
                // Plays the video when compatibility mode is not needed or a connection exists;
                // only the offline compatibility-mode case shows the toast instead.
                if (!com.zensavo.modnews.NewsUtils.shouldUseYoutubeCompatibilityMode(context)
                        || com.zensavo.modnews.NewsUtils.isConnected(context)) {
                    com.zensavo.modnews.NewsUtils.launchYoutubeActivity(context,
                            newsBlockItemsBean.getVideoId(), true);
                } else {
                    Toast.makeText(context, R.string.news_alert_no_internet_connexion_for_youtube_message,
                            Toast.LENGTH_LONG).show();
                }
            }

            // Handled exactly like a link: the item's external link is opened with a view intent.
            private void processTypeShouldUpgrade(Context context, NewsBlockItemsBean newsBlockItemsBean) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(newsBlockItemsBean.getExternalLink()));
                startActivityIfPossible(context, intent);
            }

            // The article content travels as these two text extras rather than as an id.
            private void processTypeArticle(@NonNull final NewsBlockItemsBean datum) {
                onGoToActivityListener.onGoToActivityRequested(CookeatNavigationDictionary.NewsArticlePath.TAG,
                        new NavigationParameter("extra_title", datum.getTitle()),
                        new NavigationParameter("extra_body", datum.getBody()));
            }

            private void processTypeLink(Context context, NewsBlockItemsBean newsBlockItemsBean) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(newsBlockItemsBean.getExternalLink()));
                startActivityIfPossible(context, intent);
            }

            private void processTypePack(@NonNull final NewsBlockItemsBean data) {
                final String packId = data.getPackId();
                // A pack item without a pack id does nothing when tapped.
                if (packId != null) {
                    onGoToActivityListener.onGoToActivityRequested(CookeatNavigationDictionary.CktRecipesPath.TAG,
                            new NavigationParameter("EXTRA_PACK_ID",
                                    packId));

                }
            }

            private void processTypeRecipe(@NonNull final NewsBlockItemsBean data) {
                final String recipeId = data.getRecipeId();
                final String recipeDomain = data.getRecipeDomain();

                // The recipe detail screen gets both the id and the domain; if either is missing
                // the tap is ignored.
                if (recipeId != null && recipeDomain != null) {
                    onGoToActivityListener.onGoToActivityRequested(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                            new NavigationParameter("variantId", recipeId),
                            new NavigationParameter("EXTRA_DOMAIN", recipeDomain));
                }
            }

            // Logs the error instead of crashing when no installed app can handle the intent.
            private void startActivityIfPossible(Context context, Intent intent) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    CLog.e(activityNotFoundException, "Unable to start activity intent: " + intent);
                }
            }
        };
    }
}
