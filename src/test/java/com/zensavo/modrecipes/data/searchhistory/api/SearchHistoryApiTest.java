/*
 * Initializes the search history singleton with a generic module configuration and empties it
 * before each test, so entries never carry over between tests. The first test shows that a trimmed
 * repeat moves back to the front and that blank or null queries are ignored. The second adds
 * MAX_ENTRIES + 1 queries and expects the oldest to be dropped, then an empty history after
 * deleteData.
 */
package com.zensavo.modrecipes.data.searchhistory.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensavo.modcore.GSModuleConfig;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search history as InitHelper.initHistory sets it up (GSModulesHelper.getHistoryApiConfig is a
 * generic module configuration): what SearchRecipesFragment adds when a result is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryApiTest {

    @Before
    public void setUp() {
        SearchHistoryApi.initialize(RuntimeEnvironment.application,
                new GSModuleConfig.Builder("http://localhost:8089", "PRO", "GB", "en", "key").build());
        // Cleared here because the singleton keeps its entries from one test to the next.
        SearchHistoryApi.getInstance().deleteData();
    }

    @Test
    public void keepsLatestQueriesFirstWithoutRepeatsOrBlanks() {
        SearchHistoryApi history = SearchHistoryApi.getInstance();
        history.addSearchHistory("soup");
        history.addSearchHistory("cake");
        // " soup " matches "soup" once trimmed, so it moves that entry to the front instead of
        // adding one, giving [soup, cake].
        history.addSearchHistory(" soup ");
        history.addSearchHistory("  ");
        history.addSearchHistory(null);

        assertEquals(Arrays.asList("soup", "cake"), history.getSearchHistory());
    }

    @Test
    public void dropsTheOldestBeyondTheLimitAndDeleteDataEmptiesIt() {
        SearchHistoryApi history = SearchHistoryApi.getInstance();
        // i runs from 0 to MAX_ENTRIES inclusive, one more than the limit; with a limit of 3,
        // queries 0 to 3 are added and only query 3, 2 and 1 remain, newest first.
        for (int i = 0; i <= SearchHistoryApi.MAX_ENTRIES; i++) {
            history.addSearchHistory("query " + i);
        }

        assertEquals(SearchHistoryApi.MAX_ENTRIES, history.getSearchHistory().size());
        assertEquals("query " + SearchHistoryApi.MAX_ENTRIES, history.getSearchHistory().get(0));
        assertFalse(history.getSearchHistory().contains("query 0"));

        history.deleteData();
        assertTrue(history.getSearchHistory().isEmpty());
    }
}
