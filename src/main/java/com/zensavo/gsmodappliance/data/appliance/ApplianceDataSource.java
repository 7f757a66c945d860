/*
 * Fetches the appliances for the config's language and market, and stores each successful result
 * through PrefHelper before handing it on. A non-2xx reply, an empty body or a network failure all
 * take the same path: the stored range when there is one, otherwise an error. getApplianceById
 * reads only what is stored.
 */
package com.zensavo.gsmodappliance.data.appliance;

import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.remote.ApplianceService;
import com.zensavo.gsmodappliance.util.PrefHelper;
import com.zensavo.modcore.GSModuleConfig;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The market's appliance range, fetched from the back end and kept on the device; the kept range
 * answers when the back end cannot.
 */
public class ApplianceDataSource {

    public interface LoadAppliancesCallback {
        void onAppliancesLoaded(List<Appliance> appliances);

        void onDataNotAvailable(Throwable throwable);
    }

    private final ApplianceService mService;
    private final GSModuleConfig mConfig;

    public ApplianceDataSource(ApplianceService service, GSModuleConfig config) {
        mService = service;
        mConfig = config;
    }

    /**
     * Runs asynchronously through enqueue; Retrofit on Android delivers the callbacks on the main
     * thread by default.
     */
    public void getAppliances(LoadAppliancesCallback callback) {
        mService.getAppliances(mConfig.getLang(), mConfig.getMarket()).enqueue(new Callback<List<Appliance>>() {
            @Override
            public void onResponse(Call<List<Appliance>> call, Response<List<Appliance>> response) {
                // The range is stored before the callback runs, so getApplianceById sees it from
                // inside the callback.
                if (response.isSuccessful() && response.body() != null) {
                    PrefHelper.setAppliances(response.body());
                    callback.onAppliancesLoaded(response.body());
                } else {
                    // Sends HTTP errors through onFailure so they get the same fallback; an HTTP
                    // 500 with a stored range still answers with that range.
                    onFailure(call, new Exception("Appliances not served: HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Appliance>> call, Throwable t) {
                List<Appliance> kept = PrefHelper.getAppliances();
                // An empty stored range means there is nothing to fall back to, so the original
                // throwable is passed on.
                if (kept.isEmpty()) {
                    callback.onDataNotAvailable(t);
                } else {
                    callback.onAppliancesLoaded(kept);
                }
            }
        });
    }

    /**
     * The kept appliance with the id, null when the range holds none.
     */
    @Nullable
    public Appliance getApplianceById(String applianceId) {
        // Compares ids exactly, and each stored appliance's id must not be null.
        for (Appliance appliance : PrefHelper.getAppliances()) {
            if (appliance.getId().equals(applianceId)) {
                return appliance;
            }
        }
        return null;
    }
}
