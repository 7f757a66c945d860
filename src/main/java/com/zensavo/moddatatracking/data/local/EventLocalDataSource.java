/*
 * Persists tracking events in a Realm database and reads them back as Event beans. The constructor
 * sets the default Realm configuration, and every later operation opens its Realm with
 * Realm.getDefaultInstance(). Saves, updates, deletes and delete-all go through
 * executeAsyncTransactionOnMainLooper. It posts to the main looper, opens a Realm, runs the
 * transaction on Realm's background thread and reports the outcome on the main thread. Reads post
 * an async query to the main looper and return detached copies, trimmed to a maximum count,
 * through a single callback call.
 */
package com.zensavo.moddatatracking.data.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.moddatatracking.data.beans.Event;
import com.zensavo.moddatatracking.data.local.beans.EventRealm;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class EventLocalDataSource implements EventDataSource {

    /**
     * File name of the Realm database; every operation reaches it through the default
     * configuration set in initRealm.
     */
    private static final String REALM_DATABASE_FILE_NAME = "datatracking_realm.realm";
    //Version number must be in ascending order
    private static final int REALM_DATABASE_VERSION_NUMBER = 1;

    /**
     * Realm async queries and async transactions need a thread with a Looper, so every operation
     * is posted here and its callbacks arrive on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Keeps pending async query results reachable until their first delivery. Touched only on
     * the main looper.
     */
    private final List<RealmResults<EventRealm>> pendingResults = new ArrayList<>();

    public EventLocalDataSource(Context context) {
        initRealm(context);
    }

    /**
     * Realm.init must run before the configuration is built. With deleteRealmIfMigrationNeeded, a
     * schema change that has no migration erases the stored events instead of failing to open.
     */
    private void initRealm(Context context) {
        Realm.init(context);
        final RealmConfiguration mRealmConfiguration = new RealmConfiguration.Builder()
                .name(REALM_DATABASE_FILE_NAME)
                .schemaVersion(REALM_DATABASE_VERSION_NUMBER)
                .deleteRealmIfMigrationNeeded()
                .modules(new RealmModule())
                .build();

        // Each Realm.getDefaultInstance() call in this class depends on this configuration, so the
        // constructor must run before any operation.
        Realm.setDefaultConfiguration(mRealmConfiguration);
    }

    @Override
    public void saveEvent(@NonNull final Event event, @NonNull final EventCallback callback) {
        executeAsyncTransactionOnMainLooper(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // insertOrUpdate replaces any stored row with the same eventId primary key instead
                // of adding a duplicate.
                realm.insertOrUpdate(event.transformEventToEventRealm());
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void getEventFromLimitAsync(final int maxEvent, @NonNull final EventListCallback<Event> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Realm realm = Realm.getDefaultInstance();
                // eventDate is a String field, so the descending sort compares text, not parsed
                // dates.
                final RealmResults<EventRealm> eventListRealms = realm.where(EventRealm.class).sort(EventRealm.DATE, Sort.DESCENDING).findAllAsync();
                pendingResults.add(eventListRealms);
                // The listener fires once the async query has produced its results.
                eventListRealms.addChangeListener(new RealmChangeListener<RealmResults<EventRealm>>() {
                    @Override
                    public void onChange(@NonNull RealmResults<EventRealm> eventRealms) {
                        final List<EventRealm> tmpListEventMaxSize;
                        // Copies are detached from the Realm, so they stay usable after
                        // realm.close() below. Example: maxEvent 3 with 5 stored events keeps the
                        // 3 newest, 2 stored events are both returned, and maxEvent 0 gives an
                        // empty list.
                        List<EventRealm> copyReamList = realm.copyFromRealm(eventRealms);
                        if (copyReamList.size() > maxEvent) {
                            tmpListEventMaxSize = copyReamList.subList(0, maxEvent);
                        } else {
                            tmpListEventMaxSize = copyReamList;
                        }
                        final List<Event> tmpEventList = new ArrayList<>();
                        for (EventRealm event : tmpListEventMaxSize) {
                            final Event eventBean = new Event().fromEventRealmtoEvent(event);
                            tmpEventList.add(eventBean);
                        }

                        callback.onSuccess(tmpEventList);

                        // Removing the listener stops later writes from calling the callback
                        // again, and closing releases the instance opened in run().
                        eventListRealms.removeAllChangeListeners();
                        pendingResults.remove(eventListRealms);
                        realm.close();
                    }
                });
            }
        });
    }

    @Override
    public void updateEvents(final List<Event> eventsSent) {
        // No outcome handlers are passed, so the caller is never told whether this update
        // succeeded or failed.
        executeAsyncTransactionOnMainLooper(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                for (Event event : eventsSent) {
                    realm.insertOrUpdate(event.transformEventToEventRealm());
                }
            }
        }, null, null);
    }

    @Override
    public void deleteEvent(final List<Event> events, final EventCallback callback) {
        executeAsyncTransactionOnMainLooper(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                for (Event event : events) {
                    // Only events flagged as already sent are removed, and the rest of the list is
                    // kept. An id with no stored row is skipped.
                    if (event.isAlreadySent()) {
                        EventRealm dataToDelete = realm.where(EventRealm.class)
                                .equalTo(EventRealm.ID, event.getEventId())
                                .findFirst();
                        if (dataToDelete != null) {
                            dataToDelete.deleteFromRealm();
                        }
                    }
                }
            }

        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Unlike saveEvent, this method accepts a null callback.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void deleteAllEventAsync(final EventCallback callback) {
        // Removes every EventRealm row in one transaction, and success is reported only after it
        // commits.
        executeAsyncTransactionOnMainLooper(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Delete all matches
                realm.delete(EventRealm.class);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    private void executeAsyncTransactionOnMainLooper(@NonNull final Realm.Transaction transaction,
                                                     @Nullable final Realm.Transaction.OnSuccess onSuccess,
                                                     @Nullable final Realm.Transaction.OnError onError) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Realm realm = Realm.getDefaultInstance();
                // The Realm stays open until the outcome is delivered, as a closed Realm drops it.
                realm.executeTransactionAsync(transaction, () -> {
                    // The instance is closed before the caller's handler runs, and a null handler
                    // is skipped.
                    realm.close();
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                }, error -> {
                    realm.close();
                    if (onError != null) {
                        onError.onError(error);
                    }
                });
            }
        });
    }
}
