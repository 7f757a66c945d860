/*
 * Gives the notebook feature a single entry point that hands each notebook request to a data
 * source. Callers must call initialize() with a context and module config before getInstance(),
 * which builds the one shared instance and checks that the base class set up its service. Each
 * public notebook call goes through getNotebookDataSource(). That method returns a new fake
 * repository while debug mode is on. Otherwise it returns a repository that is built once, joining
 * local and remote sources through a CacheProvider, and is kept until resetAndReconfigure() drops
 * it. The Realm name, schema version, module and Retrofit interface overrides give the base class
 * what it needs for storage and networking.
 */
package com.zensavo.modrecipes.notebook.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.CacheProvider;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.notebook.data.repository.NotebookFakeRepository;
import com.zensavo.modrecipes.notebook.data.repository.NotebookLocalDataSource;
import com.zensavo.modrecipes.notebook.data.repository.NotebookRemoteDataSource;
import com.zensavo.modrecipes.notebook.data.repository.NotebookRepository;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import io.realm.Sort;

import java.util.Set;

import okhttp3.logging.HttpLoggingInterceptor;

public class NotebookApi extends AbsGSCoreApi<AbsGSFilter, Notebook> {

    public static final String TAG = "NotebookApi";

    private static final int REALM_SCHEMA_VERSION = 1;
    private static final String REALM_NAME = "notebook.realm";

    /**
     * Static so that initialize() can store it before any instance exists; getContext() returns
     * it.
     */
    private static Context sContext;
    private static GSModuleConfig sGSModuleConfig;

    /**
     * Holds the one shared instance, created on the first successful getInstance() call and
     * returned on every later call.
     */
    private static volatile NotebookApi sNotebookApi = null;

    /**
     * Built lazily and kept between calls, so every non-debug request shares the same local and
     * remote sources; null until first use and again after resetAndReconfigure().
     */
    private NotebookRepository mNotebookRepository;
    /**
     * Off by default and read on every data call, so a change takes effect on the next request.
     */
    private boolean mIsDebugModeEnabled = false;

    private NotebookApi() {
        init();
    }

    /**
     * The purpose of this method is to initialize the api class with context and service
     *
     * @param context         The context to use.
     * @param gsModuleConfig  The @{@link GSModuleConfig} instance for the api endpoint.
     */
    public static void initialize(Context context, GSModuleConfig gsModuleConfig) {
        sContext = context;
        sGSModuleConfig = gsModuleConfig;
    }

    /**
     * This method is used to construct the sNotebookApi.
     * Need to call initialize() to provide context and service configuration before.
     *
     * @return An instance of the NotebookApi sNotebookApi
     */
    public static synchronized NotebookApi getInstance() {

        // Fails with IllegalArgumentException if either value is still null, so initialize() must
        // come first.
        if (sContext == null || sGSModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the sNotebookApi. This class must be initialized before");
        }

        if (sNotebookApi == null) {
            synchronized (NotebookApi.class) {
                if (sNotebookApi == null) {
                    sNotebookApi = new NotebookApi();

                    // mService is the inherited service field; a null here means the constructor's
                    // init() did not create it, and the half-built instance is left in
                    // sNotebookApi.
                    if (sNotebookApi.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the sNotebookApi. This class must call AbsGSCoreApi.init(GSModuleConfig) in its constructor !");
                    }
                }
            }
        }

        return sNotebookApi;
    }

    @NonNull
    @Override
    public String getRealmName() {
        // Both the Realm file name and the schema version below are passed to the base class for
        // this module's local store.
        return REALM_NAME;
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        // A new module instance is returned on each call; it lists the classes stored in
        // notebook.realm.
        return new NotebookRealmModule();
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitNotebookInterface.class;
    }

    @NonNull
    @Override
    public Context getContext() {
        return sContext;
    }

    @NonNull
    @Override
    public GSModuleConfig getModuleConfiguration() {
        return sGSModuleConfig;
    }

    @Override
    protected HttpLoggingInterceptor.Level getInterceptorLogLevel() {
        // BODY logs the headers and bodies of both requests and responses.
        return HttpLoggingInterceptor.Level.BODY;
    }

    /**
     * Reset all data saved locally in the Api (RealmDb).
     * Put in place a new @GSModuleConfig for the api to use.
     * @param gsModuleConfig New @GSModuleConfig for @NotebookApi to use.
     */
    public void resetAndReconfigure(GSModuleConfig gsModuleConfig) {
        // deleteData() runs before the repository is dropped, so the new repository starts against
        // stored data that has already been cleared.
        deleteData();
        // Nulling the field makes the next non-debug call build a new repository with new local
        // and remote sources.
        mNotebookRepository = null;
        // getModuleConfiguration() returns this static, so the new config is already in place when
        // initService() runs.
        sGSModuleConfig = gsModuleConfig;
        initService();
    }

    /**
     * Enable or disable debug mode, which forces loading mock data.
     * @param isDebugModeEnabled Enable or disable fake data.
     */
    public void setIsDebugModeEnabled(boolean isDebugModeEnabled) {
        this.mIsDebugModeEnabled = isDebugModeEnabled;
    }

    /**
     * Returns true if debug mode is enabled.
     */
    public boolean isDebugModeEnabled() {
        return mIsDebugModeEnabled;
    }

    private NotebookDataSource getNotebookDataSource() {
        if (mIsDebugModeEnabled) {
            // A new fake repository is made on each call, and the cached real repository is not
            // touched, so turning debug mode off resumes with it.
            return new NotebookFakeRepository();
        } else {
            if (mNotebookRepository == null) {
                NotebookLocalDataSource localDataSource = new NotebookLocalDataSource();
                NotebookRemoteDataSource remoteDataSource = new NotebookRemoteDataSource();
                // The same local and remote sources go to both the repository and its
                // CacheProvider, so the cache reads and writes the same stores the repository
                // uses.
                mNotebookRepository = new NotebookRepository(localDataSource, remoteDataSource,
                        new CacheProvider<>(localDataSource, remoteDataSource));
            }
            return mNotebookRepository;
        }
    }

    public RetrofitNotebookInterface getService() {
        return (RetrofitNotebookInterface) mService;
    }

    @Override
    public void query(AbsGSFilter filter, String queryText, Sort sort, GSQueryCallback<Notebook> callback) {
    }

    /**
     * The selected appliance group keys are read fresh on each call, so results follow the current
     * selection; topRecipeId may be null.
     */
    public void getNotebooks(@Nullable String topRecipeId, @NonNull NotebookDataSource.NotebooksCallback callback) {
        // Retrieve current appliances choices
        getNotebookDataSource().getNotebooks(RecipeApplianceUtils.getSelectedApplianceGroupKeys(), topRecipeId, callback);
    }

    public void getNotebooks(@NonNull NotebookDataSource.NotebooksCallback callback) {
        // A null topRecipeId is passed through to the data source unchanged.
        getNotebooks(null, callback);
    }

    /**
     * description may be null and is forwarded as given.
     */
    public void createNotebook(@NonNull String notebookName, @Nullable String description, @NonNull NotebookDataSource.NotebookDefaultCallback callback) {
        getNotebookDataSource().createNotebook(notebookName, description, callback);
    }

    public void getRecipesFromNotebookId(@NonNull String notebookId, @NonNull NotebookDataSource.NotebookPaginatedCallback<RecipesSearchRecipe> callback) {
        getNotebookDataSource().getRecipesFromNotebookId(notebookId, callback);
    }

    public void addRecipeToNotebook(@NonNull String notebookId, @NonNull String recipeId, @NonNull NotebookDataSource.NotebookDefaultCallback callback) {
        getNotebookDataSource().addRecipeToNotebook(notebookId, recipeId, callback);
    }

    public void deleteRecipesFromNotebook(@NonNull String notebookId, @NonNull Set<String> recipeIds, @NonNull NotebookDataSource.NotebookDefaultCallback callback) {
        getNotebookDataSource().deleteRecipesFromNotebook(notebookId, recipeIds, callback);
    }

    public void isRecipeInNotebook(@NonNull String recipeId, @NonNull NotebookDataSource.OnIsRecipeInNotebookCallback callback) {
        getNotebookDataSource().isRecipeInNotebook(recipeId, callback);
    }

    public void deleteNotebook(@NonNull String notebookId, @NonNull NotebookDataSource.NotebookDefaultCallback callback) {
        getNotebookDataSource().deleteNotebook(notebookId, callback);
    }

    public void renameNotebook(@NonNull String notebookId, @NonNull String notebookName, @NonNull NotebookDataSource.NotebookDefaultCallback callback) {
        getNotebookDataSource().renameNotebook(notebookId, notebookName, callback);
    }
}
