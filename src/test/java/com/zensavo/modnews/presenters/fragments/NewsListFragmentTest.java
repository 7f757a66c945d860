/*
 * Puts the list fragment into a bare activity whose content is a FrameLayout with a generated id.
 * Before that, it points the news API at the local server on port 8089 and sets up the image
 * loader with its default implementation. The test then pumps the main looper until the
 * RecyclerView's adapter has items, and measures and lays out the list by hand. Finally it reads
 * each row's title and clicks the second row to check that the listener receives that news id.
 */
package com.zensavo.modnews.presenters.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.mod.imageloader.api.GSImageLoaderConfiguration;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modnews.api.NewsFilter;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * NewsListFragment in a host activity, on the NewsApi InitHelper sets up: it syncs from the
 * stand-in news back end, lists the news in the grid without the broken ones, and hands taps on
 * non-video news to its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
        GSModuleConfig config = new GSModuleConfig.Builder("http://localhost:8089/", "PRO", "GS_FR", "fr",
                "cookeat-prod-key").build();
        NewsApi.initialize(RuntimeEnvironment.getApplication(), config);
        NewsApi.getInstance().resetAndReconfigure(config);
        GSImageLoaderManager.init(RuntimeEnvironment.getApplication(),
                new GSImageLoaderConfiguration.Builder().useDefaultImpl().build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSyncedNewsAreListedWithoutTheBrokenOneAndTapsReachTheListeners() throws Exception {
        // The theme is set before the fragment is added, so the fragment's views inflate under it.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.GSCookeatTheme);
        FrameLayout container = new FrameLayout(activity);
        // A generated id gives the fragment transaction a container to add into.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        NewsListFragment fragment = NewsListFragment.newInstance("News", new NewsFilter());
        List<String> selected = new ArrayList<>();
        fragment.addOnNewsSelectedListener(news -> selected.add(news.getId()));
        // commitNow runs the transaction at once, so the fragment's views are in the activity
        // before findViewById looks up rv_news.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();

        RecyclerView list = activity.findViewById(R.id.rv_news);
        long end = System.currentTimeMillis() + 5000;
        // The loop stops once an adapter is set and reports at least one item; it fails after 5000
        // ms and sleeps 20 ms between passes.
        while (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
        // An exact 1000 by 4000 pixel measure and layout gives the RecyclerView bounds to create
        // rows in; the title loop reads only the children it has laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_news_title)).getText().toString());
        }
        // By order; the recipe news without a recipe id is left out.
        assertEquals("[Astuce vidéo : la pâte brisée, Gratin dauphinois du dimanche, Cuisiner de saison en automne, Pack apéro]",
                titles.toString());
        // With news listed, the empty-state text stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_news).getVisibility());

        // Child 1 is the second title in the list; it maps to n-fr-1, which matches the
        // order-then-title order seen in the API test.
        list.getChildAt(1).performClick();
        assertEquals("[n-fr-1]", selected.toString());
    }
}
