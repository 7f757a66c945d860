/*
 * Holds the module's single instance, the persisted session and the listeners told about sign-in
 * and sign-out. initialize must run first, through Builder.build; getInstance throws until then,
 * and a later call replaces the instance. The token and RCU account id live in a private
 * preferences file, so isUserAuthenticated survives restarts; DcpApi writes them through
 * onSignedIn, and logout or logoutHard removes them. Listener callbacks always run on the main
 * thread.
 */
package com.zensavo.mod.user.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod.user.navigation.UserNavigator;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The user module's singleton, set up by {@link Builder#build()}. It keeps the session token the
 * account back end gave at sign-in (in the module's preferences, so it outlives the process) and
 * tells its listeners when the user signs in or out.
 */
public final class GSUserManager {

    private static final String PREFS_NAME = "gs_mod_user";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_RCU_ACCOUNT_ID = "rcu_account_id";

    /**
     * Read and written only inside the class's static synchronized methods, which share the class
     * lock.
     */
    private static GSUserManager sInstance;

    private final UserModuleConfig mConfig;
    private final SharedPreferences mPreferences;
    private final DcpApi mDcpApi;
    private final RcuApi mRcuApi;
    /**
     * Copy-on-write: a listener added or removed during a notification does not disturb the loop,
     * which walks a snapshot; adding the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<UserStatusChangedListener> mListeners = new CopyOnWriteArraySet<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface UserStatusChangedListener {
        void onUserConnected();

        void onUserDisconnected();
    }

    private GSUserManager(Context context, UserModuleConfig config) {
        mConfig = config;
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // RcuApi exists only in RCU mode, so a null getRcuApi is how DcpApi tells the modes apart.
        mRcuApi = config.isRcuMode() ? new RcuApi(this) : null;
        mDcpApi = new DcpApi(this, config);
    }

    /**
     * Each call builds a new instance, so listeners registered on an earlier one are no longer
     * notified. The navigation manager is set up with the app scheme and host strings and given
     * the user module's dictionary.
     */
    static synchronized void initialize(@NonNull Context context, @NonNull UserModuleConfig config) {
        sInstance = new GSUserManager(context, config);
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host));
        NavigationManager.getInstance().addNavigationDictionary(new UserNavigationDictionary(context));
    }

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    public static synchronized GSUserManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("GSUserManager must be initialized with Builder.build() before use");
        }
        return sInstance;
    }

    /**
     * Only checks that a token is stored; nothing here checks whether the back end still accepts
     * it.
     */
    public boolean isUserAuthenticated() {
        return getUserToken() != null;
    }

    /** The session token of the signed-in user, or null when signed out. */
    @Nullable
    public String getUserToken() {
        return mPreferences.getString(KEY_USER_TOKEN, null);
    }

    public String getBrandLabel() {
        return mConfig.getBrandLabel();
    }

    public GSEventCollector getEventCollector() {
        return mConfig.getEventCollector();
    }

    public UserModuleConfig getModuleConfiguration() {
        return mConfig;
    }

    public DcpApi getDcpApi() {
        return mDcpApi;
    }

    public void getAuthenticatedProfile(UserDataSource.GetProfileCallback callback) {
        mDcpApi.getAuthenticatedProfile(callback);
    }

    /** The RCU side, or null outside RCU mode. */
    @Nullable
    public RcuApi getRcuApi() {
        return mRcuApi;
    }

    public UserNavigator getUserNavigator() {
        return mConfig.getUserNavigator();
    }

    /** Signs the user out: the session is forgotten and the listeners told, if one was open. */
    public void logout() {
        // Read before removal, since afterwards the token is always gone; this keeps a logout
        // while already signed out silent.
        boolean wasAuthenticated = isUserAuthenticated();
        mPreferences.edit().remove(KEY_USER_TOKEN).remove(KEY_RCU_ACCOUNT_ID).apply();
        if (wasAuthenticated) {
            notifyListeners(false);
        }
    }

    /** Signs out and clears everything the module stored. */
    public void logoutHard() {
        boolean wasAuthenticated = isUserAuthenticated();
        // clear empties this module's whole preferences file rather than just the two keys.
        mPreferences.edit().clear().apply();
        if (wasAuthenticated) {
            notifyListeners(false);
        }
    }

    public void addUserStatusChangedListener(UserStatusChangedListener listener) {
        mListeners.add(listener);
    }

    public void removeUserStatusChangedListener(UserStatusChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Called by DcpApi after a successful sign-in or sign-up. A missing profile or identifier
     * gives a null account id, and putString with null removes the key, so an earlier account's id
     * does not survive.
     */
    void onSignedIn(@NonNull String token, @Nullable Profile profile) {
        String rcuAccountId = profile != null && profile.getIdentifier() != null
                ? profile.getIdentifier().getRcuAccountId() : null;
        mPreferences.edit().putString(KEY_USER_TOKEN, token).putString(KEY_RCU_ACCOUNT_ID, rcuAccountId).apply();
        notifyListeners(true);
    }

    String getStoredRcuAccountId() {
        return mPreferences.getString(KEY_RCU_ACCOUNT_ID, null);
    }

    /**
     * On the main thread listeners run inline, before the caller's next line; from any other
     * thread they run later through the main-looper handler.
     */
    private void notifyListeners(boolean connected) {
        Runnable notify = () -> {
            for (UserStatusChangedListener listener : mListeners) {
                if (connected) {
                    listener.onUserConnected();
                } else {
                    listener.onUserDisconnected();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            mMainHandler.post(notify);
        }
    }
}
