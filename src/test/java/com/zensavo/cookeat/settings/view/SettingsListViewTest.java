/*
 * Builds two SettingsListView groups in a bare Robolectric activity, wires them through one shared
 * OnItemClick that passes the tapped id to every group, and then checks the selection state. The
 * account group is made without a title and the app group with one. Rows are read straight from
 * each group's RecyclerView after a manual layout pass.
 */
package com.zensavo.cookeat.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zensavo.cookeat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Settings groups the way SettingsFragment joins them: a tap runs the row's action, and the id of
 * the tapped row goes to every group, which highlights it only if it is one of its own rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsListViewTest {

    /**
     * A measure with 0, 0 (UNSPECIFIED) and a layout in a 1000 by 1000 box make the RecyclerView
     * create its child views; without them getChildAt would return null. getChildAt matches the
     * adapter position only while every row is on screen, which holds for these few rows.
     */
    private static View row(SettingsListView group, int position) {
        RecyclerView list = group.findViewById(R.id.rv_settings_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(position);
    }

    @Test
    public void aTappedRowRunsItsActionAndIsTheOnlyOneHighlighted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SettingsListView> groups = new ArrayList<>();
        List<String> actions = new ArrayList<>();
        // The lambda reads the groups list only when a row is clicked, so it sees both groups even
        // though they are added after the views are built.
        SettingsListViewAdapter.OnItemClick onItemClick = (UUID id) -> {
            for (SettingsListView group : groups) {
                group.onSettingsItemClick(id);
            }
        };
        SettingsListView account = new SettingsListView(activity, onItemClick);
        account.addItem("Account", v -> actions.add("account"));
        SettingsListView app = new SettingsListView(activity, "My application", onItemClick);
        app.addItem("Language", v -> actions.add("language"));
        app.addItem("Authorizations", v -> actions.add("authorizations"));
        groups.add(account);
        groups.add(app);
        LinearLayout container = new LinearLayout(activity);
        container.addView(account);
        container.addView(app);
        activity.setContentView(container);

        account.highlightFirstElement();
        assertTrue(row(account, 0).isSelected());

        row(app, 1).performClick();

        assertEquals(List.of("authorizations"), actions);
        assertTrue(row(app, 1).isSelected());
        assertFalse(row(app, 0).isSelected());
        assertFalse(row(account, 0).isSelected());
    }
}
