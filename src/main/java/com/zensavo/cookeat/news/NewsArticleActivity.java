package com.zensavo.cookeat.news;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;

/**
 * A news article of the home's news block, opened through the news article path with its title
 * (extra_title) and text (extra_body).
 */
public class NewsArticleActivity extends CookeatThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_article);

        Uri uri = getIntent().getData();
        ((TextView) findViewById(R.id.tv_news_article_title)).setText(uri.getQueryParameter("extra_title"));
        ((TextView) findViewById(R.id.tv_news_article_body)).setText(uri.getQueryParameter("extra_body"));
    }
}
