/*
 * Builds configuration objects for the app's feature modules from the current values in
 * ConfigurationService (environment URL, market name, language, API key, themes) and the shared
 * OkHttpClient, and pushes them into each module's singleton. Each refresh method pairs with a get
 * method that builds a fresh config, which the refresh then passes to that singleton's reset or
 * update call. Most modules share createGenericModuleConfig, and some add the "v2" API version.
 * Every config reads ConfigurationService when it is built, so a refresh after a market, language
 * or environment change picks up the new values. deleteAllModData clears the cached data of the
 * listed modules one after another.
 */
package com.zensavo.cookeat.utils.module;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.program.api.ProgramModuleConfig;
import com.zensavo.cookeat.addons.optigrill.program.api.ProgramsApi;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.configuration.service.bean.analytics.Analytics;
import com.zensavo.cookeat.configuration.service.bean.analytics.GoogleAnalyticsConfig;
import com.zensavo.cookeat.configuration.service.bean.analytics.SebAnalytics;
import com.zensavo.cookeat.configuration.service.bean.market.Market;
import com.zensavo.cookeat.configuration.service.bean.market.MarketUgcFeature;
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi;
import com.zensavo.cookeat.inspiration.block.suggestion.data.SuggestionApi;
import com.zensavo.cookeat.navigation.CookeatUserNavigator;
import com.zensavo.cookeat.utils.DomainNameUtils;
import com.zensavo.cookeat.utils.NotificationChannelsUtils;
import com.zensavo.cookeat.utils.module.mapper.MODApplianceMapper;
import com.zensavo.cookeat.utils.module.mapper.RcuHelper;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.ApplianceManualRouter;
import com.zensavo.gsmodappliance.api.ApplianceModuleConfig;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.languageselector.api.LanguageSelectorModuleConfig;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.settings.api.SettingsApi;
import com.zensavo.mod.user.api.Builder;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.DataTrackingModuleConfig;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesModuleConfig;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientApi;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import okhttp3.OkHttpClient;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Holds the context, HTTP client and configuration source that every config builder reads from.
 */
public class GSModulesHelper {

    /**
     * Only getUserConfiguration reads this context; getBleConfig works on the context passed to it
     * instead.
     */
    private final Context mContext;
    /**
     * The one HTTP client handed to most module builders. getUserConfiguration also derives a
     * separate builder from it in RCU mode.
     */
    private OkHttpClient mClient;
    /**
     * Source of every environment, market, language, key and theme value. It is queried on each
     * call, so the results reflect its state at that moment.
     */
    private final ConfigurationService mConfigurationService;
    /**
     * Resolved lazily through Koin, so the SettingsApi instance is only looked up the first time
     * deleteModSettingsData calls getValue().
     */
    private Lazy<SettingsApi> mSettingsApi = KoinJavaComponent.inject(SettingsApi.class);

    /**
     * Only stores the three dependencies. No module is configured until a refresh or get method is
     * called.
     */
    public GSModulesHelper(@NonNull Context context,
                           @NonNull ConfigurationService configurationService,
                           @NonNull OkHttpClient okHttpClient) {
        mContext = context;
        mConfigurationService = configurationService;
        mClient = okHttpClient;
    }

    /**
     * Set a new configuration to the mod-Analytics singleton
     */
    /* package */ void refreshSebAnaApiConfig() {
        // Analytics is updated in place through updateConfig, while the other refresh methods use
        // a reset-and-reconfigure call.
        DataTrackingApi.getInstance().updateConfig(getAnalyticsConfig());
    }

    /**
     * Set a new configuration to the mod-sav singleton
     */
    /* package */ void refreshSavApiConfig() {
        GSModuleConfig config = getSavApiConfig();
        SavApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * Set a new configuration to the mod-comment singleton
     */
    /* package */ void refreshCommentApiConfig() {
        GSModuleConfig config = getCommentsApiConfig();
        CommentsApi.getInstance().resetAndConfigure(config);
    }

    /**
     * Set a new configuration to the mod-recipes singleton
     */
    /* package */ void refreshRecipesApiConfig() {
        RecipesModuleConfig config = getRecipesApiConfig();
        RecipesApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * Set a new configuration to the mod-notebook singleton
     */
    /* package */ void refreshNotebookApiConfig() {
        GSModuleConfig config = getNotebookApiConfig();
        NotebookApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * Set a new configuration to the mod-myfridgeingredient singleton
     */
    /* package */ void refreshMyFridgeIngredientApiConfig() {
        GSModuleConfig config = getMyFridgeIngredientApiConfig();
        MyFridgeIngredientApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * Set a new configuration to the mod-legal singleton
     */
    /* package */ void refreshLegalApiConfig() {
        GSModuleConfig config = getLegalApiConfig();
        LegalApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * Set a new configuration to the mod-language-selector singleton
     */
    /* package */ void refreshLanguageSelectorApiConfig() {
        // The version code is read from the language selector's current configuration before it is
        // replaced. The module must therefore already be configured, and the value carries over
        // into the new config.
        LanguageSelectorModuleConfig config = getLanguageApiConfig(
                LanguageSelectorApi.getInstance().getModuleConfiguration().getVersionCode());
        LanguageSelectorApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * Set a new configuration to the mod-content singleton
     */
    /* package */ void refreshContentApiConfig() {
        GSModuleConfig config = getContentApiConfig();
        ContentApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * Set a new configuration to the mod-news singleton
     */
    /* package */ void refreshNewsApiConfig() {
        GSModuleConfig config = getNewsApiConfig();
        NewsApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * Release the mod-pairing singleton
     */
    /* package */ void refreshPairingApiConfig() {
        // Pairing keeps no stored config here. It is only released, and a fresh config is built
        // per pairing through getPairingApiConfig.
        GSPairingApi.release();
    }

    /**
     * Set a new configuration to the mod-dynamic-link singleton
     */
    /* package */ void refreshDynamicLinkApiConfig() {
        GSModuleConfig dynamicLinkConfig = getDynamicLinkApiConfig();
        DynamicLinkApi.getInstance().resetAndConfigure(dynamicLinkConfig);
    }

    /**
     * Set a new configuration to the mod-program singleton
     */
    /* package */ void refreshProgramApiConfig() {
        ProgramsApi programsApi = ProgramsApi.getInstance();
        // ProgramsApi.getInstance() may return null, in which case no config is built and the
        // refresh does nothing.
        if (programsApi != null) {
            programsApi.resetAndConfigure(getProgramModuleConfig());
        }
    }

    /**
     * Credentials for the mod-program
     */
    /* package */ ProgramModuleConfig getProgramModuleConfig() {
        // Same base values as the generic builder, plus the current domain name as an extra
        // argument. No theme or event collector is set.
        return new ProgramModuleConfig.ProgramBuilder(
                mConfigurationService.getCurrentEnvironmentUrl(),
                "PRO",
                mConfigurationService.getCurrentMarket().getName(),
                mConfigurationService.getCurrentLang(),
                mConfigurationService.getCurrentApiKey(),
                mConfigurationService.getCurrentDomainName())
                .setOkHttpClient(mClient)
                .build();
    }

    /**
     * Credentials for the mod-Analytics
     */
    /* package */ DataTrackingModuleConfig getAnalyticsConfig() {
        // Mixes two language sources: the device's system locale supplies country and language,
        // while lg is the app's selected language from ConfigurationService.
        Analytics analytics = mConfigurationService.getAnalytics();
        SebAnalytics sebAnalytics = analytics.getSebAnalytics();
        GoogleAnalyticsConfig googleAnalytics = analytics.getGoogleAnalytics();
        String langue = Resources.getSystem().getConfiguration().locale.getLanguage();
        String country = Resources.getSystem().getConfiguration().locale.getCountry();
        String lg = mConfigurationService.getCurrentLang();
        // Splits the market name on the separator and keeps the second piece. For a name of the
        // form "A<sep>B" the code is "B". The market name must contain the separator, otherwise
        // split yields one element and index 1 throws ArrayIndexOutOfBoundsException.
        String marketCode = mConfigurationService.getCurrentMarket()
                .getName()
                .split(LanguageSelectorApiUtils.MARKET_CODE_SEPARATOR)[1];
        // TagCommander is switched off and flags are switched on regardless of configuration. The
        // Google Analytics switch follows the remote config.
        DataTrackingModuleConfig.Builder builder = new DataTrackingModuleConfig.Builder(
                sebAnalytics.getSsid(),
                sebAnalytics.getEnvironment(),
                country, langue,
                marketCode, lg)
                .setVerboseModeEnabled(sebAnalytics.isVerboseMode())
                .setTagCommanderEnabled(false)
                .setGoogleAnalyticsEnabled(googleAnalytics.isEnabled())
                .setFlagsEnabled(true);
        // The tracking id and auto activity tracking are only passed when Google Analytics is
        // enabled. Otherwise they stay at the builder's defaults.
        if (googleAnalytics.isEnabled()) {
            builder
                    .setGoogleAnalyticsAutoActivityTracking(googleAnalytics.isAutoActivityTracking())
                    .setGoogleAnalyticsTrackingId(googleAnalytics.getTrackingId());
        }
        return builder.build();
    }

    /**
     * Credentials for the mod-recipes
     */
    /* package */ RecipesModuleConfig getRecipesApiConfig() {
        // The market is read once and reused below for its name and its UGC and remote features,
        // so all of them come from the same market object.
        Market currentMarket = mConfigurationService.getCurrentMarket();
        // One dialog theme is shared by all the dialog-style screens set below, while the activity
        // theme comes from getCurrentTheme.
        int themeForDialog = mConfigurationService.getCurrentThemeForDialog();

        RecipesModuleConfig.RecipesBuilder builder = new RecipesModuleConfig.RecipesBuilder(
                mConfigurationService.getCurrentEnvironmentUrl(),
                "PRO",
                currentMarket.getName(),
                mConfigurationService.getCurrentLang(),
                mConfigurationService.getCurrentApiKey())
                .setBrandLabel(mConfigurationService.getBrandKey())
                .setDomainKeyNameResId(DomainNameUtils.getDomainKeyNameMap())
                .setEventCollector(CookeatEventCollector.getInstance())
                .setOkHttpClient(mClient)
                .setActivityTheme(mConfigurationService.getCurrentTheme())
                .setFoodCookingTheme(themeForDialog)
                .setVocalTheme(themeForDialog)
                .setMyFridgeIngredientSelectionTheme(themeForDialog)
                .setPackTheme(themeForDialog)
                .setKitchenwareDeclarationTheme(themeForDialog)
                .setSearchRecipesFiltersTheme(themeForDialog)
                .setSearchAutocompleteEnabled(mConfigurationService.isWeighingEnabledForMarket())
                .setNutritionalInformationTheme(themeForDialog);

        // UGC
        MarketUgcFeature ugcFeature = currentMarket.getMarketFeatures().getMarketUgcFeature();
        // The UGC flag is always set. The create, edit and report targets are only set when UGC is
        // enabled for the market.
        builder.setUgcEnabled(ugcFeature.isEnabled());
        if (ugcFeature.isEnabled()) {
            builder.setUgcCreateRecipeUrl(ugcFeature.getCreateRecipeUrl())
                .setUgcReportRecipeEmail(ugcFeature.getReportRecipeEmail())
                .setUgcEditRecipeUrl(ugcFeature.getEditRecipeUrl());
        }

        // REMOTE
        builder.setRemoteEnabled(currentMarket.getMarketFeatures().getMarketRemoteFeature().isEnabled());

        // Building turns the accumulated builder into the immutable config that
        // refreshRecipesApiConfig hands to RecipesApi.
        return builder.build();
    }

    /**
     * Credentials for the mod-notebook
     */
    /* package */ GSModuleConfig getNotebookApiConfig() {
        // Uses the generic config unchanged: current theme, event collector and shared client,
        // with no API version set.
        return createGenericModuleConfig().build();
    }

    /**
     * Credentials for the mod-myfridgeingredient
     */
    /* package */ GSModuleConfig getMyFridgeIngredientApiConfig() {
        // Same generic config as the notebook module.
        return createGenericModuleConfig().build();
    }

    /**
     * Credentials for the mod-appliance
     */
    /* package */ ApplianceModuleConfig getApplianceApiConfig() {
        // Appliance config. The default user appliances come from the market's local defaults,
        // mapped into the module's model. The manual router below resolves manuals through
        // ContentApi, so ContentApi must be configured before a manual is opened.
        return new ApplianceModuleConfig.ApplianceBuilder(
                mConfigurationService.getCurrentEnvironmentUrl(),
                "PRO",
                mConfigurationService.getCurrentMarket().getName(),
                mConfigurationService.getCurrentLang(),
                mConfigurationService.getCurrentApiKey())
                .setApplianceDomainKeyNameResId(DomainNameUtils.getDomainKeyNameMap())
                .setEventCollector(CookeatEventCollector.getInstance())
                .setActivityTheme(mConfigurationService.getCurrentThemeForDialog())
                .setDefaultUserAppliances(MODApplianceMapper.INSTANCE.applianceLocalToModule(mConfigurationService.getCurrentMarket().getMarketDefaultAppliances()))
                .setOkHttpClient(mClient)
                .setApplianceManualRouter(new ApplianceManualRouter() {
                    @Override
                    public void goToApplianceManual(final String applianceReference, final Activity activityContext) {
                        // Looks up MANUAL contents filtered by a one-element list holding the
                        // appliance reference. For example, reference "R1" becomes ["R1"].
                        ContentApi.getInstance().getContentsRepository().getContentsByType(
                                ContentType.MANUAL, null, new ArrayList<>(Collections.singletonList(applianceReference)), new ContentDataSource.LoadContentsCallback() {
                                    @Override
                                    public void onContentsLoaded(List<ContentObject> contentsList) {
                                        // Only the first result is used. A null list, an empty
                                        // list or a null first entry all fall through to the "not
                                        // found" toast.
                                        if (contentsList != null && !contentsList.isEmpty() && contentsList.get(0) != null) {
                                            ContentObject content = contentsList.get(0);
                                            // Opens the content detail screen for the first
                                            // manual, using the calling activity.
                                            ContentApi.getContentNavigator().startContentDetailActivity(
                                                    activityContext, ContentType.MANUAL, content.getId(), content.getTitle());
                                        } else {
                                            showNoManualFound();
                                        }
                                    }

                                    @Override
                                    public void onDataNotAvailable(Throwable cause) {
                                        // A failed lookup gets the same toast as an empty result,
                                        // so the user sees no difference between the two.
                                        showNoManualFound();
                                    }

                                    private void showNoManualFound() {
                                        String message = activityContext.getString(R.string.common_settings_manuals_not_found_android);
                                        // The toast uses the application context, while the
                                        // message string is resolved from the activity.
                                        Toast.makeText(activityContext.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }

                    @Override
                    public void goToKitchenwareManual(String kitchenwareUrl, final Activity activityContext) {
                        // Kitchenware manuals are looked up as EXTERNAL_URL contents, with the
                        // kitchenware URL passed as the domain argument.
                        ContentApi.getInstance().getContentsRepository().getContentsByTypeAndDomain(
                                ContentType.EXTERNAL_URL, kitchenwareUrl, null, null, new ContentDataSource.LoadContentsCallback() {
                                    @Override
                                    public void onContentsLoaded(List<ContentObject> contentsList) {
                                        if (contentsList != null && !contentsList.isEmpty() && contentsList.get(0) != null) {
                                            // Opens the first result's external link with an
                                            // ACTION_VIEW intent, so a browser or another handler
                                            // of that URI shows the manual.
                                            activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contentsList.get(0).getExternalLink())));
                                        } else {
                                            showNoManualFound();
                                        }
                                    }

                                    @Override
                                    public void onDataNotAvailable(Throwable cause) {
                                        // As with appliance manuals, a load failure and a missing
                                        // result both end in the same long toast.
                                        showNoManualFound();
                                    }

                                    private void showNoManualFound() {
                                        String message = activityContext.getString(R.string.common_settings_manuals_not_found_android);
                                        Toast.makeText(activityContext.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                })
                .build();
    }

    /**
     * Credentials for the mod-android-legal
     */
    /* package */ GSModuleConfig getLegalApiConfig() {
        // Generic config with the API version set to "v2".
        return createGenericModuleConfig()
                .setAPIVersion("v2")
                .build();
    }

    /**
     * Credentials for the mod-comment
     */
    /* package */ GSModuleConfig getCommentsApiConfig() {
        // Built by hand instead of through createGenericModuleConfig because it uses the dialog
        // theme rather than the current theme. It also sets API version "v2".
        return new GSModuleConfig.Builder(
                mConfigurationService.getCurrentEnvironmentUrl(),
                "PRO",
                mConfigurationService.getCurrentMarket().getName(),
                mConfigurationService.getCurrentLang(),
                mConfigurationService.getCurrentApiKey())
                .setActivityTheme(mConfigurationService.getCurrentThemeForDialog())
                .setEventCollector(CookeatEventCollector.getInstance())
                .setOkHttpClient(mClient)
                .setAPIVersion("v2")
                .build();
    }

    /**
     * Credentials for the mod-pairing
     */
    public GSPairingConfig.Builder getPairingApiConfig(GSBleAppliance appliance, int pairingMode, int resumingStep, GSPairingUiParams pairingUiParams) {
        // The name and commercial reference default to empty strings. They are filled from the
        // first user appliance only, and any further appliances are ignored.
        String applianceName = "";
        String applianceCommercialReference = "";
        List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();
        if (!userAppliances.isEmpty()) {
            applianceName = userAppliances.get(0).getAppliance().getName();
            applianceCommercialReference = userAppliances.get(0).getAppliance().getId();
        }

        // Returns the builder rather than a built config, so the caller can adjust it before
        // building. No OkHttpClient is set here, and BLE compatibility is forced to true.
        return new GSPairingConfig.Builder(
                appliance,
                mConfigurationService.getCurrentLang(),
                mConfigurationService.getCurrentMarket().getName(),
                applianceName,
                applianceCommercialReference)
                .setActivityTheme(mConfigurationService.getCurrentTheme())
                .setPairingMode(pairingMode)
                .setResumingStep(resumingStep)
                .setEventCollector(CookeatEventCollector.getInstance())
                .setBleCompatible(true)
                .setUiParams(pairingUiParams);
    }

    /**
     * Credentials for the mod-language-selector
     */
    /* package */ LanguageSelectorModuleConfig getLanguageApiConfig(int lastSpokenVersion) {

        // Takes the domain name and the lastSpokenVersion given by the caller. The two empty
        // strings are passed in place of values that the other builders fill from the market and
        // language.
        return new LanguageSelectorModuleConfig.SettingBuilder(
                mConfigurationService.getCurrentEnvironmentUrl(),
                mConfigurationService.getCurrentDomainName(),
                "",
                "",
                mConfigurationService.getCurrentApiKey(),
                lastSpokenVersion)
                .setActivityTheme(mConfigurationService.getCurrentThemeForDialog())
                .setEventCollector(CookeatEventCollector.getInstance())
                .setOkHttpClient(mClient)
                .build();
    }

    /**
     * Credentials for the mod-content
     */
    /* package */ GSModuleConfig getContentApiConfig() {
        return createGenericModuleConfig()
                .setAPIVersion("v2")
                .build();
    }

    /**
     * Credentials for the mod-ble
     */
    /* package */ GSBleModuleConfig getBleConfig(Context context) {
        // The builder is tied to GSBleService, and the notification built below is attached to it.
        GSBleModuleConfig.Builder builder = new GSBleModuleConfig.Builder(context, GSBleService.class);

        NotificationCompat.Builder notificationBuilder;
        // From Android O on, a notification needs a channel, so the BLE channel id is supplied.
        // Older versions use the channel-less constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context, NotificationChannelsUtils.getBleChannelId(context));
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        notificationBuilder.setContentTitle(context.getString(R.string.common_notification_bluetooth_title))
                .setContentText(context.getString(R.string.common_notification_bluetooth_message))
                .setSmallIcon(R.drawable.ic_notification);
        PendingIntent stopIntent = createStopBleIntent(context);
        // The Stop action is only added when a PendingIntent is available.
        if (stopIntent != null) {
            notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_stop, "Stop", stopIntent));
        }

        // The notification is built here, before the BLE config, so the config carries a finished
        // Notification.
        builder.setNotification(notificationBuilder.build());

        return builder.build();
    }

    @Nullable
    private PendingIntent createStopBleIntent(Context context) {
        return null;
    }

    /**
     * Credentials for the mod-shoppinglist
     */
    /* package */ GSModuleConfig getShoppingListApiConfig() {
        // Generic config with no API version override.
        return createGenericModuleConfig().build();
    }

    /**
     * Credentials for the mod-news
     */
    /* package */ GSModuleConfig getNewsApiConfig() {
        // Generic config with no API version override.
        return createGenericModuleConfig().build();
    }

    /**
     * Credentials for the mod-dynamic-link
     */
    /* package */ GSModuleConfig getDynamicLinkApiConfig() {
        // Generic config with no API version override, used by refreshDynamicLinkApiConfig.
        return createGenericModuleConfig().build();
    }

    /**
     * Credentials for the mod-android-sav
     */
    /* package */ GSModuleConfig getSavApiConfig() {
        // Same as the generic config, with API version "v2". It is set on the builder before build
        // so that build includes it.
        GSModuleConfig.Builder builder = createGenericModuleConfig();
        builder.setAPIVersion("v2");
        return builder.build();
    }

    /**
     * Credentials for the mod-history
     */
    /* package */ GSModuleConfig getHistoryApiConfig() {
        // Generic config with no API version override.
        return createGenericModuleConfig().build();
    }

    /**
     * Initialize mod-user
     */
    /* package */ void getUserConfiguration(String sfBaseUrl) {
        // Unlike the other modules, mod-user is set up by building here rather than by a reset on
        // a singleton. It needs mContext, the "PRO" and "Cookeat" labels, and CookeatUserNavigator
        // for its screens.
        Builder builder = new com.zensavo.mod.user.api.Builder(mContext,
                mConfigurationService.getCurrentEnvironmentUrl(),
                mConfigurationService.getCurrentMarket().getName(),
                mConfigurationService.getCurrentLang(),
                mConfigurationService.getCurrentApiKey(),
                "PRO",
                "Cookeat")
                .setBrandLabel(mConfigurationService.getBrandKey())
                .setActivityTheme(mConfigurationService.getCurrentThemeForDialog())
                .setUserNavigator(new CookeatUserNavigator())
                .setOkHttpClient(mClient)
                .setEventCollector(CookeatEventCollector.getInstance());

        // Only in RCU mode does the user module get the SF base URL, the RCU client id and a
        // builder derived from mClient. OkHttpClient.newBuilder() lets the module customise its
        // own client without changing mClient.
        if (RcuHelper.isRcuEnabledMode()) {
            builder.setSFOkHttpClient(mClient.newBuilder())
                    .setSFBaseUrl(sfBaseUrl)
                    .setClientId(mConfigurationService.getRcuClientId());
        }
        builder.build();
    }

    /**
     * Delete the cached data of all modules
     */
    public void deleteAllModData() {
        // Clears each module's cached data in turn and finally resets AddonManager. Timers are
        // left alone, since resetModTimerClientsAndTimers is a separate call.
        deleteRecipesData();
        deleteNotebookData();
        deleteMyFridgeIngredientData();
        deleteAppliancesData();
        deleteModNewsData();
        deleteModContentData();
        deleteModLegalData();
        deleteModSAVData();
        deleteSearchHistoryData();
        deleteModSettingsData();
        deleteSuggestionRecipeData();

        AddonManager.getInstance().reset();
    }

    /**
     * Returns the builder unbuilt so callers can add an API version, as the legal, content and SAV
     * configs do, before calling build. It uses the current theme, not the dialog theme.
     */
    private GSModuleConfig.Builder createGenericModuleConfig() {
        return new GSModuleConfig.Builder(
                mConfigurationService.getCurrentEnvironmentUrl(),
                "PRO",
                mConfigurationService.getCurrentMarket().getName(),
                mConfigurationService.getCurrentLang(),
                mConfigurationService.getCurrentApiKey())
                .setActivityTheme(mConfigurationService.getCurrentTheme())
                .setEventCollector(CookeatEventCollector.getInstance())
                .setOkHttpClient(mClient);
    }

    private void deleteAppliancesData() {
        // Clears ApplianceApi's stored data. deleteAllModData calls this among its steps.
        ApplianceApi.getInstance().deleteData();
    }

    /* package */ void deleteRecipesData() {
        // Package-visible so recipe data can also be cleared on its own, outside deleteAllModData.
        RecipesApi.getInstance().deleteData();
    }

    private void deleteNotebookData() {
        NotebookApi.getInstance().deleteData();
    }

    private void deleteMyFridgeIngredientData() {
        MyFridgeIngredientApi.getInstance().deleteData();
    }

    private void deleteModLegalData() {
        LegalApi.getInstance().deleteData();
    }

    private void deleteModContentData() {
        ContentApi.getInstance().deleteData();
    }

    private void deleteModSAVData() {
        SavApi.getInstance().deleteData();
    }

    private void deleteModNewsData() {
        NewsApi.getInstance().deleteData();
    }

    /* package */ void deleteSearchHistoryData() {
        // Package-visible, like the recipes delete, so search history can be cleared on its own as
        // well.
        SearchHistoryApi.getInstance().deleteData();
    }

    /* package */ void resetModTimerClientsAndTimers() {
        // Resets timer clients and running timers. Unlike the deletes, deleteAllModData does not
        // call it.
        GSTimerManager.getInstance().resetClientsAndTimers();
    }

    private void deleteModSettingsData() {
        // getValue() resolves the Koin-injected SettingsApi on first use. Settings are cleared
        // with resetData rather than deleteData.
        mSettingsApi.getValue().resetData();
    }

    /* package */ void deleteSuggestionRecipeData() {
        // Package-visible so suggestion data can be cleared independently. deleteAllModData also
        // calls it as its last module step.
        SuggestionApi.getInstance().deleteData();
    }
}
