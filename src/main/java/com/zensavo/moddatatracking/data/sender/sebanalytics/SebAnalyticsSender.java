/*
 * Posts event batches to a SebAnalytics endpoint chosen by environment name. The constructor
 * stores the ssid before building the base URL, because buildSebAnaUrl reads that field; swapping
 * the two lines would put a null into the URL. The ssid is also passed as a path value on every
 * request. sendEvent enqueues the call and maps success, HTTP error and transport failure onto the
 * three callback methods.
 */
package com.zensavo.moddatatracking.data.sender.sebanalytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.R;
import com.zensavo.moddatatracking.data.beans.Event;
import com.zensavo.moddatatracking.data.beans.EventsList;
import com.zensavo.moddatatracking.data.sender.RetrofitClient;
import com.zensavo.moddatatracking.data.sender.Sender;
import com.zensavo.moddatatracking.utils.SebAnaLogger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SebAnalyticsSender implements Sender {

    private SebAnalyticsService mService;
    /**
     * Set once in the constructor and used both in the base URL and as the ssid path value.
     */
    private String mSsid;

    public SebAnalyticsSender(@NonNull Context context, @NonNull DataTrackingModuleConfig config) {
        mSsid = config.getSsid();
        mService = RetrofitClient.createService(context, buildSebAnaUrl(context, config.getEnvironment()),
                                                SebAnalyticsService.class, config.isChuckInspectorEnabled());
    }

    /**
     * Compares the configured environment, ignoring case, against the dev, prod and int names in
     * string resources. It returns the matching resource URL with the ssid and a trailing slash
     * appended, so base U and ssid S give U, then S, then a slash. Any other name is first
     * reported to DataTrackingApi and then thrown as IllegalStateException, so the sender is never
     * constructed.
     */
    private String buildSebAnaUrl(Context context, String environment) {
        if (environment.equalsIgnoreCase(context.getString(R.string.seb_analytics_environment_dev))) {
            return context.getString(R.string.seb_analytics_url_dev) + mSsid + "/";
        } else if (environment.equalsIgnoreCase(context.getString(R.string.seb_analytics_environment_prod))) {
            return context.getString(R.string.seb_analytics_url_prod) + mSsid + "/";
        } else if (environment.equalsIgnoreCase(context.getString(R.string.seb_analytics_environment_int))) {
            return context.getString(R.string.seb_analytics_url_int) + mSsid + "/";
        } else {
            DataTrackingApi.getInstance().onErrorOccurred(new Throwable("Environment " + environment + " not recognize"));
            throw new IllegalStateException("Environment " + environment + " not recognize");
        }
    }

    @Override
    public void sendEvent(@NonNull final List<Event> eventList, @NonNull final SenderCallback<List<Event>> callback) {
        // The list is wrapped in a new EventsList for the body. On a 2xx reply, the callback
        // receives the original list back.
        mService.sendEventDataTracking(mSsid, new EventsList(eventList)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                SebAnaLogger.d(response.message());

                if (response.isSuccessful()) {
                    callback.onResponse(eventList, response);
                } else {
                    callback.onErrorReceived(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                // Only transport-level failures arrive here. HTTP error statuses go through
                // onResponse above.
                SebAnaLogger.e(t.getMessage());
                callback.onFailure(t);
            }
        });
    }

    @Override
    public TYPE getType() {
        return TYPE.SEBANA;
    }
}
