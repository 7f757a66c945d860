/*
 * Contract for one analytics destination. sendEvent delivers a list of events and answers through
 * onResponse with the sent list, onErrorReceived for an error response, or onFailure for a thrown
 * error.
 */
package com.zensavo.moddatatracking.data.sender;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.data.beans.Event;

import java.util.List;

import retrofit2.Response;

public interface Sender {

	enum TYPE {
		SEBANA, KIBANA, GOOGLEANA,
	}

	void sendEvent(final List<Event> pEvent, @NonNull final SenderCallback<List<Event>> pCallback);

	TYPE getType();

	interface SenderCallback<T> {
		void onResponse(T data, Response<Void> response);

		void onErrorReceived(Response<Void> pResponse);

		void onFailure(Throwable t);
	}
}
