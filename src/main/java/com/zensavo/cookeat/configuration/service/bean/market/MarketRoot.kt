/*
 * Top-level settings: markets by key, a fallback name, and secondary string mappings.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class MarketRoot {

    lateinit var fallbackMarket   : String
    lateinit var markets          : Map<String, Market>
    lateinit var secondaryMarkets : Map<String, String>
}
