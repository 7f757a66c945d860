/*
 * Names one default appliance; its capacity stays null unless set.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class MarketDefaultAppliance {

    lateinit var id : String
    var marketDefaultApplianceCapacity : MarketDefaultApplianceCapacity? = null
}
