/*
 * Carries the shared GSModuleConfig fields plus the appliance extras. ApplianceBuilder gathers the
 * extras, with empty maps by default, and build passes the builder to the private constructor.
 * That constructor calls super(builder) for the shared fields and stores the extras as given.
 */
package com.zensavo.gsmodappliance.api;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modcore.GSModuleConfig;

import java.util.Collections;
import java.util.Map;

/**
 * The module configuration plus what the appliance screens need: the names of the domains, the
 * market's default appliances (by domain) and the manual router.
 */
public class ApplianceModuleConfig extends GSModuleConfig {

    private final Map<String, Integer> mApplianceDomainKeyNameResId;
    /**
     * autoSelectAppliance uses only each value's appliance id and selected capacity.
     */
    private final Map<String, UserAppliance> mDefaultUserAppliances;
    /**
     * Null unless the builder was given a router.
     */
    private final ApplianceManualRouter mApplianceManualRouter;

    /**
     * Private, so instances come only from ApplianceBuilder.build; the maps are stored as given,
     * not copied.
     */
    private ApplianceModuleConfig(ApplianceBuilder builder) {
        super(builder);
        mApplianceDomainKeyNameResId = builder.applianceDomainKeyNameResId;
        mDefaultUserAppliances = builder.defaultUserAppliances;
        mApplianceManualRouter = builder.applianceManualRouter;
    }

    /**
     * The string resource naming each domain.
     */
    public Map<String, Integer> getApplianceDomainKeyNameResId() {
        return mApplianceDomainKeyNameResId;
    }

    public Map<String, UserAppliance> getDefaultUserAppliances() {
        return mDefaultUserAppliances;
    }

    public ApplianceManualRouter getApplianceManualRouter() {
        return mApplianceManualRouter;
    }

    /**
     * Passes itself as the GenericBuilder type argument so that the inherited setters, through
     * getThis, return ApplianceBuilder and chaining keeps working.
     */
    public static class ApplianceBuilder extends GenericBuilder<ApplianceBuilder> {

        /**
         * Empty by default so the getters return a map; a setter given null makes
         * autoSelectAppliance treat the market as having no defaults.
         */
        private Map<String, Integer> applianceDomainKeyNameResId = Collections.emptyMap();
        private Map<String, UserAppliance> defaultUserAppliances = Collections.emptyMap();
        private ApplianceManualRouter applianceManualRouter;

        /**
         * The five arguments go to the parent builder unchanged.
         */
        public ApplianceBuilder(String baseUrl, String sourceSystem, String market, String lang, String apiKey) {
            super(baseUrl, sourceSystem, market, lang, apiKey);
        }

        public ApplianceBuilder setApplianceDomainKeyNameResId(Map<String, Integer> applianceDomainKeyNameResId) {
            this.applianceDomainKeyNameResId = applianceDomainKeyNameResId;
            return this;
        }

        public ApplianceBuilder setDefaultUserAppliances(Map<String, UserAppliance> defaultUserAppliances) {
            this.defaultUserAppliances = defaultUserAppliances;
            return this;
        }

        public ApplianceBuilder setApplianceManualRouter(ApplianceManualRouter applianceManualRouter) {
            this.applianceManualRouter = applianceManualRouter;
            return this;
        }

        @Override
        public ApplianceModuleConfig build() {
            // The built config shares the builder's maps, so changes made to those maps later show
            // through.
            return new ApplianceModuleConfig(this);
        }

        @Override
        protected ApplianceBuilder getThis() {
            return this;
        }
    }
}
