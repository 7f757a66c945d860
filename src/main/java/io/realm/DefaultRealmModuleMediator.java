/*
 * Routes every per-class Realm operation for the app's 33 model classes to the proxy class that
 * handles it. MODEL_CLASSES is the fixed registry of supported classes. Each method finds the
 * model class of its input, compares it against the models with exact equals tests, and calls the
 * matching proxy's static method or constructor. An unknown class ends in
 * getMissingProxyClassException. Schema setup (expected schema info, column info, field names,
 * simple names) and object work (instantiation, copying, inserting, JSON import, detached copies)
 * all use this same lookup, so a class must appear in the registry and in every chain to be fully
 * supported.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia;
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting;
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram;
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms;
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia;
import com.zensavo.cookeat.configuration.data.bean.analytics.AnalyticsRealm;
import com.zensavo.cookeat.configuration.data.bean.analytics.GoogleAnalyticsConfigRealm;
import com.zensavo.cookeat.configuration.data.bean.analytics.SebAnalyticsRealm;
import com.zensavo.cookeat.configuration.data.bean.configuration.ConfigurationRealm;
import com.zensavo.cookeat.configuration.data.bean.domain.ApiKeyRealm;
import com.zensavo.cookeat.configuration.data.bean.domain.DomainRealm;
import com.zensavo.cookeat.configuration.data.bean.domain.DomainRootRealm;
import com.zensavo.cookeat.configuration.data.bean.domain.EnvironmentRealm;
import com.zensavo.cookeat.configuration.data.bean.feature.BatchFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.feature.FacebookFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.feature.FeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.feature.FeedbackFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.feature.YoutubeFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketDefaultApplianceCapacityRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketDefaultApplianceRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketFeaturesRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketFeedbackFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketOnBoardingFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketRemoteFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketRootRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketSecondaryMarketRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketUgcFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketVocalFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.market.MarketWeighingFeatureRealm;
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuApiKeyRealm;
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuDomainRealm;
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuRootRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator for the default Realm module; it holds no instance state, so any number of callers can
 * share one instance. The only shared data is the static, read-only MODEL_CLASSES set. Every
 * public method is an override of RealmProxyMediator. Apart from the per-call object context in
 * newInstance, nothing is stored between calls. The cast suppression covers the many explicit
 * casts of obj and object to concrete model types in the routing chains.
 */
@RealmModule
@SuppressWarnings("cast")
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Registry of the model classes this mediator supports, built once when the class loads.
     * getModelClasses returns this exact set, so it also defines which classes the rest of the
     * Realm library treats as part of this module. A class added to a routing chain but not here
     * is not reported as supported. A class added here but left out of a chain reaches
     * getMissingProxyClassException on that path.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 33 matches the 33 add calls that follow. The set only sizes its table
        // from this number; it does not cap the set, so a 34th class would still be accepted and
        // the table would grow.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(33);
        // Insertion order has no lasting meaning, because a HashSet does not keep it when
        // iterated. The routing chains below test classes in this same order only for readability.
        // A duplicate add would be ignored silently, leaving the set with fewer than 33 members.
        modelClasses.add(ConfigurationRealm.class);
        modelClasses.add(MarketDefaultApplianceRealm.class);
        modelClasses.add(MarketRootRealm.class);
        modelClasses.add(MarketRealm.class);
        modelClasses.add(MarketFeedbackFeatureRealm.class);
        modelClasses.add(MarketOnBoardingFeatureRealm.class);
        modelClasses.add(MarketDefaultApplianceCapacityRealm.class);
        modelClasses.add(MarketFeaturesRealm.class);
        modelClasses.add(MarketWeighingFeatureRealm.class);
        modelClasses.add(MarketUgcFeatureRealm.class);
        modelClasses.add(MarketVocalFeatureRealm.class);
        modelClasses.add(MarketRemoteFeatureRealm.class);
        modelClasses.add(MarketSecondaryMarketRealm.class);
        modelClasses.add(EnvironmentRealm.class);
        modelClasses.add(ApiKeyRealm.class);
        modelClasses.add(DomainRootRealm.class);
        modelClasses.add(DomainRealm.class);
        modelClasses.add(FeedbackFeatureRealm.class);
        modelClasses.add(FeatureRealm.class);
        modelClasses.add(BatchFeatureRealm.class);
        modelClasses.add(FacebookFeatureRealm.class);
        modelClasses.add(YoutubeFeatureRealm.class);
        modelClasses.add(RcuDomainRealm.class);
        modelClasses.add(RcuRootRealm.class);
        modelClasses.add(RcuApiKeyRealm.class);
        modelClasses.add(AnalyticsRealm.class);
        modelClasses.add(GoogleAnalyticsConfigRealm.class);
        modelClasses.add(SebAnalyticsRealm.class);
        modelClasses.add(RealmResourceMedia.class);
        modelClasses.add(RealmMedia.class);
        modelClasses.add(RealmParameterSetting.class);
        modelClasses.add(RealmPrograms.class);
        // RealmProgram and RealmPrograms at the line above are separate classes with separate
        // proxies. Because equals compares exact Class objects, neither can stand in for the other
        // anywhere in this mediator.
        modelClasses.add(RealmProgram.class);
        // The set is wrapped as unmodifiable and published through a final field, so callers of
        // getModelClasses cannot add or remove classes. Any attempt to change it throws
        // UnsupportedOperationException, and the registry stays identical for the life of the
        // process.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the schema the code expects, keyed by model class. Each value comes from the matching
     * proxy's static getExpectedObjectSchemaInfo, so the map's keys should match MODEL_CLASSES one
     * for one. A class present in MODEL_CLASSES but absent here would have no expected schema
     * entry for the caller to compare against the stored file.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh HashMap is created on every call, with capacity 33 for the 33 entries. A caller
        // may change the returned map without affecting later calls or the static registry.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(33);
        // Each put pairs a model class with its own proxy's schema info. Swapping two proxy names
        // in these lines would attach one table's schema to another class. That mismatch would
        // only show up when the schema is compared or created.
        infoMap.put(ConfigurationRealm.class, ConfigurationRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketDefaultApplianceRealm.class, MarketDefaultApplianceRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketRootRealm.class, MarketRootRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketRealm.class, MarketRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketFeedbackFeatureRealm.class, MarketFeedbackFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketOnBoardingFeatureRealm.class, MarketOnBoardingFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketDefaultApplianceCapacityRealm.class, MarketDefaultApplianceCapacityRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketFeaturesRealm.class, MarketFeaturesRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketWeighingFeatureRealm.class, MarketWeighingFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketUgcFeatureRealm.class, MarketUgcFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketVocalFeatureRealm.class, MarketVocalFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketRemoteFeatureRealm.class, MarketRemoteFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketSecondaryMarketRealm.class, MarketSecondaryMarketRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EnvironmentRealm.class, EnvironmentRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApiKeyRealm.class, ApiKeyRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DomainRootRealm.class, DomainRootRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DomainRealm.class, DomainRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeedbackFeatureRealm.class, FeedbackFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeatureRealm.class, FeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BatchFeatureRealm.class, BatchFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FacebookFeatureRealm.class, FacebookFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(YoutubeFeatureRealm.class, YoutubeFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RcuDomainRealm.class, RcuDomainRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RcuRootRealm.class, RcuRootRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RcuApiKeyRealm.class, RcuApiKeyRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnalyticsRealm.class, AnalyticsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GoogleAnalyticsConfigRealm.class, GoogleAnalyticsConfigRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SebAnalyticsRealm.class, SebAnalyticsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmResourceMedia.class, RealmResourceMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmMedia.class, RealmMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmParameterSetting.class, RealmParameterSettingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmPrograms.class, RealmProgramsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmProgram.class, RealmProgramRealmProxy.getExpectedObjectSchemaInfo());
        // Returns 33 entries when every key is distinct. A repeated key would overwrite the
        // earlier entry and silently shrink the map.
        return infoMap;
    }

    /**
     * Returns the column lookup for one class, built against the given OsSchemaInfo by the
     * matching proxy. checkClass runs first so the input passes the base class's check before any
     * comparison. The chain then makes one equals test per class until a match. For example,
     * ConfigurationRealm needs 1 test, RealmMedia 30, RealmProgram 33, and an unknown class all 33
     * before the exception.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass comes from RealmProxyMediator. It runs before any equals test, so whatever it
        // rejects never reaches a proxy.
        checkClass(clazz);

        // Matching uses Class.equals, not isAssignableFrom. A subclass of ConfigurationRealm, or a
        // proxy class passed in directly, does not match this branch. Unlike the write methods
        // further down, this method does not map a proxy back to its superclass, so callers must
        // pass the model class itself.
        if (clazz.equals(ConfigurationRealm.class)) {
            return ConfigurationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return MarketDefaultApplianceRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketRootRealm.class)) {
            return MarketRootRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketRealm.class)) {
            return MarketRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return MarketFeedbackFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return MarketOnBoardingFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return MarketDefaultApplianceCapacityRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return MarketFeaturesRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return MarketWeighingFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return MarketUgcFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return MarketVocalFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return MarketRemoteFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return MarketSecondaryMarketRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return EnvironmentRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return ApiKeyRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DomainRootRealm.class)) {
            return DomainRootRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DomainRealm.class)) {
            return DomainRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return FeedbackFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeatureRealm.class)) {
            return FeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return BatchFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return FacebookFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return YoutubeFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return RcuDomainRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RcuRootRealm.class)) {
            return RcuRootRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return RcuApiKeyRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return AnalyticsRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return GoogleAnalyticsConfigRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return SebAnalyticsRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmResourceMedia.class)) {
            return RealmResourceMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmMedia.class)) {
            return RealmMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmParameterSetting.class)) {
            return RealmParameterSettingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmPrograms.class)) {
            return RealmProgramsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmProgram.class)) {
            // The last supported class, so reaching the else below means all 33 equals tests
            // failed.
            return RealmProgramRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class not named in this chain, including a subclass of a model class
            // or a class missing from the list. The helper's exception is thrown here, so the
            // method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the persisted field names of one model class, taken from its proxy's static
     * getFieldNames. It checks the class with checkClass, then uses the same exact-match chain as
     * createColumnInfo, so the same 1-to-33 comparison cost and the same unknown-class exception
     * apply.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Runs checkClass before matching, in the same order as createColumnInfo, so a class that
        // fails the base check never reaches a proxy.
        checkClass(clazz);

        // Each branch returns whatever list the proxy supplies. Whether that list is shared or
        // copied depends on the proxy, so callers should not assume they may change it.
        if (clazz.equals(ConfigurationRealm.class)) {
            return ConfigurationRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return MarketDefaultApplianceRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketRootRealm.class)) {
            return MarketRootRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketRealm.class)) {
            return MarketRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return MarketFeedbackFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return MarketOnBoardingFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return MarketDefaultApplianceCapacityRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return MarketFeaturesRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return MarketWeighingFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return MarketUgcFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return MarketVocalFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return MarketRemoteFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return MarketSecondaryMarketRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return EnvironmentRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return ApiKeyRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(DomainRootRealm.class)) {
            return DomainRootRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(DomainRealm.class)) {
            return DomainRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return FeedbackFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(FeatureRealm.class)) {
            return FeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return BatchFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return FacebookFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return YoutubeFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return RcuDomainRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(RcuRootRealm.class)) {
            return RcuRootRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return RcuApiKeyRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return AnalyticsRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return GoogleAnalyticsConfigRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return SebAnalyticsRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmResourceMedia.class)) {
            return RealmResourceMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmMedia.class)) {
            return RealmMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmParameterSetting.class)) {
            return RealmParameterSettingRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmPrograms.class)) {
            return RealmProgramsRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmProgram.class)) {
            return RealmProgramRealmProxy.getFieldNames();
        } else {
            // A model class that is in MODEL_CLASSES but missing from this chain would fail here
            // while still being listed as supported. The registry and this chain have to be kept
            // in step.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the simple class name its proxy reports. The work is the same
     * checkClass call, exact-match chain and unknown-class exception as the other schema lookups.
     * The returned string is the proxy's, not a value computed here from clazz.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // As elsewhere, ConfigurationRealm matches on the first test. A proxy class passed in does
        // not match because its Class object differs from the model's.
        if (clazz.equals(ConfigurationRealm.class)) {
            return ConfigurationRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return MarketDefaultApplianceRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketRootRealm.class)) {
            return MarketRootRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketRealm.class)) {
            return MarketRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return MarketFeedbackFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return MarketOnBoardingFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return MarketDefaultApplianceCapacityRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return MarketFeaturesRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return MarketWeighingFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return MarketUgcFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return MarketVocalFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return MarketRemoteFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return MarketSecondaryMarketRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return EnvironmentRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return ApiKeyRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(DomainRootRealm.class)) {
            return DomainRootRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(DomainRealm.class)) {
            return DomainRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return FeedbackFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(FeatureRealm.class)) {
            return FeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return BatchFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return FacebookFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return YoutubeFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return RcuDomainRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RcuRootRealm.class)) {
            return RcuRootRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return RcuApiKeyRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return AnalyticsRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return GoogleAnalyticsConfigRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return SebAnalyticsRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RealmResourceMedia.class)) {
            return RealmResourceMediaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RealmMedia.class)) {
            return RealmMediaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RealmParameterSetting.class)) {
            return RealmParameterSettingRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RealmPrograms.class)) {
            return RealmProgramsRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RealmProgram.class)) {
            return RealmProgramRealmProxy.getSimpleClassName();
        } else {
            // Unknown classes fail here rather than producing a guessed name from the Class
            // object.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object for a row: the realm, row, column info, acceptDefaultValue flag and
     * excludeFields are first stored in the object context, and then the matching no-argument
     * proxy constructor runs. The constructors receive none of these values as arguments, so they
     * are handed over only through the context. The set, construct and clear steps must stay
     * together in that order.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetches the context object from BaseRealm.objectContext once, so the set at the next
        // step and the clear in finally act on the same instance.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before the proxy is constructed.
            // baseRealm is typed Object and cast to BaseRealm here, so a value of another type
            // throws ClassCastException inside the try. The finally block still runs in that case.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class is checked only after the context is set. Because this sits inside the
            // try, a rejection still goes through the finally clear.
            checkClass(clazz);

            // Uses the same exact-match rule as the schema methods. Here clazz is the model class
            // requested by the caller, not an object's runtime class.
            if (clazz.equals(ConfigurationRealm.class)) {
                // clazz.cast gives the proxy the caller's type E without an unchecked cast. This
                // works because each proxy extends its model class: the same relation the
                // superclass lookups in the write methods depend on.
                return clazz.cast(new ConfigurationRealmRealmProxy());
            } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                return clazz.cast(new MarketDefaultApplianceRealmRealmProxy());
            } else if (clazz.equals(MarketRootRealm.class)) {
                return clazz.cast(new MarketRootRealmRealmProxy());
            } else if (clazz.equals(MarketRealm.class)) {
                return clazz.cast(new MarketRealmRealmProxy());
            } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                return clazz.cast(new MarketFeedbackFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                return clazz.cast(new MarketOnBoardingFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                return clazz.cast(new MarketDefaultApplianceCapacityRealmRealmProxy());
            } else if (clazz.equals(MarketFeaturesRealm.class)) {
                return clazz.cast(new MarketFeaturesRealmRealmProxy());
            } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                return clazz.cast(new MarketWeighingFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                return clazz.cast(new MarketUgcFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                return clazz.cast(new MarketVocalFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                return clazz.cast(new MarketRemoteFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                return clazz.cast(new MarketSecondaryMarketRealmRealmProxy());
            } else if (clazz.equals(EnvironmentRealm.class)) {
                return clazz.cast(new EnvironmentRealmRealmProxy());
            } else if (clazz.equals(ApiKeyRealm.class)) {
                return clazz.cast(new ApiKeyRealmRealmProxy());
            } else if (clazz.equals(DomainRootRealm.class)) {
                return clazz.cast(new DomainRootRealmRealmProxy());
            } else if (clazz.equals(DomainRealm.class)) {
                return clazz.cast(new DomainRealmRealmProxy());
            } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                return clazz.cast(new FeedbackFeatureRealmRealmProxy());
            } else if (clazz.equals(FeatureRealm.class)) {
                return clazz.cast(new FeatureRealmRealmProxy());
            } else if (clazz.equals(BatchFeatureRealm.class)) {
                return clazz.cast(new BatchFeatureRealmRealmProxy());
            } else if (clazz.equals(FacebookFeatureRealm.class)) {
                return clazz.cast(new FacebookFeatureRealmRealmProxy());
            } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                return clazz.cast(new YoutubeFeatureRealmRealmProxy());
            } else if (clazz.equals(RcuDomainRealm.class)) {
                return clazz.cast(new RcuDomainRealmRealmProxy());
            } else if (clazz.equals(RcuRootRealm.class)) {
                return clazz.cast(new RcuRootRealmRealmProxy());
            } else if (clazz.equals(RcuApiKeyRealm.class)) {
                return clazz.cast(new RcuApiKeyRealmRealmProxy());
            } else if (clazz.equals(AnalyticsRealm.class)) {
                return clazz.cast(new AnalyticsRealmRealmProxy());
            } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                return clazz.cast(new GoogleAnalyticsConfigRealmRealmProxy());
            } else if (clazz.equals(SebAnalyticsRealm.class)) {
                return clazz.cast(new SebAnalyticsRealmRealmProxy());
            } else if (clazz.equals(RealmResourceMedia.class)) {
                return clazz.cast(new RealmResourceMediaRealmProxy());
            } else if (clazz.equals(RealmMedia.class)) {
                return clazz.cast(new RealmMediaRealmProxy());
            } else if (clazz.equals(RealmParameterSetting.class)) {
                return clazz.cast(new RealmParameterSettingRealmProxy());
            } else if (clazz.equals(RealmPrograms.class)) {
                // RealmProgramsRealmProxy and RealmProgramRealmProxy are separate proxy types.
                // Constructing the wrong one would make clazz.cast throw ClassCastException.
                return clazz.cast(new RealmProgramsRealmProxy());
            } else if (clazz.equals(RealmProgram.class)) {
                return clazz.cast(new RealmProgramRealmProxy());
            } else {
                // An unsupported class throws from inside the try. The context is therefore
                // cleared before the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clears the context whether construction succeeded or threw. Without this step the
            // row, column info and excludeFields from this call would stay in the context for
            // whatever next reads it.
            objectContext.clear();
        }
    }

    /**
     * Exposes the fixed registry built in the static block.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same unmodifiable instance on every call, with no copy. Identity comparisons
        // between results from two calls succeed.
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates an existing one when update is true, by calling
     * the proxy's static copyOrUpdate and passing the caller's cache unchanged. Unlike the schema
     * methods, there is no checkClass call. The class comes from the object's runtime type, so a
     * managed proxy routes to the same branch as an unmanaged instance of its model class.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Proxies extend the model class, so their superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Example: a RealmMedia proxy instance is a RealmObjectProxy, so clazz becomes its
        // superclass RealmMedia and routing uses the 30th test. An unmanaged RealmMedia is not a
        // proxy, so its own class is used and it reaches the same branch. A null obj fails
        // instanceof and then throws NullPointerException at getClass, before any branch.
        if (clazz.equals(ConfigurationRealm.class)) {
            // The cast to ConfigurationRealm is safe here because clazz equality just showed obj's
            // class, or its superclass, is ConfigurationRealm. The proxy result is then cast back
            // to E with clazz.cast.
            return clazz.cast(ConfigurationRealmRealmProxy.copyOrUpdate(realm, (ConfigurationRealm) obj, update, cache));
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return clazz.cast(MarketDefaultApplianceRealmRealmProxy.copyOrUpdate(realm, (MarketDefaultApplianceRealm) obj, update, cache));
        } else if (clazz.equals(MarketRootRealm.class)) {
            return clazz.cast(MarketRootRealmRealmProxy.copyOrUpdate(realm, (MarketRootRealm) obj, update, cache));
        } else if (clazz.equals(MarketRealm.class)) {
            return clazz.cast(MarketRealmRealmProxy.copyOrUpdate(realm, (MarketRealm) obj, update, cache));
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return clazz.cast(MarketFeedbackFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketFeedbackFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return clazz.cast(MarketOnBoardingFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketOnBoardingFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return clazz.cast(MarketDefaultApplianceCapacityRealmRealmProxy.copyOrUpdate(realm, (MarketDefaultApplianceCapacityRealm) obj, update, cache));
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return clazz.cast(MarketFeaturesRealmRealmProxy.copyOrUpdate(realm, (MarketFeaturesRealm) obj, update, cache));
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return clazz.cast(MarketWeighingFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketWeighingFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return clazz.cast(MarketUgcFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketUgcFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return clazz.cast(MarketVocalFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketVocalFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return clazz.cast(MarketRemoteFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketRemoteFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return clazz.cast(MarketSecondaryMarketRealmRealmProxy.copyOrUpdate(realm, (MarketSecondaryMarketRealm) obj, update, cache));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(EnvironmentRealmRealmProxy.copyOrUpdate(realm, (EnvironmentRealm) obj, update, cache));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(ApiKeyRealmRealmProxy.copyOrUpdate(realm, (ApiKeyRealm) obj, update, cache));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(DomainRootRealmRealmProxy.copyOrUpdate(realm, (DomainRootRealm) obj, update, cache));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(DomainRealmRealmProxy.copyOrUpdate(realm, (DomainRealm) obj, update, cache));
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return clazz.cast(FeedbackFeatureRealmRealmProxy.copyOrUpdate(realm, (FeedbackFeatureRealm) obj, update, cache));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(FeatureRealmRealmProxy.copyOrUpdate(realm, (FeatureRealm) obj, update, cache));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(BatchFeatureRealmRealmProxy.copyOrUpdate(realm, (BatchFeatureRealm) obj, update, cache));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(FacebookFeatureRealmRealmProxy.copyOrUpdate(realm, (FacebookFeatureRealm) obj, update, cache));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(YoutubeFeatureRealmRealmProxy.copyOrUpdate(realm, (YoutubeFeatureRealm) obj, update, cache));
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return clazz.cast(RcuDomainRealmRealmProxy.copyOrUpdate(realm, (RcuDomainRealm) obj, update, cache));
        } else if (clazz.equals(RcuRootRealm.class)) {
            return clazz.cast(RcuRootRealmRealmProxy.copyOrUpdate(realm, (RcuRootRealm) obj, update, cache));
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return clazz.cast(RcuApiKeyRealmRealmProxy.copyOrUpdate(realm, (RcuApiKeyRealm) obj, update, cache));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(AnalyticsRealmRealmProxy.copyOrUpdate(realm, (AnalyticsRealm) obj, update, cache));
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return clazz.cast(GoogleAnalyticsConfigRealmRealmProxy.copyOrUpdate(realm, (GoogleAnalyticsConfigRealm) obj, update, cache));
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return clazz.cast(SebAnalyticsRealmRealmProxy.copyOrUpdate(realm, (SebAnalyticsRealm) obj, update, cache));
        } else if (clazz.equals(RealmResourceMedia.class)) {
            return clazz.cast(RealmResourceMediaRealmProxy.copyOrUpdate(realm, (RealmResourceMedia) obj, update, cache));
        } else if (clazz.equals(RealmMedia.class)) {
            return clazz.cast(RealmMediaRealmProxy.copyOrUpdate(realm, (RealmMedia) obj, update, cache));
        } else if (clazz.equals(RealmParameterSetting.class)) {
            return clazz.cast(RealmParameterSettingRealmProxy.copyOrUpdate(realm, (RealmParameterSetting) obj, update, cache));
        } else if (clazz.equals(RealmPrograms.class)) {
            return clazz.cast(RealmProgramsRealmProxy.copyOrUpdate(realm, (RealmPrograms) obj, update, cache));
        } else if (clazz.equals(RealmProgram.class)) {
            return clazz.cast(RealmProgramRealmProxy.copyOrUpdate(realm, (RealmProgram) obj, update, cache));
        } else {
            // A subclass of a model class that is not a proxy keeps its own runtime class. That
            // class matches no branch and ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object to the realm through the proxy's static insert. Nothing is returned; the
     * proxy records its work in the caller-owned cache, which maps objects to Long values. This
     * mediator neither reads nor clears that map, so reusing one cache across calls is up to the
     * caller.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Proxies extend the model class, so their superclass is the model class
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The class comes from the superclass rule on the line above, with no checkClass call. A
        // null object throws NullPointerException at getClass before this test.
        if (clazz.equals(ConfigurationRealm.class)) {
            ConfigurationRealmRealmProxy.insert(realm, (ConfigurationRealm) object, cache);
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            MarketDefaultApplianceRealmRealmProxy.insert(realm, (MarketDefaultApplianceRealm) object, cache);
        } else if (clazz.equals(MarketRootRealm.class)) {
            MarketRootRealmRealmProxy.insert(realm, (MarketRootRealm) object, cache);
        } else if (clazz.equals(MarketRealm.class)) {
            MarketRealmRealmProxy.insert(realm, (MarketRealm) object, cache);
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            MarketFeedbackFeatureRealmRealmProxy.insert(realm, (MarketFeedbackFeatureRealm) object, cache);
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            MarketOnBoardingFeatureRealmRealmProxy.insert(realm, (MarketOnBoardingFeatureRealm) object, cache);
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            MarketDefaultApplianceCapacityRealmRealmProxy.insert(realm, (MarketDefaultApplianceCapacityRealm) object, cache);
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            MarketFeaturesRealmRealmProxy.insert(realm, (MarketFeaturesRealm) object, cache);
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            MarketWeighingFeatureRealmRealmProxy.insert(realm, (MarketWeighingFeatureRealm) object, cache);
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            MarketUgcFeatureRealmRealmProxy.insert(realm, (MarketUgcFeatureRealm) object, cache);
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            MarketVocalFeatureRealmRealmProxy.insert(realm, (MarketVocalFeatureRealm) object, cache);
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            MarketRemoteFeatureRealmRealmProxy.insert(realm, (MarketRemoteFeatureRealm) object, cache);
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            MarketSecondaryMarketRealmRealmProxy.insert(realm, (MarketSecondaryMarketRealm) object, cache);
        } else if (clazz.equals(EnvironmentRealm.class)) {
            EnvironmentRealmRealmProxy.insert(realm, (EnvironmentRealm) object, cache);
        } else if (clazz.equals(ApiKeyRealm.class)) {
            ApiKeyRealmRealmProxy.insert(realm, (ApiKeyRealm) object, cache);
        } else if (clazz.equals(DomainRootRealm.class)) {
            DomainRootRealmRealmProxy.insert(realm, (DomainRootRealm) object, cache);
        } else if (clazz.equals(DomainRealm.class)) {
            DomainRealmRealmProxy.insert(realm, (DomainRealm) object, cache);
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            FeedbackFeatureRealmRealmProxy.insert(realm, (FeedbackFeatureRealm) object, cache);
        } else if (clazz.equals(FeatureRealm.class)) {
            FeatureRealmRealmProxy.insert(realm, (FeatureRealm) object, cache);
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            BatchFeatureRealmRealmProxy.insert(realm, (BatchFeatureRealm) object, cache);
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            FacebookFeatureRealmRealmProxy.insert(realm, (FacebookFeatureRealm) object, cache);
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            YoutubeFeatureRealmRealmProxy.insert(realm, (YoutubeFeatureRealm) object, cache);
        } else if (clazz.equals(RcuDomainRealm.class)) {
            RcuDomainRealmRealmProxy.insert(realm, (RcuDomainRealm) object, cache);
        } else if (clazz.equals(RcuRootRealm.class)) {
            RcuRootRealmRealmProxy.insert(realm, (RcuRootRealm) object, cache);
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            RcuApiKeyRealmRealmProxy.insert(realm, (RcuApiKeyRealm) object, cache);
        } else if (clazz.equals(AnalyticsRealm.class)) {
            AnalyticsRealmRealmProxy.insert(realm, (AnalyticsRealm) object, cache);
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            GoogleAnalyticsConfigRealmRealmProxy.insert(realm, (GoogleAnalyticsConfigRealm) object, cache);
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            SebAnalyticsRealmRealmProxy.insert(realm, (SebAnalyticsRealm) object, cache);
        } else if (clazz.equals(RealmResourceMedia.class)) {
            RealmResourceMediaRealmProxy.insert(realm, (RealmResourceMedia) object, cache);
        } else if (clazz.equals(RealmMedia.class)) {
            RealmMediaRealmProxy.insert(realm, (RealmMedia) object, cache);
        } else if (clazz.equals(RealmParameterSetting.class)) {
            RealmParameterSettingRealmProxy.insert(realm, (RealmParameterSetting) object, cache);
        } else if (clazz.equals(RealmPrograms.class)) {
            RealmProgramsRealmProxy.insert(realm, (RealmPrograms) object, cache);
        } else if (clazz.equals(RealmProgram.class)) {
            RealmProgramRealmProxy.insert(realm, (RealmProgram) object, cache);
        } else {
            // An unsupported runtime class is rejected here, after no write has been made by this
            // method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert. The first element decides the model class for the whole collection: it is
     * inserted on its own, and any remaining elements are handed as a single iterator to that
     * class's bulk insert. Both steps share one cache made here. Later elements are not checked
     * against the first one's class by this method.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // Holds the first element once read. It stays null only when the collection is empty, and
        // in that case it is never used.
        RealmModel object = null;
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The cache is local to this call and sized to the collection, so the first insert and the
        // bulk insert share it and it is discarded on return. For example, 3 elements give a
        // HashMap with initial capacity 3, which the map may still enlarge as entries are added. A
        // null collection has already thrown NullPointerException at objects.iterator on the line
        // above.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no insert, no exception, and the new cache is
        // dropped.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Routes the first element using the class worked out above. Example: for [m1, m2,
            // m3], all RealmMedia proxies, clazz is RealmMedia. m1 goes through the single insert,
            // and m2 and m3 reach RealmMediaRealmProxy.insert through the iterator.
            if (clazz.equals(ConfigurationRealm.class)) {
                ConfigurationRealmRealmProxy.insert(realm, (ConfigurationRealm) object, cache);
            } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                MarketDefaultApplianceRealmRealmProxy.insert(realm, (MarketDefaultApplianceRealm) object, cache);
            } else if (clazz.equals(MarketRootRealm.class)) {
                MarketRootRealmRealmProxy.insert(realm, (MarketRootRealm) object, cache);
            } else if (clazz.equals(MarketRealm.class)) {
                MarketRealmRealmProxy.insert(realm, (MarketRealm) object, cache);
            } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                MarketFeedbackFeatureRealmRealmProxy.insert(realm, (MarketFeedbackFeatureRealm) object, cache);
            } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                MarketOnBoardingFeatureRealmRealmProxy.insert(realm, (MarketOnBoardingFeatureRealm) object, cache);
            } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                MarketDefaultApplianceCapacityRealmRealmProxy.insert(realm, (MarketDefaultApplianceCapacityRealm) object, cache);
            } else if (clazz.equals(MarketFeaturesRealm.class)) {
                MarketFeaturesRealmRealmProxy.insert(realm, (MarketFeaturesRealm) object, cache);
            } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                MarketWeighingFeatureRealmRealmProxy.insert(realm, (MarketWeighingFeatureRealm) object, cache);
            } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                MarketUgcFeatureRealmRealmProxy.insert(realm, (MarketUgcFeatureRealm) object, cache);
            } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                MarketVocalFeatureRealmRealmProxy.insert(realm, (MarketVocalFeatureRealm) object, cache);
            } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                MarketRemoteFeatureRealmRealmProxy.insert(realm, (MarketRemoteFeatureRealm) object, cache);
            } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                MarketSecondaryMarketRealmRealmProxy.insert(realm, (MarketSecondaryMarketRealm) object, cache);
            } else if (clazz.equals(EnvironmentRealm.class)) {
                EnvironmentRealmRealmProxy.insert(realm, (EnvironmentRealm) object, cache);
            } else if (clazz.equals(ApiKeyRealm.class)) {
                ApiKeyRealmRealmProxy.insert(realm, (ApiKeyRealm) object, cache);
            } else if (clazz.equals(DomainRootRealm.class)) {
                DomainRootRealmRealmProxy.insert(realm, (DomainRootRealm) object, cache);
            } else if (clazz.equals(DomainRealm.class)) {
                DomainRealmRealmProxy.insert(realm, (DomainRealm) object, cache);
            } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                FeedbackFeatureRealmRealmProxy.insert(realm, (FeedbackFeatureRealm) object, cache);
            } else if (clazz.equals(FeatureRealm.class)) {
                FeatureRealmRealmProxy.insert(realm, (FeatureRealm) object, cache);
            } else if (clazz.equals(BatchFeatureRealm.class)) {
                BatchFeatureRealmRealmProxy.insert(realm, (BatchFeatureRealm) object, cache);
            } else if (clazz.equals(FacebookFeatureRealm.class)) {
                FacebookFeatureRealmRealmProxy.insert(realm, (FacebookFeatureRealm) object, cache);
            } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                YoutubeFeatureRealmRealmProxy.insert(realm, (YoutubeFeatureRealm) object, cache);
            } else if (clazz.equals(RcuDomainRealm.class)) {
                RcuDomainRealmRealmProxy.insert(realm, (RcuDomainRealm) object, cache);
            } else if (clazz.equals(RcuRootRealm.class)) {
                RcuRootRealmRealmProxy.insert(realm, (RcuRootRealm) object, cache);
            } else if (clazz.equals(RcuApiKeyRealm.class)) {
                RcuApiKeyRealmRealmProxy.insert(realm, (RcuApiKeyRealm) object, cache);
            } else if (clazz.equals(AnalyticsRealm.class)) {
                AnalyticsRealmRealmProxy.insert(realm, (AnalyticsRealm) object, cache);
            } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                GoogleAnalyticsConfigRealmRealmProxy.insert(realm, (GoogleAnalyticsConfigRealm) object, cache);
            } else if (clazz.equals(SebAnalyticsRealm.class)) {
                SebAnalyticsRealmRealmProxy.insert(realm, (SebAnalyticsRealm) object, cache);
            } else if (clazz.equals(RealmResourceMedia.class)) {
                RealmResourceMediaRealmProxy.insert(realm, (RealmResourceMedia) object, cache);
            } else if (clazz.equals(RealmMedia.class)) {
                RealmMediaRealmProxy.insert(realm, (RealmMedia) object, cache);
            } else if (clazz.equals(RealmParameterSetting.class)) {
                RealmParameterSettingRealmProxy.insert(realm, (RealmParameterSetting) object, cache);
            } else if (clazz.equals(RealmPrograms.class)) {
                RealmProgramsRealmProxy.insert(realm, (RealmPrograms) object, cache);
            } else if (clazz.equals(RealmProgram.class)) {
                RealmProgramRealmProxy.insert(realm, (RealmProgram) object, cache);
            } else {
                // If the first element's class is unsupported, this throws before the iterator is
                // touched. No element of the collection is inserted.
                throw getMissingProxyClassException(clazz);
            }
            // next() has already consumed the first element, so the bulk call starts at the second
            // one. The same element is never inserted twice by this method. For a one-element
            // collection this test is false and only the single insert above runs.
            if (iterator.hasNext()) {
                if (clazz.equals(ConfigurationRealm.class)) {
                    // Hands over the live iterator, not a list. The proxy's bulk insert consumes
                    // the remaining elements with the same cache the first insert used.
                    ConfigurationRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                    MarketDefaultApplianceRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketRootRealm.class)) {
                    MarketRootRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketRealm.class)) {
                    MarketRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                    MarketFeedbackFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                    MarketOnBoardingFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                    MarketDefaultApplianceCapacityRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketFeaturesRealm.class)) {
                    MarketFeaturesRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                    MarketWeighingFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                    MarketUgcFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                    MarketVocalFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                    MarketRemoteFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                    MarketSecondaryMarketRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EnvironmentRealm.class)) {
                    EnvironmentRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiKeyRealm.class)) {
                    ApiKeyRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DomainRootRealm.class)) {
                    DomainRootRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DomainRealm.class)) {
                    DomainRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                    FeedbackFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeatureRealm.class)) {
                    FeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BatchFeatureRealm.class)) {
                    BatchFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FacebookFeatureRealm.class)) {
                    FacebookFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                    YoutubeFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RcuDomainRealm.class)) {
                    RcuDomainRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RcuRootRealm.class)) {
                    RcuRootRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RcuApiKeyRealm.class)) {
                    RcuApiKeyRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AnalyticsRealm.class)) {
                    AnalyticsRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                    GoogleAnalyticsConfigRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SebAnalyticsRealm.class)) {
                    SebAnalyticsRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmResourceMedia.class)) {
                    RealmResourceMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmMedia.class)) {
                    RealmMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmParameterSetting.class)) {
                    RealmParameterSettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmPrograms.class)) {
                    RealmProgramsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmProgram.class)) {
                    RealmProgramRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Insert-or-update for one object. The routing is the same as in the single insert, with the
     * proxy's insertOrUpdate in place of insert. The caller-owned cache is passed through
     * untouched, and there is no checkClass call, so the runtime class alone decides the branch.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Proxies extend the model class, so their superclass is the model class
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The superclass rule means a managed proxy and an unmanaged instance of
        // ConfigurationRealm both match here. A null obj throws NullPointerException at getClass
        // on the line above.
        if (clazz.equals(ConfigurationRealm.class)) {
            ConfigurationRealmRealmProxy.insertOrUpdate(realm, (ConfigurationRealm) obj, cache);
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            MarketDefaultApplianceRealmRealmProxy.insertOrUpdate(realm, (MarketDefaultApplianceRealm) obj, cache);
        } else if (clazz.equals(MarketRootRealm.class)) {
            MarketRootRealmRealmProxy.insertOrUpdate(realm, (MarketRootRealm) obj, cache);
        } else if (clazz.equals(MarketRealm.class)) {
            MarketRealmRealmProxy.insertOrUpdate(realm, (MarketRealm) obj, cache);
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            MarketFeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketFeedbackFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            MarketOnBoardingFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketOnBoardingFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            MarketDefaultApplianceCapacityRealmRealmProxy.insertOrUpdate(realm, (MarketDefaultApplianceCapacityRealm) obj, cache);
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            MarketFeaturesRealmRealmProxy.insertOrUpdate(realm, (MarketFeaturesRealm) obj, cache);
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            MarketWeighingFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketWeighingFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            MarketUgcFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketUgcFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            MarketVocalFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketVocalFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            MarketRemoteFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketRemoteFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, (MarketSecondaryMarketRealm) obj, cache);
        } else if (clazz.equals(EnvironmentRealm.class)) {
            EnvironmentRealmRealmProxy.insertOrUpdate(realm, (EnvironmentRealm) obj, cache);
        } else if (clazz.equals(ApiKeyRealm.class)) {
            ApiKeyRealmRealmProxy.insertOrUpdate(realm, (ApiKeyRealm) obj, cache);
        } else if (clazz.equals(DomainRootRealm.class)) {
            DomainRootRealmRealmProxy.insertOrUpdate(realm, (DomainRootRealm) obj, cache);
        } else if (clazz.equals(DomainRealm.class)) {
            DomainRealmRealmProxy.insertOrUpdate(realm, (DomainRealm) obj, cache);
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (FeedbackFeatureRealm) obj, cache);
        } else if (clazz.equals(FeatureRealm.class)) {
            FeatureRealmRealmProxy.insertOrUpdate(realm, (FeatureRealm) obj, cache);
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            BatchFeatureRealmRealmProxy.insertOrUpdate(realm, (BatchFeatureRealm) obj, cache);
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, (FacebookFeatureRealm) obj, cache);
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, (YoutubeFeatureRealm) obj, cache);
        } else if (clazz.equals(RcuDomainRealm.class)) {
            RcuDomainRealmRealmProxy.insertOrUpdate(realm, (RcuDomainRealm) obj, cache);
        } else if (clazz.equals(RcuRootRealm.class)) {
            RcuRootRealmRealmProxy.insertOrUpdate(realm, (RcuRootRealm) obj, cache);
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            RcuApiKeyRealmRealmProxy.insertOrUpdate(realm, (RcuApiKeyRealm) obj, cache);
        } else if (clazz.equals(AnalyticsRealm.class)) {
            AnalyticsRealmRealmProxy.insertOrUpdate(realm, (AnalyticsRealm) obj, cache);
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            GoogleAnalyticsConfigRealmRealmProxy.insertOrUpdate(realm, (GoogleAnalyticsConfigRealm) obj, cache);
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            SebAnalyticsRealmRealmProxy.insertOrUpdate(realm, (SebAnalyticsRealm) obj, cache);
        } else if (clazz.equals(RealmResourceMedia.class)) {
            RealmResourceMediaRealmProxy.insertOrUpdate(realm, (RealmResourceMedia) obj, cache);
        } else if (clazz.equals(RealmMedia.class)) {
            RealmMediaRealmProxy.insertOrUpdate(realm, (RealmMedia) obj, cache);
        } else if (clazz.equals(RealmParameterSetting.class)) {
            RealmParameterSettingRealmProxy.insertOrUpdate(realm, (RealmParameterSetting) obj, cache);
        } else if (clazz.equals(RealmPrograms.class)) {
            RealmProgramsRealmProxy.insertOrUpdate(realm, (RealmPrograms) obj, cache);
        } else if (clazz.equals(RealmProgram.class)) {
            RealmProgramRealmProxy.insertOrUpdate(realm, (RealmProgram) obj, cache);
        } else {
            // Reached for a runtime class outside the 33 models, or a subclass that is not a
            // proxy. Nothing is written before the throw.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert-or-update, following the same plan as the bulk insert. The first element picks
     * the class and is processed alone, and the rest go as one iterator to that class's bulk
     * insertOrUpdate, all sharing one cache. An empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        RealmModel object = null;
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The local cache lives only for this call. Objects passed to a later call start with a
        // new, empty cache, so nothing carries over between calls.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Empty collection: the whole block is skipped and the method returns without touching the
        // realm.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element alone fixes clazz. A mixed collection whose first element is
            // ConfigurationRealm sends every remaining element to ConfigurationRealmRealmProxy,
            // whatever their own types.
            if (clazz.equals(ConfigurationRealm.class)) {
                ConfigurationRealmRealmProxy.insertOrUpdate(realm, (ConfigurationRealm) object, cache);
            } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                MarketDefaultApplianceRealmRealmProxy.insertOrUpdate(realm, (MarketDefaultApplianceRealm) object, cache);
            } else if (clazz.equals(MarketRootRealm.class)) {
                MarketRootRealmRealmProxy.insertOrUpdate(realm, (MarketRootRealm) object, cache);
            } else if (clazz.equals(MarketRealm.class)) {
                MarketRealmRealmProxy.insertOrUpdate(realm, (MarketRealm) object, cache);
            } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                MarketFeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketFeedbackFeatureRealm) object, cache);
            } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                MarketOnBoardingFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketOnBoardingFeatureRealm) object, cache);
            } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                MarketDefaultApplianceCapacityRealmRealmProxy.insertOrUpdate(realm, (MarketDefaultApplianceCapacityRealm) object, cache);
            } else if (clazz.equals(MarketFeaturesRealm.class)) {
                MarketFeaturesRealmRealmProxy.insertOrUpdate(realm, (MarketFeaturesRealm) object, cache);
            } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                MarketWeighingFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketWeighingFeatureRealm) object, cache);
            } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                MarketUgcFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketUgcFeatureRealm) object, cache);
            } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                MarketVocalFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketVocalFeatureRealm) object, cache);
            } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                MarketRemoteFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketRemoteFeatureRealm) object, cache);
            } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, (MarketSecondaryMarketRealm) object, cache);
            } else if (clazz.equals(EnvironmentRealm.class)) {
                EnvironmentRealmRealmProxy.insertOrUpdate(realm, (EnvironmentRealm) object, cache);
            } else if (clazz.equals(ApiKeyRealm.class)) {
                ApiKeyRealmRealmProxy.insertOrUpdate(realm, (ApiKeyRealm) object, cache);
            } else if (clazz.equals(DomainRootRealm.class)) {
                DomainRootRealmRealmProxy.insertOrUpdate(realm, (DomainRootRealm) object, cache);
            } else if (clazz.equals(DomainRealm.class)) {
                DomainRealmRealmProxy.insertOrUpdate(realm, (DomainRealm) object, cache);
            } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (FeedbackFeatureRealm) object, cache);
            } else if (clazz.equals(FeatureRealm.class)) {
                FeatureRealmRealmProxy.insertOrUpdate(realm, (FeatureRealm) object, cache);
            } else if (clazz.equals(BatchFeatureRealm.class)) {
                BatchFeatureRealmRealmProxy.insertOrUpdate(realm, (BatchFeatureRealm) object, cache);
            } else if (clazz.equals(FacebookFeatureRealm.class)) {
                FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, (FacebookFeatureRealm) object, cache);
            } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, (YoutubeFeatureRealm) object, cache);
            } else if (clazz.equals(RcuDomainRealm.class)) {
                RcuDomainRealmRealmProxy.insertOrUpdate(realm, (RcuDomainRealm) object, cache);
            } else if (clazz.equals(RcuRootRealm.class)) {
                RcuRootRealmRealmProxy.insertOrUpdate(realm, (RcuRootRealm) object, cache);
            } else if (clazz.equals(RcuApiKeyRealm.class)) {
                RcuApiKeyRealmRealmProxy.insertOrUpdate(realm, (RcuApiKeyRealm) object, cache);
            } else if (clazz.equals(AnalyticsRealm.class)) {
                AnalyticsRealmRealmProxy.insertOrUpdate(realm, (AnalyticsRealm) object, cache);
            } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                GoogleAnalyticsConfigRealmRealmProxy.insertOrUpdate(realm, (GoogleAnalyticsConfigRealm) object, cache);
            } else if (clazz.equals(SebAnalyticsRealm.class)) {
                SebAnalyticsRealmRealmProxy.insertOrUpdate(realm, (SebAnalyticsRealm) object, cache);
            } else if (clazz.equals(RealmResourceMedia.class)) {
                RealmResourceMediaRealmProxy.insertOrUpdate(realm, (RealmResourceMedia) object, cache);
            } else if (clazz.equals(RealmMedia.class)) {
                RealmMediaRealmProxy.insertOrUpdate(realm, (RealmMedia) object, cache);
            } else if (clazz.equals(RealmParameterSetting.class)) {
                RealmParameterSettingRealmProxy.insertOrUpdate(realm, (RealmParameterSetting) object, cache);
            } else if (clazz.equals(RealmPrograms.class)) {
                RealmProgramsRealmProxy.insertOrUpdate(realm, (RealmPrograms) object, cache);
            } else if (clazz.equals(RealmProgram.class)) {
                RealmProgramRealmProxy.insertOrUpdate(realm, (RealmProgram) object, cache);
            } else {
                // An unsupported first element stops the call here. Since the iterator has not
                // been passed on, no later element is processed.
                throw getMissingProxyClassException(clazz);
            }
            // The first element was consumed by next(), so the bulk call sees elements two onward.
            // With exactly one element, only the single insertOrUpdate above runs.
            if (iterator.hasNext()) {
                if (clazz.equals(ConfigurationRealm.class)) {
                    // The iterator and the shared cache are handed over together. An object the
                    // first call already recorded in the cache is therefore visible to the bulk
                    // call.
                    ConfigurationRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                    MarketDefaultApplianceRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketRootRealm.class)) {
                    MarketRootRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketRealm.class)) {
                    MarketRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                    MarketFeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                    MarketOnBoardingFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                    MarketDefaultApplianceCapacityRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketFeaturesRealm.class)) {
                    MarketFeaturesRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                    MarketWeighingFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                    MarketUgcFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                    MarketVocalFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                    MarketRemoteFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                    MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EnvironmentRealm.class)) {
                    EnvironmentRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiKeyRealm.class)) {
                    ApiKeyRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DomainRootRealm.class)) {
                    DomainRootRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DomainRealm.class)) {
                    DomainRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                    FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeatureRealm.class)) {
                    FeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BatchFeatureRealm.class)) {
                    BatchFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FacebookFeatureRealm.class)) {
                    FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                    YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RcuDomainRealm.class)) {
                    RcuDomainRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RcuRootRealm.class)) {
                    RcuRootRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RcuApiKeyRealm.class)) {
                    RcuApiKeyRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AnalyticsRealm.class)) {
                    AnalyticsRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                    GoogleAnalyticsConfigRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SebAnalyticsRealm.class)) {
                    SebAnalyticsRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmResourceMedia.class)) {
                    RealmResourceMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmMedia.class)) {
                    RealmMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmParameterSetting.class)) {
                    RealmParameterSettingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmPrograms.class)) {
                    RealmProgramsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmProgram.class)) {
                    RealmProgramRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object from a JSONObject, or updates an existing one when update is true, by
     * calling the matching proxy's static createOrUpdateUsingJsonObject. checkClass runs first,
     * then the exact-match chain on the requested class. A JSONException raised while the proxy
     * reads json reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Runs checkClass on the class the caller asked for; json has not been read yet at this
        // point.
        checkClass(clazz);

        // Routing depends only on clazz, never on json's contents. A JSON object shaped for
        // another model is still given to this proxy.
        if (clazz.equals(ConfigurationRealm.class)) {
            return clazz.cast(ConfigurationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return clazz.cast(MarketDefaultApplianceRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketRootRealm.class)) {
            return clazz.cast(MarketRootRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketRealm.class)) {
            return clazz.cast(MarketRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return clazz.cast(MarketFeedbackFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return clazz.cast(MarketOnBoardingFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return clazz.cast(MarketDefaultApplianceCapacityRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return clazz.cast(MarketFeaturesRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return clazz.cast(MarketWeighingFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return clazz.cast(MarketUgcFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return clazz.cast(MarketVocalFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return clazz.cast(MarketRemoteFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return clazz.cast(MarketSecondaryMarketRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(EnvironmentRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(ApiKeyRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(DomainRootRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(DomainRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return clazz.cast(FeedbackFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(FeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(BatchFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(FacebookFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(YoutubeFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return clazz.cast(RcuDomainRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RcuRootRealm.class)) {
            return clazz.cast(RcuRootRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return clazz.cast(RcuApiKeyRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(AnalyticsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return clazz.cast(GoogleAnalyticsConfigRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return clazz.cast(SebAnalyticsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmResourceMedia.class)) {
            return clazz.cast(RealmResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmMedia.class)) {
            return clazz.cast(RealmMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmParameterSetting.class)) {
            return clazz.cast(RealmParameterSettingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmPrograms.class)) {
            return clazz.cast(RealmProgramsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmProgram.class)) {
            return clazz.cast(RealmProgramRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unsupported class throws here, before the JSON is read.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object by reading from a streaming JsonReader through the matching proxy's
     * createUsingJsonStream. Unlike the JSONObject method there is no update flag. An IOException
     * from the reader reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before the reader is handed on, so a rejected class leaves the
        // stream where the caller left it.
        checkClass(clazz);

        // Only the requested clazz chooses the proxy; this method does not look at the stream's
        // contents.
        if (clazz.equals(ConfigurationRealm.class)) {
            return clazz.cast(ConfigurationRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return clazz.cast(MarketDefaultApplianceRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketRootRealm.class)) {
            return clazz.cast(MarketRootRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketRealm.class)) {
            return clazz.cast(MarketRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return clazz.cast(MarketFeedbackFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return clazz.cast(MarketOnBoardingFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return clazz.cast(MarketDefaultApplianceCapacityRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return clazz.cast(MarketFeaturesRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return clazz.cast(MarketWeighingFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return clazz.cast(MarketUgcFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return clazz.cast(MarketVocalFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return clazz.cast(MarketRemoteFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return clazz.cast(MarketSecondaryMarketRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(EnvironmentRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(ApiKeyRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(DomainRootRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(DomainRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return clazz.cast(FeedbackFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(FeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(BatchFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(FacebookFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(YoutubeFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return clazz.cast(RcuDomainRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RcuRootRealm.class)) {
            return clazz.cast(RcuRootRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return clazz.cast(RcuApiKeyRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(AnalyticsRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return clazz.cast(GoogleAnalyticsConfigRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return clazz.cast(SebAnalyticsRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmResourceMedia.class)) {
            return clazz.cast(RealmResourceMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmMedia.class)) {
            return clazz.cast(RealmMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmParameterSetting.class)) {
            return clazz.cast(RealmParameterSettingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmPrograms.class)) {
            return clazz.cast(RealmProgramsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmProgram.class)) {
            return clazz.cast(RealmProgramRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Unknown classes throw here, so the reader is never passed to a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a detached copy of a managed object through the proxy's static createDetachedCopy,
     * passing the caller's maxDepth and cache. There is no checkClass call and no instanceof test.
     * The object must be a proxy, whose superclass is its model class, for any branch to match.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Managed objects are proxies, so their superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Because the superclass is always taken, an unmanaged model instance yields its parent
        // type instead of its own class. That type matches no branch and reaches
        // getMissingProxyClassException. A null realmObject throws NullPointerException at
        // getClass before this test.
        if (clazz.equals(ConfigurationRealm.class)) {
            // Passes 0 as the starting depth together with the caller's maxDepth. For example,
            // maxDepth 2 goes to the proxy as the pair (0, 2); how the two numbers limit the copy
            // is decided inside the proxy. The cache maps RealmModel to CacheData and is passed
            // through unchanged.
            return clazz.cast(ConfigurationRealmRealmProxy.createDetachedCopy((ConfigurationRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return clazz.cast(MarketDefaultApplianceRealmRealmProxy.createDetachedCopy((MarketDefaultApplianceRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketRootRealm.class)) {
            return clazz.cast(MarketRootRealmRealmProxy.createDetachedCopy((MarketRootRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketRealm.class)) {
            return clazz.cast(MarketRealmRealmProxy.createDetachedCopy((MarketRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return clazz.cast(MarketFeedbackFeatureRealmRealmProxy.createDetachedCopy((MarketFeedbackFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return clazz.cast(MarketOnBoardingFeatureRealmRealmProxy.createDetachedCopy((MarketOnBoardingFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return clazz.cast(MarketDefaultApplianceCapacityRealmRealmProxy.createDetachedCopy((MarketDefaultApplianceCapacityRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return clazz.cast(MarketFeaturesRealmRealmProxy.createDetachedCopy((MarketFeaturesRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return clazz.cast(MarketWeighingFeatureRealmRealmProxy.createDetachedCopy((MarketWeighingFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return clazz.cast(MarketUgcFeatureRealmRealmProxy.createDetachedCopy((MarketUgcFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return clazz.cast(MarketVocalFeatureRealmRealmProxy.createDetachedCopy((MarketVocalFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return clazz.cast(MarketRemoteFeatureRealmRealmProxy.createDetachedCopy((MarketRemoteFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return clazz.cast(MarketSecondaryMarketRealmRealmProxy.createDetachedCopy((MarketSecondaryMarketRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(EnvironmentRealmRealmProxy.createDetachedCopy((EnvironmentRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(ApiKeyRealmRealmProxy.createDetachedCopy((ApiKeyRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(DomainRootRealmRealmProxy.createDetachedCopy((DomainRootRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(DomainRealmRealmProxy.createDetachedCopy((DomainRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return clazz.cast(FeedbackFeatureRealmRealmProxy.createDetachedCopy((FeedbackFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(FeatureRealmRealmProxy.createDetachedCopy((FeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(BatchFeatureRealmRealmProxy.createDetachedCopy((BatchFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(FacebookFeatureRealmRealmProxy.createDetachedCopy((FacebookFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(YoutubeFeatureRealmRealmProxy.createDetachedCopy((YoutubeFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return clazz.cast(RcuDomainRealmRealmProxy.createDetachedCopy((RcuDomainRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RcuRootRealm.class)) {
            return clazz.cast(RcuRootRealmRealmProxy.createDetachedCopy((RcuRootRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return clazz.cast(RcuApiKeyRealmRealmProxy.createDetachedCopy((RcuApiKeyRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(AnalyticsRealmRealmProxy.createDetachedCopy((AnalyticsRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return clazz.cast(GoogleAnalyticsConfigRealmRealmProxy.createDetachedCopy((GoogleAnalyticsConfigRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return clazz.cast(SebAnalyticsRealmRealmProxy.createDetachedCopy((SebAnalyticsRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmResourceMedia.class)) {
            return clazz.cast(RealmResourceMediaRealmProxy.createDetachedCopy((RealmResourceMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmMedia.class)) {
            return clazz.cast(RealmMediaRealmProxy.createDetachedCopy((RealmMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmParameterSetting.class)) {
            return clazz.cast(RealmParameterSettingRealmProxy.createDetachedCopy((RealmParameterSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmPrograms.class)) {
            return clazz.cast(RealmProgramsRealmProxy.createDetachedCopy((RealmPrograms) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmProgram.class)) {
            return clazz.cast(RealmProgramRealmProxy.createDetachedCopy((RealmProgram) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for a class outside the 33 supported models, including an unmanaged instance
            // whose superclass is not a model class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns the constant true; nothing in this class changes the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
