/*
 * Routes Realm operations for a fixed set of 28 model classes to each class's matching
 * ...RealmProxy type. Each operation gets a model class, either as an argument or from an object
 * (the superclass when the object is a RealmObjectProxy, the object's own class otherwise). It
 * then walks an if-else chain comparing that class with each model class by equals, and forwards
 * the arguments to the matching proxy's static method or constructor. A class that matches no
 * branch ends in the exception built by getMissingProxyClassException. MODEL_CLASSES is the only
 * static state; it is filled once in the static initializer and cannot change afterwards.
 * newInstance adds one ordering rule: the shared object context is filled before a proxy is
 * constructed and cleared in a finally block after it.
 */
package io.realm;

import android.util.JsonReader;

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

@RealmModule
class ConfigurationModuleMediator extends RealmProxyMediator {

    /**
     * The set of model classes this mediator handles, returned as-is by getModelClasses. It is
     * assigned exactly once, in the static block below, so every call sees the same instance and
     * the same 28 members.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 28 passed to the HashSet constructor is only an initial capacity, not a limit, so
        // adding a class later still works without changing this number. It matches the 28 add
        // calls that follow.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(28);
        // Insertion order has no effect on a HashSet's iteration order. The order of these adds
        // therefore carries no meaning, even though it is the same order the dispatch chains below
        // use. Each model class imported at the top of the file is added exactly once.
        modelClasses.add(FeedbackFeatureRealm.class);
        modelClasses.add(MarketDefaultApplianceCapacityRealm.class);
        modelClasses.add(MarketRealm.class);
        modelClasses.add(BatchFeatureRealm.class);
        modelClasses.add(MarketOnBoardingFeatureRealm.class);
        modelClasses.add(DomainRootRealm.class);
        modelClasses.add(FacebookFeatureRealm.class);
        modelClasses.add(MarketSecondaryMarketRealm.class);
        modelClasses.add(GoogleAnalyticsConfigRealm.class);
        modelClasses.add(ConfigurationRealm.class);
        modelClasses.add(MarketWeighingFeatureRealm.class);
        modelClasses.add(DomainRealm.class);
        modelClasses.add(MarketVocalFeatureRealm.class);
        modelClasses.add(RcuRootRealm.class);
        modelClasses.add(RcuDomainRealm.class);
        modelClasses.add(MarketRemoteFeatureRealm.class);
        modelClasses.add(MarketRootRealm.class);
        modelClasses.add(MarketUgcFeatureRealm.class);
        modelClasses.add(MarketDefaultApplianceRealm.class);
        modelClasses.add(EnvironmentRealm.class);
        modelClasses.add(MarketFeaturesRealm.class);
        modelClasses.add(ApiKeyRealm.class);
        modelClasses.add(FeatureRealm.class);
        modelClasses.add(YoutubeFeatureRealm.class);
        modelClasses.add(RcuApiKeyRealm.class);
        modelClasses.add(SebAnalyticsRealm.class);
        modelClasses.add(AnalyticsRealm.class);
        modelClasses.add(MarketFeedbackFeatureRealm.class);
        // Wrapping the local set in Collections.unmodifiableSet makes add, remove and clear on the
        // returned view throw UnsupportedOperationException. Callers of getModelClasses therefore
        // cannot change which classes this mediator reports. The local modelClasses reference goes
        // out of scope here, so no code keeps a writable path to the contents.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the map from each model class to the object schema its proxy expects. It calls each
     * proxy's static getExpectedObjectSchemaInfo once. Unlike the other overrides, this one
     * neither checks nor dispatches on a class argument; it simply enumerates all 28 pairs.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new HashMap is created on every call, so a caller that modifies the returned map does
        // not affect later calls or other callers. The 28 is again only a starting capacity.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(28);
        // Each key must pair with the schema from the proxy of the same model class. If a key were
        // put with another class's proxy schema, that class would be described with the wrong
        // fields. Each key appears once, so no later put overwrites an earlier one.
        infoMap.put(FeedbackFeatureRealm.class, FeedbackFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketDefaultApplianceCapacityRealm.class, MarketDefaultApplianceCapacityRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketRealm.class, MarketRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BatchFeatureRealm.class, BatchFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketOnBoardingFeatureRealm.class, MarketOnBoardingFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DomainRootRealm.class, DomainRootRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FacebookFeatureRealm.class, FacebookFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketSecondaryMarketRealm.class, MarketSecondaryMarketRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GoogleAnalyticsConfigRealm.class, GoogleAnalyticsConfigRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConfigurationRealm.class, ConfigurationRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketWeighingFeatureRealm.class, MarketWeighingFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DomainRealm.class, DomainRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketVocalFeatureRealm.class, MarketVocalFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RcuRootRealm.class, RcuRootRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RcuDomainRealm.class, RcuDomainRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketRemoteFeatureRealm.class, MarketRemoteFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketRootRealm.class, MarketRootRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketUgcFeatureRealm.class, MarketUgcFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketDefaultApplianceRealm.class, MarketDefaultApplianceRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EnvironmentRealm.class, EnvironmentRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketFeaturesRealm.class, MarketFeaturesRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApiKeyRealm.class, ApiKeyRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeatureRealm.class, FeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(YoutubeFeatureRealm.class, YoutubeFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RcuApiKeyRealm.class, RcuApiKeyRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SebAnalyticsRealm.class, SebAnalyticsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnalyticsRealm.class, AnalyticsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketFeedbackFeatureRealm.class, MarketFeedbackFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        // Returns the freshly filled map. It holds exactly one entry per class in MODEL_CLASSES,
        // so its key set equals that set.
        return infoMap;
    }

    /**
     * Returns the column metadata for one model class by forwarding schemaInfo to the static
     * createColumnInfo of that class's proxy. The caller passes the class itself, not an instance,
     * so no proxy or superclass lookup is needed here.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass is inherited from RealmProxyMediator and runs before any comparison. An
        // argument it rejects therefore never reaches the chain below.
        checkClass(clazz);

        // Matching uses Class.equals, so only the exact model class matches. A subclass of
        // FeedbackFeatureRealm passed here would skip this branch and every other one. Because
        // each class appears once, branch order changes only the number of comparisons:
        // MarketRealm matches on the third test after two failures, while
        // MarketFeedbackFeatureRealm is reached only after all 27 earlier tests fail.
        if (clazz.equals(FeedbackFeatureRealm.class)) {
            return FeedbackFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return MarketDefaultApplianceCapacityRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketRealm.class)) {
            return MarketRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return BatchFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return MarketOnBoardingFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DomainRootRealm.class)) {
            return DomainRootRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return FacebookFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return MarketSecondaryMarketRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return GoogleAnalyticsConfigRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return ConfigurationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return MarketWeighingFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DomainRealm.class)) {
            return DomainRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return MarketVocalFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RcuRootRealm.class)) {
            return RcuRootRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return RcuDomainRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return MarketRemoteFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketRootRealm.class)) {
            return MarketRootRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return MarketUgcFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return MarketDefaultApplianceRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return EnvironmentRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return MarketFeaturesRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return ApiKeyRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeatureRealm.class)) {
            return FeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return YoutubeFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return RcuApiKeyRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return SebAnalyticsRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return AnalyticsRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            // Last of the 28 branches. Any class that reaches this point has failed every earlier
            // equals test.
            return MarketFeedbackFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached when clazz passed checkClass but is none of the 28 model classes. The method
            // builds the exception and this line throws it, so no ColumnInfo is ever returned for
            // an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the persisted field names of a model class by delegating to its proxy's static
     * getFieldNames. It follows the same check-then-compare pattern as createColumnInfo, with the
     * same branch order.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // The class is checked before the comparisons, exactly as in createColumnInfo, so both
        // methods reject the same inputs.
        checkClass(clazz);

        // The returned list comes straight from the proxy. This method adds, removes and sorts
        // nothing, so the order and content are whatever that proxy's getFieldNames produces.
        if (clazz.equals(FeedbackFeatureRealm.class)) {
            return FeedbackFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return MarketDefaultApplianceCapacityRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketRealm.class)) {
            return MarketRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return BatchFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return MarketOnBoardingFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(DomainRootRealm.class)) {
            return DomainRootRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return FacebookFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return MarketSecondaryMarketRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return GoogleAnalyticsConfigRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return ConfigurationRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return MarketWeighingFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(DomainRealm.class)) {
            return DomainRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return MarketVocalFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(RcuRootRealm.class)) {
            return RcuRootRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return RcuDomainRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return MarketRemoteFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketRootRealm.class)) {
            return MarketRootRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return MarketUgcFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return MarketDefaultApplianceRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return EnvironmentRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return MarketFeaturesRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return ApiKeyRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(FeatureRealm.class)) {
            return FeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return YoutubeFeatureRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return RcuApiKeyRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return SebAnalyticsRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return AnalyticsRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return MarketFeedbackFeatureRealmRealmProxy.getFieldNames();
        } else {
            // An unknown class ends here, so callers never receive an empty or null list for a
            // class outside the module; they get an exception instead.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Checked first, as in the other class-argument overrides, so null or otherwise rejected
        // arguments stop here.
        checkClass(clazz);

        // The chain repeats the same 28 classes in the same order as createColumnInfo and
        // getFieldNames. A class added to the module needs a matching branch in this chain too, or
        // its name lookup throws.
        if (clazz.equals(FeedbackFeatureRealm.class)) {
            return FeedbackFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return MarketDefaultApplianceCapacityRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketRealm.class)) {
            return MarketRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return BatchFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return MarketOnBoardingFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(DomainRootRealm.class)) {
            return DomainRootRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return FacebookFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return MarketSecondaryMarketRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return GoogleAnalyticsConfigRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return ConfigurationRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return MarketWeighingFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(DomainRealm.class)) {
            return DomainRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return MarketVocalFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RcuRootRealm.class)) {
            return RcuRootRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return RcuDomainRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return MarketRemoteFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketRootRealm.class)) {
            return MarketRootRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return MarketUgcFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return MarketDefaultApplianceRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return EnvironmentRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return MarketFeaturesRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return ApiKeyRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(FeatureRealm.class)) {
            return FeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return YoutubeFeatureRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return RcuApiKeyRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return SebAnalyticsRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return AnalyticsRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return MarketFeedbackFeatureRealmRealmProxy.getSimpleClassName();
        } else {
            // An unknown class throws rather than returning a fallback name such as
            // clazz.getSimpleName().
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy instance bound to a given row. The proxies' no-argument constructors receive
     * nothing directly, so baseRealm, row, columnInfo, acceptDefaultValue and excludeFields are
     * placed in a shared object context just before construction, and that context is cleared once
     * the constructor has returned or thrown.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context object is obtained before the try block, so the finally clause below always
        // has a reference to clear, even when set or checkClass throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Fills the context before any proxy is constructed. Constructing a proxy without this
            // step would hand it whatever the context last held. baseRealm is declared as Object
            // and cast to BaseRealm here, so passing anything else fails with ClassCastException;
            // the finally still runs because the cast is inside the try.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Unlike the other class-argument overrides, the check here comes after the context is
            // set. If it throws, the finally block still clears the context that was just filled.
            checkClass(clazz);

            // One branch per model class, comparing with equals. Example: clazz equal to
            // MarketRealm.class skips the first two tests, matches the third and constructs a
            // MarketRealmRealmProxy.
            if (clazz.equals(FeedbackFeatureRealm.class)) {
                // clazz.cast confirms that the new proxy is an instance of the requested type E
                // and returns it typed as E. This cast can only succeed if each proxy is a subtype
                // of its model class, which the superclass lookups in the later methods also rely
                // on.
                return clazz.cast(new FeedbackFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                return clazz.cast(new MarketDefaultApplianceCapacityRealmRealmProxy());
            } else if (clazz.equals(MarketRealm.class)) {
                return clazz.cast(new MarketRealmRealmProxy());
            } else if (clazz.equals(BatchFeatureRealm.class)) {
                return clazz.cast(new BatchFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                return clazz.cast(new MarketOnBoardingFeatureRealmRealmProxy());
            } else if (clazz.equals(DomainRootRealm.class)) {
                return clazz.cast(new DomainRootRealmRealmProxy());
            } else if (clazz.equals(FacebookFeatureRealm.class)) {
                return clazz.cast(new FacebookFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                return clazz.cast(new MarketSecondaryMarketRealmRealmProxy());
            } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                return clazz.cast(new GoogleAnalyticsConfigRealmRealmProxy());
            } else if (clazz.equals(ConfigurationRealm.class)) {
                return clazz.cast(new ConfigurationRealmRealmProxy());
            } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                return clazz.cast(new MarketWeighingFeatureRealmRealmProxy());
            } else if (clazz.equals(DomainRealm.class)) {
                return clazz.cast(new DomainRealmRealmProxy());
            } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                return clazz.cast(new MarketVocalFeatureRealmRealmProxy());
            } else if (clazz.equals(RcuRootRealm.class)) {
                return clazz.cast(new RcuRootRealmRealmProxy());
            } else if (clazz.equals(RcuDomainRealm.class)) {
                return clazz.cast(new RcuDomainRealmRealmProxy());
            } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                return clazz.cast(new MarketRemoteFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketRootRealm.class)) {
                return clazz.cast(new MarketRootRealmRealmProxy());
            } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                return clazz.cast(new MarketUgcFeatureRealmRealmProxy());
            } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                return clazz.cast(new MarketDefaultApplianceRealmRealmProxy());
            } else if (clazz.equals(EnvironmentRealm.class)) {
                return clazz.cast(new EnvironmentRealmRealmProxy());
            } else if (clazz.equals(MarketFeaturesRealm.class)) {
                return clazz.cast(new MarketFeaturesRealmRealmProxy());
            } else if (clazz.equals(ApiKeyRealm.class)) {
                return clazz.cast(new ApiKeyRealmRealmProxy());
            } else if (clazz.equals(FeatureRealm.class)) {
                return clazz.cast(new FeatureRealmRealmProxy());
            } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                return clazz.cast(new YoutubeFeatureRealmRealmProxy());
            } else if (clazz.equals(RcuApiKeyRealm.class)) {
                return clazz.cast(new RcuApiKeyRealmRealmProxy());
            } else if (clazz.equals(SebAnalyticsRealm.class)) {
                return clazz.cast(new SebAnalyticsRealmRealmProxy());
            } else if (clazz.equals(AnalyticsRealm.class)) {
                return clazz.cast(new AnalyticsRealmRealmProxy());
            } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                return clazz.cast(new MarketFeedbackFeatureRealmRealmProxy());
            } else {
                // Thrown inside the try, so an unknown class still leaves the context cleared
                // rather than holding the row and realm given for the failed call.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit: after a successful construction, after checkClass fails, and
            // after the missing-proxy exception. Clearing here keeps one call's row and column
            // info from being seen by a later construction that does not set its own.
            objectContext.clear();
        }
    }

    /**
     * Returns the module's model classes.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The same unmodifiable set is returned on every call, so comparing results by reference
        // across calls is valid and mutating them throws.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm, or updates a matching stored object when update is true, through the
     * proxy's static copyOrUpdate. The class is taken from the object rather than passed in, and
     * checkClass is not called. cache is passed through unchanged, so the proxy can record which
     * source objects it has already handled within this copy.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // clazz comes from the object. For a proxy instance it is the proxy's superclass, which is
        // the model class; for a plain model instance it is the instance's own class. An instance
        // of a user subclass of a model class that is not a proxy resolves to that subclass,
        // matches no branch and ends in the exception.
        if (clazz.equals(FeedbackFeatureRealm.class)) {
            // The downcast of obj to FeedbackFeatureRealm cannot fail here: this branch runs only
            // when the resolved class equals FeedbackFeatureRealm.class, which makes obj either
            // that class or its proxy. The proxy's result is cast back to E for the caller.
            return clazz.cast(FeedbackFeatureRealmRealmProxy.copyOrUpdate(realm, (FeedbackFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return clazz.cast(MarketDefaultApplianceCapacityRealmRealmProxy.copyOrUpdate(realm, (MarketDefaultApplianceCapacityRealm) obj, update, cache));
        } else if (clazz.equals(MarketRealm.class)) {
            return clazz.cast(MarketRealmRealmProxy.copyOrUpdate(realm, (MarketRealm) obj, update, cache));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(BatchFeatureRealmRealmProxy.copyOrUpdate(realm, (BatchFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return clazz.cast(MarketOnBoardingFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketOnBoardingFeatureRealm) obj, update, cache));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(DomainRootRealmRealmProxy.copyOrUpdate(realm, (DomainRootRealm) obj, update, cache));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(FacebookFeatureRealmRealmProxy.copyOrUpdate(realm, (FacebookFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return clazz.cast(MarketSecondaryMarketRealmRealmProxy.copyOrUpdate(realm, (MarketSecondaryMarketRealm) obj, update, cache));
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return clazz.cast(GoogleAnalyticsConfigRealmRealmProxy.copyOrUpdate(realm, (GoogleAnalyticsConfigRealm) obj, update, cache));
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return clazz.cast(ConfigurationRealmRealmProxy.copyOrUpdate(realm, (ConfigurationRealm) obj, update, cache));
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return clazz.cast(MarketWeighingFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketWeighingFeatureRealm) obj, update, cache));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(DomainRealmRealmProxy.copyOrUpdate(realm, (DomainRealm) obj, update, cache));
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return clazz.cast(MarketVocalFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketVocalFeatureRealm) obj, update, cache));
        } else if (clazz.equals(RcuRootRealm.class)) {
            return clazz.cast(RcuRootRealmRealmProxy.copyOrUpdate(realm, (RcuRootRealm) obj, update, cache));
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return clazz.cast(RcuDomainRealmRealmProxy.copyOrUpdate(realm, (RcuDomainRealm) obj, update, cache));
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return clazz.cast(MarketRemoteFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketRemoteFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketRootRealm.class)) {
            return clazz.cast(MarketRootRealmRealmProxy.copyOrUpdate(realm, (MarketRootRealm) obj, update, cache));
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return clazz.cast(MarketUgcFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketUgcFeatureRealm) obj, update, cache));
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return clazz.cast(MarketDefaultApplianceRealmRealmProxy.copyOrUpdate(realm, (MarketDefaultApplianceRealm) obj, update, cache));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(EnvironmentRealmRealmProxy.copyOrUpdate(realm, (EnvironmentRealm) obj, update, cache));
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return clazz.cast(MarketFeaturesRealmRealmProxy.copyOrUpdate(realm, (MarketFeaturesRealm) obj, update, cache));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(ApiKeyRealmRealmProxy.copyOrUpdate(realm, (ApiKeyRealm) obj, update, cache));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(FeatureRealmRealmProxy.copyOrUpdate(realm, (FeatureRealm) obj, update, cache));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(YoutubeFeatureRealmRealmProxy.copyOrUpdate(realm, (YoutubeFeatureRealm) obj, update, cache));
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return clazz.cast(RcuApiKeyRealmRealmProxy.copyOrUpdate(realm, (RcuApiKeyRealm) obj, update, cache));
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return clazz.cast(SebAnalyticsRealmRealmProxy.copyOrUpdate(realm, (SebAnalyticsRealm) obj, update, cache));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(AnalyticsRealmRealmProxy.copyOrUpdate(realm, (AnalyticsRealm) obj, update, cache));
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return clazz.cast(MarketFeedbackFeatureRealmRealmProxy.copyOrUpdate(realm, (MarketFeedbackFeatureRealm) obj, update, cache));
        } else {
            // Objects whose resolved class is not one of the 28 end here. Because no checkClass
            // runs first, this is the only rejection path for copyOrUpdate.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy's static insert and returns nothing. The caller
     * supplies cache, a map from models to Long values, so several single inserts can share one
     * map. The class is resolved from the object, using the same proxy-superclass rule as
     * copyOrUpdate.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Same dispatch order as copyOrUpdate. The cast of object in each branch is guaranteed by
        // the equals test before it.
        if (clazz.equals(FeedbackFeatureRealm.class)) {
            // The caller's cache map is forwarded as-is. This method neither creates nor clears
            // it, so its contents after the call depend only on what the proxy puts in.
            FeedbackFeatureRealmRealmProxy.insert(realm, (FeedbackFeatureRealm) object, cache);
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            MarketDefaultApplianceCapacityRealmRealmProxy.insert(realm, (MarketDefaultApplianceCapacityRealm) object, cache);
        } else if (clazz.equals(MarketRealm.class)) {
            MarketRealmRealmProxy.insert(realm, (MarketRealm) object, cache);
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            BatchFeatureRealmRealmProxy.insert(realm, (BatchFeatureRealm) object, cache);
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            MarketOnBoardingFeatureRealmRealmProxy.insert(realm, (MarketOnBoardingFeatureRealm) object, cache);
        } else if (clazz.equals(DomainRootRealm.class)) {
            DomainRootRealmRealmProxy.insert(realm, (DomainRootRealm) object, cache);
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            FacebookFeatureRealmRealmProxy.insert(realm, (FacebookFeatureRealm) object, cache);
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            MarketSecondaryMarketRealmRealmProxy.insert(realm, (MarketSecondaryMarketRealm) object, cache);
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            GoogleAnalyticsConfigRealmRealmProxy.insert(realm, (GoogleAnalyticsConfigRealm) object, cache);
        } else if (clazz.equals(ConfigurationRealm.class)) {
            ConfigurationRealmRealmProxy.insert(realm, (ConfigurationRealm) object, cache);
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            MarketWeighingFeatureRealmRealmProxy.insert(realm, (MarketWeighingFeatureRealm) object, cache);
        } else if (clazz.equals(DomainRealm.class)) {
            DomainRealmRealmProxy.insert(realm, (DomainRealm) object, cache);
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            MarketVocalFeatureRealmRealmProxy.insert(realm, (MarketVocalFeatureRealm) object, cache);
        } else if (clazz.equals(RcuRootRealm.class)) {
            RcuRootRealmRealmProxy.insert(realm, (RcuRootRealm) object, cache);
        } else if (clazz.equals(RcuDomainRealm.class)) {
            RcuDomainRealmRealmProxy.insert(realm, (RcuDomainRealm) object, cache);
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            MarketRemoteFeatureRealmRealmProxy.insert(realm, (MarketRemoteFeatureRealm) object, cache);
        } else if (clazz.equals(MarketRootRealm.class)) {
            MarketRootRealmRealmProxy.insert(realm, (MarketRootRealm) object, cache);
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            MarketUgcFeatureRealmRealmProxy.insert(realm, (MarketUgcFeatureRealm) object, cache);
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            MarketDefaultApplianceRealmRealmProxy.insert(realm, (MarketDefaultApplianceRealm) object, cache);
        } else if (clazz.equals(EnvironmentRealm.class)) {
            EnvironmentRealmRealmProxy.insert(realm, (EnvironmentRealm) object, cache);
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            MarketFeaturesRealmRealmProxy.insert(realm, (MarketFeaturesRealm) object, cache);
        } else if (clazz.equals(ApiKeyRealm.class)) {
            ApiKeyRealmRealmProxy.insert(realm, (ApiKeyRealm) object, cache);
        } else if (clazz.equals(FeatureRealm.class)) {
            FeatureRealmRealmProxy.insert(realm, (FeatureRealm) object, cache);
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            YoutubeFeatureRealmRealmProxy.insert(realm, (YoutubeFeatureRealm) object, cache);
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            RcuApiKeyRealmRealmProxy.insert(realm, (RcuApiKeyRealm) object, cache);
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            SebAnalyticsRealmRealmProxy.insert(realm, (SebAnalyticsRealm) object, cache);
        } else if (clazz.equals(AnalyticsRealm.class)) {
            AnalyticsRealmRealmProxy.insert(realm, (AnalyticsRealm) object, cache);
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            MarketFeedbackFeatureRealmRealmProxy.insert(realm, (MarketFeedbackFeatureRealm) object, cache);
        } else {
            // No checkClass call precedes this chain, so an unrecognised object class is reported
            // only here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts every element of objects. The first element fixes the target class for the whole
     * call: it is inserted on its own, and the remaining elements go to that class's
     * iterator-based proxy insert. The collection is therefore expected to hold a single model
     * class; the remaining elements are not re-dispatched one by one here.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // objects must be non-null, since iterator() is called on it before anything else. The
        // iterator is shared between the first-element step and the bulk step, so the bulk call
        // continues right after the element already taken.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A new cache is created for this call and sized from the collection's element count; 10
        // objects give an initial capacity of 10, a hint and not a limit. Entries never outlive
        // the call, because the map is not stored anywhere.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything, so no class is resolved, no proxy is called and no
        // exception is thrown. The only effect is the unused cache map.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is dispatched with the single-object overload. Example: for a list
            // of three MarketRealm instances, the third test matches and
            // MarketRealmRealmProxy.insert receives only the first instance here.
            if (clazz.equals(FeedbackFeatureRealm.class)) {
                FeedbackFeatureRealmRealmProxy.insert(realm, (FeedbackFeatureRealm) object, cache);
            } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                MarketDefaultApplianceCapacityRealmRealmProxy.insert(realm, (MarketDefaultApplianceCapacityRealm) object, cache);
            } else if (clazz.equals(MarketRealm.class)) {
                MarketRealmRealmProxy.insert(realm, (MarketRealm) object, cache);
            } else if (clazz.equals(BatchFeatureRealm.class)) {
                BatchFeatureRealmRealmProxy.insert(realm, (BatchFeatureRealm) object, cache);
            } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                MarketOnBoardingFeatureRealmRealmProxy.insert(realm, (MarketOnBoardingFeatureRealm) object, cache);
            } else if (clazz.equals(DomainRootRealm.class)) {
                DomainRootRealmRealmProxy.insert(realm, (DomainRootRealm) object, cache);
            } else if (clazz.equals(FacebookFeatureRealm.class)) {
                FacebookFeatureRealmRealmProxy.insert(realm, (FacebookFeatureRealm) object, cache);
            } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                MarketSecondaryMarketRealmRealmProxy.insert(realm, (MarketSecondaryMarketRealm) object, cache);
            } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                GoogleAnalyticsConfigRealmRealmProxy.insert(realm, (GoogleAnalyticsConfigRealm) object, cache);
            } else if (clazz.equals(ConfigurationRealm.class)) {
                ConfigurationRealmRealmProxy.insert(realm, (ConfigurationRealm) object, cache);
            } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                MarketWeighingFeatureRealmRealmProxy.insert(realm, (MarketWeighingFeatureRealm) object, cache);
            } else if (clazz.equals(DomainRealm.class)) {
                DomainRealmRealmProxy.insert(realm, (DomainRealm) object, cache);
            } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                MarketVocalFeatureRealmRealmProxy.insert(realm, (MarketVocalFeatureRealm) object, cache);
            } else if (clazz.equals(RcuRootRealm.class)) {
                RcuRootRealmRealmProxy.insert(realm, (RcuRootRealm) object, cache);
            } else if (clazz.equals(RcuDomainRealm.class)) {
                RcuDomainRealmRealmProxy.insert(realm, (RcuDomainRealm) object, cache);
            } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                MarketRemoteFeatureRealmRealmProxy.insert(realm, (MarketRemoteFeatureRealm) object, cache);
            } else if (clazz.equals(MarketRootRealm.class)) {
                MarketRootRealmRealmProxy.insert(realm, (MarketRootRealm) object, cache);
            } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                MarketUgcFeatureRealmRealmProxy.insert(realm, (MarketUgcFeatureRealm) object, cache);
            } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                MarketDefaultApplianceRealmRealmProxy.insert(realm, (MarketDefaultApplianceRealm) object, cache);
            } else if (clazz.equals(EnvironmentRealm.class)) {
                EnvironmentRealmRealmProxy.insert(realm, (EnvironmentRealm) object, cache);
            } else if (clazz.equals(MarketFeaturesRealm.class)) {
                MarketFeaturesRealmRealmProxy.insert(realm, (MarketFeaturesRealm) object, cache);
            } else if (clazz.equals(ApiKeyRealm.class)) {
                ApiKeyRealmRealmProxy.insert(realm, (ApiKeyRealm) object, cache);
            } else if (clazz.equals(FeatureRealm.class)) {
                FeatureRealmRealmProxy.insert(realm, (FeatureRealm) object, cache);
            } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                YoutubeFeatureRealmRealmProxy.insert(realm, (YoutubeFeatureRealm) object, cache);
            } else if (clazz.equals(RcuApiKeyRealm.class)) {
                RcuApiKeyRealmRealmProxy.insert(realm, (RcuApiKeyRealm) object, cache);
            } else if (clazz.equals(SebAnalyticsRealm.class)) {
                SebAnalyticsRealmRealmProxy.insert(realm, (SebAnalyticsRealm) object, cache);
            } else if (clazz.equals(AnalyticsRealm.class)) {
                AnalyticsRealmRealmProxy.insert(realm, (AnalyticsRealm) object, cache);
            } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                MarketFeedbackFeatureRealmRealmProxy.insert(realm, (MarketFeedbackFeatureRealm) object, cache);
            } else {
                // An unknown class for the first element throws before the iterator is advanced
                // further. In that case none of the remaining elements is inserted by this method.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection had exactly one element, because that element was fully
            // handled above. In the three-element example, two elements remain and the iterator
            // overload below receives them.
            if (iterator.hasNext()) {
                if (clazz.equals(FeedbackFeatureRealm.class)) {
                    // The iterator and the same cache map go to the bulk overload, so entries made
                    // for the first element are in the map the remaining elements see. The branch
                    // is chosen with the same clazz as above, so every element must share the
                    // first element's class for the proxy to handle it.
                    FeedbackFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                    MarketDefaultApplianceCapacityRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketRealm.class)) {
                    MarketRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BatchFeatureRealm.class)) {
                    BatchFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                    MarketOnBoardingFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DomainRootRealm.class)) {
                    DomainRootRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FacebookFeatureRealm.class)) {
                    FacebookFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                    MarketSecondaryMarketRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                    GoogleAnalyticsConfigRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConfigurationRealm.class)) {
                    ConfigurationRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                    MarketWeighingFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DomainRealm.class)) {
                    DomainRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                    MarketVocalFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RcuRootRealm.class)) {
                    RcuRootRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RcuDomainRealm.class)) {
                    RcuDomainRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                    MarketRemoteFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketRootRealm.class)) {
                    MarketRootRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                    MarketUgcFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                    MarketDefaultApplianceRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EnvironmentRealm.class)) {
                    EnvironmentRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketFeaturesRealm.class)) {
                    MarketFeaturesRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiKeyRealm.class)) {
                    ApiKeyRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeatureRealm.class)) {
                    FeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                    YoutubeFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RcuApiKeyRealm.class)) {
                    RcuApiKeyRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SebAnalyticsRealm.class)) {
                    SebAnalyticsRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AnalyticsRealm.class)) {
                    AnalyticsRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                    MarketFeedbackFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This throw could only be reached if clazz failed every test here after
                    // passing one above. Both chains list the same classes, so the first chain has
                    // already thrown for any class that would arrive here.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert that calls each proxy's insertOrUpdate. As the name
     * says, it may overwrite a stored object rather than adding a new one; the exact matching rule
     * lives in the proxy. The class resolution and cache handling are identical to insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Same 28 branches in the same order as insert. Each cast is safe for the same reason: the
        // branch runs only when the resolved class equals the cast target.
        if (clazz.equals(FeedbackFeatureRealm.class)) {
            FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (FeedbackFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            MarketDefaultApplianceCapacityRealmRealmProxy.insertOrUpdate(realm, (MarketDefaultApplianceCapacityRealm) obj, cache);
        } else if (clazz.equals(MarketRealm.class)) {
            MarketRealmRealmProxy.insertOrUpdate(realm, (MarketRealm) obj, cache);
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            BatchFeatureRealmRealmProxy.insertOrUpdate(realm, (BatchFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            MarketOnBoardingFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketOnBoardingFeatureRealm) obj, cache);
        } else if (clazz.equals(DomainRootRealm.class)) {
            DomainRootRealmRealmProxy.insertOrUpdate(realm, (DomainRootRealm) obj, cache);
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, (FacebookFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, (MarketSecondaryMarketRealm) obj, cache);
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            GoogleAnalyticsConfigRealmRealmProxy.insertOrUpdate(realm, (GoogleAnalyticsConfigRealm) obj, cache);
        } else if (clazz.equals(ConfigurationRealm.class)) {
            ConfigurationRealmRealmProxy.insertOrUpdate(realm, (ConfigurationRealm) obj, cache);
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            MarketWeighingFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketWeighingFeatureRealm) obj, cache);
        } else if (clazz.equals(DomainRealm.class)) {
            DomainRealmRealmProxy.insertOrUpdate(realm, (DomainRealm) obj, cache);
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            MarketVocalFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketVocalFeatureRealm) obj, cache);
        } else if (clazz.equals(RcuRootRealm.class)) {
            RcuRootRealmRealmProxy.insertOrUpdate(realm, (RcuRootRealm) obj, cache);
        } else if (clazz.equals(RcuDomainRealm.class)) {
            RcuDomainRealmRealmProxy.insertOrUpdate(realm, (RcuDomainRealm) obj, cache);
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            MarketRemoteFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketRemoteFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketRootRealm.class)) {
            MarketRootRealmRealmProxy.insertOrUpdate(realm, (MarketRootRealm) obj, cache);
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            MarketUgcFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketUgcFeatureRealm) obj, cache);
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            MarketDefaultApplianceRealmRealmProxy.insertOrUpdate(realm, (MarketDefaultApplianceRealm) obj, cache);
        } else if (clazz.equals(EnvironmentRealm.class)) {
            EnvironmentRealmRealmProxy.insertOrUpdate(realm, (EnvironmentRealm) obj, cache);
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            MarketFeaturesRealmRealmProxy.insertOrUpdate(realm, (MarketFeaturesRealm) obj, cache);
        } else if (clazz.equals(ApiKeyRealm.class)) {
            ApiKeyRealmRealmProxy.insertOrUpdate(realm, (ApiKeyRealm) obj, cache);
        } else if (clazz.equals(FeatureRealm.class)) {
            FeatureRealmRealmProxy.insertOrUpdate(realm, (FeatureRealm) obj, cache);
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, (YoutubeFeatureRealm) obj, cache);
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            RcuApiKeyRealmRealmProxy.insertOrUpdate(realm, (RcuApiKeyRealm) obj, cache);
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            SebAnalyticsRealmRealmProxy.insertOrUpdate(realm, (SebAnalyticsRealm) obj, cache);
        } else if (clazz.equals(AnalyticsRealm.class)) {
            AnalyticsRealmRealmProxy.insertOrUpdate(realm, (AnalyticsRealm) obj, cache);
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            MarketFeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketFeedbackFeatureRealm) obj, cache);
        } else {
            // Reached for any object whose resolved class is outside the module. As with the other
            // object-argument methods, no earlier checkClass filters it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection counterpart of insertOrUpdate, built exactly like the bulk insert. The first
     * element decides the class and goes through the single-object overload, then the rest share
     * the iterator and a cache map local to this call.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A cache local to this call, sized from objects.size(). objects must therefore be
        // non-null, and size() is read before anything is inserted.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements the method returns without resolving a class or touching the realm.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Routes the first element. Example: a collection whose first element is a proxy of
            // EnvironmentRealm resolves to EnvironmentRealm.class through getSuperclass and
            // reaches EnvironmentRealmRealmProxy.insertOrUpdate.
            if (clazz.equals(FeedbackFeatureRealm.class)) {
                FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (FeedbackFeatureRealm) object, cache);
            } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                MarketDefaultApplianceCapacityRealmRealmProxy.insertOrUpdate(realm, (MarketDefaultApplianceCapacityRealm) object, cache);
            } else if (clazz.equals(MarketRealm.class)) {
                MarketRealmRealmProxy.insertOrUpdate(realm, (MarketRealm) object, cache);
            } else if (clazz.equals(BatchFeatureRealm.class)) {
                BatchFeatureRealmRealmProxy.insertOrUpdate(realm, (BatchFeatureRealm) object, cache);
            } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                MarketOnBoardingFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketOnBoardingFeatureRealm) object, cache);
            } else if (clazz.equals(DomainRootRealm.class)) {
                DomainRootRealmRealmProxy.insertOrUpdate(realm, (DomainRootRealm) object, cache);
            } else if (clazz.equals(FacebookFeatureRealm.class)) {
                FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, (FacebookFeatureRealm) object, cache);
            } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, (MarketSecondaryMarketRealm) object, cache);
            } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                GoogleAnalyticsConfigRealmRealmProxy.insertOrUpdate(realm, (GoogleAnalyticsConfigRealm) object, cache);
            } else if (clazz.equals(ConfigurationRealm.class)) {
                ConfigurationRealmRealmProxy.insertOrUpdate(realm, (ConfigurationRealm) object, cache);
            } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                MarketWeighingFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketWeighingFeatureRealm) object, cache);
            } else if (clazz.equals(DomainRealm.class)) {
                DomainRealmRealmProxy.insertOrUpdate(realm, (DomainRealm) object, cache);
            } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                MarketVocalFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketVocalFeatureRealm) object, cache);
            } else if (clazz.equals(RcuRootRealm.class)) {
                RcuRootRealmRealmProxy.insertOrUpdate(realm, (RcuRootRealm) object, cache);
            } else if (clazz.equals(RcuDomainRealm.class)) {
                RcuDomainRealmRealmProxy.insertOrUpdate(realm, (RcuDomainRealm) object, cache);
            } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                MarketRemoteFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketRemoteFeatureRealm) object, cache);
            } else if (clazz.equals(MarketRootRealm.class)) {
                MarketRootRealmRealmProxy.insertOrUpdate(realm, (MarketRootRealm) object, cache);
            } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                MarketUgcFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketUgcFeatureRealm) object, cache);
            } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                MarketDefaultApplianceRealmRealmProxy.insertOrUpdate(realm, (MarketDefaultApplianceRealm) object, cache);
            } else if (clazz.equals(EnvironmentRealm.class)) {
                EnvironmentRealmRealmProxy.insertOrUpdate(realm, (EnvironmentRealm) object, cache);
            } else if (clazz.equals(MarketFeaturesRealm.class)) {
                MarketFeaturesRealmRealmProxy.insertOrUpdate(realm, (MarketFeaturesRealm) object, cache);
            } else if (clazz.equals(ApiKeyRealm.class)) {
                ApiKeyRealmRealmProxy.insertOrUpdate(realm, (ApiKeyRealm) object, cache);
            } else if (clazz.equals(FeatureRealm.class)) {
                FeatureRealmRealmProxy.insertOrUpdate(realm, (FeatureRealm) object, cache);
            } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, (YoutubeFeatureRealm) object, cache);
            } else if (clazz.equals(RcuApiKeyRealm.class)) {
                RcuApiKeyRealmRealmProxy.insertOrUpdate(realm, (RcuApiKeyRealm) object, cache);
            } else if (clazz.equals(SebAnalyticsRealm.class)) {
                SebAnalyticsRealmRealmProxy.insertOrUpdate(realm, (SebAnalyticsRealm) object, cache);
            } else if (clazz.equals(AnalyticsRealm.class)) {
                AnalyticsRealmRealmProxy.insertOrUpdate(realm, (AnalyticsRealm) object, cache);
            } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                MarketFeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (MarketFeedbackFeatureRealm) object, cache);
            } else {
                // Thrown before any element of the collection has been written, since the first
                // element is the one being routed.
                throw getMissingProxyClassException(clazz);
            }
            // Only runs when at least two elements were present. It reuses the class resolved from
            // the first element instead of resolving each remaining one.
            if (iterator.hasNext()) {
                if (clazz.equals(FeedbackFeatureRealm.class)) {
                    // The bulk overload receives the same iterator, already advanced past the
                    // first element, together with the same cache. It is responsible for every
                    // remaining element.
                    FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
                    MarketDefaultApplianceCapacityRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketRealm.class)) {
                    MarketRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BatchFeatureRealm.class)) {
                    BatchFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
                    MarketOnBoardingFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DomainRootRealm.class)) {
                    DomainRootRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FacebookFeatureRealm.class)) {
                    FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
                    MarketSecondaryMarketRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
                    GoogleAnalyticsConfigRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConfigurationRealm.class)) {
                    ConfigurationRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
                    MarketWeighingFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DomainRealm.class)) {
                    DomainRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
                    MarketVocalFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RcuRootRealm.class)) {
                    RcuRootRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RcuDomainRealm.class)) {
                    RcuDomainRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
                    MarketRemoteFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketRootRealm.class)) {
                    MarketRootRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
                    MarketUgcFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
                    MarketDefaultApplianceRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EnvironmentRealm.class)) {
                    EnvironmentRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketFeaturesRealm.class)) {
                    MarketFeaturesRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiKeyRealm.class)) {
                    ApiKeyRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeatureRealm.class)) {
                    FeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                    YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RcuApiKeyRealm.class)) {
                    RcuApiKeyRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SebAnalyticsRealm.class)) {
                    SebAnalyticsRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AnalyticsRealm.class)) {
                    AnalyticsRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
                    MarketFeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Only reachable if the second chain disagreed with the first. Both list the
                    // same classes, so any class that got past the first chain matches a branch
                    // here.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object of clazz from a JSON object, or updates an existing one when update is
     * true, through the proxy's static method. A JSONException raised by the proxy passes through
     * unchanged, since it is declared here and not caught.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class argument is checked before any JSON is read, so a rejected class leaves json
        // untouched.
        checkClass(clazz);

        // Dispatch is by the requested class, not by anything inside the JSON. The same JSONObject
        // passed with two different classes is interpreted by two different proxies.
        if (clazz.equals(FeedbackFeatureRealm.class)) {
            // clazz.cast types the proxy's result as E. The result comes from the branch for that
            // exact class, so the cast matches.
            return clazz.cast(FeedbackFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return clazz.cast(MarketDefaultApplianceCapacityRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketRealm.class)) {
            return clazz.cast(MarketRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(BatchFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return clazz.cast(MarketOnBoardingFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(DomainRootRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(FacebookFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return clazz.cast(MarketSecondaryMarketRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return clazz.cast(GoogleAnalyticsConfigRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return clazz.cast(ConfigurationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return clazz.cast(MarketWeighingFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(DomainRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return clazz.cast(MarketVocalFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RcuRootRealm.class)) {
            return clazz.cast(RcuRootRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return clazz.cast(RcuDomainRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return clazz.cast(MarketRemoteFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketRootRealm.class)) {
            return clazz.cast(MarketRootRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return clazz.cast(MarketUgcFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return clazz.cast(MarketDefaultApplianceRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(EnvironmentRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return clazz.cast(MarketFeaturesRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(ApiKeyRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(FeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(YoutubeFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return clazz.cast(RcuApiKeyRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return clazz.cast(SebAnalyticsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(AnalyticsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return clazz.cast(MarketFeedbackFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws here before any proxy parses the JSON, so no partial object
            // is created.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of clazz by reading from an android.util.JsonReader through the proxy's
     * static createUsingJsonStream. An IOException from the reader or the proxy passes through
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Checked before the reader is touched, so a rejected class leaves the stream position
        // unchanged.
        checkClass(clazz);

        // Unlike createOrUpdateUsingJsonObject, this method has no update flag; it forwards only
        // realm and reader to the proxy.
        if (clazz.equals(FeedbackFeatureRealm.class)) {
            return clazz.cast(FeedbackFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            return clazz.cast(MarketDefaultApplianceCapacityRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketRealm.class)) {
            return clazz.cast(MarketRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(BatchFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            return clazz.cast(MarketOnBoardingFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(DomainRootRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(FacebookFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            return clazz.cast(MarketSecondaryMarketRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            return clazz.cast(GoogleAnalyticsConfigRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return clazz.cast(ConfigurationRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            return clazz.cast(MarketWeighingFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(DomainRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            return clazz.cast(MarketVocalFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RcuRootRealm.class)) {
            return clazz.cast(RcuRootRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RcuDomainRealm.class)) {
            return clazz.cast(RcuDomainRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            return clazz.cast(MarketRemoteFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketRootRealm.class)) {
            return clazz.cast(MarketRootRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            return clazz.cast(MarketUgcFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            return clazz.cast(MarketDefaultApplianceRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(EnvironmentRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            return clazz.cast(MarketFeaturesRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(ApiKeyRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(FeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(YoutubeFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            return clazz.cast(RcuApiKeyRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            return clazz.cast(SebAnalyticsRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(AnalyticsRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            return clazz.cast(MarketFeedbackFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before the reader is consumed, so the caller's JsonReader is still at the
            // position it had on entry.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object through the proxy's static createDetachedCopy.
     * It follows links down to maxDepth, and the cache of RealmObjectProxy.CacheData entries is
     * shared across the copy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // clazz is taken from the superclass with no proxy check, so realmObject must be a proxy
        // instance. For a plain FeedbackFeatureRealm, getSuperclass returns its parent type,
        // matches no branch and ends in the exception. Each branch passes 0 as the starting depth
        // alongside the unchanged maxDepth.
        if (clazz.equals(FeedbackFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(FeedbackFeatureRealmRealmProxy.createDetachedCopy((FeedbackFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketDefaultApplianceCapacityRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketDefaultApplianceCapacityRealmRealmProxy.createDetachedCopy((MarketDefaultApplianceCapacityRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketRealmRealmProxy.createDetachedCopy((MarketRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(BatchFeatureRealmRealmProxy.createDetachedCopy((BatchFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketOnBoardingFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketOnBoardingFeatureRealmRealmProxy.createDetachedCopy((MarketOnBoardingFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DomainRootRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(DomainRootRealmRealmProxy.createDetachedCopy((DomainRootRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(FacebookFeatureRealmRealmProxy.createDetachedCopy((FacebookFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketSecondaryMarketRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketSecondaryMarketRealmRealmProxy.createDetachedCopy((MarketSecondaryMarketRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GoogleAnalyticsConfigRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(GoogleAnalyticsConfigRealmRealmProxy.createDetachedCopy((GoogleAnalyticsConfigRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConfigurationRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(ConfigurationRealmRealmProxy.createDetachedCopy((ConfigurationRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketWeighingFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketWeighingFeatureRealmRealmProxy.createDetachedCopy((MarketWeighingFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DomainRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(DomainRealmRealmProxy.createDetachedCopy((DomainRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketVocalFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketVocalFeatureRealmRealmProxy.createDetachedCopy((MarketVocalFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RcuRootRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(RcuRootRealmRealmProxy.createDetachedCopy((RcuRootRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RcuDomainRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(RcuDomainRealmRealmProxy.createDetachedCopy((RcuDomainRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketRemoteFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketRemoteFeatureRealmRealmProxy.createDetachedCopy((MarketRemoteFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketRootRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketRootRealmRealmProxy.createDetachedCopy((MarketRootRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketUgcFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketUgcFeatureRealmRealmProxy.createDetachedCopy((MarketUgcFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketDefaultApplianceRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketDefaultApplianceRealmRealmProxy.createDetachedCopy((MarketDefaultApplianceRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(EnvironmentRealmRealmProxy.createDetachedCopy((EnvironmentRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketFeaturesRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketFeaturesRealmRealmProxy.createDetachedCopy((MarketFeaturesRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(ApiKeyRealmRealmProxy.createDetachedCopy((ApiKeyRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(FeatureRealmRealmProxy.createDetachedCopy((FeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(YoutubeFeatureRealmRealmProxy.createDetachedCopy((YoutubeFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RcuApiKeyRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(RcuApiKeyRealmRealmProxy.createDetachedCopy((RcuApiKeyRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SebAnalyticsRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(SebAnalyticsRealmRealmProxy.createDetachedCopy((SebAnalyticsRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(AnalyticsRealmRealmProxy.createDetachedCopy((AnalyticsRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketFeedbackFeatureRealm.class)) {
            //noinspection unchecked
            return (E) clazz.cast(MarketFeedbackFeatureRealmRealmProxy.createDetachedCopy((MarketFeedbackFeatureRealm) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when realmObject is not a proxy of any of the 28 classes, including the case
            // of a plain model instance described above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Part of the RealmProxyMediator contract. This mediator reports true unconditionally and does
     * not inspect any argument or state.
     */
    @Override
    public boolean transformerApplied() {
        // A constant, so the answer is the same for every instance and every call.
        return true;
    }
}
