package com.zensavo.modrecipes.myfridge.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;

import io.realm.Sort;

import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * Api for my fridge ingredients stored in local and remote repository
 */
public class MyFridgeIngredientApi extends AbsGSCoreApi<AbsGSFilter, MarketingFood> {

    /**
     * Singleton entry point for fridge ingredients. It owns its own Realm file and picks a real or
     * fake data source.
     */
    public static final String TAG = "MyFridgeIngredientApi";

    private static Context sContext;
    private static GSModuleConfig sGSModuleConfig;
    private static volatile MyFridgeIngredientApi sMyFridgeIngredientApi;

    private static final String REALM_NAME = "myFridgeIngredient.realm";
    private static final int REALM_SCHEMA_VERSION = 1;

    private boolean mIsDebugModeEnabled;
    private MyFridgeIngredientDataSource mMyFridgeIngredientDataSource;

    private MyFridgeIngredientApi() {
        // JodaTime is set up before the Realm because the constructor depends on sContext being
        // set by initialize().
        JodaTimeAndroid.init(sContext);
        initRealm();
    }

    /**
     * Must be called before getInstance(), which throws if the context or the config is still
     * null. Calling it again swaps the static values but not an instance that already exists.
     */
    public static synchronized void initialize(Context context, GSModuleConfig gsModuleConfig) {
        sContext = context;
        sGSModuleConfig = gsModuleConfig;
    }

    /**
     * Get the {@link MyFridgeIngredientApi} singleton
     * @return the {@link MyFridgeIngredientApi} singleton
     */
    public static synchronized MyFridgeIngredientApi getInstance() {
        if (sContext == null || sGSModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the sMyFridgeIngredientApi. This class must be initialized before");
        }

        // The first call creates the instance. Creation fails if the Realm set up by the
        // constructor is null.
        if (sMyFridgeIngredientApi == null) {
            synchronized (MyFridgeIngredientApi.class) {

                if (sMyFridgeIngredientApi == null) {
                    sMyFridgeIngredientApi = new MyFridgeIngredientApi();

                    if (sMyFridgeIngredientApi.getRealm() == null) {
                        throw new IllegalArgumentException("Impossible to get the instance. This class must initialize the realm property !");
                    }
                }
            }
        }

        return sMyFridgeIngredientApi;
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new MyFridgeIngredientRealmModule();
    }

    @Override
    public void query(AbsGSFilter absGSFilter, String s, Sort sort, GSQueryCallback<MarketingFood> gsQueryCallback) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @NonNull
    @Override public Class getRetrofitInterfaceClass() {
        return null;
    }

    @NonNull
    @Override public Context getContext() {
        return sContext;
    }

    @NonNull
    @Override public GSModuleConfig getModuleConfiguration() {
        return sGSModuleConfig;
    }

    /**
     * Deletes the stored data and drops the cached data source, so the next access builds a new
     * repository. The context stays unchanged.
     */
    public void resetAndReconfigure(GSModuleConfig moduleConfiguration) {
        deleteData();
        mMyFridgeIngredientDataSource = null;
        sGSModuleConfig = moduleConfiguration;
    }

    /**
     * Takes effect on the next data source access. No cached object has to be reset.
     */
    public void setDebugModeEnabled(boolean enabled) {
        mIsDebugModeEnabled = enabled;
    }

    public boolean isDebugModeEnabled() {
        return mIsDebugModeEnabled;
    }

    /**
     * Get the {@link MyFridgeIngredientDataSource}, can either be a real one connected with remote and local datasource
     * or a fake one for debugging purposes only
     * @return The datasource needed to manage ingredient list and states
     */
    private MyFridgeIngredientDataSource getMyFridgeIngredientDataSource() {
        // Debug mode builds a new fake repository on every call. The cached real repository is
        // left untouched and comes back when debug mode is turned off.
        if (mIsDebugModeEnabled) {
            return new FakeMyFridgeIngredientRepository();

        } else if (mMyFridgeIngredientDataSource == null) {
            // Built lazily and cached until resetAndReconfigure clears it.
            mMyFridgeIngredientDataSource = new MyFridgeIngredientRepository(new MyFridgeIngredientLocalDataSource(),
                                                                             new MyFridgeIngredientRemoteDataSource());
        }

        return mMyFridgeIngredientDataSource;
    }

    /**
     * Using a Callback, get the filtered ingredient list.
     * @param ingredientNameFilter Search text to filter on ingredient name.
     * @param selectedFilter {@link Boolean} filter to show only selected or unselected ingredients, optional
     * @param searchableFilter {@link Boolean} filter to show only searchable or not searchable ingredients, optional
     */
    public void getIngredients(@Nullable String ingredientNameFilter, @Nullable Boolean selectedFilter, @Nullable Boolean searchableFilter,
                               @NonNull MyFridgeIngredientDataSource.IngredientListCallback callback) {
        getMyFridgeIngredientDataSource().getIngredients(ingredientNameFilter, selectedFilter, searchableFilter, callback);
    }

    /**
     * Save the selected state of each ingredient passed in parameter
     * @param ingredients ingredient {@link List} to save
     * @param callback callback used to confirm the updated ingredient list or return potential error
     */
    public void saveSelectedIngredientsStates(@NonNull List<MarketingFood> ingredients,
                                              @NonNull MyFridgeIngredientDataSource.IngredientListCallback callback) {
        getMyFridgeIngredientDataSource().saveSelectedIngredientsStates(ingredients, callback);
    }

    /**
     * @param ingredients ingredient {@link List} to validate
     * @param callback callback used to confirm if the selected states have changed
     */
    public void isSelectedIngredientsStatesChanged(@NonNull List<MarketingFood> ingredients,
                                                   @NonNull MyFridgeIngredientDataSource.SelectedIngredientsStatesChangedCallback callback) {
        getMyFridgeIngredientDataSource().isSelectedIngredientsStatesChanged(ingredients, callback);
    }

    @NonNull
    @Override
    public String getRealmName() {
        return REALM_NAME;
    }

    @Override
    protected int getRealmSchemaVersion() {
        // Increase this whenever the stored MarketingFood schema changes.
        return REALM_SCHEMA_VERSION;
    }

}
