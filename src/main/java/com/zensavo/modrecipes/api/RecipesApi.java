/*
 * Central entry point for the recipes module: a lazily created singleton that wires storage,
 * networking, image loading, navigation and timers, then holds the app-wide state and host hooks
 * that recipe screens read. initialize(Context, RecipesModuleConfig) must run first because it
 * stores the static context and configuration that getInstance() checks before building the
 * instance. The constructor registers the default detail block classes, creates the weighing
 * configuration and loads the module's Koin definitions. Data access goes through
 * getRecipesDataSource(), which returns either a fake repository in debug mode or a cached real
 * repository. The remaining members hold selected appliances, kitchenware, block classes and host
 * listeners, and forward events to those listeners when they are set.
 */
package com.zensavo.modrecipes.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderConfiguration;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.Kitchenware;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesUnitBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.FakeRecipesRepository;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.data.recipes.RecipesLocalDataSource;
import com.zensavo.modrecipes.data.recipes.RecipesRemoteDataSource;
import com.zensavo.modrecipes.data.recipes.RecipesRepository;
import com.zensavo.modrecipes.di.RecipesModuleKt;
import com.zensavo.modrecipes.healthy.NutritionalInformationFragment;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment;
import com.zensavo.modrecipes.recipe.detail.block.creator.CreatorBlock;
import com.zensavo.modrecipes.recipe.detail.block.difficulty.DifficultyBlock;
import com.zensavo.modrecipes.recipe.detail.block.durations.DurationsBlock;
import com.zensavo.modrecipes.recipe.detail.block.foodcooking.FoodCookingFacetsBlock;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.IngredientsBlock;
import com.zensavo.modrecipes.recipe.detail.block.kitchenware.KitchenwareBlock;
import com.zensavo.modrecipes.recipe.detail.block.packyield.PackYieldBlock;
import com.zensavo.modrecipes.recipe.detail.block.title.TitleBlock;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationFragment;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.utils.RecipesWeighingConfiguration;
import com.zensavo.modrecipes.utils.RecipesPrefHelper;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.prefhelpers.GSTimerPrefHelper;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.standalone.StandAloneContext;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import timber.log.Timber;

/**
 * Middleware to handle Recipes content
 *
 */
public class RecipesApi extends AbsGSCoreApi<RecipesFilter, RecipesRecipe> {
    /**
     * Simple class name, used as a tag for this API.
     */
    public static final String TAG = RecipesApi.class.getSimpleName();

    /**
     * File name of the Realm database, handed to the base class through getRealmName().
     */
    private static final String REALM_NAME = "recipes.realm";
    /**
     * Schema version reported to the base class through getRealmSchemaVersion().
     */
    private static final int REALM_SCHEMA_VERSION = 5;

    /**
     * Volatile so the unsynchronized read in isInitialized() sees the instance once getInstance()
     * has published it.
     */
    private static volatile RecipesApi sRecipesApi;
    /**
     * Static because it is set by initialize() before any instance exists; getInstance() refuses
     * to build the singleton while this or the config is null.
     */
    private static Context sContext;
    /**
     * Replaced by resetAndReconfigure(), and getModuleConfiguration() and getDomainKeyNameResId()
     * read it on every call.
     */
    private static RecipesModuleConfig sGSModuleConfig;
    /**
     * Real repository cache, built on first use by getRecipesDataSource() or
     * getOrCreateRecipesRepository() and set back to null by resetAndReconfigure().
     */
    private RecipesRepository mRecipesRepository;
    /**
     * Built lazily by getRecipesTimerManager() from the static context.
     */
    private RecipesTimerManager mRecipesTimerManager;
    private RecipeDetailFragment.OnCommentsClickListener mOnCommentsClickListener;
    private NutritionalInformationFragment.OnKnowingMoreClickListener mOnKnowingMoreClickListener;
    private RecipeDetailFragment.OnShareRecipeClickListener mOnShareRecipeClickListener;
    private KitchenwareDeclarationFragment.OnAddKitchenwareClickListener mOnAddKitchenwareClickListener;
    private String mNavigationTagForDashboardShowMeRedirection;
    private String mNavigationTagForRemoteControlRedirection;
    /**
     * Contents are replaced as a whole by setSelectedAppliances(); the getter hands out this same
     * mutable set.
     */
    private Set<Appliance> mSelectedAppliances = new HashSet<>();
    /**
     * Contents are replaced as a whole by setKitchenware(); unlike appliances, changes notify no
     * listener.
     */
    private Set<Kitchenware> mKitchenware = new HashSet<>();
    /**
     * Maps a block TYPE ordinal to the class that renders it, so each type has at most one class
     * and a later registration replaces an earlier one.
     */
    private SparseArray<Class<? extends RecipeDetailBlock>> mRecipeDetailBlockClasses = new SparseArray<>();
    /**
     * A list, so the same activity registered twice is notified twice.
     */
    private List<RecipeDetailBlockListener> mRecipeDetailBlockListenerList = new ArrayList<>();
    private OnUserInformationListener mOnUserInformationListener;
    private OnWeighingButtonClickedListener mOnWeighingButtonClickedListener;
    private OnWeighingIngredientChanged mOnWeighingIngredientChanged;
    private RecipesWeighingConfiguration mRecipesWeighingConfiguration;
    /**
     * When true, getRecipesDataSource() returns a fake repository instead of the cached real one.
     */
    private boolean mIsDebugModeEnabled = false;
    private OnScaleDeclarationCallback mOnScaleDeclarationCallback;
    private RecipeContentRouter mRecipeContentRouter;

    /**
     * Notified by notifyRecipeAppliancesChangeListeners(), which setSelectedAppliances() calls
     * when it receives a non-null list.
     */
    private List<OnRecipeAppliancesChangeListener> mOnRecipeAppliancesChangeListeners = new ArrayList<>();


    public interface RecipeListCallback<T> {
        void onResponse(T recipesList, RecipesPage pageInformation, boolean success, int code);
        void onFailure(Throwable t);
    }

    /**
     * Reports only a total result count, with the same success flag and code pattern as the list
     * callback.
     */
    public interface RecipeListResultCount {
        void onResponse(int totalResultsFromApiClientCall, boolean success, int code);
        void onFailure(Throwable t);
    }

    public interface RecipeCallback<T> {
        void onResponse(T recipe, boolean success, int code);
        void onFailure(Throwable t);
    }


    public interface IngredientAutoCompleteCallback<T> {
        void onResponse(T ingredientsList, boolean success, int code);
        void onFailure(Throwable t);
    }

    public interface RecipesUnitCallBack<T> {
        void onResponse(T recipesUnitsList, boolean success, int code);
        void onFailure(Throwable t);
    }

    public interface SyncRecipesUnits {
        void onSuccess();
        void onFailure(Throwable t);
    }

    public interface OnWeighingButtonClickedListener {
        void onSearchWeighingButtonClicked(Activity context, @Nullable String ingredientId);
        void onSbSWeighingButtonClicked(Activity context, String groupingId, String variantId, List<String> ingredientIds);
    }

    public interface OnUserInformationListener {
        String getUserToken();
        boolean isUserAuthenticated();
        void showAuthenticationScreen(AppCompatActivity activity);
    }

    public interface OnWeighingIngredientChanged {
        void onWeighingIngredientChanged();
    }

    /**
     * Host hook for scale declaration; this class reaches it only through methods that do nothing
     * or return false when it is unset.
     */
    public interface OnScaleDeclarationCallback {
        /**
         * Define the behavior of the scale declaration.
         * It can be a simple dialog, a specialized fragment.
         */
        void onScaleDeclarationRequested(Activity activity);

        void onScaleDeclarationCanceled();

        boolean shouldShowScaleDeclarationIncitement();
    }

    public interface OnRecipeAppliancesChangeListener {
        void onAppliancesChanged();
    }

    /**
     * Only getInstance() calls this. The order is super(), then init() to register the detail
     * block classes, then the weighing configuration, then the Koin module load.
     */
    protected RecipesApi() {
        super();

        init();
        initWeighingConfiguration();

        StandAloneContext.INSTANCE.loadKoinModules(Collections.singletonList(RecipesModuleKt.getModRecipesModule()));
    }

    /**
     * Do all the initialization required for the library.
     *
     * @param context a valid context
     */
    public static void initialize(Context context, RecipesModuleConfig config) {
        // Stored first because every step below, and every later getInstance() call, reads these
        // statics.
        sContext = context;
        sGSModuleConfig = config;

        // Timer support is initialized with the application context, so it does not keep a
        // reference to the caller's context.
        GSTimerManager.initialize((Application) sContext.getApplicationContext());
        GSTimerPrefHelper.init(sContext);

        // Provide navigation handler.
        NavigationManager.getInstance().addNavigationDictionary(new RecipeNavigationDictionary(sContext));

        // Image sizes are fractions of the device width and large-format height, using integer
        // division. For example, 1080 by 1920 gives thumb 270 by 480, small 360 by 640, medium 540
        // by 960 and large 1080 by 1920.
        int widthThumb = ImageLoaderUtils.getDeviceWidthPx(sContext) / 4;
        int heightThumb = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(sContext) / 4;
        int widthSmall = ImageLoaderUtils.getDeviceWidthPx(sContext) / 3;
        int heightSmall = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(sContext) / 3;
        int widthMedium = ImageLoaderUtils.getDeviceWidthPx(sContext) / 2;
        int heightMedium = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(sContext) / 2;
        int widthLarge = ImageLoaderUtils.getDeviceWidthPx(sContext);
        int heightLarge = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(sContext);

        String strWidthThumb = String.valueOf(widthThumb);
        String strHeightThumb = String.valueOf(heightThumb);
        String strWidthSmall = String.valueOf(widthSmall);
        String strHeightSmall = String.valueOf(heightSmall);
        String strWidthMedium = String.valueOf(widthMedium);
        String strHeightMedium = String.valueOf(heightMedium);
        String strWidthLarge = String.valueOf(widthLarge);
        String strHeightLarge = String.valueOf(heightLarge);

        // Each size becomes a "WIDTHxHEIGHT" string, such as "270x480" for the thumb in the
        // example above.
        String strThumbSize = strWidthThumb + "x" + strHeightThumb;
        String strSmallSize = strWidthSmall + "x" + strHeightSmall;
        String strMediumSize = strWidthMedium + "x" + strHeightMedium;
        String strLargeSize = strWidthLarge + "x" + strHeightLarge;

        // One Resolution named "thumb" carries all four size strings and is passed for both
        // resolution arguments below.
        Resolution thumbResolution = new Resolution("thumb", strThumbSize, strSmallSize, strMediumSize, strLargeSize);

        // The image loader learns whether the device is a tablet, receives the "{size}" token and
        // the thumb resolution, and uses the LOW resolution type.
        GSImageLoaderManager.init(sContext,
                new GSImageLoaderConfiguration.Builder()
                        .useDefaultImpl()
                        .withSizeManagement(CompatibilityUtil.isTablet(sContext),
                                "{size}",
                                thumbResolution,
                                thumbResolution,
                                Resolution.RESOLUTION_TYPE.LOW)
                        .build());
    }

    /**
     * Get the singleton instance of the Library.
     *
     * @return an instance of the Library
     */
    public static synchronized RecipesApi getInstance() {
        // Fails fast when initialize() has not run, so no instance is ever built without a context
        // and config.
        if (sContext == null || sGSModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the sRecipesApi. This class must be initialized before");
        }
        // Creates the instance at most once, and later calls return the cached one.
        if (sRecipesApi == null) {
            synchronized (RecipesApi.class) {
                if (sRecipesApi == null) {
                    sRecipesApi = new RecipesApi();
                    // The base class must have set mService while the object was being built;
                    // otherwise the half-built instance stays stored and this exception is thrown.
                    if (sRecipesApi.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the sRecipesApi. This class must call AbsGSCoreApi.init(GSModuleConfig) in its constructor !");
                    }
                }
            }
        }
        return sRecipesApi;
    }

    @Override
    protected void init() {
        // super.init() runs first, then the eight default blocks are registered. A host can later
        // override any of them by calling putRecipeDetailBlockClass() with a class of the same
        // type.
        super.init();
        putRecipeDetailBlockClass(IngredientsBlock.class);
        putRecipeDetailBlockClass(KitchenwareBlock.class);
        putRecipeDetailBlockClass(FoodCookingFacetsBlock.class);
        putRecipeDetailBlockClass(DurationsBlock.class);
        putRecipeDetailBlockClass(PackYieldBlock.class);
        putRecipeDetailBlockClass(TitleBlock.class);
        putRecipeDetailBlockClass(CreatorBlock.class);
        putRecipeDetailBlockClass(DifficultyBlock.class);
    }

    /**
     * Check if the Library is already initialized.
     *
     * @return true if the Library is already initialized, false elsewhere
     */
    public static boolean isInitialized() {
        // True only after getInstance() has built the singleton, not merely after initialize().
        return sRecipesApi != null;
    }

    @Override
    @NonNull
    public String getRealmName() {
        return REALM_NAME;
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new RecipesRealmModule();
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitRecipesInterface.class;
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    @CallSuper
    @Override
    protected Retrofit.Builder createRetrofitBuilder(OkHttpClient okHttpClient) {
        // Keeps the base Retrofit setup and adds the RxJava2 adapter so service methods can return
        // Rx types.
        return super.createRetrofitBuilder(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    @Override
    public void query(RecipesFilter filters, String sortKey, Sort sort, GSQueryCallback<RecipesRecipe> callback) {
        // Builds a RecipesQuery from the filters and returns its sorted result. GSQueryException
        // is logged and sent to onQueryFail, and any other exception reaches the caller.
        try {
            RecipesQuery query = new RecipesQuery().withFilter(filters);
            callback.onQuerySuccess(query.getResult(sortKey, sort));
        } catch (GSQueryException e) {
            Timber.e(e);
            callback.onQueryFail(e);
        }
    }

    @NonNull
    @Override
    public Context getContext() {
        return sContext;
    }

    @NonNull
    @Override
    public RecipesModuleConfig getModuleConfiguration() {
        return sGSModuleConfig;
    }

    private void initWeighingConfiguration() {
        // A fresh configuration that setWeighingAvailable() and setWeighingRange() later change in
        // place.
        mRecipesWeighingConfiguration = new RecipesWeighingConfiguration();
    }

    /**
     * Reset data for Recipes and change the config
     *
     * @param moduleConfig Module config as {@link RecipesModuleConfig}
     */
    public void resetAndReconfigure(RecipesModuleConfig moduleConfig) {
        // Old data is deleted first. The cached repository is dropped so the next access builds
        // one against the service recreated by initService() with the new config.
        deleteData();
        mRecipesRepository = null;
        sGSModuleConfig = moduleConfig;
        initService();
    }

    public void setIsDebugModeEnabled(boolean enabled) {
        // Read on every getRecipesDataSource() call, so switching the flag takes effect on the
        // next call.
        mIsDebugModeEnabled = enabled;
    }

    public boolean isDebugModeEnabled() {
        return mIsDebugModeEnabled;
    }

    public void setMarketingModeEnabled(boolean enabled) {
        // Uses the cached repository, creating it first if getRecipesDataSource() has not yet
        // built it or resetAndReconfigure() has dropped it.
        getOrCreateRecipesRepository().setMarketingModeEnabled(enabled);
    }

    public boolean isMarketingModeEnabled() {
        return getOrCreateRecipesRepository().isMarketingModeEnabled();
    }

    /**
     * Builds the real repository through getInstance(), which throws if the module is
     * uninitialized. It ignores debug mode, so the marketing flag always goes to the real
     * repository.
     */
    private RecipesRepository getOrCreateRecipesRepository() {
        if (mRecipesRepository == null) {
            mRecipesRepository = new RecipesRepository(new RecipesLocalDataSource(), new RecipesRemoteDataSource(getInstance()));
        }
        return mRecipesRepository;
    }

    /**
     * Get Recipes datasource
     *
     * @return {@link FakeRecipesRepository} if debug mode is active or an instance of {@link RecipesRepository} is returned
     */
    public RecipesDataSource getRecipesDataSource() {
        // The fake repository is new on each call and never cached, while the real one is cached
        // and shared with the marketing-mode methods.
        if (mIsDebugModeEnabled) {
            return new FakeRecipesRepository();
        } else {
            if (mRecipesRepository == null) {
                mRecipesRepository = new RecipesRepository(new RecipesLocalDataSource(), new RecipesRemoteDataSource(getInstance()));
            }
            return mRecipesRepository;
        }
    }

    public RetrofitRecipesInterface getService() {
        // Casts the base-class service to the interface type returned by
        // getRetrofitInterfaceClass().
        return (RetrofitRecipesInterface) mService;
    }

    /**
     * Null until a host sets it, as are the other click listeners below.
     */
    public @Nullable
    RecipeDetailFragment.OnCommentsClickListener getOnCommentsClickListener() {
        return mOnCommentsClickListener;
    }

    public void setOnCommentsClickListener(RecipeDetailFragment.OnCommentsClickListener onCommentsClickListener) {
        mOnCommentsClickListener = onCommentsClickListener;
    }

    public @Nullable
    NutritionalInformationFragment.OnKnowingMoreClickListener getOnKnowingMoreClickListener() {
        return mOnKnowingMoreClickListener;
    }

    public void setOnKnowingMoreClickListener(NutritionalInformationFragment.OnKnowingMoreClickListener onKnowingMoreClickListener) {
        mOnKnowingMoreClickListener = onKnowingMoreClickListener;
    }

    public @Nullable
    RecipeDetailFragment.OnShareRecipeClickListener getOnShareRecipeClickListener() {
        return mOnShareRecipeClickListener;
    }

    public void setOnShareRecipeClickListener(RecipeDetailFragment.OnShareRecipeClickListener onShareRecipeClickListener) {
        mOnShareRecipeClickListener = onShareRecipeClickListener;
    }

    public @Nullable
    KitchenwareDeclarationFragment.OnAddKitchenwareClickListener getOnAddKitchenwareClickListener() {
        return mOnAddKitchenwareClickListener;
    }

    public void setOnAddKitchenwareClickListener(KitchenwareDeclarationFragment.OnAddKitchenwareClickListener onAddKitchenwareClickListener) {
        mOnAddKitchenwareClickListener = onAddKitchenwareClickListener;
    }

    /**
     * Navigation tags stay null until the host sets them.
     */
    public String getNavigationTagForDashboardShowMeRedirection() {
        return mNavigationTagForDashboardShowMeRedirection;
    }

    public void setNavigationTagForDashboardShowMeRedirection(String navigationTagForDashboardShowMeRedirection) {
        mNavigationTagForDashboardShowMeRedirection = navigationTagForDashboardShowMeRedirection;
    }

    public String getNavigationTagForRemoteControlRedirection() {
        return mNavigationTagForRemoteControlRedirection;
    }

    public void setNavigationTagForRemoteControlRedirection(String navigationTagForRemoteControlRedirection) {
        mNavigationTagForRemoteControlRedirection = navigationTagForRemoteControlRedirection;
    }

    /**
     * May be null when the host has set no listener.
     */
    public OnUserInformationListener getOnUserInformationListener() {
        return mOnUserInformationListener;
    }

    public void setOnWeighingButtonClickedListener(OnWeighingButtonClickedListener listener) {
        mOnWeighingButtonClickedListener = listener;
    }

    public OnWeighingButtonClickedListener getOnWeighingButtonClickedListener() {
        return mOnWeighingButtonClickedListener;
    }

    public void setOnWeighingIngredientChanged(OnWeighingIngredientChanged listener) {
        mOnWeighingIngredientChanged = listener;
    }

    public OnWeighingIngredientChanged getOnWeighingIngredientChanged() {
        return mOnWeighingIngredientChanged;
    }

    public void setOnScaleDeclarationCallback(OnScaleDeclarationCallback listener) {
        mOnScaleDeclarationCallback = listener;
    }

    /**
     * Does nothing when no scale declaration callback is set.
     */
    public void requestShowScaleDeclaration(Activity context) {
        if (mOnScaleDeclarationCallback != null) {
            mOnScaleDeclarationCallback.onScaleDeclarationRequested(context);
        }
    }

    public void cancelScaleDeclaration() {
        if (mOnScaleDeclarationCallback != null) {
            mOnScaleDeclarationCallback.onScaleDeclarationCanceled();
        }
    }

    /**
     * Returns false when no callback is set, so no incitement is shown by default.
     */
    public boolean shouldShowScaleDeclarationIncitement() {
        if (mOnScaleDeclarationCallback != null) {
            return mOnScaleDeclarationCallback.shouldShowScaleDeclarationIncitement();
        }
        return false;
    }

    public void setOnUserInformationListener(OnUserInformationListener listener) {
        mOnUserInformationListener = listener;
    }

    /**
     * Get Recipes Timers manager
     *
     * @return {@link RecipesTimerManager}
     */
    public RecipesTimerManager getRecipesTimerManager() {
        // Created on first call and reused afterwards.
        if (mRecipesTimerManager == null) {
            mRecipesTimerManager = new RecipesTimerManager(sContext);
        }
        return mRecipesTimerManager;
    }

    /**
     * @return selected appliances to check for recipe compatibility
     */
    @NonNull
    public Set<Appliance> getSelectedAppliances() {
        // Returns the live set, so changes made through it skip the appliance change notification.
        return mSelectedAppliances;
    }

    /**
     * Selected appliances are used in some calls of {@link RecipesDataSource} to give result with
     * recipe supported by one of these appliances.
     *
     * @param appliances selected appliances to check for recipe compatibility
     */
    public void setSelectedAppliances(List<Appliance> appliances) {
        // Always cleared first. A null list leaves the set empty and notifies nobody, while a list
        // of two appliances fills the set and notifies every listener.
        mSelectedAppliances.clear();

        if (appliances != null) {
            mSelectedAppliances.addAll(appliances);
            notifyRecipeAppliancesChangeListeners();
        }
    }

    /**
     * Selected kitchenware are used to highlight ingredients in a SbS.
     *
     * @param kitchenware selected kitchenware to highlight ingredients
     * @see Kitchenware
     */
    public void setKitchenware(List<Kitchenware> kitchenware) {
        // Cleared first, so passing null empties the selection.
        mKitchenware.clear();

        if (kitchenware != null) {
            mKitchenware.addAll(kitchenware);
        }
    }

    /**
     * Get selected kitchenware in recipe detail view.
     * It is used to highlight ingredients in a SbS.
     *
     * @return the selected kitchenware
     * @see Kitchenware
     */
    public Set<Kitchenware> getKitchenware() {
        return mKitchenware;
    }

    /**
     * Saves the provided class to be used in RecipeDetailFragment to display recipe details for the given block's type
     *
     * @param recipeDetailBlockClass the class associated to recipe detail block type
     */
    public void putRecipeDetailBlockClass(@NonNull Class<? extends RecipeDetailBlock> recipeDetailBlockClass) {
        // Makes a throwaway instance through the no-arg constructor only to read its TYPE ordinal.
        // If that fails, the error is logged and nothing is registered.
        Preconditions.checkNotNull(recipeDetailBlockClass);
        try {
            RecipeDetailBlock newInstance = recipeDetailBlockClass.newInstance();
            mRecipeDetailBlockClasses.put(newInstance.getType().ordinal(), recipeDetailBlockClass);
        } catch (InstantiationException | IllegalAccessException e) {
            Timber.e(e, "putRecipeDetailBlockClass(): unable to instantiate recipe detail block for class %s", recipeDetailBlockClass.getSimpleName());
        }
    }

    /**
     * Instantiate and return a recipe detail block
     *
     * @param type the type of the block to instantiate
     * @return the instantiated {@link RecipeDetailBlock}
     */
    public @Nullable
    RecipeDetailBlock getRecipeDetailBlock(@NonNull RecipeDetailBlock.TYPE type) {
        // Returns null when no class is registered for the type or the new instance cannot be
        // made. Otherwise each call returns a new block.
        Class<? extends RecipeDetailBlock> blockClass = mRecipeDetailBlockClasses.get(type.ordinal());

        if (blockClass != null) {
            try {
                return blockClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                Timber.e(e, "getRecipeDetailBlock(): cannot instantiate block for block's type %s", type.name());
            }
        }
        return null;
    }

    /**
     * Notify all registered listener that the recipe detail block view has been created
     *
     * @param recipeDetailBlock the generated Recipe Detail Block
     */
    public void notifyOnBlockCreated(RecipeDetailBlock recipeDetailBlock) {
        // Listeners are called in registration order.
        for (RecipeDetailBlockListener listener : mRecipeDetailBlockListenerList) {
            listener.onRecipeDetailBlockCreated(recipeDetailBlock);
        }
    }

    /**
     * Register an activity as a recipe detail block listener
     *
     * @param activity the activity to register
     */
    public <T extends Activity & RecipeDetailBlockListener> void registerRecipeDetailBlockListener(T activity) {
        // The list holds a strong reference, so the activity stays reachable until it is
        // unregistered.
        mRecipeDetailBlockListenerList.add(activity);
    }

    /**
     * Unregister an activity as a recipe detail block listener
     *
     * @param activity the activity to unregister
     */
    public <T extends Activity & RecipeDetailBlockListener> void unregisterRecipeDetailBlockListener(T activity) {
        // Removes one occurrence only, matching one registration.
        mRecipeDetailBlockListenerList.remove(activity);
    }

    @Override
    protected HttpLoggingInterceptor.Level getInterceptorLogLevel() {
        // BODY level logs full request and response bodies.
        return HttpLoggingInterceptor.Level.BODY;
    }

    /**
     * Retrieve the map of domain names with their translation key
     *
     * @return the map of domain names with their translation key
     */
    public Map<String, Integer> getDomainKeyNameResId() {
        // Read from the current config, so the result changes after resetAndReconfigure().
        return sGSModuleConfig.getDomainKeyNameResId();
    }

    /**
     * Return the weighing configuration.
     *
     * @return {@link RecipesWeighingConfiguration}
     */
    public RecipesWeighingConfiguration getWeighingConfiguration() {
        return mRecipesWeighingConfiguration;
    }

    /**
     * Set the platform availability status.
     *
     * @param isAvailable true if the scale is available, false elsewhere
     */
    public void setWeighingAvailable(boolean isAvailable) {
        // Changes the shared configuration returned by getWeighingConfiguration().
        mRecipesWeighingConfiguration.setAvailable(isAvailable);
    }

    /**
     * Set the platform range.
     *
     * @param range the range of the scale
     */
    public void setWeighingRange(float range) {
        // Stores the range on the same shared configuration object.
        mRecipesWeighingConfiguration.setRange(range);
    }

    /**
     * Synchronise units with the api
     */
    public void syncUnits(@NonNull final SyncRecipesUnits callbackSync) {
        // Returns success at once without a network call once a previous sync has set the
        // preference flag.
        if (!RecipesPrefHelper.isRecipesUnitsAlreadySync()) {
            getRecipesDataSource().syncUnits(new RecipesUnitCallBack<RecipesUnitBody>() {
                @Override
                public void onResponse(RecipesUnitBody recipesUnitsList, boolean success, int errorCode) {
                    // A sync counts as successful only when it is flagged successful and returns
                    // at least one unit. An empty list is treated as a failure and leaves the flag
                    // false so the next call retries.
                    if (success && !recipesUnitsList.getRecipesUnits().isEmpty()) {
                        // The caller is notified before the flag is saved.
                        callbackSync.onSuccess();
                        RecipesPrefHelper.setRecipesUnitsAlreadySync(true);
                    } else {
                        callbackSync.onFailure(new Throwable("Unable to sync units"));
                        RecipesPrefHelper.setRecipesUnitsAlreadySync(false);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Network failures also clear the flag, so the next syncUnits() call tries
                    // again.
                    callbackSync.onFailure(new Throwable("Unable to sync units"));
                    RecipesPrefHelper.setRecipesUnitsAlreadySync(false);
                }
            });
        } else {
            callbackSync.onSuccess();
        }
    }

    public RecipeContentRouter getRecipeContentRouter() {
        // Null until the host sets a router.
        return mRecipeContentRouter;
    }

    public void setRecipeContentRouter(RecipeContentRouter recipeContentRouter) {
        mRecipeContentRouter = recipeContentRouter;
    }

    public void addRecipeAppliancesChangeListener(OnRecipeAppliancesChangeListener listener) {
        // Duplicates are allowed, and each registration is notified.
        mOnRecipeAppliancesChangeListeners.add(listener);
    }

    public void removeRecipeAppliancesChangeListener(OnRecipeAppliancesChangeListener listener) {
        mOnRecipeAppliancesChangeListeners.remove(listener);
    }

    public void notifyRecipeAppliancesChangeListeners() {
        // Also called by setSelectedAppliances() after a non-null update.
        for (OnRecipeAppliancesChangeListener listener : mOnRecipeAppliancesChangeListeners) {
            listener.onAppliancesChanged();
        }
    }
}
