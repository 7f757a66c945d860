/*
 * Shows a debug page of device and app facts in a two-column grid. The values come from Build
 * constants, the startup service, the configuration service and a token stored in Hawk, and all
 * are read once when the view is created. Both services are resolved from Koin while the fragment
 * instance is being constructed, so they must be registered before the fragment is created. Only
 * the last grid item reacts to clicks: it routes to onTokenClicked, which copies the stored token
 * to the clipboard.
 */
package com.zensavo.cookeat.debug.page.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.debug.page.common.adapter.GenericAdapter;
import com.zensavo.cookeat.debug.page.common.adapter.GenericItem;
import com.zensavo.cookeat.utils.CookeatConstants;
import com.zensavo.modcore.service.startup.GSStartupService;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

public class AppInfoDebugFragment extends Fragment {
    /**
     * KoinJavaComponent.get resolves eagerly at field initialization, so constructing the fragment
     * fails if Koin has no definition for this type.
     */
    private ConfigurationService mConfigurationService = KoinJavaComponent.get(ConfigurationService.class);
    private GSStartupService mStartupService = KoinJavaComponent.get(GSStartupService.class);

    public AppInfoDebugFragment() {
        // Required empty public constructor
    }

    public static AppInfoDebugFragment newInstance() {

        return new AppInfoDebugFragment();
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_debug_generic_recycler, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_generic_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        List<GenericItem> items = new ArrayList<>();
        // Manufacturer and model are joined with a single space.
        items.add(new GenericItem("Device name", Build.MANUFACTURER + " " + Build.MODEL));
        items.add(new GenericItem("Android version", Build.VERSION.RELEASE));
        items.add(new GenericItem("Version name", CookeatConstants.getVersionName(getActivity())));
        items.add(new GenericItem("Version code", mStartupService.getCurrentVersionCode()));
        items.add(new GenericItem("Previous Version code", mStartupService.getPreviousVersionCode()));
        // The three startup flags come from the startup service and are shown as "true" or
        // "false".
        items.add(new GenericItem("First Startup", String.valueOf(mStartupService.isFirstStartup())));
        items.add(new GenericItem("AfterUpdate Startup", String.valueOf(mStartupService.isAfterUpdateStartup())));
        items.add(new GenericItem("Normal Startup", String.valueOf(mStartupService.isNormalStartup())));
        // Fixed build date of this version
        items.add(new GenericItem("Version date", SimpleDateFormat.getInstance().format(1558538425534L)));
        items.add(new GenericItem("LANG", mConfigurationService.getCurrentLang()));
        items.add(new GenericItem("MARKET", mConfigurationService.getCurrentMarket().getName()));
        items.add(new GenericItem("ENV", mConfigurationService.getCurrentEnvironmentUrl()));
        items.add(new GenericItem("Domain", mConfigurationService.getCurrentDomainName()));
        // Shows the negation of the CDN flag: "true" means CDN is disabled.
        items.add(new GenericItem("DIRECT", String.valueOf(!CookeatConstants.isCdnEnabled(getActivity()))));
        items.add(new GenericItem("Apikey", mConfigurationService.getCurrentApiKey()));
        // Shows the literal "None" when Hawk holds no token; the third argument makes this item
        // clickable.
        items.add(new GenericItem("Firebase token", Hawk.get("FIREBASE_TOKEN_KEY", "None"), v -> {
            AppInfoDebugFragment.this.onTokenClicked();
        }));

        GenericAdapter genericAdapter = new GenericAdapter(items);
        recyclerView.setAdapter(genericAdapter);

        return rootView;
    }

    /**
     * Re-reads the token from Hawk instead of reusing the displayed value, so a token stored after
     * the view was built is the one copied; with nothing stored it copies "None".
     */
    private void onTokenClicked() {
        // Runs from a click on this fragment's own view, which is why getContext() is expected to
        // be attached here.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied text", Hawk.get("FIREBASE_TOKEN_KEY", "None"));
        // The toast is shown only inside this check, so it never reports a copy when no clipboard
        // service was returned.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(AppInfoDebugFragment.this.getContext(), "Text copied", Toast.LENGTH_LONG).show();
        }
    }
}
