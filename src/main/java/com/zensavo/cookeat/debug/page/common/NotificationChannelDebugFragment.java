/*
 * Reads the application's notification channels from the system NotificationManager once, when the
 * view is created. Each channel becomes a GenericItem whose value shows its id and importance, and
 * GenericAdapter shows the items in a vertical list. Each item's click listener captures its own
 * channel and opens that channel's system settings screen for this package.
 */
package com.zensavo.cookeat.debug.page.common;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.common.adapter.GenericAdapter;
import com.zensavo.cookeat.debug.page.common.adapter.GenericItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug page (Android O and later) listing the application's notification channels with their
 * id and importance; tapping one opens its system settings.
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationChannelDebugFragment extends Fragment {

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_debug_generic_recycler, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_generic_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The channel list is read only here, so channels created or changed later appear only
        // when the view is created again.
        NotificationManager notificationManager =
                (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
        List<GenericItem> items = new ArrayList<>();
        for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
            // getName returns a CharSequence, hence String.valueOf. The value reads like "default
            // (importance 3)", with the channel's id followed by its raw importance level.
            items.add(new GenericItem(String.valueOf(channel.getName()),
                    channel.getId() + " (importance " + channel.getImportance() + ")",
                    v -> startActivity(new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName())
                            .putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId()))));
        }
        recyclerView.setAdapter(new GenericAdapter(items));
        return rootView;
    }
}
