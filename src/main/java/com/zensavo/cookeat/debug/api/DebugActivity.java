/*
 * One activity serves both levels of the debug menu, chosen by the EXTRA_PAGE index. Without the
 * index it shows a ListView of DebugApi's page titles, and a tap starts this activity again with
 * the tapped position. With the index, the page at that position gives the title and the fragment
 * to show.
 */
package com.zensavo.cookeat.debug.api;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.debug.api.bean.DebugPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug menu (settings' DEBUG row): the pages of DebugApi listed by title. A tap opens this
 * screen again for that page, which shows the page's fragment.
 */
public class DebugActivity extends CookeatThemeActivity {

    private static final String EXTRA_PAGE = "EXTRA_PAGE";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<DebugPage> pages = DebugApi.getInstance().getPages();
        // -1 marks the menu level. Positions start at 0, so index 0 opens the first registered
        // page. A positive index outside the list makes pages.get throw.
        int page = getIntent().getIntExtra(EXTRA_PAGE, -1);
        if (page < 0) {
            List<String> titles = new ArrayList<>();
            for (DebugPage debugPage : pages) {
                titles.add(debugPage.getTitle());
            }
            ListView listView = new ListView(this);
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
            listView.setOnItemClickListener((parent, view, position, id) ->
                    startActivity(new Intent(this, DebugActivity.class).putExtra(EXTRA_PAGE, position)));
            setContentView(listView);
        } else {
            setTitle(pages.get(page).getTitle());
            // The fragment is only added on a fresh start. After recreation the fragment manager
            // restores the existing fragment, and adding it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, Fragment.instantiate(this, pages.get(page).getFragmentClass().getName()))
                        .commit();
            }
        }
    }
}
