/*
 * Holds one market's settings; reading any property before it is assigned throws.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class Market {

    lateinit var name             : String
    lateinit var brand            : String
    lateinit var defaultLang      : String

    lateinit var availableLang    : List<String>
    /**
     * Each value carries an appliance id and an optional capacity.
     */
    lateinit var marketDefaultAppliances  : Map<String, MarketDefaultAppliance>
    lateinit var coachingAuthorizedAppliances : List<String>
    lateinit var marketFeatures   : MarketFeatures
}
