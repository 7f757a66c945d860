/*
 * Builds a debug screen for the data-tracking module. onCreateView inflates the layout and fills a
 * two-column grid with label/value pairs. The values are read once from the tracking module
 * config, the tracking preference helper and the legal module. It also wires two switches that
 * write debug flags straight back into the tracking API. The listed values are snapshots taken
 * when the view is created and are not refreshed afterwards, so changes only show when the view is
 * built again.
 */
package com.zensavo.cookeat.debug.page.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.common.adapter.GenericAdapter;
import com.zensavo.cookeat.debug.page.common.adapter.GenericItem;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDebugFragment extends Fragment {
    public AnalyticsDebugFragment() {
    }

    /**
     * Takes no arguments and sets no Bundle, so the fragment carries no state across recreation.
     */
    public static AnalyticsDebugFragment newInstance() {

        return new AnalyticsDebugFragment();
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_debug_analytics, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_generic_list);
        // The item list is built once below and never changes, so a fixed size holds.
        recyclerView.setHasFixedSize(true);
        // Two spans: each adapter cell takes one of two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Read once for the list; the switches below fetch the config again from getInstance().
        DataTrackingModuleConfig moduleConfig = DataTrackingApi.getInstance().getModuleConfig();
        List<GenericItem> items = new ArrayList<>();
        items.add(new GenericItem("LIB_VERSION", "11.1.2"));
        items.add(new GenericItem("ENV", moduleConfig.getEnvironment()));
        items.add(new GenericItem("SSID", moduleConfig.getSsid()));
        // String.valueOf renders the boolean flags as "true" or "false".
        items.add(new GenericItem("VERBOSE", String.valueOf(moduleConfig.isVerboseModeEnabled())));
        items.add(new GenericItem("USER ACCEPT", String.valueOf(SebAnaPrefHelper.getInstance().getUserFlagAudience())));
        items.add(new GenericItem("USER ID", SebAnaPrefHelper.getInstance().getUserId()));
        items.add(new GenericItem("LANG", moduleConfig.getAppLanguage()));
        items.add(new GenericItem("MARKET", moduleConfig.getAppMarket()));
        items.add(new GenericItem("VALIDATION DATE", Utils.createDate(LegalApi.getInstance().getValidationDate())));
        GenericAdapter genericAdapter = new GenericAdapter(items);
        recyclerView.setAdapter(genericAdapter);

        Switch switchKibanaDebugMode = (Switch) rootView.findViewById(R.id.sw_kibana_debug_mode);
        // The checked state is set before a listener exists, so this initial setChecked triggers
        // no write back into the tracking API.
        switchKibanaDebugMode.setChecked(DataTrackingApi.getInstance().getModuleConfig().isDebugModeEnabled());
        switchKibanaDebugMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle writes straight to the tracking API; the fragment keeps no copy of the
            // flag.
            DataTrackingApi.getInstance().setDebugModeEnable(isChecked);
        });

        Switch switchChuckInspectorDebugMode = (Switch) rootView.findViewById(R.id.sw_chuck_inspector_debug_mode);
        // Same pattern as the switch above: seed from the current config first, then attach the
        // listener that writes changes.
        switchChuckInspectorDebugMode.setChecked(DataTrackingApi.getInstance().getModuleConfig().isChuckInspectorEnabled());
        switchChuckInspectorDebugMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DataTrackingApi.getInstance().setChuckInspectorEnable(isChecked);
        });

        return rootView;
    }

}
