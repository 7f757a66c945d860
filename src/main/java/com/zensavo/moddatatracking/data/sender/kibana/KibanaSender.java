/*
 * Posts batches of events to a Kibana endpoint through a Retrofit service. The service's base URL
 * and one default header name/value pair come from string resources. sendEvent wraps the list in
 * an EventsList body, enqueues the call asynchronously and routes the outcome to one of three
 * callback methods.
 */
package com.zensavo.moddatatracking.data.sender.kibana;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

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

public class KibanaSender implements Sender {

    private KibanaService mService;

    public KibanaSender(@NonNull Context context, DataTrackingModuleConfig config) {
        // Header name and value both come from resources. The config only decides whether the
        // Chuck inspector is attached.
        Pair<String, String> defaultHeader = new Pair<>(context.getString(R.string.kibana_api_key), context.getString(R.string.kibana_api_value));

        mService = RetrofitClient.createService(context, context.getString(R.string.kibana_api_url),
                KibanaService.class, config.isChuckInspectorEnabled(), defaultHeader);
    }

    @Override
    public void sendEvent(@NonNull final List<Event> eventList, @NonNull final SenderCallback<List<Event>> callback) {
        mService.sendEventDataTracking(new EventsList(eventList)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                SebAnaLogger.d(response.message());

                // A non-2xx HTTP reply goes to onErrorReceived. On success, onResponse gets back
                // the same list that was sent, so the caller knows which events were delivered.
                if (response.isSuccessful()) {
                    callback.onResponse(eventList, response);
                } else {
                    callback.onErrorReceived(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                SebAnaLogger.e(t.getMessage());
                callback.onFailure(t);
            }
        });
    }

    @Override
    public TYPE getType() {
        return TYPE.KIBANA;
    }
}
