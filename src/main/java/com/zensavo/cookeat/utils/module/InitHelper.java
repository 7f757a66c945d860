/*
 * Wires up the app at startup. Each feature module is initialized from configurations supplied by
 * the modules helper and the configuration service, then listeners and callbacks connect the
 * modules to one another and to navigation, analytics, crash reporting and consent handling.
 * Callers invoke the public init methods; initMods runs the private per-module initializers in an
 * order where, for example, ApplianceApi is initialized before the recipes module reads it and
 * RecipesApi before recipe search receives it, and the context must be the CookeatApplication.
 * Appliance addons come from two paths: recoverAddons builds startup addons from the stored user
 * appliances through initAddonManager, while the appliance-change listener compares startup addons
 * with each new selection and sends new ones to createAddon. refreshModsConfig re-applies the
 * module configurations, clears cached data and resets the AddonManager.
 */
package com.zensavo.cookeat.utils.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.zensavo.cookeat.CktTimerBroadcastReceiver;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.AddonApplianceInfo;
import com.zensavo.cookeat.addons.AddonFactory;
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.ble.parsers.ActifryFrameParser;
import com.zensavo.cookeat.addons.actifry.dashboard.ActifryAddon;
import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.cookeat.addons.companion.ble.parsers.CompanionFrameParser;
import com.zensavo.cookeat.addons.companion.dashboard.CompanionAddon;
import com.zensavo.cookeat.addons.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.addons.cookeo.ble.parsers.CookeoFrameParser;
import com.zensavo.cookeat.addons.cookeo.dashboard.CookeoAddon;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.parsers.OptiGrillFrameParser;
import com.zensavo.cookeat.addons.optigrill.dashboard.OptiGrillAddon;
import com.zensavo.cookeat.addons.optigrill.program.api.ProgramsApi;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent;
import com.zensavo.cookeat.appliance.AppliancePrefHelper;
import com.zensavo.cookeat.appliance.UserAppliancesAndKitchenwareHelper;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.bottomnavigation.BottomNavigationFragment;
import com.zensavo.cookeat.comments.CookeatCommentUserInformationListener;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.configuration.service.bean.feature.FeedbackFeature;
import com.zensavo.cookeat.debug.api.DebugApi;
import com.zensavo.cookeat.debug.api.bean.DebugPage;
import com.zensavo.cookeat.debug.page.appfeedback.AppFeedbackDebugFragment;
import com.zensavo.cookeat.debug.page.ble.BleDebugFragment;
import com.zensavo.cookeat.debug.page.common.AnalyticsDebugFragment;
import com.zensavo.cookeat.debug.page.common.AppInfoDebugFragment;
import com.zensavo.cookeat.debug.page.common.CommonDebugFragment;
import com.zensavo.cookeat.debug.page.common.NotificationChannelDebugFragment;
import com.zensavo.cookeat.debug.page.cookingwheel.CookingWheelDebugFragment;
import com.zensavo.cookeat.debug.page.moduleconfig.ModuleConfigurationDebugFragment;
import com.zensavo.cookeat.debug.page.navigation.NavigationDebugFragment;
import com.zensavo.cookeat.debug.page.weighing.WeighingDebugFragment;
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi;
import com.zensavo.cookeat.error.ErrorActivity;
import com.zensavo.cookeat.fabric.FabricManager;
import com.zensavo.cookeat.firebase.FirebaseAnalyticsHelper;
import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.notifications.ManualTimerNotificationInterface;
import com.zensavo.cookeat.notifications.TimerNotificationInterfaceImpl;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.recipe.ShareRecipeHandler;
import com.zensavo.cookeat.recipe.detail.block.custom.TipsBlock;
import com.zensavo.cookeat.shoppinglist.ShoppingListDetailActivity;
import com.zensavo.cookeat.utils.CookeatPrefHelper;
import com.zensavo.cookeat.utils.CrashlyticsTree;
import com.zensavo.cookeat.utils.NotificationChannelsUtils;
import com.zensavo.cookeat.utils.module.mapper.ModuleModelMapper;
import com.zensavo.cookeat.utils.module.mapper.RcuHelper;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.ApplianceModuleConfig;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareDataSource;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.gsmodnavigation.service.NavigationFlowListener;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary;
import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderConfiguration;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod.settings.api.SettingsApi;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.beans.RcuSettings;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.mod_android_sav.view.GSSavActivity;
import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modappfeedback.service.FeedbackModuleConfig;
import com.zensavo.modappfeedback.utils.FeedbackConstants;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modcore.service.startup.GSStartupConfiguration;
import com.zensavo.modcore.service.startup.GSStartupConfigurationImpl;
import com.zensavo.modcore.service.startup.GSStartupService;
import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity;
import com.zensavo.modrecipes.api.RecipeContentApplianceShopCallback;
import com.zensavo.modrecipes.api.RecipeContentNutritionalInformationCallback;
import com.zensavo.modrecipes.api.RecipeContentRouter;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientApi;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonCreationInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.DefaultAddon;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.utils.RecipesPrefHelper;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modvocal.managers.VocalManager;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import zensavo.com.shoppinglist.api.ShoppingListApi;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.standalone.KoinJavaComponent;

import timber.log.Timber;

public class InitHelper {

    /**
     * Keys of the consent map handed to the legal dialog callback; changeCookiesStates switches on
     * them, and initModLegal reads the audience key to decide whether Firebase analytics starts
     * enabled. Any other key in that map is ignored.
     */
    private static final String ADVERTISING_FLAG = "advertising";
    private static final String AUDIENCE_FLAG = "audience";
    private static final String CUSTOM_FLAG = "custom";
    /**
     * Token passed to the image loader's size management in initModImageLoader, next to the
     * resolution strings built there.
     */
    private static final String PLACEHOLDER_SIZE = "{size}";

    /**
     * Divisors applied to the device width and height in initModImageLoader: 2 gives half the
     * pixel size, 3 a third and 4 a quarter, while the full size is used undivided.
     */
    private static final int RES_4K_FACTOR = 2;
    private static final int RES_HD_FACTOR = 3;
    private static final int RES_SD_FACTOR = 4;

    /**
     * Collaborators supplied through the constructor. mContext is cast to CookeatApplication and
     * to Application in several places, so it must be the application object itself, not an
     * activity context.
     */
    private final Context mContext;
    private final ConfigurationService mConfigurationService;
    private final GSStartupService mStartupService;
    private final GSModulesHelper mModulesHelper;
    private final SettingsApi mSettingsApi;

    /**
     * Koin resolves the data source only on the first getValue call, not when InitHelper is built;
     * the scale declaration callbacks and updateUiForKitchenScale are its only readers.
     */
    private Lazy<ScaleDeclarationDataSource> mScaleDeclarationDataSource = KoinJavaComponent.inject(ScaleDeclarationDataSource.class);
    /**
     * Set to the CookeatApplication in initMods and read only by createAddon; it stays null until
     * initMods has run.
     */
    private AddonCreationInterface mAddonCreationInterface;

    /**
     * Only stores the dependencies; no module is touched until one of the init methods is called.
     */
    public InitHelper(@NonNull Context context, @NonNull ConfigurationService configurationService, @NonNull GSModulesHelper modulesHelper,
                      @NonNull GSStartupService gsStartupService, @NonNull SettingsApi settingsApi) {
        mContext = context;
        mConfigurationService = configurationService;
        mModulesHelper = modulesHelper;
        mStartupService = gsStartupService;
        mSettingsApi = settingsApi;
    }

    /**
     * Refresh all mod api configuration.
     */
    public void refreshModsConfig() {
        // Each module configuration is re-read from the modules helper and applied again.
        mModulesHelper.refreshSebAnaApiConfig();

        mModulesHelper.refreshRecipesApiConfig();
        mModulesHelper.refreshNotebookApiConfig();
        mModulesHelper.refreshMyFridgeIngredientApiConfig();
        // The appliance module is refreshed through the local refreshApplianceApiConfig rather
        // than the modules helper, because the kitchenware helper must also be bound again.
        refreshApplianceApiConfig();
        mModulesHelper.refreshNewsApiConfig();
        mModulesHelper.refreshContentApiConfig();
        mModulesHelper.refreshLegalApiConfig();
        mModulesHelper.refreshLanguageSelectorApiConfig();
        mModulesHelper.refreshCommentApiConfig();
        mModulesHelper.refreshSavApiConfig();
        mModulesHelper.refreshPairingApiConfig();
        mModulesHelper.refreshDynamicLinkApiConfig();
        mModulesHelper.resetModTimerClientsAndTimers();
        mModulesHelper.refreshProgramApiConfig();
        // Search history and recipe suggestions are deleted rather than reconfigured, so results
        // cached under the previous configuration are not shown afterwards.
        mModulesHelper.deleteSearchHistoryData();
        mModulesHelper.deleteSuggestionRecipeData();

        mSettingsApi.resetData();

        // The language and market name are read from the configuration service when this line
        // runs, so Batch gets whatever values are current at that point.
        BatchHelper.updateUserLangAndMarket(mContext, mConfigurationService.getCurrentLang(),
                                            mConfigurationService.getCurrentMarket().getName());

        // The AddonManager is reset last, once every module has its new configuration; this method
        // does not rebuild startup addons.
        AddonManager.getInstance().reset();
    }

    /**
     * Reconfigures the ApplianceApi singleton in place, then attaches the kitchenware helper as
     * its saver again after the reset.
     */
    private void refreshApplianceApiConfig() {
        ApplianceModuleConfig applianceApiConfig = mModulesHelper.getApplianceApiConfig();
        ApplianceApi.getInstance().resetAndReconfigure(applianceApiConfig);
        initAppliancesAndKitchenwareHelper();
    }

    /**
     * Fabric with the Crashlytics kit starts first, then Timber and Hawk, then the debug menu
     * pages, and last Firebase plus the crash catcher that shows ErrorActivity on a crash.
     */
    public void initDebugTools() {
        initFabric();
        initDebugLibraries();
        initDebugMenu();
        initCrashCatcher();
    }

    /**
     * Acts only when the startup service reports a first startup. If an older build left a version
     * code in the FeedbackPrefs preferences, the startup is declared an after-update startup with
     * that version instead of a fresh one.
     */
    public void migrateStartupData() {
        if (mStartupService.isFirstStartup()) {
            // Try migrating old data
            SharedPreferences oldAppVersionPreferences = mContext.getSharedPreferences("FeedbackPrefs",
                                                                                       Context.MODE_PRIVATE);
            // -1 is the default returned when no VersionCode entry exists, so it marks that
            // nothing was stored. For example, a stored 42 leads to an AFTER_UPDATE_STARTUP
            // configuration carrying 42.
            int oldVersionCode = oldAppVersionPreferences
                    .getInt("VersionCode", -1);

            if (oldVersionCode != -1) {
                mStartupService.overrideConfiguration(new GSStartupConfigurationImpl(
                        GSStartupConfiguration.StartupType.AFTER_UPDATE_STARTUP, oldVersionCode));
            }
        }
    }

    /**
     * Timber output goes through CrashlyticsTree, and Hawk storage is built with NoEncryption, so
     * its values are stored without encryption.
     */
    private void initDebugLibraries() {
        // Timber
        Timber.plant(new CrashlyticsTree());

        // Hawk
        Hawk.init(mContext)
            .setEncryption(new NoEncryption())
            .build();
    }

    /**
     * Init mods, starting with the BLE module.
     */
    public void initMods() {
        // ApplianceApi is initialized in initApplianceSelection before initModRecipes reads
        // ApplianceApi.getInstance(), and RecipesApi before initRecipesSearch embeds it.
        // ContentApi is initialized later, but the recipes module reaches it only through router
        // callbacks, not during initModRecipes itself.
        initBle();
        initModTimer();
        initApplianceSelection();
        initModRecipes();
        initModNotebook();
        initMyFridgeIngredient();
        initDashboardManager();
        initModUser();
        // Runs after initModUser and does nothing unless GSUserManager reports being initialized.
        initAppliancesAndKitchenwareHelper();
        initCommentApi();
        initModContent();
        initModShoppingList();
        initModLegal();
        initModAppFeedback();
        initModNews();
        initModPairing();
        initModSAV();
        initModVocal();
        initHistory();
        initDynamicLink();
        initRecipesSearch();
        initProgramApi();
        initModImageLoader();

        // Throws ClassCastException unless the context is the CookeatApplication instance.
        mAddonCreationInterface = (CookeatApplication) mContext;
        // Runs after ApplianceApi is initialized, since it reads the stored user appliances from
        // it.
        recoverAddons();
        // Gathered after the user module is set up, because it asks GSUserManager whether the user
        // is authenticated.
        initCrashlyticsInformation();
    }

    /**
     * Passes the current language and market, the system language and country, both first-launch
     * flags, the authentication state and whether RCU mode is on to
     * FabricManager.addDebugInformation.
     */
    private void initCrashlyticsInformation() {
        FabricManager.addDebugInformation(mConfigurationService.getCurrentLang(),
                                          mConfigurationService.getCurrentMarket().getName(),
                                          LanguageSelectorApi.getDefSystemLanguage().getLanguage(),
                                          LanguageSelectorApi.getDefSystemLanguage().getCountry(),
                                          CookeatPrefHelper.Companion.isFirstLaunch(),
                                          CookeatPrefHelper.Companion.isFirstLaunchAfterUpdate(),
                                          GSUserManager.getInstance().isUserAuthenticated(),
                                          RcuHelper.isRcuEnabledMode());
    }

    /**
     * Builds at most one startup addon per addon domain from the stored user appliances, then
     * connects the startup addons whose domain was already paired. If two user appliances share a
     * first domain, the first one in the list wins, because later ones find a startup addon
     * already present for that domain.
     */
    private void recoverAddons() {
        List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();
        AddonManager addonManager = AddonManager.getInstance();

        for (UserAppliance ua : userAppliances) {
            // The appliance's first domain is compared case-insensitively against every
            // AddonDomain value; an appliance whose domain matches none of them gets no addon.
            for (AddonFactory.AddonDomain addonDomain : AddonFactory.AddonDomain.values()) {
                Appliance appliance = ua.getAppliance();

                // If no addons has already been created for this domain
                if (addonDomain.getDomain().equalsIgnoreCase(appliance.getFirstDomain()) &&
                        addonManager.getStartupAddonForDomain(addonDomain.getDomain()) == null) {
                    // Then create the startup addon
                    initAddonManager(new AddonApplianceInfo(addonDomain.getDomain(),
                                                            appliance.getApplianceGroup().getId(),
                                                            appliance.getId()));
                }
            }
        }

        // Connect the default appliances if already paired
        for (AbsAddon addon : AddonManager.getInstance().getStartUpAddons()) {
            // Pairing state is looked up per domain in AppliancePrefHelper, so only domains paired
            // before are connected automatically here.
            if (AppliancePrefHelper.isApplianceAlreadyPaired(addon.getDomain())) {
                addon.getConnectionHolder().connect(true);
            }
        }
    }

    public void initDataTrackingApi() {
        DataTrackingApi.initialize(mContext, mModulesHelper.getAnalyticsConfig());

        // Errors from the tracking module are forwarded to Crashlytics.logException and recorded
        // as non-fatal reports.
        DataTrackingApi.getInstance().addOnErrorListener(Crashlytics::logException);
    }

    /**
     * Initializes the preferences from which recoverAddons later reads the pairing state of each
     * domain.
     */
    public void initAppliancePrefHelper() {
        AppliancePrefHelper.init(mContext);
    }

    /**
     * Sets the Facebook SDK's application name and id at runtime from the configuration service's
     * Facebook feature.
     */
    public void initFacebookSdk() {
        FacebookSdk.setApplicationName(mConfigurationService.getFacebookFeature().getAppName());
        FacebookSdk.setApplicationId(mConfigurationService.getFacebookFeature().getAppId());
    }

    /**
     * Starts Fabric with the Crashlytics kit as its only kit.
     */
    private void initFabric() {
        Fabric.with(new Fabric.Builder(mContext)
                            .kits(new Crashlytics())
                            .build());
    }

    /**
     * Sets up NavigationManager with the scheme and host from string resources, adds the app's
     * dictionary of paths, and logs every activity transition through FabricManager before the
     * target activity starts.
     */
    public void initNavigation() {
        CookeatNavigationDictionary dictionary = new CookeatNavigationDictionary(mContext);
        NavigationManager.init(mContext.getString(R.string.app_scheme),
                               mContext.getString(R.string.app_host));
        NavigationManager.getInstance().addNavigationDictionary(dictionary);

        NavigationManager.getInstance().registerNavigationFlowListener(new NavigationFlowListener() {
            @Override
            public void onBeforeActivityStarted(String from, String to) {
                FabricManager.logNavigationFlow(from, to);
            }

            @Override
            public void onAfterActivityStarted(String from, String to) {
                // nothings to do here
            }
        });
    }

    /**
     * Initializes ApplianceApi and keeps the startup addons in line with the selected user
     * appliances. On each selection change, addons whose domain is no longer selected or whose
     * appliance id changed are removed, and addons are created for new domains or new appliance
     * ids.
     */
    private void initApplianceSelection() {
        ApplianceApi.initialize(mContext, mModulesHelper.getApplianceApiConfig());

        ApplianceApi.getInstance().registerUserAppliancesChangeListener(userAppliances -> {
            // Flatten map of Selected appliances domains & addons classes to instantiate
            Map<String, Pair<String, String>> addonsToCreate = new HashMap<>();

            // Map each selected appliance domain to its appliance group id and appliance id
            for (UserAppliance appliance : userAppliances) {
                // The map is keyed by first domain, so when two selected appliances share a domain
                // the later one in the list overwrites the earlier. Each value pairs the appliance
                // group id (first) with the appliance id (second).
                addonsToCreate.put(appliance.getAppliance().getFirstDomain(),
                                   Pair.create(appliance.getAppliance()
                                                       .getApplianceGroup().getId(),
                                               appliance.getAppliance().getId()));
            }

            // Addons to instantiate and domains whose addon must be removed
            Map<String, Pair<String, String>> addonsToInstantiate = new HashMap<>();
            // Example: startup addons PRO_COO on appliance A and PRO_ACT on B, new selection
            // PRO_COO on C and PRO_OPG on D. The first loop queues PRO_COO for deletion and
            // re-creation (A differs from C) and deletes PRO_ACT (no longer selected). The second
            // loop adds PRO_OPG (no addon yet) and skips PRO_COO, already queued. Result: delete
            // PRO_COO and PRO_ACT, create PRO_COO and PRO_OPG.
            List<String> addonsToDelete = new ArrayList<>();
            AddonManager addonManager = AddonManager.getInstance();

            // Check if the list of instantiated addon is equal to the user appliance selected
            for (AbsAddon addon : addonManager.getStartUpAddons()) {
                // A startup addon is left alone only when its domain is still selected with the
                // same appliance id.
                if (addonsToCreate.containsKey(addon.getDomain())) {
                    Pair<String, String> items = addonsToCreate.get(addon.getDomain());
                    if (!items.second.equals(addon.getApplianceId())) {
                        addonsToDelete.add(addon.getDomain());
                        addonsToInstantiate.put(addon.getDomain(), items);
                    }
                } else {
                    addonsToDelete.add(addon.getDomain());
                }
            }

            // This second pass starts from the selection side and catches domains with no startup
            // addon yet. Lookups still see the old addons because nothing has been removed so far.
            // The mismatch branch acts only when the first pass has not already queued the domain,
            // so no domain is listed twice for deletion.
            for (Map.Entry<String, Pair<String, String>> entry : addonsToCreate.entrySet()) {
                AbsAddon domainAddon = AddonManager.getInstance().getStartupAddonForDomain(entry.getKey());
                if (domainAddon == null) {
                    addonsToInstantiate.put(entry.getKey(), entry.getValue());
                } else if (!domainAddon.getApplianceId().equals(entry.getValue().second) && !addonsToDelete.contains(domainAddon.getDomain())) {
                    addonsToDelete.add(domainAddon.getDomain());
                    addonsToInstantiate.put(domainAddon.getDomain(), entry.getValue());
                }
            }

            // All removals happen before any creation, so the old addon of a domain whose
            // appliance changed is gone before its replacement is built.
            for (String domain : addonsToDelete) {
                addonManager.removeAddonFromDomain(domain);
            }

            // New addons go through createAddon, which delegates to the CookeatApplication instead
            // of calling initAddonManager directly.
            for (Map.Entry<String, Pair<String, String>> entry : addonsToInstantiate.entrySet()) {
                createAddon(new AddonApplianceInfo(entry.getKey(), entry.getValue().first, entry.getValue().second));
            }
            // Suggestion data is cleared on every selection change, even when no addon was added
            // or removed.
            mModulesHelper.deleteSuggestionRecipeData();
        });
    }

    /**
     * Called from initMods and refreshApplianceApiConfig; it is skipped entirely while
     * GSUserManager is not initialized.
     */
    void initAppliancesAndKitchenwareHelper() {
        if (GSUserManager.isInitialized()) {
            UserAppliancesAndKitchenwareHelper appliancesAndKitchenwareHelper = UserAppliancesAndKitchenwareHelper.getInstance();

            // The connection listener is stopped, the helper is registered as the ApplianceApi's
            // saver, and only then is the listener started again.
            appliancesAndKitchenwareHelper.stopUserConnectionListener();

            // The same helper instance is passed for both saver parameters.
            ApplianceApi.getInstance().setUserAppliancesAndKitchenwareSaver(appliancesAndKitchenwareHelper, appliancesAndKitchenwareHelper);

            appliancesAndKitchenwareHelper.startUserConnectionListener();
        }
    }

    /**
     * Registers the debug pages one after another; each page pairs a title with a fragment class.
     */
    private void initDebugMenu() {
        DebugApi.initialize();
        DebugApi.getInstance()
                .addPage(new DebugPage("Common features", CommonDebugFragment.class));
        DebugApi.getInstance()
                .addPage(new DebugPage("AppInfo", AppInfoDebugFragment.class));
        DebugApi.getInstance()
                .addPage(new DebugPage("Analytics", AnalyticsDebugFragment.class));
        DebugApi.getInstance()
                .addPage(new DebugPage("BLE", BleDebugFragment.class));
        // Notification channels exist only from Android 8.0 (API 26), so this page is added only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DebugApi.getInstance()
                    .addPage(new DebugPage("NotificationChannels", NotificationChannelDebugFragment.class));
        }
        DebugApi.getInstance()
                .addPage(new DebugPage("AppFeedback feature", AppFeedbackDebugFragment.class));
        DebugApi.getInstance()
                .addPage(new DebugPage("Navigation features", NavigationDebugFragment.class));
        DebugApi.getInstance()
                .addPage(new DebugPage("Modules config", ModuleConfigurationDebugFragment.class));
        DebugApi.getInstance()
                .addPage(new DebugPage("Weighing", WeighingDebugFragment.class));
        DebugApi.getInstance()
                .addPage(new DebugPage("Cooking Wheel", CookingWheelDebugFragment.class));
    }

    private void initCrashCatcher() {
        // Firebase is initialized with the application context before the crash catcher is
        // configured.
        FirebaseApp.initializeApp(mContext.getApplicationContext());

        // Init CaocConfig (crash catcher)
        CaocConfig.Builder.create().errorActivity(ErrorActivity.class).apply();
    }

    /**
     * Gives the dashboard manager the application context with the selected language applied and
     * the current theme set on it. If the language selector returns null, the dashboard manager is
     * not initialized at all.
     */
    public void initDashboardManager() {
        Context context = LanguageSelectorApiUtils.updateContextWithLanguage(mContext.getApplicationContext());
        if (context != null) {
            context.setTheme(mConfigurationService.getCurrentTheme());
            DashboardManager.init(context, (Application) mContext);
        }
    }

    /**
     * Configures the user module from the application settings for the current market and
     * language, then hooks login and logout into analytics. When an RCU API exists, brand, market,
     * language and profile perimeter are copied into it.
     */
    private void initModUser() {
        ApplicationSettings applicationSettings =
                mSettingsApi.getApplicationSettings(mConfigurationService.getCurrentMarket().getName(),
                                                    mConfigurationService.getCurrentLang());

        RcuSettings startupRcuSettings = applicationSettings.getRcuSettings();
        // With no RCU settings, the user configuration is requested with a null base URL.
        mModulesHelper.getUserConfiguration(startupRcuSettings != null ? startupRcuSettings.getBaseUrl() : null);
        GSUserManager.getInstance().addUserStatusChangedListener(new GSUserManager.UserStatusChangedListener() {
            @Override
            public void onUserConnected() {
                FirebaseAnalyticsHelper.updateIsLoggedIn(mContext);
                // On connect, the Firebase logged-in property is updated first. The authenticated
                // profile is then fetched asynchronously so the login event can carry the
                // profile's functional id.
                GSUserManager.getInstance().getDcpApi().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
                    @Override
                    public void onProfileLoaded(Profile profile) {
                        DataTrackingApi dataTrackingApi = DataTrackingApi.getInstance();
                        // In RCU mode the login event also carries the RCU account id; otherwise
                        // that second argument is null.
                        if (RcuHelper.isRcuEnabledMode()) {
                            dataTrackingApi.addApiEventMobileLogin(
                                    profile.getIdentifier().getFunctionalId(),
                                    GSUserManager.getInstance().getRcuApi().getAccountId());
                        } else {
                            dataTrackingApi.addApiEventMobileLogin(
                                    profile.getIdentifier().getFunctionalId(), null);
                        }
                    }

                    @Override
                    public void onProfileLoadedError(UserError e, int errorCode) {
                        // A failed profile load is only logged, so no login event is sent for that
                        // connection.
                        Timber.e("onFailure from getAuthenticatedProfile %s |\u00a0error code : %d ", e, errorCode);
                    }
                });
            }

            @Override
            public void onUserDisconnected() {
                // The logout event is tracked before the Firebase logged-in property is refreshed.
                DataTrackingApi.getInstance().addApiEventMobileLogout();
                FirebaseAnalyticsHelper.updateIsLoggedIn(mContext);
            }
        });

        // Nothing is copied when there is no RCU API; inside, each block applies only when its
        // settings section is present.
        if (GSUserManager.getInstance().getRcuApi() != null) {
            if (applicationSettings.getRcuSettings() != null) {
                RcuSettings rcuSettings = applicationSettings.getRcuSettings();
                GSUserManager.getInstance().getRcuApi().setBrand(rcuSettings.getBrand());
                GSUserManager.getInstance().getRcuApi().setMarket(rcuSettings.getMarket());
                GSUserManager.getInstance().getRcuApi().setLang(rcuSettings.getLang());
            }

            if (applicationSettings.getDcpSettings() != null) {
                GSUserManager.getInstance().getRcuApi().setProfilePerimeter(
                        applicationSettings.getDcpSettings().getProfilePerimeter());
            }
        }
    }

    /**
     * Initializes comments and sends each rating a user gives to the feedback manager as a
     * USER_RATED_RECIPE action.
     */
    private void initCommentApi() {
        CommentsApi.initialize(mContext, mModulesHelper.getCommentsApiConfig());
        CommentsApi commentsApi = CommentsApi.getInstance();

        // Math.round turns the float rating into an int, rounding halves up: 3.5 becomes 4 and 3.4
        // becomes 3.
        commentsApi.setOnCommentsClickListener(
                (rating) -> FeedbackManager.getInstance()
                        .logAction(FeedbackConstants.Scenario.USER_RATED_RECIPE, Math.round(rating)));

        commentsApi.setOnUserInformationListener(new CookeatCommentUserInformationListener());
    }

    /**
     * Builds the startup addon for one appliance domain and registers it with the AddonManager.
     * For connectable appliances it also posts an initial DISCONNECTED state and wires the pairing
     * screen. The domain checks are separate ifs against different constants, so at most one
     * matches. A domain matching none leaves abstractAddon null and registers nothing, but the
     * default addon and the creation listener are still set.
     */
    public void initAddonManager(@NonNull AddonApplianceInterface addonApplianceInterface) {
        AbsAddon abstractAddon = null;
        AddonManager addonManager = AddonManager.getInstance();
        // A new DefaultAddon is set on every call, before any domain check.
        addonManager.setDefaultAddon(new DefaultAddon());

        // Add the companion domain to the AddonManager
        if ("PRO_COM".equalsIgnoreCase(addonApplianceInterface.getApplianceDomain())) {
            // Initialize the compagnion module
            CompanionAddon.setFrameParser(new CompanionFrameParser(mContext, Companion.class));

            // Create the Startup addon (add to the addonManager map Startup addons)
            abstractAddon = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.COMPANION_ADDON_DOMAIN,
                                                            addonApplianceInterface);

            // PRO_COM, PRO_ACT and PRO_OPG get ManualTimerNotificationInterface, and the other
            // domains get TimerNotificationInterfaceImpl. The creation listener below repeats the
            // same split when the AddonManager reports a created addon.
            abstractAddon.getRecipeHolder()
                         .setTimerNotificationInterface(new ManualTimerNotificationInterface(mContext));
        }

        // Add the cookeo domain to the AddonManager
        if ("PRO_COO".equalsIgnoreCase(addonApplianceInterface.getApplianceDomain())) {
            CookeoAddon.setFrameParser(new CookeoFrameParser(mContext, Cookeo.class));

            // Create the Startup addon (add to the addonManager map Startup addons)
            abstractAddon = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.COOKEO_ADDON_DOMAIN,
                                                            addonApplianceInterface);

            abstractAddon.getRecipeHolder()
                         .setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
        }

        // Add the CookingConnect domain to the AddonManager
        if ("PRO_COP".equals(addonApplianceInterface.getApplianceDomain())) {
            // Create the Startup addon (add to the addonManager map Startup addons)
            abstractAddon = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.COOKING_CONNECT_DOMAIN,
                                                            addonApplianceInterface);

            // The PRO_COP branch uses a case-sensitive equals, unlike the other domains, and like
            // PRO_AUT and PRO_CAK it sets no frame parser.
            abstractAddon.getRecipeHolder()
                         .setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
        }

        // Add the actifry domain to the AddonManager
        if ("PRO_ACT".equalsIgnoreCase(addonApplianceInterface.getApplianceDomain())) {
            // Initialize the actifry module
            ActifryAddon.setFrameParser(new ActifryFrameParser(mContext, Actifry.class));

            // Create the Startup addon (add to the addonManager map Startup addons)
            abstractAddon = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.ACTIFRY_ADDON_DOMAIN,
                                                            addonApplianceInterface);

            abstractAddon.getRecipeHolder()
                         .setTimerNotificationInterface(new ManualTimerNotificationInterface(mContext));
        }

        // Add the SNT domain to the AddonManager
        if ("PRO_AUT".equalsIgnoreCase(addonApplianceInterface.getApplianceDomain())) {
            // Create the Startup addon (add to the addonManager map Startup addons)
            abstractAddon = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.SNT_ADDON_DOMAIN,
                                                            addonApplianceInterface);

            abstractAddon.getRecipeHolder()
                         .setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
        }

        // Add the CakeFactory domain to the AddonManager
        if ("PRO_CAK".equalsIgnoreCase(addonApplianceInterface.getApplianceDomain())) { // CakeFactory domain
            // Create the Startup addon (add to the addonManager map Startup addons)
            abstractAddon = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.CAKE_FACTORY_ADDON_DOMAIN,
                                                            addonApplianceInterface);

            abstractAddon.getRecipeHolder()
                         .setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
        }

        // Add the OptiGrill domain to the AddonManager
        if ("PRO_OPG".equalsIgnoreCase(addonApplianceInterface.getApplianceDomain())) {
            // Initialize the opti grill module
            OptiGrillAddon.setFrameParser(new OptiGrillFrameParser(mContext, OptiGrill.class));

            // Create the Startup addon (add to the addonManager map Startup addons)
            abstractAddon = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.OPTIGRILL_ADDON_DOMAIN,
                                                            addonApplianceInterface);

            abstractAddon.getRecipeHolder()
                         .setTimerNotificationInterface(new ManualTimerNotificationInterface(mContext));
        }

        // An addon is registered and added as a startup addon only when a domain matched.
        if (abstractAddon != null) {
            addonManager.registerAddon(abstractAddon);
            addonManager.addStartupAddon(abstractAddon);
        }

        if (abstractAddon != null && addonApplianceInterface.isApplianceConnectable()) {
            // Posted sticky, so a subscriber that registers later still receives this starting
            // DISCONNECTED state for the addon's id.
            BleEvent bleEvent = new BleEvent(BleEvent.BleState.DISCONNECTED, abstractAddon.getId());
            EventBus.getDefault().postSticky(bleEvent);
            // Only a BLE connection holder can launch pairing; any other holder type on a
            // connectable appliance is just logged.
            if (abstractAddon.getConnectionHolder() instanceof AbsBleConnectionHolder) {
                ((AbsBleConnectionHolder) abstractAddon.getConnectionHolder())
                        .setStartPairingActivityListener(createStartPairingActivityListener());
            } else {
                Timber.e("Appliance connectible but ConnectionHolder is not AbsBleConnectionHolder. Error in Appliance dataref ?");
            }
        }

        // This listener is set on every call. It adjusts only startup addons and matches the
        // domain key exactly, whereas the branches above compare case-insensitively apart from
        // PRO_COP.
        addonManager.setAddonCreationListener((addon, recipeResult) -> {
            if (!addon.isStartupAddon()) {
                return;
            }

            switch (recipeResult.getDomain().getKey()) {
                case "PRO_COM":
                case "PRO_OPG":
                case "PRO_ACT":
                    addon.getRecipeHolder()
                         .setTimerNotificationInterface(new ManualTimerNotificationInterface(mContext));
                    break;
                default:
                    addon.getRecipeHolder()
                         .setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
                    break;
            }
        });
    }

    @NonNull
    private AbsBleConnectionHolder.StartPairingActivityListener createStartPairingActivityListener() {
        return new AbsBleConnectionHolder.StartPairingActivityListener() {
            // Shared cleanup for every exit outcome; passing this from the anonymous listener
            // removes exactly that listener.
            private void exitTutorialListener(GSPairingExitTutorialListener gsPairingExitTutorialListener) {
                GSPairingApi.getInstance()
                            .removeExitTutorialListener(gsPairingExitTutorialListener);
                GSPairingApi.getInstance()
                            .unloadConfiguration();
            }

            @Override
            public void startPairingActivity(GSPairingConfig.Builder pairingConfig, GSPairingExitTutorialListener gsPairingExitTutorialListener) {
                // Check if the application is currently started
                if (!((CookeatApplication) mContext).isApplicationStarted()) {
                    return;
                }

                // Start the pairing
                GSPairingApi.getInstance()
                            .unloadConfiguration();
                // The earlier configuration is unloaded before the new one is built and loaded, so
                // a configuration from a previous request does not stay loaded.
                GSPairingApi.getInstance()
                            .loadConfiguration(pairingConfig.build());

                // The caller's listener is optional and is registered before the cleanup listener.
                if (gsPairingExitTutorialListener != null) {
                    GSPairingApi.getInstance()
                                .addExitTutorialListener(gsPairingExitTutorialListener);
                }

                GSPairingApi.getInstance()
                            .addExitTutorialListener(new GSPairingExitTutorialListener() {
                                @Override
                                public void onExitSuccess() {
                                    exitTutorialListener(this);
                                }

                                @Override
                                public void onExitCancel() {
                                    exitTutorialListener(this);
                                }

                                @Override
                                public void onExitFail(boolean shouldOpenSav) {
                                    exitTutorialListener(this);
                                    if (shouldOpenSav) {
                                        Intent intent = new Intent(mContext, GSSavActivity.class);
                                        // NEW_TASK is required because the activity is started
                                        // from the application context rather than from an
                                        // activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }
                                }
                            });

                Intent pairingTutoIntent = new Intent(mContext, GSPairingTutorialActivity.class);
                // CLEAR_TOP closes the activities above an already running tutorial instead of
                // stacking a second one; NEW_TASK is needed for the same application-context
                // reason.
                pairingTutoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pairingTutoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(pairingTutoIntent);
            }
        };
    }

    /**
     * Initializes the legal module and applies the stored audience consent to Firebase analytics
     * at startup. It then installs the callback that turns the consent dialog's answers into
     * tracking flags.
     */
    private void initModLegal() {
        GSModuleConfig legalApiConfig = mModulesHelper.getLegalApiConfig();
        LegalApi.initialize(mContext, legalApiConfig);

        boolean audienceFlagCookiesAllowed = LegalApi.getInstance().isCookiesAllowed(AUDIENCE_FLAG);
        // Disable or Enable Firebase analytics
        FirebaseAnalyticsHelper.activateAnalyticsTracking(mContext, audienceFlagCookiesAllowed);

        LegalApi.getInstance().setLegalDialogCallback(new LegalDialogCallback() {
            @Override
            public void onUserNeedsToReadMore() {
                //Nothing when user click on readmore
            }

            @Override
            public void onUserAccept(Activity activity) {
                onUserAcceptCookies(activity);
            }

            @Override
            public void onUserChangeCookiesStates(Activity activity, Map<String, Boolean> cookiesStates) {
                DataTrackingApi dataTrackingApi = DataTrackingApi.getInstance();
                // When per-flag consent is enabled, each flag is applied on its own and Batch's
                // custom user id is refreshed with the anonymous id. Otherwise the whole tracking
                // policy is accepted or refused from a single value.
                if (dataTrackingApi.getModuleConfig().isFlagsEnabled()) {
                    changeCookiesStates(activity, cookiesStates);
                    BatchHelper.updateCustomUserID(mContext.getApplicationContext(),
                                                      SebAnaPrefHelper.getInstance().getAnonymousId());
                } else {
                    // Only the first value in the map's iteration order decides: true accepts the
                    // policy, while false or an empty map refuses it.
                    if (!cookiesStates.isEmpty()
                            && cookiesStates.values()
                                            .toArray()[0].equals(true)) {
                        // Accept tracking policy
                        dataTrackingApi.userDidAcceptTrackingPolicy(true);
                    } else {
                        // Refuse tracking policy
                        dataTrackingApi.userDidAcceptTrackingPolicy(false);
                    }
                }
            }
        });
    }

    /**
     * Applies each consent entry. The tracking call runs only when the new value differs from the
     * stored flag, but Firebase (audience) and Batch (custom) are updated every time. For example,
     * {audience=false} with a stored true records a refused audience flag and disables Firebase
     * analytics.
     */
    private void changeCookiesStates(@NonNull Activity activity, Map<String, Boolean> cookiesStates) {
        DataTrackingApi dataTrackingApi = DataTrackingApi.getInstance();

        for (Map.Entry<String, Boolean> entry : cookiesStates.entrySet()) {
            Boolean value = entry.getValue();
            switch (entry.getKey()) {
                case AUDIENCE_FLAG:
                    // Accept or Refuse audience
                    if (SebAnaPrefHelper.getInstance()
                            .getUserFlagAudience() != value) {
                        dataTrackingApi.userDidAcceptFlagAudience(value);
                    }
                    // Disable or Enable Firebase analytics
                    FirebaseAnalyticsHelper.activateAnalyticsTracking(mContext, value);
                    break;
                case CUSTOM_FLAG:
                    // Accept or Refuse custom
                    if (SebAnaPrefHelper.getInstance()
                            .getUserFlagCustom() != value) {
                        dataTrackingApi.userDidAcceptFlagCustom(value);
                    }
                    // Disable or Enable Batch
                    BatchHelper.enableBatch(activity, mContext.getApplicationContext(), value,
                                               SebAnaPrefHelper.getInstance()
                                                               .getAnonymousId());
                    break;
                case ADVERTISING_FLAG:
                    // Accept or Refuse advertising
                    if (SebAnaPrefHelper.getInstance()
                            .getUserFlagAdvertising() != value) {
                        dataTrackingApi.userDidAcceptFlagAdvertising(value);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Accepting the dialog turns all three flags on without comparing them to stored values, then
     * enables Batch and Firebase analytics.
     */
    private void onUserAcceptCookies(@NonNull Activity activity) {
        DataTrackingApi dataTrackingApi = DataTrackingApi.getInstance();
        // Accept flags (audience, custom and advertising)
        dataTrackingApi.userDidAcceptFlagAudience(true);
        dataTrackingApi.userDidAcceptFlagCustom(true);
        dataTrackingApi.userDidAcceptFlagAdvertising(true);
        // Enable Batch
        BatchHelper.enableBatch(activity, mContext.getApplicationContext(), true,
                                   SebAnaPrefHelper.getInstance()
                                                   .getAnonymousId());
        // Enable Firebase analytics
        FirebaseAnalyticsHelper.activateAnalyticsTracking(mContext, true);
    }

    /**
     * The language module's configuration depends on the current version code from the startup
     * service.
     */
    public void initLanguageSelector() {
        GSModuleConfig languageModuleConfig = mModulesHelper.getLanguageApiConfig(mStartupService.getCurrentVersionCode());
        LanguageSelectorApi.initialize(mContext, languageModuleConfig);
    }

    /**
     * Initializes the recipes module and connects it to comments, content, sharing, the user
     * session, appliances and kitchenware, weighing and the scale declaration flow. It also
     * replaces several of the module's navigation paths with the app's own.
     */
    private void initModRecipes() {
        RecipesApi.initialize(mContext, mModulesHelper.getRecipesApiConfig());
        RecipesPrefHelper.init(mContext);

        RecipesApi recipesApi = RecipesApi.getInstance();

        // Register specific recipe detail block
        recipesApi.putRecipeDetailBlockClass(TipsBlock.class);

        final NavigationManager navigationManager = NavigationManager.getInstance();

        recipesApi.setOnCommentsClickListener((activity, recipesRecipe) -> {
            RecipesCommunity communityTopRecipe = recipesRecipe.getCommunityTopRecipe();
            // A recipe without community data opens the comments screen with 0 raters and a 0
            // rating.
            int raters = communityTopRecipe != null ? communityTopRecipe.getRaters() : 0;
            float rating = communityTopRecipe != null ? communityTopRecipe.getRating() : 0;

            List<NavigationParameter> params = new ArrayList<>();
            // The variant id, rating and raters are passed to the comment path as navigation
            // parameters.
            params.add(new NavigationParameter("extra_variantId", recipesRecipe.getFid().getFunctionalId()));
            params.add(new NavigationParameter("extra_rate", rating));
            params.add(new NavigationParameter("extra_raters", raters));

            navigationManager.goTo(
                    activity,
                    CommentNavigationDictionary.CommentPath.TAG,
                    params.toArray(new NavigationParameter[params.size()]));
        });

        recipesApi.setOnKnowingMoreClickListener((activity, contentType, id, title1) -> {
            navigationManager.goTo(activity, ContentNavigationDictionary.ContentDetailPath.TAG,
                                   new NavigationParameter("type", contentType),
                                   new NavigationParameter("id", id),
                                   new NavigationParameter("title", title1));
        });

        recipesApi.setOnShareRecipeClickListener(new ShareRecipeHandler());

        recipesApi.setNavigationTagForDashboardShowMeRedirection(CookeatNavigationDictionary.InspirationPath.TAG);
        recipesApi.setNavigationTagForRemoteControlRedirection(CookeatNavigationDictionary.RemoteControlPath.TAG);

        // Session questions from the recipes module are answered from GSUserManager;
        // unauthenticated users are sent to the login incitement path.
        recipesApi.setOnUserInformationListener(new RecipesApi.OnUserInformationListener() {

            @Override
            public boolean isUserAuthenticated() {
                return GSUserManager.getInstance()
                                    .isUserAuthenticated();
            }

            @Override
            public void showAuthenticationScreen(AppCompatActivity currentActivity) {
                navigationManager.goTo(currentActivity, UserNavigationDictionary.LogIncitementPath.TAG);
            }

            @Override
            public String getUserToken() {
                return GSUserManager.getInstance()
                                    .getUserToken();
            }
        });

        final ApplianceApi applianceApi = ApplianceApi.getInstance();
        // Looks up the kitchenware by key within the appliance group. An unknown key fails the
        // callback at once with an exception naming the key and the group; otherwise the outcome
        // of adding it to the user's kitchenware is passed through.
        recipesApi.setOnAddKitchenwareClickListener((key, applianceId, applianceGroupId, callback) -> {
            Kitchenware kitchenware = applianceApi.getKitchenwareByKey(key, applianceGroupId);

            if(kitchenware != null) {
                applianceApi.addUserKitchenware(kitchenware, applianceId, new UserKitchenwareDataSource.UserKitchenwareAddCallback() {
                    @Override
                    public void onSuccess(UserKitchenware userKitchenware) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onFailure(throwable);
                    }
                });
            } else {
                callback.onFailure(
                        new Exception("The Kitchenware with key=" + key + " and applianceGroup=" + applianceGroupId + " not found"));
            }
        });

        // Selected appliances are pushed once now and again on every change, so the recipes module
        // follows the ApplianceApi selection.
        recipesApi.setSelectedAppliances(ModuleModelMapper.transformToRecipesAppliances(applianceApi.getUserAppliances()));
        applianceApi.registerUserAppliancesChangeListener((updatedUserAppliances) -> {
            // Delete old recipes data
            mModulesHelper.deleteRecipesData();
            // Old recipe data is deleted just above, before the new selection is handed over;
            // Firebase and the scale state are updated afterwards.
            recipesApi.setSelectedAppliances(
                    ModuleModelMapper.transformToRecipesAppliances(updatedUserAppliances));
            FirebaseAnalyticsHelper.updateSelectedAppliances(mContext, updatedUserAppliances);
            updateUiForKitchenScale();
        });

        // The recipes kitchenware list combines all kitchenware, the user's kitchenware and the
        // user's appliances. On each kitchenware change it is rebuilt from ApplianceApi's current
        // values rather than from the listener argument.
        recipesApi.setKitchenware(
                ModuleModelMapper.transformKitchenwareToRecipesKitchenware(applianceApi.getKitchenwareDataSource().getAllKitchenware(),
                                                                           applianceApi.getUserKitchenware(),
                                                                           applianceApi.getUserAppliances()));
        applianceApi.registerUserKitchenwareChangeListener((userKitchenwares) -> {
            recipesApi.setKitchenware(
                    ModuleModelMapper.transformKitchenwareToRecipesKitchenware(applianceApi.getKitchenwareDataSource().getAllKitchenware(),
                                                                               applianceApi.getUserKitchenware(),
                                                                               applianceApi.getUserAppliances()));
            updateUiForKitchenScale();
        });

        // Resolves appliance-shop links and nutritional texts for the recipes module through the
        // ContentApi repository.
        recipesApi.setRecipeContentRouter(new RecipeContentRouter() {
            @Override
            public void getContentApplianceShopByApplianceId(String applianceId, RecipeContentApplianceShopCallback callback) {
                // Queries APPLIANCESHOP contents for the single appliance id and returns the first
                // result's external link. A null or empty list, a null first item or a load error
                // all end in onFailure.
                ContentApi.getInstance()
                          .getContentsRepository()
                          .getContentsByType(ContentType.APPLIANCESHOP, null, new ArrayList<>(Collections.singletonList(applianceId)),
                                             new ContentDataSource.LoadContentsCallback() {
                                                 @Override
                                                 public void onContentsLoaded(List<ContentObject> contents) {
                                                     if (contents == null || contents.isEmpty() || contents.get(0) == null) {
                                                         callback.onFailure();
                                                     } else {
                                                         callback.onSuccess(contents.get(0)
                                                                                    .getExternalLink());
                                                     }
                                                 }

                                                 @Override
                                                 public void onDataNotAvailable(Throwable throwable) {
                                                     Timber.e(throwable, "onDataNotAvailable: ");
                                                     callback.onFailure();
                                                 }
                                             });
            }

            @Override
            public void getContentNutritionalInformation(String parentId, RecipeContentNutritionalInformationCallback callback) {
                // Loads both PNNS_DETAILS and EXPLANATION contents under the parent id in one
                // request.
                ContentApi.getInstance()
                          .getContentsRepository()
                          .getContentsByTypes(Arrays.asList(ContentType.PNNS_DETAILS, ContentType.EXPLANATION), parentId,
                                              new ContentDataSource.LoadContentsCallback() {
                                                  @Override
                                                  public void onContentsLoaded(List<ContentObject> contents) {
                                                      if (contents == null || contents.isEmpty() || contents.get(0) == null) {
                                                          callback.onFailure();
                                                      } else {
                                                          // Example: contents [PNNS_DETAILS p1, EXPLANATION
                                                          // e1, EXPLANATION e2] yield e1's id, title and body
                                                          // plus p1's body, and e2 is ignored. A missing type
                                                          // leaves its values null, but the callback still
                                                          // succeeds.
                                                          String explanationContentId = null;
                                                          String explanationTitle = null;
                                                          String explanationBody = null;
                                                          String pnnsDetailsBody = null;
                                                          for (ContentObject contentObject : contents) {
                                                              final String body = contentObject.getBody();
                                                              final String type = contentObject.getType();
                                                              // Only the first content of each type is kept
                                                              if (explanationBody == null && "EXPLANATION".equals(type)) {
                                                                  explanationContentId = contentObject.getId();
                                                                  explanationTitle = contentObject.getTitle();
                                                                  explanationBody = body;
                                                              } else if (pnnsDetailsBody == null && "PNNS_DETAILS".equals(type)) {
                                                                  pnnsDetailsBody = body;
                                                              }
                                                          }
                                                          // The first argument is always the literal
                                                          // EXPLANATION type name, whichever contents were
                                                          // found.
                                                          callback.onSuccess("EXPLANATION", explanationContentId, explanationTitle, explanationBody,
                                                                             pnnsDetailsBody);
                                                      }
                                                  }

                                                  @Override
                                                  public void onDataNotAvailable(Throwable throwable) {
                                                      Timber.e(throwable, "onDataNotAvailable: ");
                                                      callback.onFailure();
                                                  }
                                              });
            }
        });

        // Each recipe-module path tag is replaced by an app path built from string resources, so
        // those module tags resolve to the app's paths.
        NavigationPath ckt_recipeDetailPath =
                new NavigationPath.Builder(CookeatNavigationDictionary.CktRecipeDetailPath.TAG,
                                           mContext.getString(R.string.ckt_recipe_detail_path)).build();
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.RecipeDetailPath.TAG, ckt_recipeDetailPath);
        NavigationPath ckt_recipesPath =
                new NavigationPath.Builder(CookeatNavigationDictionary.CktRecipesPath.TAG,
                                           mContext.getString(R.string.ckt_recipes)).build();
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.RecipesPath.TAG, ckt_recipesPath);
        NavigationPath ckt_recipesFiltersPath =
                new NavigationPath.Builder(CookeatNavigationDictionary.CktRecipesFiltersPath.TAG,
                                           mContext.getString(R.string.ckt_recipes_filters)).build();
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.RecipesFiltersPath.TAG, ckt_recipesFiltersPath);
        NavigationPath ckt_search_home_path =
                new NavigationPath.Builder(CookeatNavigationDictionary.CktSearchHomePath.TAG,
                                           mContext.getString(R.string.ckt_search_home_path)).build();
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.SearchHomePath.TAG, ckt_search_home_path);

        // Both weighing entry points navigate to the weighing path and then record a
        // WeighingButtonEvent: MEASURE_SEARCH from search and MEASURE_SBS from the SbS flow.
        recipesApi.setOnWeighingButtonClickedListener(new RecipesApi.OnWeighingButtonClickedListener() {
            @Override
            public void onSearchWeighingButtonClicked(@NonNull Activity activity, @NonNull String ingredientId) {
                navigationManager.goTo(
                        activity,
                        CookeatNavigationDictionary.WeighingPath.TAG,
                        new NavigationParameter("STARTED_INGREDIENT_ID", ingredientId));
                CookeatEventCollector.getInstance().collectEvent(new WeighingButtonEvent(WeighingButtonEvent.PARAM_VALUE.MEASURE_SEARCH));
            }

            @Override
            public void onSbSWeighingButtonClicked(@NonNull Activity activity, @NonNull String groupingId, @NonNull String variantId, @NonNull List<String> selectedIngredientsIds) {
                List<NavigationParameter> params = new ArrayList<>();
                params.add(new NavigationParameter("RECIPE_GROUPING_ID", groupingId));
                params.add(new NavigationParameter("RECIPE_VARIANT_ID", variantId));
                // Each selected ingredient adds its own FILTERED_INGREDIENTS_ID parameter under
                // the same key, so two ingredients give four parameters in total.
                for(String selectedIngredientId : selectedIngredientsIds){
                    params.add(new NavigationParameter("FILTERED_INGREDIENTS_ID", selectedIngredientId));
                }
                navigationManager.goTo(
                        activity,
                        CookeatNavigationDictionary.WeighingPath.TAG,
                        params.toArray(new NavigationParameter[params.size()]));
                CookeatEventCollector.getInstance().collectEvent(new WeighingButtonEvent(WeighingButtonEvent.PARAM_VALUE.MEASURE_SBS));
            }
        });

        // Requesting and cancelling the declaration both set the stored state to true; only a
        // request also navigates to the declaration screen.
        recipesApi.setOnScaleDeclarationCallback(new RecipesApi.OnScaleDeclarationCallback() {
            @Override
            public void onScaleDeclarationRequested(@NonNull Activity activity) {
                //set declaration option to true
                mScaleDeclarationDataSource.getValue().setScaleDeclarationState(true);
                //navigate to scale declaration screen
                navigationManager.goTo(activity, CookeatNavigationDictionary.ScaleDeclarationPath.TAG);
            }

            @Override
            public void onScaleDeclarationCanceled() {
                mScaleDeclarationDataSource.getValue().setScaleDeclarationState(true);
            }

            @Override
            public boolean shouldShowScaleDeclarationIncitement() {
                // The incitement shows only when weighing is enabled for the market, no kitchen
                // scale is known and no scale has been declared.
                return mConfigurationService.isWeighingEnabledForMarket() && !WeighingHelper.hasKitchenScale()
                        && !mScaleDeclarationDataSource.getValue().isScaleDeclared();
            }
        });

        // Initial weighing range and availability; updateUiForKitchenScale updates the
        // availability later.
        recipesApi.setWeighingRange(WeighingHelper.getRange(mConfigurationService.getWeighingRange()));
        recipesApi.setWeighingAvailable(WeighingHelper.hasKitchenScale());

    }

    private void initModNotebook() {
        NotebookApi.initialize(mContext, mModulesHelper.getNotebookApiConfig());
    }

    private void initMyFridgeIngredient() {
        MyFridgeIngredientApi.initialize(mContext, mModulesHelper.getMyFridgeIngredientApiConfig());
    }

    /**
     * Runs after appliance or kitchenware changes. When a kitchen scale is present the declaration
     * state is set to true, and the recipes module's weighing availability is updated every time;
     * losing the scale does not reset the declaration state.
     */
    private void updateUiForKitchenScale() {
        boolean hasKitchenScale = WeighingHelper.hasKitchenScale();
        Timber.i("updateUiForKitchenScale(): hasKitchenScale=%s", hasKitchenScale);
        if (hasKitchenScale) {
            mScaleDeclarationDataSource.getValue().setScaleDeclarationState(true);
        }
        RecipesApi.getInstance().setWeighingAvailable(hasKitchenScale);
    }

    private void initModNews() {
        NewsApi.initialize(mContext, mModulesHelper.getNewsApiConfig());
        // The YouTube API key comes from the configuration service.
        NewsApi.getInstance().setYoutubeApiKey(mConfigurationService.getYoutubeFeature().getApiKey());
    }

    /**
     * Every feedback prompt threshold comes from the configuration's feedback feature, and events
     * are collected through CookeatEventCollector.
     */
    private void initModAppFeedback() {
        FeedbackFeature feedbackFeature  = mConfigurationService.getFeedbackFeature();
        FeedbackModuleConfig feedbackModuleConfig = new FeedbackModuleConfig.Builder()
                // min launches before showing feedback popin
                .setMinLaunches(feedbackFeature.getMinLaunches())
                // min launches interval before showing feedback popin
                .setMinLaunchesInterval(feedbackFeature.getMinLaunchesInterval())
                // min time watching before showing feedback popin
                .setMinTimeWatching(feedbackFeature.getMinTimeWatching())
                // min rating chosen before a second popin is shown and a store rating is asked to user
                .setMinRating(feedbackFeature.getMinRating())
                // min recipes viewed before showing feedback popin
                .setMinRecipesWatched(feedbackFeature.getMinRecipesWatched())
                .setMinRecipeLaunches(feedbackFeature.getMinRecipeLaunches())
                // min shopping list created before showing feedback popin
                .setMinShoppingListCreated(feedbackFeature.getMinShoppingListCreated())
                // min opened notebook element before showing feedback popin
                .setMinCollectionSize(feedbackFeature.getMinCollectionSize())
                .setFeedbackPositionList(feedbackFeature.getFeedbackPositionList())
                .setEventCollector(CookeatEventCollector.getInstance())
                .build();

        FeedbackManager.init(mContext, feedbackModuleConfig);
    }

    /**
     * Initializes content and replaces the module's list and detail path tags with app paths from
     * string resources.
     */
    private void initModContent() {
        ContentApi.initialize(mContext, mModulesHelper.getContentApiConfig());

        NavigationPath ckt_contentsPath =
                new NavigationPath.Builder(CookeatNavigationDictionary.CktContentsPath.TAG,
                                           mContext.getString(R.string.ckt_contents_path)).build();
        NavigationManager.getInstance().replaceNavigationPath(ContentNavigationDictionary.ContentsPath.TAG, ckt_contentsPath);
        NavigationPath ckt_contentDetailPath =
                new NavigationPath.Builder(CookeatNavigationDictionary.CktContentDetailPath.TAG,
                                           mContext.getString(R.string.ckt_content_detail_path)).build();
        NavigationManager.getInstance().replaceNavigationPath(ContentNavigationDictionary.ContentDetailPath.TAG, ckt_contentDetailPath);
    }

    private void initModShoppingList() {
        ShoppingListApi.initialize(mContext, mModulesHelper.getShoppingListApiConfig());

        // After the shopping list detail dialog, the bottom navigation's shopping list
        // notification is refreshed, but only when the fragment in R.id.fr_bottom is a
        // BottomNavigationFragment; otherwise nothing happens.
        ShoppingListApi.getInstance().setOnShoppingListDetailDialogCallback(activity -> {
            Fragment fragment = activity.getSupportFragmentManager()
                                        .findFragmentById(R.id.fr_bottom);
            if (fragment instanceof BottomNavigationFragment) {
                ((BottomNavigationFragment) fragment).refreshShoppingListNotification();
            }
        });

        // A shopping list is opened through the app's navigation, with the list id as the extra.
        ShoppingListApi.getInstance().setShoppingListNavigator((activity, shoppingListId) ->
                NavigationManager.getInstance().goTo(activity, CookeatNavigationDictionary.ShoppingListDetailPath.TAG,
                        new NavigationParameter(ShoppingListDetailActivity.EXTRA_SHOPPING_LIST_ID, shoppingListId)));
    }

    private void initModPairing() {
        GSPairingApi.initialize(mContext);
    }

    private void initModSAV() {
        SavApi.initialize(mContext, mModulesHelper.getSavApiConfig(), "");
    }

    /**
     * The vocal preference helper is initialized before VocalManager, which then receives the
     * event collector and the configured vocal on/off setting.
     */
    private void initModVocal() {
        RecipeVocalPrefHelper.init(mContext);
        VocalManager.initialize(mContext);
        VocalManager.getInstance().setEventCollector(CookeatEventCollector.getInstance());
        VocalManager.getInstance().setVocalEnabled(mConfigurationService.isVocalEnabled());
    }

    /**
     * Configures the SettingsApi. Has to be called before the user module is initialized, as it reads the
     * application settings (RCU settings).
     */
    public void configureModSettings() {
        // KoinJavaComponent.get resolves the OkHttpClient immediately, so Koin must already hold
        // that definition when this runs.
        mSettingsApi.configure(mConfigurationService.getCurrentEnvironmentUrl(), KoinJavaComponent.get(OkHttpClient.class));
    }

    private void initBle() {
        GSBleManager.initialize(mModulesHelper.getBleConfig(mContext));
    }

    /**
     * Notification channels exist from Android 8.0 (API 26), so nothing is created on older
     * versions.
     */
    public void initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Initialize the notification channels
            NotificationChannelsUtils.createNotificationChannels(mContext);
        }
    }

    private void initHistory() {
        SearchHistoryApi.initialize(mContext, mModulesHelper.getHistoryApiConfig());
    }

    private void initDynamicLink() {
        DynamicLinkApi.initialize(mModulesHelper.getDynamicLinkApiConfig());
    }

    /**
     * RecipesApi must already be initialized, because its instance is embedded in the search
     * config together with the default sort type.
     */
    private void initRecipesSearch() {
        final RecipesSearchApi.ApiConfig apiConfig = new RecipesSearchApi.ApiConfig(RecipesSearchSortType.getDefaultSortType(),
                                                                                    RecipesApi.getInstance());
        RecipesSearchApi.initialize(apiConfig);
    }

    /**
     * Builds five size strings from the device width and large-format height, configures the image
     * loader with them, and logs them through FabricManager.
     */
    private void initModImageLoader() {
        int widthPx = ImageLoaderUtils.getDeviceWidthPx(mContext);
        int heightPx = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(mContext);

        // Integer division truncates: for 1080 wide and 2000 high the strings are 270x500,
        // 360x666, 540x1000 and 1080x2000.
        String lowPlaceHolderUrl = (widthPx / RES_SD_FACTOR) + "x" + (heightPx / RES_SD_FACTOR);
        String sdPlaceHolderUrl = (widthPx / RES_HD_FACTOR) + "x" + (heightPx / RES_HD_FACTOR);
        String hdPlaceHolderUrl = (widthPx / RES_4K_FACTOR) + "x" + (heightPx / RES_4K_FACTOR);
        String fourEPlaceHolderUrl = widthPx + "x" + heightPx;
        // After the thumb label, the constructor receives the strings divided by 4, 3 and 2, then
        // the undivided one. The same Resolution is passed twice to size management below, with
        // LOW as the chosen type and the tablet flag from CompatibilityUtil.
        Resolution resolution = new Resolution("thumb", lowPlaceHolderUrl, sdPlaceHolderUrl, hdPlaceHolderUrl, fourEPlaceHolderUrl);

        // CktImageLoader setup
        final GSImageLoaderConfiguration globalSettings = new GSImageLoaderConfiguration.Builder()
                // Use the default implementation
                .useDefaultImpl()
                // Select the log level
                .logLevel(GSImageLoaderConfiguration.LOG_LEVEL.NONE)
                // Setup the resolution
                .withSizeManagement(CompatibilityUtil.isTablet(mContext), PLACEHOLDER_SIZE, resolution, resolution,
                                    Resolution.RESOLUTION_TYPE.LOW)
                .build();
        GSImageLoaderManager.init(mContext, globalSettings);

        // Log the resolutions
        Map<String, String> eventProperties = new HashMap<>();
        // All five resolution strings go out as one ImageLoaderResolutions event.
        eventProperties.put("LOW", resolution.getLowResolution());
        eventProperties.put("QUARTER", resolution.getQuarterResolution());
        eventProperties.put("THIRD", resolution.getThirdResolution());
        eventProperties.put("HALF", resolution.getHalfResolution());
        eventProperties.put("FULL", resolution.getFullResolution());
        FabricManager.logEvent("ImageLoaderResolutions", eventProperties);
    }

    /**
     * The timer manager is given the Application and CktTimerBroadcastReceiver as its broadcast
     * receiver class.
     */
    private void initModTimer() {
        GSTimerManager.initialize((Application) mContext.getApplicationContext());
        GSTimerManager.getInstance().setBroadcastReceiverClass(CktTimerBroadcastReceiver.class);
    }

    /**
     * The program API receives its module config and the localized manual-mode label from
     * resources.
     */
    private void initProgramApi() {
        ProgramsApi.Companion.initialize(mModulesHelper.getProgramModuleConfig(),
                mContext.getString(R.string.common_remote_manual_mode_label));
    }

    /**
     * Hands the appliance info to the CookeatApplication set in initMods; a call before initMods
     * would throw NullPointerException.
     */
    private void createAddon(@NonNull AddonApplianceInterface addonApplianceInterface) {
        mAddonCreationInterface.onAddonCreated(addonApplianceInterface);
    }
}
