/*
 * Capacity amount and unit, both as text; reading either unassigned throws.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class MarketDefaultApplianceCapacity {
    lateinit var quantity: String
    lateinit var unit: String
}
