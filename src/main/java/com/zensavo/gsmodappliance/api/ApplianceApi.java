/*
 * Keeps one shared instance that links the user's selections stored through PrefHelper with the
 * back end and with registered listeners. initialize must run first: it stores the application
 * context and the config, drops any earlier instance, and prepares PrefHelper and navigation.
 * getInstance then builds the instance lazily, and its constructor creates the Retrofit service
 * and both data sources from the stored config. Every change to the user's appliances or
 * kitchenware goes through setUserAppliances or setUserKitchenware, which write to PrefHelper,
 * pass the list to the optional saver, and then notify each registered listener. Replacing the
 * appliances also drops kitchenware tied to appliance ids that are no longer present.
 */
package com.zensavo.gsmodappliance.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.appliance.MigrationDataSource;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareRepository;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.remote.ApplianceService;
import com.zensavo.gsmodappliance.data.remote.kitchenware.KitchenwareRemoteDataSource;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareDataSource;
import com.zensavo.gsmodappliance.navigation.ApplianceSelectionNavigationDictionary;
import com.zensavo.gsmodappliance.util.PrefHelper;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton of the appliance module: the market's appliances and kitchenware, the user's
 * appliances and kitchenware (kept on the device), and the listeners told of their changes.
 */
public final class ApplianceApi {

    /**
     * Holds the application context, so keeping it in a static field does not hold on to an
     * Activity.
     */
    private static Context sContext;
    /**
     * Static so that initService and getModuleConfiguration read the latest config; initialize and
     * resetAndReconfigure replace it.
     */
    private static ApplianceModuleConfig sModuleConfig;
    /**
     * Created by the first getInstance call; initialize sets it back to null so the next
     * getInstance builds one from the new config.
     */
    private static ApplianceApi sInstance;

    /**
     * Iterating a copy-on-write set walks a snapshot, so a listener may unregister during a
     * notification without a ConcurrentModificationException; a listener registered twice is
     * stored once.
     */
    private final CopyOnWriteArraySet<UserAppliancesChangeListener> mUserAppliancesListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<UserKitchenwareChangeListener> mUserKitchenwareListeners = new CopyOnWriteArraySet<>();
    /**
     * Reads PrefHelper on each call and holds no service, so initService leaves it as it is.
     */
    private final MigrationDataSource mMigrationDataSource = new MigrationDataSource();
    private ApplianceService mService;
    private ApplianceDataSource mApplianceDataSource;
    private KitchenwareDataSource mKitchenwareDataSource;
    /**
     * Both savers stay null until setUserAppliancesAndKitchenwareSaver is called, and every write
     * checks for null before using them.
     */
    private UserAppliancesSaver mUserAppliancesSaver;
    private UserKitchenwareSaver mUserKitchenwareSaver;
    /**
     * Adapts the UserKitchenwareDataSource interface to the private add method and ignores
     * isSelectable; note the order change: the interface passes (key, applianceId, group) and the
     * private method takes (key, group, applianceId).
     */
    private final UserKitchenwareDataSource mUserKitchenwareRepository =
            (kitchenwareKey, applianceId, applianceGroup, isSelectable, callback) ->
                    addUserKitchenware(kitchenwareKey, applianceGroup, applianceId, callback);

    /**
     * Only getInstance calls this, after it has checked that sModuleConfig is set, which
     * initService needs.
     */
    private ApplianceApi() {
        initService();
    }

    /**
     * Can be called again; earlier references to the old instance keep their own service and
     * listeners, because only the static field is cleared.
     */
    public static void initialize(@NonNull Context context, @NonNull ApplianceModuleConfig moduleConfig) {
        sContext = context.getApplicationContext();
        sModuleConfig = moduleConfig;
        sInstance = null;
        PrefHelper.init(sContext);
        NavigationManager.getInstance().addNavigationDictionary(new ApplianceSelectionNavigationDictionary(context));
    }

    /**
     * Synchronized so that two threads making the first call concurrently share one instance;
     * throws IllegalStateException until initialize has run.
     */
    public static synchronized ApplianceApi getInstance() {
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalStateException("ApplianceApi must be initialized before use");
        }
        if (sInstance == null) {
            sInstance = new ApplianceApi();
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sContext != null && sModuleConfig != null;
    }

    /**
     * Later requests use the new market, language and back end; listeners stay registered.
     */
    public void resetAndReconfigure(@NonNull ApplianceModuleConfig moduleConfig) {
        // Rebuilds the service and both data sources from the new config; the savers and the
        // migration source stay as they are.
        sModuleConfig = moduleConfig;
        initService();
    }

    private void initService() {
        // Uses the config's client when one is given, otherwise a default OkHttpClient.
        OkHttpClient client = sModuleConfig.getOkHttpClient() != null ? sModuleConfig.getOkHttpClient() : new OkHttpClient();
        // Retrofit requires the config's base URL to end with "/", otherwise build throws
        // IllegalArgumentException; Gson turns the JSON responses into model objects.
        mService = new Retrofit.Builder()
                .baseUrl(sModuleConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApplianceService.class);
        mApplianceDataSource = new ApplianceDataSource(mService, sModuleConfig);
        // The kitchenware that was already kept lives in PrefHelper, so rebuilding the repository
        // here loses nothing.
        mKitchenwareDataSource = new KitchenwareRepository(new KitchenwareRemoteDataSource());
    }

    public ApplianceService getService() {
        return mService;
    }

    public ApplianceModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    public ApplianceDataSource getApplianceDataSource() {
        return mApplianceDataSource;
    }

    public KitchenwareDataSource getKitchenwareDataSource() {
        return mKitchenwareDataSource;
    }

    public MigrationDataSource getMigrationDataSource() {
        return mMigrationDataSource;
    }

    @Nullable
    public Appliance getApplianceById(String applianceId) {
        // Looks only at the range kept on the device, so it returns null until a fetch of the
        // appliances has succeeded.
        return mApplianceDataSource.getApplianceById(applianceId);
    }

    // User appliances

    public List<UserAppliance> getUserAppliances() {
        // Read from PrefHelper on each call; this class keeps no copy.
        return PrefHelper.getUserAppliances();
    }

    public boolean hasUserAppliance() {
        return !getUserAppliances().isEmpty();
    }

    /**
     * The user's appliances whose own domain is the given one.
     */
    public List<UserAppliance> getUserAppliancesFromDomain(String domain) {
        List<UserAppliance> userAppliances = new ArrayList<>();
        for (UserAppliance userAppliance : getUserAppliances()) {
            // domain must not be null; only the appliance's first domain is compared, ignoring
            // case, so "oven" matches "OVEN".
            if (domain.equalsIgnoreCase(userAppliance.getAppliance().getFirstDomain())) {
                userAppliances.add(userAppliance);
            }
        }
        return userAppliances;
    }

    /**
     * Replaces the user's appliances; the kitchenware of appliances no longer owned goes too.
     */
    public void setUserAppliances(List<UserAppliance> userAppliances) {
        // Stored first, so the kitchenware pruning below and the listeners work against the new
        // selection.
        PrefHelper.setUserAppliances(userAppliances);
        // Keeps the kitchenware whose applianceId matches one of the new appliances; with
        // appliances A and B and kitchenware for A and C, only A's kitchenware is kept.
        List<UserKitchenware> kept = new ArrayList<>();
        for (UserKitchenware userKitchenware : getUserKitchenware()) {
            for (UserAppliance userAppliance : userAppliances) {
                if (userAppliance.getAppliance().getId().equals(userKitchenware.getApplianceId())) {
                    kept.add(userKitchenware);
                    break;
                }
            }
        }
        // Comparing the sizes skips the kitchenware write and its notifications when nothing was
        // dropped.
        if (kept.size() != getUserKitchenware().size()) {
            setUserKitchenware(kept);
        }
        if (mUserAppliancesSaver != null) {
            mUserAppliancesSaver.saveUserAppliances(userAppliances);
        }
        // Every listener receives the same list that was passed in.
        for (UserAppliancesChangeListener listener : mUserAppliancesListeners) {
            listener.onUserAppliancesChanged(userAppliances);
        }
    }

    /**
     * Selects the market's default appliances (one a domain) that the range holds.
     */
    public void autoSelectAppliance(final AutoSelectApplianceListener listener) {
        final Map<String, UserAppliance> defaults = sModuleConfig.getDefaultUserAppliances();
        // No defaults is not an error, so the callback gets false and no request is made.
        if (defaults == null || defaults.isEmpty()) {
            listener.onApplianceNotAutoSelected(false);
            return;
        }
        // getAppliances falls back to the kept range when the request fails, so onDataNotAvailable
        // arrives only when neither source has data.
        mApplianceDataSource.getAppliances(new ApplianceDataSource.LoadAppliancesCallback() {
            @Override
            public void onAppliancesLoaded(List<Appliance> appliances) {
                List<UserAppliance> selected = new ArrayList<>();
                // Each default is matched by id against the fetched range, and its selected
                // capacity is copied onto a new UserAppliance built from the fetched appliance;
                // with defaults {oven: id 12} and a range holding 12 and 40, only 12 is selected.
                for (UserAppliance defaultAppliance : defaults.values()) {
                    for (Appliance appliance : appliances) {
                        if (appliance.getId().equals(defaultAppliance.getAppliance().getId())) {
                            UserAppliance userAppliance = new UserAppliance(appliance);
                            userAppliance.setSelectedCapacity(defaultAppliance.getSelectedCapacity());
                            selected.add(userAppliance);
                        }
                    }
                }
                // Defaults that the range does not contain count as "none to select", not as an
                // error.
                if (selected.isEmpty()) {
                    listener.onApplianceNotAutoSelected(false);
                } else {
                    // Replaces the whole selection, so earlier appliances and their kitchenware
                    // are removed.
                    setUserAppliances(selected);
                    listener.onApplianceAutoSelected();
                }
            }

            @Override
            public void onDataNotAvailable(Throwable throwable) {
                listener.onApplianceNotAutoSelected(true);
            }
        });
    }

    // User kitchenware

    public List<UserKitchenware> getUserKitchenware() {
        // The add and remove methods below change this list and then write it back through
        // setUserKitchenware.
        return PrefHelper.getUserKitchenware();
    }

    /**
     * Every kitchenware write passes through here, so the saver and the listeners are never
     * skipped.
     */
    private void setUserKitchenware(List<UserKitchenware> userKitchenware) {
        PrefHelper.setUserKitchenware(userKitchenware);
        if (mUserKitchenwareSaver != null) {
            mUserKitchenwareSaver.saveUserKitchenware(userKitchenware);
        }
        for (UserKitchenwareChangeListener listener : mUserKitchenwareListeners) {
            listener.onUserKitchenwareChanged(userKitchenware);
        }
    }

    @Nullable
    public Kitchenware getKitchenwareByKey(String key, String applianceGroupId) {
        // Searches only the kept kitchenware and compares key and group ignoring case.
        return mKitchenwareDataSource.getKitchenwareByKey(key, applianceGroupId);
    }

    /**
     * Adds the kitchenware to the appliance's; one already owned for it is not added twice.
     */
    public void addUserKitchenware(Kitchenware kitchenware, String applianceId,
                                   UserKitchenwareDataSource.UserKitchenwareAddCallback callback) {
        // Takes the key and the appliance group from the kitchenware itself.
        addUserKitchenware(kitchenware.getKey(), kitchenware.getApplianceGroup(), applianceId, callback);
    }

    private void addUserKitchenware(String kitchenwareKey, String applianceGroup, String applianceId,
                                    @Nullable UserKitchenwareDataSource.UserKitchenwareAddCallback callback) {
        List<UserKitchenware> userKitchenware = getUserKitchenware();
        UserKitchenware added = null;
        for (UserKitchenware owned : userKitchenware) {
            // The key is compared ignoring case; Objects.equals lets a null applianceId match
            // entries whose applianceId is also null.
            if (owned.getKitchenwareId().equalsIgnoreCase(kitchenwareKey) && Objects.equals(applianceId, owned.getApplianceId())) {
                added = owned;
                break;
            }
        }
        // Writes and notifies only when the entry is new; in both cases the callback gets the
        // entry, whether it was already owned or just created.
        if (added == null) {
            added = new UserKitchenware(kitchenwareKey, applianceGroup, applianceId);
            userKitchenware.add(added);
            setUserKitchenware(userKitchenware);
        }
        // The callback may be null; when it is, the entry is stored without reporting back.
        if (callback != null) {
            callback.onSuccess(added);
        }
    }

    /**
     * The user's kitchenware, added by key.
     */
    public UserKitchenwareDataSource getUserKitchenwareRepository() {
        // Returns the same adapter instance on every call.
        return mUserKitchenwareRepository;
    }

    public void removeUserKitchenware(String kitchenwareKey, String applianceId) {
        List<UserKitchenware> userKitchenware = getUserKitchenware();
        // removeIf reports whether anything was removed, so a missing entry causes no write and no
        // notification; applianceId must not be null.
        if (userKitchenware.removeIf(owned -> owned.getKitchenwareId().equalsIgnoreCase(kitchenwareKey)
                && applianceId.equals(owned.getApplianceId()))) {
            setUserKitchenware(userKitchenware);
        }
    }

    /**
     * Gives the appliance the kitchenware that comes in its box.
     */
    public void selectInPackUserKitchenware(String applianceId, String applianceGroupId) {
        List<UserKitchenware> userKitchenware = getUserKitchenware();
        boolean changed = false;
        // Goes through the kept kitchenware only, so a group that has never been synced adds
        // nothing.
        for (Kitchenware kitchenware : mKitchenwareDataSource.getAllKitchenware()) {
            if (kitchenware.isInPack() && kitchenware.getApplianceGroup().equalsIgnoreCase(applianceGroupId)
                    && !owns(userKitchenware, kitchenware.getKey(), applianceId)) {
                userKitchenware.add(new UserKitchenware(kitchenware.getKey(), kitchenware.getApplianceGroup(), applianceId));
                changed = true;
            }
        }
        // One write and one notification cover all the additions.
        if (changed) {
            setUserKitchenware(userKitchenware);
        }
    }

    /**
     * True when an entry has the key (ignoring case) and exactly the applianceId.
     */
    private static boolean owns(List<UserKitchenware> userKitchenware, String key, String applianceId) {
        for (UserKitchenware owned : userKitchenware) {
            if (owned.getKitchenwareId().equalsIgnoreCase(key) && applianceId.equals(owned.getApplianceId())) {
                return true;
            }
        }
        return false;
    }

    // Listeners

    public void registerUserAppliancesChangeListener(UserAppliancesChangeListener listener) {
        // The set ignores a listener that is already registered.
        mUserAppliancesListeners.add(listener);
    }

    public void unregisterUserAppliancesChangeListener(UserAppliancesChangeListener listener) {
        mUserAppliancesListeners.remove(listener);
    }

    public void registerUserKitchenwareChangeListener(UserKitchenwareChangeListener listener) {
        mUserKitchenwareListeners.add(listener);
    }

    public void unregisterUserKitchenwareChangeListener(UserKitchenwareChangeListener listener) {
        mUserKitchenwareListeners.remove(listener);
    }

    /**
     * Either saver may be null, which turns off that copy.
     */
    public void setUserAppliancesAndKitchenwareSaver(UserAppliancesSaver userAppliancesSaver,
                                                     UserKitchenwareSaver userKitchenwareSaver) {
        mUserAppliancesSaver = userAppliancesSaver;
        mUserKitchenwareSaver = userKitchenwareSaver;
    }

    /**
     * Forgets the market's range and kitchenware and the user's appliances and kitchenware.
     */
    public void deleteData() {
        // Neither listeners nor savers are notified, and the service and data sources are left as
        // they are.
        PrefHelper.clearData();
    }
}
