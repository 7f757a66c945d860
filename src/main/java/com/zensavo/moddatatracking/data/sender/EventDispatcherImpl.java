/*
 * Sends a batch of events to the three sender types and reports completion once every sender has
 * finished. For each type it picks the events whose flag for that type is still off and sends
 * them; on success it turns those flags on and reports progress. The sender map acts as a
 * countdown: a sender is removed when it is skipped, succeeds or fails, and the removal that
 * empties the map calls onFinished with the full original list.
 */
package com.zensavo.moddatatracking.data.sender;

import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.data.beans.Event;
import com.zensavo.moddatatracking.data.beans.EventSender;
import com.zensavo.moddatatracking.utils.SebAnaLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class EventDispatcherImpl implements EventDispatcher {

	/**
	 * Senders not yet finished in the current dispatch, replaced by buildSender on each call to
	 * dispatchEvents.
	 */
	private Map<Sender.TYPE, Sender> mSenders;

	private SenderProviderImpl mSenderProvider;

	public EventDispatcherImpl(SenderProviderImpl senderProvider) {
		mSenderProvider = senderProvider;
	}

	@Override
	public void dispatchEvents(final List<Event> pEvents, final DispatcherCallback pCallback) {

		buildSender();

		// Iterates over a copy because removeSender takes entries out of mSenders during the loop,
		// directly on the empty path or from a sender callback.
		for (Map.Entry<Sender.TYPE, Sender> currentSender : new HashMap<>(mSenders).entrySet()) {
			final Sender sender = currentSender.getValue();
			final Sender.TYPE type = currentSender.getKey();
			final List<Event> events = checkEventByType(type, pEvents);

			SebAnaLogger.d("Send events List event, sender = [" + type + "], events size = [" + events.size() + "]");
			// With nothing pending for this type, the sender counts as done at once, and if it was
			// the last one, onFinished fires here.
			if (events.isEmpty()) {
				removeSender(type, pEvents, pCallback);
				continue;
			}

			sender.sendEvent(events, new Sender.SenderCallback<List<Event>>() {
				@Override
				public void onResponse(List<Event> data, Response<Void> response) {
					SebAnaLogger.d("Send events, sender = [" + type + "]");
					// Flags are set before onProgress, so the listener already sees this sender
					// marked as done on each event.
					validateEventSender(type, data);
					pCallback.onProgress(data);
					removeSender(type, pEvents, pCallback);
				}

				@Override
				public void onErrorReceived(Response<Void> response) {
					DataTrackingApi.getInstance().onErrorOccurredOnSender(response, type.name());
					removeSender(type, pEvents, pCallback);
				}

				@Override
				public void onFailure(Throwable t) {
					DataTrackingApi.getInstance().onErrorOccurredOnSender(t, type.name());
					removeSender(type, pEvents, pCallback);
				}
			});
		}
	}

	private void removeSender(final Sender.TYPE pType, final List<Event> pEvents, final DispatcherCallback pCallback) {
		mSenders.remove(pType);
		if (mSenders.isEmpty()) {
			pCallback.onFinished(pEvents);
		}
	}

	private void buildSender() {
		mSenders = new LinkedHashMap<>();
		mSenders.put(Sender.TYPE.SEBANA, mSenderProvider.createSender(Sender.TYPE.SEBANA));
		mSenders.put(Sender.TYPE.KIBANA, mSenderProvider.createSender(Sender.TYPE.KIBANA));
		mSenders.put(Sender.TYPE.GOOGLEANA, mSenderProvider.createSender(Sender.TYPE.GOOGLEANA));
	}

	private List<Event> checkEventByType(final Sender.TYPE pType, final List<Event> pEvents) {
		List<Event> eventsToBeSent = new ArrayList<>();
		for (Event event : pEvents) {
			List<EventSender> eventSendersFlag = event.getSenders();
			for (EventSender eventSender : eventSendersFlag) {
				// An event is added once per matching entry whose flag is off. Events with no
				// entry for this type are never sent by it.
				if (eventSender.getSenderType().equals(pType)) {
					if (!eventSender.isFlagOn()) {
						eventsToBeSent.add(event);
					}
				}
			}
		}
		return eventsToBeSent;
	}

	private List<Event> validateEventSender(final Sender.TYPE pType, final List<Event> pEvents) {
		for (Event event : pEvents) {
			List<EventSender> eventSendersFlag = event.getSenders();
			for (EventSender eventSender : eventSendersFlag) {
				if (eventSender.getSenderType().equals(pType)) {
					eventSender.setFlagOn(true);
				}
			}
		}
		return pEvents;
	}
}
