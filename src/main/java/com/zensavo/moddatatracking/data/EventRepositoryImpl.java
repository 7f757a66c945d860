/*
 * Stores tracking events locally and sends them in batches once the user's consent allows it. Each
 * added event is built by EventProvider, saved through the local data source, and then triggers a
 * send check. A send check reads up to 30 stored events and hands them to the dispatcher. The
 * dispatcher reports progress, which updates the stored events, and completion, which deletes the
 * finished events. The mIsSendingBlocked flag stays set from the start of a fetch until the batch
 * is dropped or the deletion reports back, so only one batch is in flight at a time.
 */
package com.zensavo.moddatatracking.data;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.beans.events.AbsEvent;
import com.zensavo.moddatatracking.data.beans.Event;
import com.zensavo.moddatatracking.data.local.EventDataSource;
import com.zensavo.moddatatracking.data.local.EventLocalDataSource;
import com.zensavo.moddatatracking.data.sender.EventDispatcher;
import com.zensavo.moddatatracking.data.sender.EventDispatcherImpl;
import com.zensavo.moddatatracking.data.sender.SenderProviderImpl;
import com.zensavo.moddatatracking.utils.NetworkStateChangeNotifier;
import com.zensavo.moddatatracking.utils.SebAnaLogger;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;

import java.util.List;

public class EventRepositoryImpl implements EventRepository {

    /**
     * Outside debug mode, a batch smaller than this is kept in storage and not sent. For example,
     * 7 stored events wait, while 12 are sent.
     */
    private static final int MINIMUM_EVENTS_TO_SEND = 10;
    /**
     * The upper limit passed to the data source when reading a batch.
     */
    private static final int MAXIMUM_EVENTS_TO_SEND = 30;

    private Context mContext;
    private EventDataSource mEventDataSource;
    private EventDispatcher mEventDispatcher;
    private final SebAnaPrefHelper mPrefHelper;
    private final NetworkStateChangeNotifier mNetworkStateChangeNotifier;
    /**
     * Set when a fetch starts. It is cleared when the batch is empty or too small, or when
     * deleting the finished events succeeds or fails.
     */
    private boolean mIsSendingBlocked = false;

    public EventRepositoryImpl(@NonNull final Context context,
                               @NonNull final DataTrackingModuleConfig moduleConfig,
                               @NonNull final SebAnaPrefHelper prefHelper) {
        mContext = context;
        mPrefHelper = prefHelper;
        // The dispatcher gets its senders from SenderProviderImpl, which is built from the same
        // module configuration.
        mEventDispatcher = new EventDispatcherImpl(new SenderProviderImpl(mContext, moduleConfig));
        mEventDataSource = new EventLocalDataSource(context);
        mNetworkStateChangeNotifier = new NetworkStateChangeNotifier();
        // The notifier is initialised here because checkEventToSend asks it whether the network is
        // available.
        mNetworkStateChangeNotifier.init(context);
    }

    /**
     * To send event to backend.
     *
     * @param events The events to sent.
     */
    private void sendEvent(final List<Event> events) {
        // Progress updates the events kept in storage, and completion removes the events the
        // dispatcher reports as finished.
        mEventDispatcher.dispatchEvents(events, new EventDispatcher.DispatcherCallback() {
            @Override
            public void onProgress(final List<Event> progressEvents) {
                mEventDataSource.updateEvents(progressEvents);
            }

            @Override
            public void onFinished(final List<Event> finishedEventsList) {
                removeEvents(finishedEventsList);
            }

        });
    }

    /**
     * To remove events.
     *
     * @param events The events to remove.
     */
    private void removeEvents(final List<Event> events) {
        mEventDataSource.deleteEvent(events, new EventDataSource.EventCallback() {
            @Override
            public void onSuccess() {
                SebAnaLogger.d(events.size() + " events has been deleted");
                // Clearing the flag here lets the next checkEventToSend start a new batch.
                mIsSendingBlocked = false;
            }

            @Override
            public void onFailure(Throwable throwable) {
                DataTrackingApi.getInstance().onErrorOccurred(throwable);
                SebAnaLogger.e(throwable.getMessage());
                // The flag is cleared on failure too, so a failed deletion does not stop later
                // sends.
                mIsSendingBlocked = false;
            }
        });
    }

    /**
     * To build and add event.
     *
     * @param event The event to be build.
     */
    @Override
    public void onEventAdded(final AbsEvent event) {
        // If sending event is not allowed and the event has params, we return.
        if (!isSendingEventAllowed() && event.getParams() != null) {
            // When getParams() returns null, this check does not return, and the event is still
            // built and saved.
            return;
        }

        // A new provider is made for each event from the current module configuration, so
        // configuration changes apply to the next event.
        EventProvider mBackEndEventProvider = new EventProvider(DataTrackingApi.getInstance().getModuleConfig());
        Event finalEventToSend = mBackEndEventProvider.buildEvent(mContext, event);

        mEventDataSource.saveEvent(finalEventToSend, new EventDataSource.EventCallback() {
            @Override
            public void onSuccess() {
                // A send check runs only after the save succeeds, so the new event can be part of
                // the batch that is read.
                checkEventToSend();
            }

            @Override
            public void onFailure(final Throwable throwable) {
                DataTrackingApi.getInstance().onErrorOccurred(throwable);
                SebAnaLogger.e(throwable.getMessage());
            }
        });
    }

    /**
     * To check event to send.
     */
    @Override
    public void checkEventToSend() {
        // Consent is checked again here because this method is also called directly, for example
        // when the app goes to the background.
        if (!isSendingEventAllowed()) {
            return;
        }
        if (!mIsSendingBlocked && mNetworkStateChangeNotifier.isNetworkAvailable()) {
            // The flag is set before the asynchronous read, so a second check made during the read
            // finds it set and does nothing.
            mIsSendingBlocked = true;
            mEventDataSource.getEventFromLimitAsync(MAXIMUM_EVENTS_TO_SEND, new EventDataSource.EventListCallback<Event>() {
                @Override
                public void onSuccess(final List<Event> events) {
                    if (!events.isEmpty()) {
                        // In debug mode any non-empty batch is sent, even a single event.
                        // Otherwise at least 10 events are needed.
                        if (DataTrackingApi.getInstance().getModuleConfig().isDebugModeEnabled() || events.size() >= MINIMUM_EVENTS_TO_SEND) {
                            sendEvent(events);
                        } else {
                            // The batch is too small, so the events stay stored and the flag is
                            // cleared for the next check.
                            mIsSendingBlocked = false;
                        }

                    } else {
                        mIsSendingBlocked = false;
                    }
                }
            });
        }
    }

    /**
     * Called when an activity of the application becomes in background
     */
    @Override
    public void onApplicationBecomeBackground() {
        // Going to the background triggers the same send check, with the same size and network
        // rules.
        checkEventToSend();
    }

    /**
     * To get whether sending events is allowed.
     *
     * @return boolean whether sending events is allowed or not.
     */
    private boolean isSendingEventAllowed() {
        // When flags are enabled in the configuration, any one of the audience, custom or
        // advertising flags is enough. For example, custom on and the others off still allows
        // sending.
        if (DataTrackingApi.getInstance().getModuleConfig().isFlagsEnabled()) {
            return mPrefHelper.getUserFlagAudience()
                    || mPrefHelper.getUserFlagCustom()
                    || mPrefHelper.getUserFlagAdvertising();
        }
        // Without flags, only the stored acceptance of the tracking policy decides.
        return mPrefHelper.getUserTrackingPolicyAcceptance();
    }
}
