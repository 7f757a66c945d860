package com.zensavo.modnews.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;
import io.realm.Sort;

/**
 * NewsApi set up as InitHelper.initModNews does it (GSModulesHelper.getNewsApiConfig), syncing from
 * the stand-in news back end, then queried as the news screens query it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsApiTest {

    private StubServer server;

    static GSModuleConfig config(String market, String lang) {
        return new GSModuleConfig.Builder("http://localhost:8089/", "PRO", market, lang, "cookeat-prod-key").build();
    }

    /** Syncs and answers "finish" or "fail". */
    static String sync(NewsApi api) throws InterruptedException {
        List<String> outcome = new ArrayList<>();
        api.sync(new GSSyncCallback() {
            @Override
            public void onSyncFinish() {
                outcome.add("finish");
            }

            @Override
            public void onSyncFail() {
                outcome.add("fail");
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (outcome.isEmpty()) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
        return outcome.get(0);
    }

    private static List<String> ids(NewsApi api, NewsFilter filter) {
        List<String> ids = new ArrayList<>();
        api.query(filter, new String[] {"order", "title"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING},
                new GSQueryCallback<NewsObjects>() {
                    @Override
                    public void onQuerySuccess(RealmResults<NewsObjects> result) {
                        for (NewsObjects news : result) {
                            ids.add(news.getId());
                        }
                    }

                    @Override
                    public void onQueryFail(GSQueryException exception) {
                        ids.add("fail");
                    }
                });
        return ids;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
        NewsApi.initialize(RuntimeEnvironment.getApplication(), config("GS_FR", "fr"));
        NewsApi.getInstance().resetAndReconfigure(config("GS_FR", "fr"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncStoresTheMarketsNewsAndTheApplianceFilterKeepsTheUsersAndTheGeneralOnes() throws Exception {
        NewsApi api = NewsApi.getInstance();
        assertEquals("finish", sync(api));

        assertEquals("[n-fr-2, n-fr-1, n-fr-3, n-fr-4, n-fr-5]", ids(api, new NewsFilter()).toString());
        // As cookeat's NewsUtils.getApplianceConfiguredNewsFilter builds it for a multicooker owner.
        NewsFilter filter = new NewsFilter().appliances(AbsGSFilter.CLAUSE.EQUALS, "CE851A")
                .or().appliances(AbsGSFilter.CLAUSE.EQUALS, (String) null);
        assertEquals("[n-fr-2, n-fr-1, n-fr-4, n-fr-5]", ids(api, filter).toString());
    }

    @Test
    public void anotherLanguageDropsTheStoredNewsAndAFailedSyncKeepsWhatIsStored() throws Exception {
        NewsApi api = NewsApi.getInstance();
        sync(api);

        api.resetAndReconfigure(config("GS_GB", "en"));
        assertEquals("[]", ids(api, null).toString());
        assertEquals("finish", sync(api));
        assertEquals("[n-gb-1, n-gb-2]", ids(api, null).toString());

        server.stop();
        assertEquals("fail", sync(api));
        assertEquals("[n-gb-1, n-gb-2]", ids(api, null).toString());
        server = StubServer.start(8089);
    }

    @Test
    public void youtubeLinksGiveTheirVideoId() throws Exception {
        NewsApi api = NewsApi.getInstance();
        sync(api);
        List<NewsObjects> all = new ArrayList<>();
        api.query(null, new GSQueryCallback<NewsObjects>() {
            @Override
            public void onQuerySuccess(RealmResults<NewsObjects> result) {
                all.addAll(result);
            }

            @Override
            public void onQueryFail(GSQueryException exception) {
            }
        });
        List<String> videos = new ArrayList<>();
        for (NewsObjects news : all) {
            videos.add(news.getId() + "=" + news.getYoutubeVideoId());
        }
        assertEquals("[n-fr-1=null, n-fr-2=aBcD123xyz0, n-fr-3=null, n-fr-4=null, n-fr-5=null]", videos.toString());
    }
}
