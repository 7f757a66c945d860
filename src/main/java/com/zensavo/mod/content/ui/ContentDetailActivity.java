/*
 * Shows one content named by the launching Intent's data URI. It reads the type, id and title
 * query parameters, shows the title at once, then asks the content repository for every content of
 * that type and picks the one with the id. A content with an external link is handed to
 * ACTION_VIEW and this screen closes; otherwise its title and body replace the text.
 */
package com.zensavo.mod.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zensavo.mod.content.R;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;

import java.util.List;

/**
 * One content, opened through the content detail path with its type, id and title: its title and
 * body, or its external link opened in place of the screen.
 */
public class ContentDetailActivity extends AppCompatActivity {

    private TextView mTvTitle;
    private TextView mTvBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);
        mTvTitle = findViewById(R.id.tv_content_detail_title);
        mTvBody = findViewById(R.id.tv_content_detail_body);

        Uri uri = getIntent().getData();
        // The screen needs an Intent carrying a data URI with these query parameters.
        final String id = uri.getQueryParameter("id");
        mTvTitle.setText(uri.getQueryParameter("title"));
        ContentApi.getInstance().getContentsRepository().getContentsByType(uri.getQueryParameter("type"), null, null,
                new ContentDataSource.LoadContentsCallback() {
                    @Override
                    public void onContentsLoaded(List<ContentObject> contents) {
                        for (ContentObject content : contents) {
                            // The comparison starts from the content's id, so a missing id
                            // parameter shows the unavailable text instead of throwing.
                            if (content.getId().equals(id)) {
                                showContent(content);
                                return;
                            }
                        }
                        mTvBody.setText(R.string.content_detail_unavailable);
                    }

                    @Override
                    public void onDataNotAvailable(Throwable error) {
                        mTvBody.setText(R.string.content_detail_unavailable);
                    }
                });
    }

    private void showContent(ContentObject content) {
        if (content.getExternalLink() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getExternalLink())));
            finish();
            return;
        }
        mTvTitle.setText(content.getTitle());
        mTvBody.setText(content.getBody());
    }
}
