/*
 * Starts the app and opens two articles from the home's news block by their titles. It checks that
 * each screen shows its own title and body, read from their TextViews.
 */
package com.zensavo.cookeat.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home's news articles, each opened from its tile in the news block.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class NewsArticleActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void eachArticleOpensWithItsTitleAndText() {
        run.firstLaunch("Multicooker CE851A");

        run.tapText("Batch cooking for busy weeks");
        Activity article = run.next();
        assertEquals(NewsArticleActivity.class, article.getClass());
        assertEquals("Batch cooking for busy weeks", text(article, R.id.tv_news_article_title));
        assertEquals("Plan, cook once and eat well all week.", text(article, R.id.tv_news_article_body));
        // The article is finished first; back() then returns the home, whose news block must be
        // showing for the second tap.
        article.onBackPressed();
        run.back();

        run.tapText("Five spices to start with");
        Activity other = run.next();
        assertEquals("Five spices to start with", text(other, R.id.tv_news_article_title));
        assertEquals("Cumin, paprika, cinnamon, turmeric and ginger go a long way.", text(other, R.id.tv_news_article_body));
    }

    /**
     * Fails with a cast error if the id is not a TextView, and with a null pointer if the screen
     * has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
